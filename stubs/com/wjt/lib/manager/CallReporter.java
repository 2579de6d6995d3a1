// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the merged call log (the
// device's call log and the app's own calls). The app names it in lib.manager and lib.util; it is
// this one class.
package com.wjt.lib.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;

import com.wjt.extralib.SdkConfig;
import com.wjt.lib.contact.NumberUtils;
import com.wjt.lib.model.CallEntry;
import com.wjt.lib.model.CallLogItem;
import com.wjt.lib.model.CallRecord;
import com.wjt.lib.model.ServiceContact;
import com.wjt.lib.util.InputValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's call log (CallLog.Calls: incoming, outgoing, missed...) merged with the calls placed
 * through the call service, which the app keeps in an SQLite database of its own ("wjt_calllog").
 * A call of the device's log has the negative of its row id as its id. Each change (of either)
 * sends "com.wjt.callog.update".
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
        context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changed();
                    }
                });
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
        if (entry.id < 0) {
            context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + " = ?",
                    new String[]{String.valueOf(-entry.id)});
        } else {
            helper.getWritableDatabase().delete("calls", "id = ?", new String[]{String.valueOf(entry.id)});
        }
        changed();
    }

    /** The calls of both logs (of one normalised number, or all when null), newest first. */
    private List<CallEntry> query(String number) {
        List<CallEntry> entries = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                CallEntry entry = new CallEntry();
                entry.id = -cursor.getLong(0);
                entry.number = NumberUtils.normalize(cursor.getString(1));
                entry.type = cursor.getInt(2);
                entry.time = cursor.getLong(3);
                if (!entry.number.isEmpty() && (number == null || number.equals(entry.number))) {
                    entries.add(entry);
                }
            }
        } catch (SecurityException e) {
            // without READ_CALL_LOG the log holds the app's own calls only
        }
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
        Collections.sort(entries, new Comparator<CallEntry>() {
            @Override
            public int compare(CallEntry a, CallEntry b) {
                return Long.compare(b.time, a.time);
            }
        });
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
