// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the contacts (the device's
// contacts and the app's built-in service contacts) and number normalising. The app names it in
// lib.contact, lib.util, lib.manager and lib.data; it is this one class.
package com.wjt.lib.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.wjt.extralib.SdkConfig;
import com.wjt.extralib.util.RecommendChecker;
import com.wjt.lib.model.PhoneEntry;
import com.wjt.lib.model.PhoneNumberInfo;
import com.wjt.lib.model.ServiceContact;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The contact list: the built-in service contacts the app hands over (setServiceContacts) and the
 * device's contacts (ContactsContract, read when first asked for and again when they change),
 * each with its pinyin, initials, T9 keys and sort letter, sorted by letter ("★" first, "#" last).
 * The list object stays the same between changes, so flags such as selected persist in it. A
 * change of the contacts, a pin or a default number sends "com.wjt.contact.update".
 */
public final class NumberUtils {
    private static NumberUtils instance;
    private final Context context;
    private final List<ServiceContact> contacts = new ArrayList<>();
    private List<ServiceContact> serviceContacts = new ArrayList<>();
    private boolean loaded;

    private NumberUtils(Context context) {
        this.context = context;
        context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        reload();
                    }
                });
    }

    /** The instance of the running app (a new one after SdkConfig.init with another application). */
    public static synchronized NumberUtils getInstance() {
        if (instance == null || instance.context != SdkConfig.requireContext()) {
            instance = new NumberUtils(SdkConfig.requireContext());
        }
        return instance;
    }

    /**
     * The number as the call service takes it: no "tel:", spaces, dashes or brackets, and no
     * +86/0086 in front of a mainland number.
     */
    public static String normalize(String number) {
        if (number == null) {
            return "";
        }
        String n = Uri.decode(number.trim());
        if (n.startsWith("tel:")) {
            n = n.substring(4);
        }
        n = n.replaceAll("[\\s\\-()]", "");
        if (n.startsWith("+86")) {
            n = n.substring(3);
        } else if (n.startsWith("0086")) {
            n = n.substring(4);
        } else if (n.length() == 13 && n.startsWith("861")) {
            n = n.substring(2);
        }
        return n;
    }

    /** The app's built-in contacts (service numbers), listed with the device's contacts. */
    public synchronized void setServiceContacts(List<ServiceContact> list) {
        serviceContacts = new ArrayList<>(list);
        if (loaded) {
            reload();
        }
    }

    /** All contacts, sorted; the same list object until the contacts change. */
    public synchronized List<ServiceContact> getContacts() {
        if (!loaded) {
            load();
        }
        return contacts;
    }

    /** The contact that has the number (compared normalised), or null. */
    public synchronized ServiceContact findByNumber(String number) {
        String wanted = normalize(number);
        if (wanted.isEmpty()) {
            return null;
        }
        for (ServiceContact contact : getContacts()) {
            for (PhoneEntry entry : contact.numbers) {
                if (wanted.equals(normalize(entry.getNumber()))) {
                    return contact;
                }
            }
        }
        return null;
    }

    /** Sorts the list again after a pin or default number changed, and tells the screens. */
    public synchronized void contactsChanged() {
        sort();
        broadcast();
    }

    synchronized void reload() {
        load();
        broadcast();
    }

    private void load() {
        contacts.clear();
        for (ServiceContact contact : serviceContacts) {
            contacts.add(prepare(contact));
        }
        contacts.addAll(readDeviceContacts());
        loaded = true;
        sort();
    }

    private List<ServiceContact> readDeviceContacts() {
        Map<Long, ServiceContact> byId = new LinkedHashMap<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE};
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                ServiceContact contact = byId.get(id);
                if (contact == null) {
                    contact = new ServiceContact();
                    contact.id = id;
                    contact.name = cursor.getString(1);
                    byId.put(id, contact);
                }
                String number = normalize(cursor.getString(2));
                if (!number.isEmpty()) {
                    contact.numbers.add(new PhoneNumberInfo(number, cursor.getInt(3),
                            RecommendChecker.canRecommend(number) ? PhoneNumberInfo.STATE_INVITABLE : 0));
                }
            }
        } catch (SecurityException e) {
            // without READ_CONTACTS the list holds the built-in contacts only
        }
        List<ServiceContact> list = new ArrayList<>();
        for (ServiceContact contact : byId.values()) {
            list.add(prepare(contact));
        }
        return list;
    }

    /** Fills pinyin and initials (when the contact has none) and the T9 keys. */
    private static ServiceContact prepare(ServiceContact contact) {
        String name = contact.name == null ? "" : contact.name;
        if (contact.pinyin == null || contact.initials == null) {
            StringBuilder pinyin = new StringBuilder();
            StringBuilder initials = new StringBuilder();
            boolean wordStart = true;
            for (char c : name.toCharArray()) {
                String syllable = syllable(c);
                if (syllable != null) {
                    pinyin.append(Character.toUpperCase(syllable.charAt(0))).append(syllable.substring(1));
                    initials.append(Character.toUpperCase(syllable.charAt(0)));
                    wordStart = true;
                } else if (Character.isLetterOrDigit(c)) {
                    pinyin.append(c);
                    if (wordStart) {
                        initials.append(Character.toUpperCase(c));
                    }
                    wordStart = false;
                } else {
                    wordStart = true;
                }
            }
            contact.pinyin = pinyin.toString();
            contact.initials = initials.toString();
        }
        contact.primaryKey = contact.pinyin;
        contact.secondaryKey = contact.initials;
        contact.extraKey = name;
        return contact;
    }

    /** The first pinyin reading of a Chinese character (lower case, no tone), or null. */
    private static String syllable(char c) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /** Sort letters: built-in (as the app gives them) and pinned contacts under "★", then A-Z by pinyin, then "#". */
    private void sort() {
        for (ServiceContact contact : contacts) {
            if (contact.id == 0 && contact.sortKey != null) {
                continue;   // a built-in contact keeps the letter the app gave it
            }
            char first = contact.pinyin.isEmpty() ? '#' : Character.toUpperCase(contact.pinyin.charAt(0));
            contact.sortKey = contact.isPinned(context) ? "★" : first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
        }
        Collections.sort(contacts, new Comparator<ServiceContact>() {
            @Override
            public int compare(ServiceContact a, ServiceContact b) {
                int byLetter = Integer.compare(rank(a.sortKey), rank(b.sortKey));
                return byLetter != 0 ? byLetter : a.pinyin.toLowerCase(Locale.ROOT).compareTo(b.pinyin.toLowerCase(Locale.ROOT));
            }
        });
    }

    private static int rank(String sortKey) {
        char c = sortKey.isEmpty() ? '#' : sortKey.charAt(0);
        return c == '★' ? 0 : c >= 'A' && c <= 'Z' ? c - 'A' + 1 : 27;
    }

    private void broadcast() {
        context.sendBroadcast(new Intent("com.wjt.contact.update").setPackage(context.getPackageName()));
    }
}
