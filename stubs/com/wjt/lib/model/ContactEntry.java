// Stand-in for the maker's call SDK (com.wjt; no registry serves it): a contact as the keypad's T9
// search sees it.
package com.wjt.lib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys are what the keypad's key patterns ([2ABCabc]...) are matched against: primaryKey the
 * full pinyin of the name ("ZhangSan"), secondaryKey its initials ("ZS"), extraKey the name as
 * written. NumberUtils fills them when it loads the contacts; the *Match fields and matchedNumber
 * hold the keypad's last match.
 */
public class ContactEntry {
    public String name;
    public List<PhoneEntry> numbers = new ArrayList<>();
    public String primaryKey = "";
    public String secondaryKey = "";
    public String extraKey = "";
    public String primaryMatch;
    public String secondaryMatch;
    public String extraMatch;
    public String numberMatch;
    public String matchedNumber;
}
