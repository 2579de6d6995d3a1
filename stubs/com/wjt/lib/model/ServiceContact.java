// Stand-in for the maker's call SDK (com.wjt; no registry serves it): a contact, from the device's
// contacts or one of the app's built-in service contacts, with its default number and pin.
package com.wjt.lib.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.wjt.lib.contact.NumberUtils;
import com.wjt.lib.util.InputValidator;

import java.util.HashSet;
import java.util.Set;

/**
 * id is the device contact's id (0 for a built-in one); sortKey the letter it is listed under
 * ("★" for built-in and pinned contacts, "#" for names that start with no letter). The default
 * number and the pin are kept in the SDK's preferences.
 */
public class ServiceContact extends ContactEntry {
    private static final String PREFS = "com.wjt.contacts";

    public long id;
    public String pinyin;
    public String initials;
    public String sortKey;
    public boolean removable = true;
    /** Chosen in the invite screen. */
    public boolean selected;

    /** Region and carrier of one of its numbers (or any number), "" when unknown. */
    public String getLocation(String number) {
        return InputValidator.getLocation(number);
    }

    /** The number the user made default, else the first one; null when it has none. */
    public PhoneNumberInfo getDefaultNumber(Context context) {
        String saved = prefs(context).getString("default." + key(), null);
        for (PhoneEntry entry : numbers) {
            if (entry.getNumber() != null && entry.getNumber().equals(saved)) {
                return (PhoneNumberInfo) entry;
            }
        }
        return numbers.isEmpty() ? null : (PhoneNumberInfo) numbers.get(0);
    }

    public void setDefaultNumber(Context context, PhoneNumberInfo info) {
        prefs(context).edit().putString("default." + key(), info.getNumber()).apply();
        NumberUtils.getInstance().contactsChanged();
    }

    /** The number invites go to: the default one. */
    public PhoneNumberInfo getPhoneInfo(Context context) {
        return getDefaultNumber(context);
    }

    public boolean isPinned(Context context) {
        return prefs(context).getStringSet("pinned", new HashSet<String>()).contains(key());
    }

    /** Pins the contact to the top of the list (or unpins it); the list is sorted again. */
    public void setPinned(Context context, boolean pinned) {
        Set<String> keys = new HashSet<>(prefs(context).getStringSet("pinned", new HashSet<String>()));
        if (pinned) {
            keys.add(key());
        } else {
            keys.remove(key());
        }
        prefs(context).edit().putStringSet("pinned", keys).apply();
        NumberUtils.getInstance().contactsChanged();
    }

    public static int getPinnedCount(Context context) {
        return prefs(context).getStringSet("pinned", new HashSet<String>()).size();
    }

    /** The key of its settings: the device contact's id, or the name of a built-in one. */
    private String key() {
        return id != 0 ? "id:" + id : "name:" + name;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, 0);
    }
}
