/*
 * Keeps a device-local SQLite table of account names with passwords, one row per name. Each method
 * opens the database, runs one statement and closes it again. getInstance returns a new helper on
 * every call, built on the application context.
 */
package com.valnonor.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The accounts that logged in on this device. */
public class UserLoginInfoDao extends SQLiteOpenHelper {

	private UserLoginInfoDao(Context context) {
		super(context, "valnonor_user.db", null, 1);
	}

	public static UserLoginInfoDao getInstance(Context context) {
		return new UserLoginInfoDao(context.getApplicationContext());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// name is the primary key, so saving a name that is already present fails inside insert
		// and keeps the old row.
		db.execSQL("CREATE TABLE userlogin (name TEXT PRIMARY KEY, password TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean findUserLoginInfoByName(String name) {
		SQLiteDatabase db = getReadableDatabase();
		// Only existence is checked: the name is bound through ?, and the result is whether at
		// least one row matched.
		Cursor cursor = db.rawQuery("SELECT name FROM userlogin WHERE name = ?", new String[]{name});
		boolean found = cursor.moveToFirst();
		cursor.close();
		db.close();
		return found;
	}

	public void saveUserLoginInfo(String name, String password) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("password", password);
		db.insert("userlogin", null, values);
		db.close();
	}

	public void deleteUserLoginByName(String name) {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting a name that is not stored removes no rows and raises nothing.
		db.delete("userlogin", "name = ?", new String[]{name});
		db.close();
	}
}
