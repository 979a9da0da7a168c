/*
 * An SQLiteOpenHelper at schema version 1 for a database named by the caller; create and upgrade
 * do nothing, so it makes no tables itself.
 */
package com.calrito.android.libs.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Raising this makes onUpgrade run on existing databases, and that method changes nothing.
	 */
	private static final int DB_VERSION = 1;
	
	public DatabaseHelper(Context context, String dbName)
	{
		super(context, dbName, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
