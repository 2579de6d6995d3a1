// Stand-in for the maker's call SDK (com.wjt; no registry serves it): one timed analytics event of
// the app's BaseActivity (startEventTiming/endEventTiming).
package com.wjt.extralib.core;

import java.util.HashMap;
import java.util.Map;

public class EventDuration {
    public String eventId;
    public String label;
    public String extra;
    public String resultLabel;
    public String durationLabel;
    public long startTime;
    public long endTime;

    /** The event's attributes for Umeng: label, result, duration and extra, those that are set. */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        put(params, "label", label);
        put(params, "result", resultLabel);
        put(params, "duration", durationLabel);
        put(params, "extra", extra);
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
