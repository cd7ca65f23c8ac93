/*
 * Turns the row at a cursor's current position into a Company by looking up each column by its
 * JobsDbSchema name, so the column order in the query does not matter.
 */
package com.dev.mgaudiofile.joblist.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.dev.mgaudiofile.joblist.Company;

import java.util.UUID;

public class CompanyCursorWrapper extends CursorWrapper {
    public CompanyCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    /**
     * Reads only the current row, so the caller must first move the cursor onto a row.
     * UUID.fromString throws if the stored uuid text is not a valid UUID.
     */
    public Company getCompany() {
        String uuidString = getString(getColumnIndex(JobsDbSchema.JobsTable.Cols.UUID));
        String companyName = getString(getColumnIndex(JobsDbSchema.JobsTable.Cols.COMPANY));
        String jobTitle = getString(getColumnIndex(JobsDbSchema.JobsTable.Cols.POSITION));
        String dateApplied = getString(getColumnIndex(JobsDbSchema.JobsTable.Cols.DATE_APPLIED));
        String status = getString(getColumnIndex(JobsDbSchema.JobsTable.Cols.STATUS));
        int starFlag = getInt(getColumnIndex(JobsDbSchema.JobsTable.Cols.STAR_FLAG));
        String skills = getString(getColumnIndex(JobsDbSchema.JobsTable.Cols.SKILLS));
        String notes = getString(getColumnIndex(JobsDbSchema.JobsTable.Cols.NOTES));
        // Building the Company from the stored uuid keeps the id it was saved with. The remaining
        // fields are then copied in one by one.
        Company company = new Company(UUID.fromString(uuidString));
        company.setCompanyName(companyName);
        company.setJobTitle(jobTitle);
        company.setDateApplied(dateApplied);
        company.setStatus(status);
        company.setStarFlag(starFlag);
        company.setSkillsDesired(skills);
        company.setCompanyNotes(notes);

        return company;
    }
}
