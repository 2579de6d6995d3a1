// Stand-in for the maker's call SDK (com.wjt; no registry serves it): whether a number can be
// invited.
package com.wjt.extralib.util;

import com.wjt.extralib.session.LoginSession;
import com.wjt.lib.contact.NumberUtils;

public final class RecommendChecker {
    private RecommendChecker() {
    }

    /** A mobile number (invites go by SMS) other than the signed-in account's own. */
    public static boolean canRecommend(String number) {
        String own = LoginSession.getInstance().phone;
        return PhoneUtils.isValidPhone(number)
                && (own == null || !NumberUtils.normalize(own).equals(NumberUtils.normalize(number)));
    }
}
