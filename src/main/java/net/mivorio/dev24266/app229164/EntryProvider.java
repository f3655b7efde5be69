package net.mivorio.dev24266.app229164;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the feeds' entries. A (feed_id, link) pair is kept once, so a refresh only adds new
 * entries and ids stay.
 */
public final class EntryProvider extends ContentProvider {
	private static final String TABLE = "entries";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "entries.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, feed_id INTEGER,"
						+ " title TEXT, summary TEXT, link TEXT, content TEXT, pubdate TEXT, thumb TEXT,"
						+ " media_link TEXT, UNIQUE (feed_id, link) ON CONFLICT IGNORE)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** Newest first unless told otherwise; CONTENT_URI/# is that one entry. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (!uri.equals(EntryUris.CONTENT_URI)) {
			selection = "_id=?";
			selectionArgs = new String[] { String.valueOf(ContentUris.parseId(uri)) };
		}
		final Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs,
				null, null, sortOrder != null ? sortOrder : "pubdate DESC, _id");
		cursor.setNotificationUri(getContext().getContentResolver(), EntryUris.CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		final long id = helper.getWritableDatabase().insert(TABLE, null, values);
		return id == -1 ? null : ContentUris.withAppendedId(EntryUris.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
