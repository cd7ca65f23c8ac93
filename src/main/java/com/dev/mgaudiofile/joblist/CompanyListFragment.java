/*
 * Shows every stored company as a scrolling list in a chosen sort order, and lets the user star
 * rows, open a row in the detail pager or add a new company. The sort choice starts from the
 * stored preference, or the default sort label when none is stored. It changes when the shared
 * view model reports a selected drawer item, and it is written back to preferences on pause. Every
 * refresh goes through updateUI: it reads companies from CompanyLab, reorders them through Filter,
 * hands the list to one reused adapter and updates the toolbar subtitle with the count. Star taps
 * in a row write straight to the database through CompanyLab.
 */
package com.dev.mgaudiofile.joblist;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

/**
 * used to get a list of recycler view within the activity
 * customization occurs here outside of defaults
 * to be managed by holder and adapter classes
 */

public class CompanyListFragment extends Fragment {

    private RecyclerView mCompanyRecyclerView;
    private CompanyAdapter mCompanyAdapter;
    /**
     * Holds the current sort label, which updateUI compares against the drawer sort strings. It is
     * set by initializeSortSelect before any updateUI call, because updateUI calls equals on it.
     */
    private String mDrawerSortSelection;

    /**
     * holds one list row
     *   a boolean tracks the state of the star button
     *   and is set from the company's star flag on bind
     */
    private class CompanyHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private TextView    mCompanyTextView;
        private TextView    mPositionTextView;
        private TextView    mDateAppliedTextView;
        private TextView    mStatusTextView;
        private ImageButton mStarFavoritesImageButton;

        /**
         * Holds the company from the last bind. Both click handlers read and save this object, so
         * bind must run before any click.
         */
        private Company mCompany;
        /**
         * Read by the star click to choose between starring and unstarring. bind resets it, so a
         * recycled holder never keeps the previous row's value.
         */
        private boolean mButtonPressed;

        CompanyHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.list_item_company, container, false));
            // A tap anywhere on the row reaches onClick and opens the pager. The star button
            // handles its own taps.
            itemView.setOnClickListener(this);

            mCompanyTextView      = itemView.findViewById(R.id.label_company);
            mPositionTextView     = itemView.findViewById(R.id.label_position);
            mDateAppliedTextView  = itemView.findViewById(R.id.textView_date_applied);
            mStatusTextView       = itemView.findViewById(R.id.textView_status);
            mStarFavoritesImageButton  = itemView.findViewById(R.id.imageButton_star);

            // Each tap toggles the star. Flag 0 becomes 1 with a filled star, and 1 becomes 0 with
            // a grey border. The whole company row is rewritten through updateCompany, so the
            // change is still there when the list reloads.
            mStarFavoritesImageButton.setOnClickListener(view -> {
                if (!mButtonPressed) {
                    // mark as favorite and save
                    mStarFavoritesImageButton.setImageResource(R.drawable.ic_star_filled_24dp);
                    mCompany.setStarFlag(1);
                    CompanyLab.get(getActivity()).updateCompany(mCompany);
                    mButtonPressed = true;
                } else {
                    // remove favorite mark and save
                    mStarFavoritesImageButton.setImageResource(R.drawable.ic_star_border_grey_24dp);
                    mCompany.setStarFlag(0);
                    CompanyLab.get(getActivity()).updateCompany(mCompany);
                    mButtonPressed = false;
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Opens the pager on this company. False marks it as an existing entry, not a
            // just-added one.
            Intent intent = CompanyPagerActivity
                    .newIntent(getActivity(), mCompany.getId(), false);
            startActivity(intent);
        }

        public void bind(Company company) {
            mCompany = company;


            // A non-empty name is shown and an empty name shows the placeholder string. A null
            // name leaves whatever text the view already holds.
            if (mCompany.getCompanyName() != null &&
                    !mCompany.getCompanyName().equals("")) {
                mCompanyTextView.setText(mCompany.getCompanyName());
            } else if (mCompany.getCompanyName() != null &&
                    mCompany.getCompanyName().equals("")){
                mCompanyTextView.setText(R.string.company_name);
            }

            // Follows the same rule as the name: a non-empty title is shown, an empty title gives
            // the placeholder, and null leaves the view as it was.
            if (mCompany.getJobTitle() != null &&
                    !mCompany.getJobTitle().equals("")) {
                mPositionTextView.setText(mCompany.getJobTitle());
            } else if (mCompany.getJobTitle() != null &&
                    mCompany.getJobTitle().equals("")){
                mPositionTextView.setText(R.string.position_title);
            }

            // A missing or empty date clears the view, which may still show another row's date.
            if (mCompany.getDateApplied() != null &&
                    !mCompany.getDateApplied().equals("")) {
                mDateAppliedTextView.setText(mCompany.getDateApplied());
            } else {
                mDateAppliedTextView.setText("");
            }

            // A status of "Select" counts as no status and shows blank, as null does.
            if (mCompany.getStatus() != null && !mCompany.getStatus().equals("Select")) {
                mStatusTextView.setText(mCompany.getStatus());
            } else {
                mStatusTextView.setText("");
            }

            // set the star image from the stored flag
            if (mCompany.getStarFlag() == 1) {
                mStarFavoritesImageButton.setImageResource(R.drawable.ic_star_filled_24dp);
            } else if (mCompany.getStarFlag() == 0) {
                mStarFavoritesImageButton.setImageResource(R.drawable.ic_star_border_grey_24dp);
            }
            // A flag other than 0 or 1 leaves the image unchanged but still counts as not pressed,
            // so the next tap sets the flag to 1.
            mButtonPressed = mCompany.getStarFlag() == 1;

        }
    }

    /**
     * Adapter over the list updateUI last supplied. Refreshes swap the list in through
     * setCompanies instead of building a new adapter.
     */
    private class CompanyAdapter extends RecyclerView.Adapter<CompanyHolder> {
        private List<Company> mCompanies;

        CompanyAdapter(List<Company> companies) {
            mCompanies = companies;
        }

        @NonNull
        @Override
        public CompanyHolder onCreateViewHolder(@NonNull ViewGroup container, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            return  new CompanyHolder(inflater, container);
        }

        @Override
        public void onBindViewHolder(@NonNull CompanyHolder holder, int position) {
            Company company = mCompanies.get(position);
            holder.bind(company);
        }

        @Override
        public int getItemCount() {
            return mCompanies.size();
        }

        /**
         * Only swaps the reference, so the caller must notify the adapter before the view redraws.
         */
        void setCompanies(List<Company> companies) {
            mCompanies = companies;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Gives the selection a value before the observer below can use it.
        initializeSortSelect();
        // The view model is scoped to the host activity, so everything that asks the activity's
        // provider for SharedViewModel shares one instance.
        SharedViewModel sharedViewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(SharedViewModel.class);
        // Matches each selected drawer item by its visible text against the sort labels. A match
        // replaces the selection, and an unmatched item keeps the earlier value. The list is
        // rebuilt in both cases.
        sharedViewModel.getSelected().observe(this, item -> {
            String itemText = item.getText().toString();
            if (itemText.equals(getString(R.string.drawer_item_sort_default))) {
                mDrawerSortSelection = getString(R.string.drawer_item_sort_default);
            } else if (itemText.equals(getString(R.string.drawer_item_sort_favorite))) {
                mDrawerSortSelection = getString(R.string.drawer_item_sort_favorite);
            } else if (itemText.equals(getString(R.string.drawer_item_sort_recent_date))) {
                mDrawerSortSelection = getString(R.string.drawer_item_sort_recent_date);
            } else if (itemText.equals(getString(R.string.drawer_item_sort_status))) {
                mDrawerSortSelection = getString(R.string.drawer_item_sort_status);
            } else if (itemText.equals(getString(R.string.drawer_item_sort_company))) {
                mDrawerSortSelection = getString(R.string.drawer_item_sort_company);
            }
            updateUI(mDrawerSortSelection);
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_list, container, false);
        mCompanyRecyclerView = view.findViewById(R.id.company_recycler_view);
        mCompanyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Context context = Objects.requireNonNull(getActivity()).getApplicationContext();
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // The divider is built with the application context. With VERTICAL orientation it draws a
        // line between stacked rows.
        mCompanyRecyclerView.addItemDecoration(decoration);
        // Reloads the selection from preferences before the list is filled for the first time.
        initializeSortSelect();
        updateUI(mDrawerSortSelection);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list on every resume, so changes saved while this fragment was paused
        // appear.
        updateUI(mDrawerSortSelection);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_company_list, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The blank company is inserted before the pager starts, because the pager builds its
            // pages from the database list. True tells the pager it is a new entry.
            case R.id.menu_item_add_job:
                Company company = new Company();
                CompanyLab.get(getActivity()).addCompany(company);
                Intent intent = CompanyPagerActivity
                        .newIntent(getActivity(), company.getId(), true);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current sort so the fragment starts with it the next time it is created.
        Preferences.setStoredSortSelect(getContext(), mDrawerSortSelection);
    }

    /**
     * casting permits application of the setSubtitle method to our toolbar
     * the subtitle shows the number of stored companies
     */
    private void updateSubtitle() {
        CompanyLab companyLab = CompanyLab.get(getActivity());
        // Counts all stored companies with a full query, whatever sort is in use.
        int companyCount = companyLab.getCompanies().size();
        String subtitle = getString(R.string.subtitle_format, companyCount);
        // A host with no support action bar fails at the requireNonNull below.
        ActionBar actionBar = ((AppCompatActivity) Objects
                .requireNonNull(getActivity())).getSupportActionBar();
        Objects.requireNonNull(actionBar).setSubtitle(subtitle);
    }

    private void updateUI(String filterKey) {
        CompanyLab companyLab = CompanyLab.get(getActivity());
        // This unsorted query result is kept only when filterKey matches none of the sort labels.
        // Each matched branch replaces it with a list that Filter builds from its own query.
        List<Company> companies = companyLab.getCompanies();
        // A new Filter is made per refresh, so each sort starts from fresh database rows in
        // reversed order.
        Filter filter = new Filter(getActivity());
        if (filterKey.equals(getString(R.string.drawer_item_sort_default))) {
            companies = filter.getDefaultSort();
        } else if (filterKey.equals(getString(R.string.drawer_item_sort_favorite))) {
            companies = filter.getStarFavSort();
        } else if (filterKey.equals(getString(R.string.drawer_item_sort_recent_date))) {
            companies = filter.getRecentDateSort();
        } else if (filterKey.equals(getString(R.string.drawer_item_sort_status))) {
            companies = filter.getStatusSort();
        } else if (filterKey.equals(getString(R.string.drawer_item_sort_company))) {
            companies = filter.getCompanySort();
        }
        // The adapter is created and attached once. Later refreshes reuse it, replace its data,
        // redraw and scroll back to the top.
        if (mCompanyAdapter == null) {
            mCompanyAdapter = new CompanyAdapter(companies);
            mCompanyRecyclerView.setAdapter(mCompanyAdapter);
        } else {
            mCompanyAdapter.setCompanies(companies);
            mCompanyAdapter.notifyDataSetChanged();
            mCompanyRecyclerView.smoothScrollToPosition(0);
        }
        updateSubtitle();
    }

    /**
     * Falls back to the default sort label when the stored value is null. This keeps
     * mDrawerSortSelection non-null for the equals calls in updateUI.
     */
    private void initializeSortSelect() {
        mDrawerSortSelection = Preferences.getStoredSortSelect(getContext()) != null ?
                Preferences.getStoredSortSelect(getContext()) :
                    getString(R.string.drawer_item_sort_default);
    }
}
