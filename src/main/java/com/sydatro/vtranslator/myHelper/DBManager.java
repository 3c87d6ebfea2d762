/*
 * Keeps one process-wide open SQLite database of stored text records and wraps inserts, updates,
 * deletes and reads on its single table. getInstance builds the manager on first use and opens the
 * writable database there, and the other methods use that db field, so callers must obtain the
 * manager through getInstance before calling them. Reads turn each cursor row into a
 * FavouriteModel.
 */
package com.sydatro.vtranslator.myHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydatro.vtranslator.myModel.FavouriteModel;

import java.util.ArrayList;

public class DBManager
{

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "voicesms_db";

    /**
     * Static and overwritten by each constructor call; deleteEntry reads it to fetch the database.
     */
    private static DatabaseHelper dbHelper;
    private final Context context;

    private SQLiteDatabase db;
    private static DBManager manager = null;


    public static DBManager getInstance(Context context)
    {
        // Only the first call builds the manager, so its context is the one kept; later contexts
        // are ignored.
        if (manager == null)
        {
            manager = new DBManager(context);
            manager.db = dbHelper.getWritableDatabase();
        }
        return manager;
    }


    public DBManager(Context ctx)
    {
        this.context = ctx;
        dbHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Called by SQLiteOpenHelper only when the database file doesn't exist yet, creating
            // tbl_records.
            db.execSQL(CREATE_TABLE_RECORDS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {

        }
    }

    // the database is already opened in getInstance
    public DBManager open() throws SQLException
    {
        return this;
    }

    public void close()
    {
    }
    public long insert(String tablename, String nullColumnHack, ContentValues values)
    {
        // Returns the new row ID, or -1 if SQLite rejects the row, as SQLiteDatabase.insert does.
        return db.insert(tablename, nullColumnHack, values);
    }

    /*********************************** TBL_RECORDS ************************************/
    public static final String TBL_RECORDS = "tbl_records";

    public static final String FLD_ID = "_id";
    public static final String FLD_SPEECH_NOTE = "from_text";
    public static final String FLD_SPEECH_TEXT = "toText_text";
    public static final String FROM_COUNTRY_NAME = "from_country_name";
    public static final String TO_COUNTRY_NAME = "to_country_name";

    public static final String FLD_LANGUAGE_CODE = "lang_code";
    public static final String FLD_COUNTRY_CODE = "country_code";
    public static final String FLD_DATE_TIME = "date_time";


    /**
     * Every column but _id is NOT NULL, so an insert missing any of them fails.
     */
    private static final String CREATE_TABLE_RECORDS = "create table " + TBL_RECORDS + "("
            + FLD_ID + " integer primary key autoincrement, "
            + FLD_SPEECH_NOTE + " text not null, "
            + FLD_SPEECH_TEXT + " text not null, "
            + FROM_COUNTRY_NAME + " text not null, "
            + TO_COUNTRY_NAME + " text not null, "
            + FLD_LANGUAGE_CODE + " text not null, "
            + FLD_COUNTRY_CODE + " text not null, "
            + FLD_DATE_TIME + " text not null" + ");";

    public void delete(Context con)
    {
        // Removes every row but keeps the table; the context argument is not used.
        db.execSQL("DELETE FROM " + TBL_RECORDS);
    }

    public void deleteEntry(long rowId)
    {
        // SQLiteOpenHelper hands back its already open database here, so this assignment keeps the
        // same connection while it stays open.
        db = dbHelper.getWritableDatabase();
        db.delete(TBL_RECORDS, FLD_ID
                + "=" + rowId, null);
    }

    public int updateOrInsert(String tableName, String nullColumnHack, ContentValues contentValues, String whereClause, String[] whereArgs)
    {
        // Tries an update first and inserts only when no row matched, so the result means two
        // things: with two matching rows it is 2, with none it is the inserted row ID, say 15,
        // cast to int, or -1 if the insert fails.
        int rowsAffected = db.update(tableName, contentValues, whereClause, whereArgs);
        if (rowsAffected == 0) {
            rowsAffected = (int) db.insert(tableName, nullColumnHack, contentValues);
        }
        return rowsAffected;
    }

    public ArrayList<FavouriteModel> getAllRecords() throws SQLException
    {
        ArrayList<FavouriteModel> records = new ArrayList<>();
        // No selection or order is given, so all rows come back in the order SQLite returns them;
        // an empty table yields an empty list.
        Cursor cur = db.query(TBL_RECORDS, new String[]
                        {
                                FLD_ID,
                                FLD_SPEECH_NOTE,
                                FLD_DATE_TIME,
                                FLD_SPEECH_TEXT,
                                FLD_LANGUAGE_CODE,
                                FLD_COUNTRY_CODE,
                                FROM_COUNTRY_NAME,
                                TO_COUNTRY_NAME
                        }, null, null, null, null,null);
        if (cur.moveToFirst())
        {
            do
            {
                // Columns are looked up by name, so the projection's order doesn't matter.
                int id = cur.getInt(cur.getColumnIndex(FLD_ID));
                String fromText = cur.getString(cur.getColumnIndex(FLD_SPEECH_NOTE));
                String toText = cur.getString(cur.getColumnIndex(FLD_SPEECH_TEXT));
                String date = cur.getString(cur.getColumnIndex(FLD_DATE_TIME));

                String langCode = cur.getString(cur.getColumnIndex(FLD_LANGUAGE_CODE));
                String counCode = cur.getString(cur.getColumnIndex(FLD_COUNTRY_CODE));
                String fromCountry = cur.getString(cur.getColumnIndex(FROM_COUNTRY_NAME));
                String toCountry = cur.getString(cur.getColumnIndex(TO_COUNTRY_NAME));

                // The constructor receives toText before fromText, the reverse of the order they
                // are read.
                FavouriteModel note = new FavouriteModel(id, toText, fromText, date, langCode, counCode, fromCountry,toCountry);
                records.add(note);
            }
            while (cur.moveToNext());
        }
        cur.close();
        return records;
    }

    public FavouriteModel getRecordById(String id) throws SQLException
    {
        // The ID is bound as a parameter rather than joined into the SQL.
        Cursor cur = db.query(TBL_RECORDS, new String[]
                        {
                                FLD_ID,
                                FLD_SPEECH_NOTE,
                                FLD_DATE_TIME,
                                FLD_SPEECH_TEXT,
                                FLD_LANGUAGE_CODE,
                                FLD_COUNTRY_CODE,
                                FROM_COUNTRY_NAME,
                                TO_COUNTRY_NAME,
                        }, FLD_ID + "=?", new String[]{id}, null, null, null,null);
        // Without a matching row the caller gets this default FavouriteModel, not null; since _id
        // is the primary key, at most one row matches.
        FavouriteModel note = new FavouriteModel();
        if (cur.moveToFirst())
        {
            do
            {
                int Id = cur.getInt(cur.getColumnIndex(FLD_ID));
                String fromText = cur.getString(cur.getColumnIndex(FLD_SPEECH_NOTE));
                String toText = cur.getString(cur.getColumnIndex(FLD_SPEECH_TEXT));
                String fromCountry = cur.getString(cur.getColumnIndex(FROM_COUNTRY_NAME));
                String toCountry = cur.getString(cur.getColumnIndex(TO_COUNTRY_NAME));
                String date = cur.getString(cur.getColumnIndex(FLD_DATE_TIME));
                String langCode = cur.getString(cur.getColumnIndex(FLD_LANGUAGE_CODE));
                String counCode = cur.getString(cur.getColumnIndex(FLD_COUNTRY_CODE));

                note = new FavouriteModel(Id, toText, fromText, date, langCode,counCode,fromCountry,toCountry);
            }
            while (cur.moveToNext());
        }
        cur.close();
        return note;
    }

}
