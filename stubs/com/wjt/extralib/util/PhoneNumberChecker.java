// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the phone check of the
// registration screen.
package com.wjt.extralib.util;

public final class PhoneNumberChecker {
    private PhoneNumberChecker() {
    }

    /** A mainland mobile number (PhoneUtils.isValidPhone). */
    public static boolean isValid(String number) {
        return PhoneUtils.isValidPhone(number);
    }
}
