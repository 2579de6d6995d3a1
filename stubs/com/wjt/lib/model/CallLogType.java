// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the kind of a call-log row.
package com.wjt.lib.model;

public class CallLogType {
    /** CallEntry.INCOMING, OUTGOING or MISSED (3 and up count as missed). */
    public final int type;

    public CallLogType(int type) {
        this.type = type;
    }
}
