package com.dev.mgaudiofile.joblist;

import java.util.Arrays;
import java.util.UUID;

/**
 * one job application, stored as one row of the companies table
 */
public class Company {
    /**
     * The statuses the job page's spinner offers, from the first step of an application to the
     * last. "Select" stands for no status chosen.
     */
    static final String[] STATUSES = {"Select", "Applied", "Phone Screen", "Interview", "Offer"};

    private UUID mId;
    private String mCompanyName = "";
    private String mJobTitle = "";
    private String mDateApplied = "";
    private String mStatus = "";
    private int mStarFlag;
    private String mSkillsDesired = "";
    private String mCompanyNotes = "";

    public Company() {
        this(UUID.randomUUID());
    }

    public Company(UUID id) {
        mId = id;
    }

    public UUID getId() {
        return mId;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public String getJobTitle() {
        return mJobTitle;
    }

    public void setJobTitle(String jobTitle) {
        mJobTitle = jobTitle;
    }

    public String getDateApplied() {
        return mDateApplied;
    }

    public void setDateApplied(String dateApplied) {
        mDateApplied = dateApplied;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public int getStarFlag() {
        return mStarFlag;
    }

    public void setStarFlag(int starFlag) {
        mStarFlag = starFlag;
    }

    public String getSkillsDesired() {
        return mSkillsDesired;
    }

    public void setSkillsDesired(String skillsDesired) {
        mSkillsDesired = skillsDesired;
    }

    public String getCompanyNotes() {
        return mCompanyNotes;
    }

    public void setCompanyNotes(String companyNotes) {
        mCompanyNotes = companyNotes;
    }

    /**
     * The status's place in STATUSES: 1 for the first status after "Select", and 0 for "Select",
     * null or a status not in the list.
     */
    public int getStatusHelper() {
        return Math.max(Arrays.asList(STATUSES).indexOf(mStatus), 0);
    }
}
