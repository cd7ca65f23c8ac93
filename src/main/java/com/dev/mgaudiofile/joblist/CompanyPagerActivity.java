/*
 * Shows one CompanyFragment page per stored company and opens on the company whose id came in the
 * launching intent. newIntent packs the id and an add-job flag as extras. onCreate unpacks them,
 * loads the company list once from CompanyLab and drives a FragmentStatePagerAdapter over it.
 * Every page gets the same add-job flag, not only the page of the requested company.
 */
package com.dev.mgaudiofile.joblist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class CompanyPagerActivity extends AppCompatActivity {

    /**
     * These keys are shared by newIntent and onCreate, so both must use the same constants.
     */
    private static final String EXTRA_COMPANY_ID =
            "com.dev.mgaudiofile.joblist.company_id";
    private static final String EXTRA_IS_ADD_JOB =
            "com.dev.mgaudiofile.joblist.is_add_job";
    private ViewPager mViewPager;
    /**
     * Loaded once in onCreate, and dataChanged does not reload it, so the page count and order
     * come from this snapshot.
     */
    private List<Company> mCompanies;

    /**
     * accept new fields extraId and extraAddJob
     * return new intent containing each of these as an extra
     */
    public static Intent newIntent(Context packageContext,
                                   UUID extraId, boolean extraAddJob) {
        Intent intent = new Intent(packageContext, CompanyPagerActivity.class);
        // The UUID goes in as a Serializable extra and is read back with a cast in onCreate.
        intent.putExtra(EXTRA_COMPANY_ID, extraId);
        intent.putExtra(EXTRA_IS_ADD_JOB, extraAddJob);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_pager);
        Toolbar toolbar = findViewById(R.id.include_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.toolbar_details_title);
        } else {
            // The layout's toolbar was set as the action bar just above, so a null here stops the
            // activity at once.
            throw new AssertionError();
        }

        UUID companyId = (UUID) getIntent().getSerializableExtra(EXTRA_COMPANY_ID);
        // Defaults to false when the intent carries no flag.
        boolean addJobFlag = getIntent().getBooleanExtra(EXTRA_IS_ADD_JOB, false);
        mViewPager = findViewById(R.id.company_view_pager);
        mCompanies = CompanyLab.get(this).getCompanies();
        FragmentManager fragmentManager = getSupportFragmentManager();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            /**
             * passes the add job flag along with the company id
             * to each CompanyFragment instance
             */
            @Override
            public Fragment getItem(int position) {
                Company company = mCompanies.get(position);
                return CompanyFragment.newInstance(company.getId(), addJobFlag);
            }

            @Override
            public int getCount() {
                return mCompanies.size();
            }
        });
        // Searches the list for the requested id. If none matches, the pager stays on its first
        // page.
        for (int i = 0; i < mCompanies.size(); i++) {
            if (mCompanies.get(i).getId().equals(companyId)) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Lets a page ask the pager to rebuild its pages. The company list itself is not read again.
     */
    public void dataChanged() {
        Objects.requireNonNull(mViewPager.getAdapter()).notifyDataSetChanged();
    }

}
