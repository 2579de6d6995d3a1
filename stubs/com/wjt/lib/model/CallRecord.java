// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the calls of one number.
package com.wjt.lib.model;

import java.util.ArrayList;
import java.util.List;

public class CallRecord {
    private final String number;
    private final String area;
    /** Newest first. */
    public final List<CallEntry> entries = new ArrayList<>();

    public CallRecord(String number, String area) {
        this.number = number;
        this.area = area;
    }

    public String getNumber() {
        return number;
    }

    /** The number's region, "" when unknown. */
    public String getArea() {
        return area;
    }
}
