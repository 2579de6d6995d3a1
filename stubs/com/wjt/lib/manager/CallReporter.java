// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the app's own call log. The
// app names it in lib.manager and lib.util; it is this one class.
package com.wjt.lib.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wjt.extralib.SdkConfig;
import com.wjt.lib.contact.NumberUtils;
import com.wjt.lib.model.CallEntry;
import com.wjt.lib.model.CallLogItem;
import com.wjt.lib.model.CallRecord;
import com.wjt.lib.model.ServiceContact;
import com.wjt.lib.util.InputValidator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls placed through the call service, kept in an SQLite database of the app ("wjt_calllog").
 * Each change sends "com.wjt.callog.update".
 */
public final class CallReporter {
    private static CallReporter instance;
    private final Context context;
    private final SQLiteOpenHelper helper;

    private CallReporter(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "wjt_calllog", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calls (id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT NOT NULL,"
                        + " type INTEGER NOT NULL, time INTEGER NOT NULL, session TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The instance of the running app (a new one after SdkConfig.init with another application). */
    public static synchronized CallReporter getInstance() {
        if (instance == null || instance.context != SdkConfig.requireContext()) {
            instance = new CallReporter(SdkConfig.requireContext());
        }
        return instance;
    }

    /** Logs an outgoing call that the call service placed (its session id as the service gave it). */
    public void record(String number, String sessionId) {
        ContentValues values = new ContentValues();
        values.put("number", NumberUtils.normalize(number));
        values.put("type", CallEntry.OUTGOING);
        values.put("time", System.currentTimeMillis());
        values.put("session", sessionId);
        helper.getWritableDatabase().insert("calls", null, values);
        changed();
    }

    /** One row per number, the number with the latest call first; each holds that number's calls. */
    public List<CallLogItem> getCallLogs() {
        Map<String, CallLogItem> items = new LinkedHashMap<>();
        for (CallEntry entry : query(null)) {
            CallLogItem item = items.get(entry.number);
            if (item == null) {
                ServiceContact contact = NumberUtils.getInstance().findByNumber(entry.number);
                item = new CallLogItem(entry.number, area(entry.number), contact == null ? null : contact.name);
                items.put(entry.number, item);
            }
            item.entries.add(entry);
        }
        return new ArrayList<>(items.values());
    }

    /** The calls of one number, newest first; null when it has none. */
    public CallRecord getCallRecord(String number) {
        if (number == null) {
            return null;
        }
        String normalized = NumberUtils.normalize(number);
        List<CallEntry> entries = query(normalized);
        if (entries.isEmpty()) {
            return null;
        }
        CallRecord record = new CallRecord(normalized, area(normalized));
        record.entries.addAll(entries);
        return record;
    }

    public void deleteEntry(CallEntry entry) {
        helper.getWritableDatabase().delete("calls", "id = ?", new String[]{String.valueOf(entry.id)});
        changed();
    }

    private List<CallEntry> query(String number) {
        List<CallEntry> entries = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query("calls", new String[]{"id", "number", "type", "time"},
                number == null ? null : "number = ?", number == null ? null : new String[]{number},
                null, null, "time DESC, id DESC")) {
            while (cursor.moveToNext()) {
                CallEntry entry = new CallEntry();
                entry.id = cursor.getLong(0);
                entry.number = cursor.getString(1);
                entry.type = cursor.getInt(2);
                entry.time = cursor.getLong(3);
                entries.add(entry);
            }
        }
        return entries;
    }

    private static String area(String number) {
        String region = InputValidator.getPhoneRegion(number);
        return region == null ? "" : region;
    }

    private void changed() {
        context.sendBroadcast(new Intent("com.wjt.callog.update").setPackage(context.getPackageName()));
    }
}
