package com.lanvevio.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvevio.model.FreeMessage;
import com.lanvevio.model.NewsMessage;
import com.lanvevio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The message store of the call app (SQLite): each account's messages from the call service's news,
 * with their category, box ("center": the message centre) and read state. BadgeHelper opens it.
 */
public class MessageDao extends SQLiteOpenHelper {

	private static MessageDao instance;

	private final Context context;

	private MessageDao(Context context) {
		super(context, "bobo_messages.db", null, 1);
		this.context = context;
	}

	/** Opens the store of this application (again: a new Application brings its own files). */
	static synchronized void open(Context context) {
		if (instance != null) {
			instance.close();
		}
		instance = new MessageDao(context.getApplicationContext());
	}

	public static synchronized MessageDao getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, username TEXT,"
				+ " category TEXT, box TEXT, title TEXT, content TEXT, activity TEXT, date TEXT,"
				+ " read TEXT DEFAULT '0', UNIQUE (username, msg_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Keeps a message for the account; false when it has it already. */
	boolean insert(String username, int id, String category, String box, String title, String content,
			String activity, String date) {
		ContentValues values = new ContentValues();
		values.put("msg_id", id);
		values.put("username", username);
		values.put("category", category);
		values.put("box", box);
		values.put("title", title);
		values.put("content", content);
		values.put("activity", activity);
		values.put("date", date);
		return getWritableDatabase().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
	}

	/** The messages of the condition (see Condition), newest first, at most limit of them (0: all). */
	List<FreeMessage> query(Condition condition, int limit) {
		List<FreeMessage> messages = new ArrayList<FreeMessage>();
		Cursor cursor = getReadableDatabase().query("message", null, condition.where(), condition.args(), null, null,
				"msg_id DESC", limit > 0 ? String.valueOf(limit) : null);
		try {
			while (cursor.moveToNext()) {
				messages.add(new FreeMessage(cursor.getInt(cursor.getColumnIndexOrThrow("msg_id")), 0,
						cursor.getString(cursor.getColumnIndexOrThrow("username")),
						cursor.getString(cursor.getColumnIndexOrThrow("category")),
						cursor.getString(cursor.getColumnIndexOrThrow("title")),
						cursor.getString(cursor.getColumnIndexOrThrow("content")),
						cursor.getString(cursor.getColumnIndexOrThrow("date")),
						cursor.getString(cursor.getColumnIndexOrThrow("activity")),
						"1".equals(cursor.getString(cursor.getColumnIndexOrThrow("read")))));
			}
		} finally {
			cursor.close();
		}
		return messages;
	}

	int count(Condition condition) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM message WHERE " + condition.where(),
				condition.args());
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	void setRead(Condition condition, String state) {
		ContentValues values = new ContentValues();
		values.put("read", state);
		getWritableDatabase().update("message", values, condition.where(), condition.args());
	}

	void delete(Condition condition) {
		getWritableDatabase().delete("message", condition.where(), condition.args());
	}

	/** The messages of the signed-in account (the stored user name) in the category and box, newest first. */
	public List queryMessages(String category, String box) {
		String username = AppUtils.getPreferences(context).getString("username", null);
		List<NewsMessage> news = new ArrayList<NewsMessage>();
		for (FreeMessage message : query(new Condition().is("username", username).is("category", category)
				.is("box", box), 0)) {
			NewsMessage item = new NewsMessage();
			item.setTitle(message.getTitle());
			item.setContent(message.getContent());
			news.add(item);
		}
		return news;
	}

	/** A WHERE clause of column conditions joined by AND; a null value asks for NULL. */
	static final class Condition {
		private final StringBuilder where = new StringBuilder("1");
		private final List<String> args = new ArrayList<String>();

		Condition is(String column, Object value) {
			where.append(" AND ").append(column);
			if (value == null) {
				where.append(" IS NULL");
			} else {
				where.append(" = ?");
				args.add(String.valueOf(value));
			}
			return this;
		}

		Condition isNot(String column, String value) {
			where.append(" AND ").append(column).append(" <> ?");
			args.add(value);
			return this;
		}

		Condition in(String column, List<?> values) {
			where.append(" AND ").append(column).append(" IN (");
			for (int i = 0; i < values.size(); i++) {
				where.append(i == 0 ? "?" : ", ?");
				args.add(String.valueOf(values.get(i)));
			}
			where.append(")");
			return this;
		}

		String where() {
			return where.toString();
		}

		String[] args() {
			return args.toArray(new String[args.size()]);
		}
	}
}
