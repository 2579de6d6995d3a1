// Stand-in for the maker's call SDK (com.wjt; no registry serves it): a row of the merged call log:
// the calls of one number, under its latest call.
package com.wjt.lib.model;

public class CallLogItem extends CallRecord {
    /** The contact's name, null for a number no contact has. */
    public final String name;
    /** Its index in the full list (the keypad sets it when it filters). */
    public int position;

    public CallLogItem(String number, String area, String name) {
        super(number, area);
        this.name = name;
    }

    /** The kind of the latest call. */
    public CallLogType getType() {
        return new CallLogType(entries.isEmpty() ? 0 : entries.get(0).type);
    }

    /** The time of the latest call (ms). */
    public long getTime() {
        return entries.isEmpty() ? 0 : entries.get(0).time;
    }
}
