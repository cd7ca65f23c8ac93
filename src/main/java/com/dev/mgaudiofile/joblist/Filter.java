/*
 * Produces the company list in several orders for the list screen. The constructor loads all
 * companies from CompanyLab and reverses the row order. The star, date, status and company sorts
 * all reorder that one list in place and return it, so calling two of them on the same Filter
 * sorts an already-sorted list. Collections.sort is stable, so ties keep the reversed order.
 * getDefaultSort instead runs a fresh query and reverses that.
 */
package com.dev.mgaudiofile.joblist;

import android.content.Context;

import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public class Filter {
    private Context mContext;
    /**
     * Shared by every sort method except getDefaultSort. Each of those sorts changes and returns
     * this same list.
     */
    private List<Company> mCompanies;

    Filter(Context context) {
        mContext = context;
        mCompanies = CompanyLab.get(mContext).getCompanies();
        Collections.reverse(mCompanies);
    }

    public List<Company> getDefaultSort() {
        List<Company> companies = CompanyLab.get(mContext).getCompanies();
        Collections.reverse(companies);
        return companies;
    }
    public List<Company> getStarFavSort() {
        // Sorts by flag in descending order, so 1 (starred) comes before 0.
        Collections.sort(mCompanies, (o1, o2) -> Integer.compare(o2.getStarFlag(), o1.getStarFlag()));
        return mCompanies;
    }
    public List<Company> getRecentDateSort() {
        Collections.sort(mCompanies, (o1, o2) -> {
            int returnValue = 0;
            // A missing or empty date sorts after every dated company.
            if ((o1.getDateApplied() != null && o1.getDateApplied().length() > 0)
                    && (o2.getDateApplied() != null && o2.getDateApplied().length() > 0)
                ) {
                // Expects month/day/year, the format DatePickerFragment writes. For example,
                // "1/2/3" gives month 1, day 2, year 3. A date without three numeric parts throws
                // here.
                String[] array1 = o1.getDateApplied().split("/");
                String[] array2 = o2.getDateApplied().split("/");
                int month1 = Integer.parseInt(array1[0]);
                int day1 = Integer.parseInt(array1[1]);
                int year1 = Integer.parseInt(array1[2]);
                int month2 = Integer.parseInt(array2[0]);
                int day2 = Integer.parseInt(array2[1]);
                int year2 = Integer.parseInt(array2[2]);
                // Calendar months are zero-based, hence month - 1.
                GregorianCalendar calObj1 = new GregorianCalendar(year1, month1 - 1, day1);
                GregorianCalendar calObj2 = new GregorianCalendar(year2, month2 - 1, day2);
                // An earlier date returns 1, so later dates sort first.
                if (calObj1.before(calObj2)) {
                    returnValue = 1;
                } else if (calObj1.after(calObj2)) {
                    returnValue = -1;
                } else {
                    returnValue = 0;
                }
            } else {
                // Boolean.compare puts false before true. For example, dated against undated gives
                // compare(false, true) = -1, and two undated companies compare equal.
                returnValue = Boolean.compare(
                        o1.getDateApplied() == null || o1.getDateApplied().length() == 0,
                        o2.getDateApplied() == null || o2.getDateApplied().length() == 0);
            }
            return returnValue;
        });
        return mCompanies;
    }
    public List<Company> getStatusSort() {
        Collections.sort(mCompanies,
                (o1, o2) ->  {
                    int returnValue = 0;
                    // Lower helper values come first. A 0 (no status chosen) sorts after every
                    // other value.
                    if (o1.getStatusHelper() != 0 && o2.getStatusHelper() != 0) {
                        returnValue = Integer.compare(o1.getStatusHelper(), o2.getStatusHelper());
                    } else {
                        // For example, helpers 0 and 3 give compare(true, false) = 1, which moves
                        // the 0 later. Two zeros compare equal.
                        returnValue = Boolean.compare(o1.getStatusHelper() == 0, o2.getStatusHelper() == 0);
                    }
                    return  returnValue;
                });
        return mCompanies;
    }
    public List<Company> getCompanySort() {
        Collections.sort(mCompanies,
                (o1, o2) -> {
                    int returnValue = 0;
                    // Uses plain String.compareTo, so case matters and uppercase letters sort
                    // before lowercase. If either name is null, the pair compares equal.
                    if (o1.getCompanyName() != null && o2.getCompanyName() != null) {
                        returnValue = o1.getCompanyName().compareTo(o2.getCompanyName());
                    }
                    return returnValue;
                });
        return mCompanies;
    }
}
