/*
 * Opens SQLite databases by name for the Context given at construction, building a new
 * DatabaseHelper on each call and returning its writable database.
 */
package com.calrito.android.libs.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SqliteManager
{
	private Context mContext;
	
	public SqliteManager(Context acontext)
	{
		mContext = acontext;
	}
	
	/*The method are use to open an sqlitedatabase */
	public SQLiteDatabase getDB(String dbName)
	{
		DatabaseHelper dbHelper = new DatabaseHelper(mContext, dbName);
		return dbHelper.getWritableDatabase();
	}
}
