/*
 * Shows one stored company in editable views and writes the views back into that same Company and
 * the lab each time the page pauses. newInstance puts the company id and an add-job flag into the
 * arguments; onCreate turns the id into the Company through CompanyLab, onCreateView copies its
 * fields into the views, and onPause copies them back, so onPause relies on the views that
 * onCreateView found. The date button opens a DatePickerFragment with this page as its target, and
 * the delete menu item removes the company, notifies the pager activity and finishes it.
 */
package com.dev.mgaudiofile.joblist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Objects;
import java.util.UUID;

/**
 * one page of CompanyPagerActivity: shows and edits one company
 * what is typed or picked is saved when the page pauses
 */
public class CompanyFragment extends Fragment {

    private static final String ARG_COMPANY_ID = "company_id";
    private static final String ARG_IS_ADD_JOB = "is_add_job";
    private static final String DIALOG_DATE = "DialogDate";

    private Company mCompany;
    private EditText mCompanyNameEditText;
    private EditText mPositionEditText;
    private Spinner mStatusSpinner;
    private TextView mDateDisplayTextView;
    private EditText mSkillsEditText;
    private EditText mNotesEditText;

    /**
     * The id goes in as a Serializable, which UUID is, and onCreate reads it back under the same
     * key; addJob only decides whether the name field takes focus.
     */
    public static CompanyFragment newInstance(UUID companyId, boolean addJob) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_COMPANY_ID, companyId);
        args.putBoolean(ARG_IS_ADD_JOB, addJob);
        CompanyFragment fragment = new CompanyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments are set only by newInstance, so a fragment built any other way throws here.
        UUID companyId = (UUID) Objects.requireNonNull(getArguments()).getSerializable(ARG_COMPANY_ID);
        mCompany = CompanyLab.get(getActivity()).getCompany(companyId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company, container, false);
        mCompanyNameEditText = view.findViewById(R.id.editText_company_name);
        mPositionEditText    = view.findViewById(R.id.editText_position);
        mStatusSpinner       = view.findViewById(R.id.spinner_status);
        mDateDisplayTextView = view.findViewById(R.id.textView_date_display);
        mSkillsEditText      = view.findViewById(R.id.editText_skills);
        mNotesEditText       = view.findViewById(R.id.editText_notes);

        mCompanyNameEditText.setText(mCompany.getCompanyName());
        mPositionEditText.setText(mCompany.getJobTitle());
        mStatusSpinner.setAdapter(new ArrayAdapter<>(inflater.getContext(),
                android.R.layout.simple_spinner_dropdown_item, Company.STATUSES));
        // The adapter is built from STATUSES, so a status's index in that array is also its
        // spinner position: "Interview" gives 3, and an empty or unknown status falls to 0,
        // "Select".
        mStatusSpinner.setSelection(mCompany.getStatusHelper());
        mDateDisplayTextView.setText(mCompany.getDateApplied());
        mSkillsEditText.setText(mCompany.getSkillsDesired());
        mNotesEditText.setText(mCompany.getCompanyNotes());

        // The dialog writes the picked date back into this page, its target fragment.
        view.findViewById(R.id.button_date).setOnClickListener(v -> {
            DatePickerFragment dialog = new DatePickerFragment();
            dialog.setTargetFragment(this, 0);
            dialog.show(Objects.requireNonNull(getFragmentManager()), DIALOG_DATE);
        });

        // Only a page opened to add a new job puts the cursor in the name field.
        if (Objects.requireNonNull(getArguments()).getBoolean(ARG_IS_ADD_JOB)) {
            mCompanyNameEditText.requestFocus();
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        mCompany.setCompanyName(mCompanyNameEditText.getText().toString());
        mCompany.setJobTitle(mPositionEditText.getText().toString());
        // The spinner holds only STATUSES, so the saved status is one of those strings, "Select"
        // when the user picked nothing.
        mCompany.setStatus((String) mStatusSpinner.getSelectedItem());
        // The date is read from the display view, so whatever the date dialog wrote there is what
        // gets saved.
        mCompany.setDateApplied(mDateDisplayTextView.getText().toString());
        mCompany.setSkillsDesired(mSkillsEditText.getText().toString());
        mCompany.setCompanyNotes(mNotesEditText.getText().toString());
        // Every pause writes the whole record back, even when nothing was changed.
        CompanyLab.get(getActivity()).updateCompany(mCompany);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_company, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the delete item as handled; any other item goes to the superclass.
        if (item.getItemId() == R.id.menu_item_delete_job) {
            CompanyLab.get(getActivity()).deleteCompany(mCompany);
            CompanyPagerActivity activity = (CompanyPagerActivity) Objects.requireNonNull(getActivity());
            activity.dataChanged();
            activity.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
