// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the check of a mainland
// mobile number. The app names it in extralib.util and extralib.common; it is this one class.
package com.wjt.extralib.util;

import com.wjt.lib.contact.NumberUtils;

public final class PhoneUtils {
    private PhoneUtils() {
    }

    /** A mainland mobile number: 11 digits starting 13-19 (after dropping spaces, dashes and +86). */
    public static boolean isValidPhone(String number) {
        return number != null && NumberUtils.normalize(number).matches("1[3-9]\\d{9}");
    }
}
