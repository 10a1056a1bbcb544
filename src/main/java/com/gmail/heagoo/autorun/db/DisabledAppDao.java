/*
 * Reads, inserts and deletes disabled_apps rows through one writable connection. The constructor
 * opens that connection and close ends it. Each row maps to a DisabledApp.
 */
package com.gmail.heagoo.autorun.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理被禁用的程序
 */
public final class DisabledAppDao {
	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public DisabledAppDao(Context context) {
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}

	/**
	 * 获取所有被禁用的程序
	 */
	public final List getAll() {
		List list = new ArrayList();
		// Rows come back in no specified order, and NULL columns become null strings; an empty
		// table gives an empty list.
		Cursor cursor = database.rawQuery("SELECT * FROM disabled_apps", null);
		while (cursor.moveToNext()) {
			DisabledApp disabledApp = new DisabledApp();
			cursor.getInt(cursor.getColumnIndex("_id"));
			disabledApp.packageName = cursor.getString(cursor
					.getColumnIndex("package_name"));
			disabledApp.apkPath = cursor.getString(cursor
					.getColumnIndex("apk_path"));
			disabledApp.disableTime = cursor.getString(cursor
					.getColumnIndex("disable_time"));
			list.add(disabledApp);
		}

		cursor.close();
		return list;
	}

	public final void insert(DisabledApp disabledApp) {
		// Values fill the columns by position: null for _id lets SQLite assign the next id,
		// followed by package name, disable time and APK path. A null disableTime is stored as
		// NULL, not the column default.
		database.execSQL("INSERT INTO disabled_apps VALUES(null, ?, ?, ?)",
				new Object[] { disabledApp.packageName, disabledApp.disableTime,
						disabledApp.apkPath });
	}

	/**
	 * Close database
	 */
	public final void close() {
		database.close();
	}

	/**
	 * Delete from db
	 */
    public final void delete(DisabledApp app) {
    	// Removes every row with that package name, since the schema does not keep package names
    	// unique.
    	database.delete("disabled_apps",
    			"package_name = ?", 
    			new String[]{app.packageName});
    }
}
