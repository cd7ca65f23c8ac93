package com.dev.mgaudiofile.joblist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dev.mgaudiofile.joblist.database.CompanyBaseHelper;
import com.dev.mgaudiofile.joblist.database.CompanyCursorWrapper;
import com.dev.mgaudiofile.joblist.database.JobsDbSchema.JobsTable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps one open writable database for the whole process. Every read and write of the "companies"
 * table goes through this instance.
 */
public class CompanyLab {
    private static CompanyLab sCompanyLab;

    private SQLiteDatabase mDataBase;

    /**
     *  sets up a local singleton (only ever one instance) instance of the CompanyLab class
     *  methods in the class can then manage and refer to the data in the lab
     *
     *  get() static method builds the lab when it doesn't exist, and returns the lab when it does
     *  CompanyLab constructor calls to CompanyBaseHelper for an instance of the database within CompanyLab
     */

    public static CompanyLab get(Context context) {
        // The first caller builds the instance. Later callers get the same one, whatever context
        // they pass. This check is not synchronized.
        if (sCompanyLab == null) {
            sCompanyLab = new CompanyLab(context);
        }
        return sCompanyLab;
    }
    private CompanyLab(Context context) {
        // The application context is used so the singleton does not hold on to the activity that
        // first asked for it.
        mDataBase = new CompanyBaseHelper(context.getApplicationContext()).getWritableDatabase();
    }

    /**
     *  several methods to interact with the database
     *  in some cases when interacting with database we must use a ContentValues object
     *  we must also use CompanyCursorWrapper methods
     *  we use try-with-resources to ensure closing even when exceptions are thrown
     */

    public List<Company> getCompanies() {
        List<Company> companies = new ArrayList<>();

        // A null selection returns every row, in whatever order the database yields them, since no
        // ORDER BY is given.
        try (CompanyCursorWrapper cursor = queryCompanies(null, null)) {
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                companies.add(cursor.getCompany());
                cursor.moveToNext();
            }
        }
        return companies;
    }
    public void addCompany(Company c) {
        ContentValues values = getContentValues(c);
        mDataBase.insert(JobsTable.NAME, null, values);
    }
    /**
     * Returns null when no row has this uuid. If more than one row matches, only the first is
     * returned.
     */
    public Company getCompany(UUID id) {
        try (CompanyCursorWrapper cursor = queryCompanies(
                    JobsTable.Cols.UUID + " = ?",
                    new String[] { id.toString()})) {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getCompany();
        }
    }
    public void updateCompany(Company company) {
         String uuidString = company.getId().toString();
         ContentValues values = getContentValues(company);

         // Matches on the uuid text. A company with no stored row changes nothing, and no row is
         // added.
         mDataBase.update(JobsTable.NAME, values,
                 JobsTable.Cols.UUID + " = ?",
                 new String[]{uuidString});
    }
    public void deleteCompany(Company company) {
        String uuidString = company.getId().toString();
        mDataBase.delete(JobsTable.NAME,
                JobsTable.Cols.UUID + " = ?",
                new String[]{uuidString});
    }

    /**
     *   a query method used in several other methods
     *   provides a Cursor object which is wrapped
     */

    private CompanyCursorWrapper queryCompanies(String whereClause, String[] whereArgs) {
        Cursor cursor = mDataBase.query(
                JobsTable.NAME,
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );
        return new CompanyCursorWrapper(cursor);
    }

    /**
     * method that creates a ContentValues object from which data can be written to the database
     * puts data from a Company object into the ContentValues object
     */

    private static ContentValues getContentValues(Company company) {
        ContentValues values = new ContentValues();
        // The keys must match the columns of the companies table. The uuid is stored as text, and
        // that text is what update, delete and getCompany match on.
        values.put(JobsTable.Cols.UUID,         company.getId().toString());
        values.put(JobsTable.Cols.COMPANY,      company.getCompanyName());
        values.put(JobsTable.Cols.POSITION,     company.getJobTitle());
        values.put(JobsTable.Cols.DATE_APPLIED, company.getDateApplied());
        values.put(JobsTable.Cols.STATUS,       company.getStatus());
        values.put(JobsTable.Cols.STAR_FLAG,    company.getStarFlag());
        values.put(JobsTable.Cols.SKILLS,       company.getSkillsDesired());
        values.put(JobsTable.Cols.NOTES,        company.getCompanyNotes());
        return values;
    }

}
