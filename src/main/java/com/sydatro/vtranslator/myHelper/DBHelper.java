/*
 * Creates and versions a SQLite file holding one table of rows with an auto-incremented ID and two
 * required text columns. onCreate runs the create statement once for a new file; onUpgrade drops
 * the table and recreates it, so raising DB_VERSION discards every stored row.
 */
package com.sydatro.vtranslator.myHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper
{
	static final int DB_VERSION = 1;
	static final String DB_NAME = "RES.DB";
	public static final String TABLE_NAME = "RESULTS";
	public static final String _ID = "_id";
	public static final String FROMCOUNTRY = "fromcountry";
	public static final String TOCOUNTRY = "tocountry";
	private static final String CREATE_TABLE = "create table "+TABLE_NAME+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
			+FROMCOUNTRY+" TEXT NOT NULL,"+TOCOUNTRY+" TEXT NOT NULL);";

	public DBHelper(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
		onCreate(db);
	}
}
