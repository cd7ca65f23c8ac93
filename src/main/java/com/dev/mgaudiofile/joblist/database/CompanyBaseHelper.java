/*
 * Opens the app's SQLite database file, and the first time the file is created builds the one
 * companies table, with column names taken from JobsDbSchema.
 */
package com.dev.mgaudiofile.joblist.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CompanyBaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "companyBase.db";

    public CompanyBaseHelper(Context context) {
        // The cursor factory argument is null, so queries return plain SQLite cursors that callers
        // can wrap in CompanyCursorWrapper.
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column after _id is declared without a type, which SQLite accepts; the uuid
        // column, not _id, carries the Company's id.
        db.execSQL("create table " + JobsDbSchema.JobsTable.NAME + "( " +
                        "_id integer primary key autoincrement, " + JobsDbSchema.JobsTable.Cols.UUID +
                        ", " + JobsDbSchema.JobsTable.Cols.COMPANY + ", " + JobsDbSchema.JobsTable.Cols.POSITION + ", " +
                        JobsDbSchema.JobsTable.Cols.DATE_APPLIED + ", " + JobsDbSchema.JobsTable.Cols.STATUS + ", " +
                        JobsDbSchema.JobsTable.Cols.STAR_FLAG + ", " + JobsDbSchema.JobsTable.Cols.SKILLS + ", " +
                        JobsDbSchema.JobsTable.Cols.NOTES + ")"

        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
