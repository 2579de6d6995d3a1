// Stand-in for the maker's call SDK (com.wjt; no registry serves it): one number of a contact.
package com.wjt.lib.model;

public class PhoneEntry {
    protected String number;

    public String getNumber() {
        return number;
    }
}
