// Stand-in for the maker's call SDK (com.wjt; no registry serves it): a number with its kind, its
// invite state and its attribution.
package com.wjt.lib.model;

import com.wjt.lib.contact.NumberUtils;
import com.wjt.lib.util.InputValidator;

public class PhoneNumberInfo extends PhoneEntry {
    /** {@link #getState()}: the number can get an invite. */
    public static final int STATE_INVITABLE = 1;

    private int type;
    private int state;

    public PhoneNumberInfo() {
    }

    /**
     * @param type  the kind of number as the contacts provider gives it (Phone.TYPE_MOBILE...), 0 when unknown
     * @param state STATE_INVITABLE or 0
     */
    public PhoneNumberInfo(String number, int type, int state) {
        this.number = number;
        this.type = type;
        this.state = state;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    /** The name of the contact that has this number, or null. */
    public String getName() {
        ServiceContact contact = number == null ? null : NumberUtils.getInstance().findByNumber(number);
        return contact == null ? null : contact.name;
    }

    /** Region and carrier ("深圳 移动"), "" when the table does not know the number. */
    public String getLocation() {
        return InputValidator.getLocation(number);
    }

    /** The region ("深圳"), "" when unknown. */
    public String getArea() {
        String region = InputValidator.getPhoneRegion(number);
        return region == null ? "" : region;
    }
}
