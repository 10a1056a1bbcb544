/*
 * Opens or creates the autorun.db SQLite file at schema version 1, with the disabled_apps table
 * that DisabledAppDao reads and writes.
 */
package com.gmail.heagoo.autorun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "autorun.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase) {
		// disable_time gets the current timestamp only when an insert leaves that column out.
		sqLiteDatabase
				.execSQL("CREATE TABLE IF NOT EXISTS disabled_apps(_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name VARCHAR, disable_time DATETIME DEFAULT CURRENT_TIMESTAMP, apk_path VARCHAR)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
	}
}
