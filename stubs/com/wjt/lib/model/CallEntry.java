// Stand-in for the maker's call SDK (com.wjt; no registry serves it): one call of the app's call log.
package com.wjt.lib.model;

public class CallEntry {
    public static final int INCOMING = 1;
    public static final int OUTGOING = 2;
    public static final int MISSED = 3;

    /** Its row in the call log, negative for the device's log (CallReporter.deleteEntry removes it by this). */
    public long id;
    public String number;
    /** INCOMING, OUTGOING or MISSED. */
    public int type;
    /** When it was made (ms since 1970). */
    public long time;
}
