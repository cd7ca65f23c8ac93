/*
 * Robolectric tests that seed jobs through the lab, launch the list activity and drive its rows,
 * menu, drawer, pager pages and date dialog as a user would, then check both the views and the
 * stored companies. Helpers do the plumbing: job stores a company, row and names read list rows
 * after idling the main looper, open follows the intent a row tap records into a pager, page finds
 * the visible CompanyFragment and pickSort taps a drawer entry by its label. Before each test the
 * lab's static field is cleared so a fresh lab is built.
 */
package com.dev.mgaudiofile.joblist;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of ../shared/jobs.md, driven from the launcher as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Before
    public void newProcess() throws Exception {
        // Each test has a new app and database; the lab singleton must not keep the last one.
        Field lab = CompanyLab.class.getDeclaredField("sCompanyLab");
        // Reflection reaches the private static field; if it is renamed, getDeclaredField throws
        // and every test here fails.
        lab.setAccessible(true);
        lab.set(null, null);
    }

    private static CompanyLab lab() {
        return CompanyLab.get(RuntimeEnvironment.getApplication());
    }

    /**
     * The name fills both name and job title, so a row's position label shows the name too.
     */
    private static Company job(String name, String date, String status, int starFlag) {
        Company company = new Company();
        company.setCompanyName(name);
        company.setJobTitle(name);
        company.setDateApplied(date);
        company.setStatus(status);
        company.setStarFlag(starFlag);
        lab().addCompany(company);
        return company;
    }

    private static ActivityController<CompanyListActivity> launch() {
        return Robolectric.buildActivity(CompanyListActivity.class).setup();
    }

    private static View row(CompanyListActivity activity, int position) {
        // Idling runs pending layout first; getChildAt gives null past the last laid-out row,
        // which is how names stops.
        shadowOf(getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.company_recycler_view)).getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> names(CompanyListActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; row(activity, i) != null; i++) {
            names.add(text(row(activity, i), R.id.label_company));
        }
        return names;
    }

    private static int star(View row) {
        ImageButton star = row.findViewById(R.id.imageButton_star);
        // Compares the resource id the drawable was made from, such as ic_star_filled_24dp for a
        // starred job.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    /** Opens the pager the way a tap on the given row does. */
    private static ActivityController<CompanyPagerActivity> open(CompanyListActivity list, int position) {
        row(list, position).performClick();
        // The started activity is only recorded, so the pager is built from that intent and gets
        // the same extras.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(CompanyPagerActivity.class, intent).setup();
    }

    /** The view of the page the pager shows. */
    private static View page(CompanyPagerActivity pager) {
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            // The pager also keeps neighbouring pages as fragments; the user-visible hint picks
            // the one on screen.
            if (fragment instanceof CompanyFragment && fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void pickSort(CompanyListActivity activity, int sortLabel) {
        ViewGroup drawer = activity.findViewById(R.id.drawer_items);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView item = (TextView) drawer.getChildAt(i);
            // Matches by shown text; a label no entry shows clicks nothing.
            if (item.getText().toString().equals(activity.getString(sortLabel))) {
                item.performClick();
            }
        }
    }

    @Test
    public void launchListsSavedJobs() {
        job("", "", "Select", 0);
        job("Acme", "2/1/2024", "Applied", 1);
        CompanyListActivity activity = launch().get();

        assertEquals("Jobs: 2", activity.getSupportActionBar().getSubtitle());
        View acme = row(activity, 0);
        // The list shows the newest job first, so the blank job added first is row 1.
        View empty = row(activity, 1);
        assertEquals(Arrays.asList("Acme", "Acme", "2/1/2024", "Applied"), Arrays.asList(
                text(acme, R.id.label_company), text(acme, R.id.label_position),
                text(acme, R.id.textView_date_applied), text(acme, R.id.textView_status)));
        assertEquals(R.drawable.ic_star_filled_24dp, star(acme));
        // An empty name and title show placeholder text, and "Select" shows as an empty status.
        assertEquals(Arrays.asList("Company name", "Position title", ""), Arrays.asList(
                text(empty, R.id.label_company), text(empty, R.id.label_position),
                text(empty, R.id.textView_status)));
        assertEquals(R.drawable.ic_star_border_grey_24dp, star(empty));
    }

    @Test
    public void addJobSavesItAndOpensItsPageFocused() {
        CompanyListActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.menu_item_add_job);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyPagerActivity.class.getName(), intent.getComponent().getClassName());
        // One company is stored before the pager is built, so adding saves the job before opening
        // it.
        assertEquals(1, lab().getCompanies().size());
        CompanyPagerActivity pager = Robolectric.buildActivity(CompanyPagerActivity.class, intent).setup().get();
        assertTrue(page(pager).findViewById(R.id.editText_company_name).isFocused());
    }

    @Test
    public void tapOpensThatJobAndSwipeShowsTheOther() {
        job("Older", "", "", 0);
        job("Newer", "", "", 0);
        CompanyPagerActivity pager = open(launch().get(), 0).get();

        assertEquals("Job details", pager.getSupportActionBar().getTitle());
        assertEquals("Newer", text(page(pager), R.id.editText_company_name));
        ((ViewPager) pager.findViewById(R.id.company_view_pager)).setCurrentItem(0);
        assertEquals("Older", text(page(pager), R.id.editText_company_name));
    }

    @Test
    public void editedJobIsSavedAndListed() {
        Company company = job("Old", "", "", 0);
        ActivityController<CompanyListActivity> list = launch();
        ActivityController<CompanyPagerActivity> pager = open(list.get(), 0);
        // Stopping the list as the pager covers it makes the later restart run the list's return
        // path.
        list.pause().stop();

        View page = page(pager.get());
        ((TextView) page.findViewById(R.id.editText_company_name)).setText("Acme");
        ((TextView) page.findViewById(R.id.editText_position)).setText("Engineer");
        ((Spinner) page.findViewById(R.id.spinner_status)).setSelection(3);
        ((TextView) page.findViewById(R.id.editText_skills)).setText("Java");
        ((TextView) page.findViewById(R.id.editText_notes)).setText("Call back");
        // Pausing runs CompanyFragment.onPause, which stores the edited fields read back below.
        pager.pause().stop().destroy();
        list.restart().start().resume();

        Company saved = lab().getCompany(company.getId());
        assertEquals(Arrays.asList("Acme", "Engineer", "Interview", "Java", "Call back"), Arrays.asList(
                saved.getCompanyName(), saved.getJobTitle(), saved.getStatus(), saved.getSkillsDesired(),
                saved.getCompanyNotes()));
        View row = row(list.get(), 0);
        assertEquals("Acme", text(row, R.id.label_company));
        assertEquals("Interview", text(row, R.id.textView_status));
    }

    @Test
    public void datePickedLandsOnThePageWhoseButtonWasPressed() {
        Company first = job("First", "", "", 0);
        Company second = job("Second", "", "", 0);
        // List row 1 is "First"; moving the pager to index 1 shows "Second", so the date must go
        // to the page shown when the button was pressed.
        ActivityController<CompanyPagerActivity> pager = open(launch().get(), 1);
        ((ViewPager) pager.get().findViewById(R.id.company_view_pager)).setCurrentItem(1);
        View page = page(pager.get());
        page.findViewById(R.id.button_date).performClick();
        shadowOf(getMainLooper()).idle();

        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // With no stored date the dialog opens on today.
        assertEquals(Calendar.getInstance().get(Calendar.DATE), dialog.getDatePicker().getDayOfMonth());
        // Months are zero-based here, so 0 is January and the display reads "1/31/2024".
        dialog.updateDate(2024, 0, 31);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("1/31/2024", text(page, R.id.textView_date_display));
        pager.pause().stop().destroy();

        assertEquals("1/31/2024", lab().getCompany(second.getId()).getDateApplied());
        assertEquals("", lab().getCompany(first.getId()).getDateApplied());
    }

    @Test
    public void deletedJobLeavesDatabaseAndList() {
        job("Kept", "", "", 0);
        Company gone = job("Gone", "", "", 0);
        ActivityController<CompanyListActivity> list = launch();
        ActivityController<CompanyPagerActivity> pager = open(list.get(), 0);
        list.pause().stop();

        page(pager.get());
        // The page call above only idles the looper so the fragment's menu exists before the
        // click.
        shadowOf(pager.get()).clickMenuItem(R.id.menu_item_delete_job);
        assertTrue(pager.get().isFinishing());
        pager.pause().stop().destroy();
        list.restart().start().resume();

        assertNull(lab().getCompany(gone.getId()));
        assertEquals(Arrays.asList("Kept"), names(list.get()));
    }

    @Test
    public void starToggleIsSavedAndSurvivesRelaunch() {
        Company company = job("Acme", "", "", 0);
        ActivityController<CompanyListActivity> first = launch();
        row(first.get(), 0).findViewById(R.id.imageButton_star).performClick();
        assertEquals(R.drawable.ic_star_filled_24dp, star(row(first.get(), 0)));
        assertEquals(1, lab().getCompany(company.getId()).getStarFlag());
        first.pause().stop().destroy();

        // A new activity reads the stored flag, so the star stays filled.
        assertEquals(R.drawable.ic_star_filled_24dp, star(row(launch().get(), 0)));
    }

    /** Added in this order; each sort puts them in another order. */
    private static void threeJobs() {
        job("Bolt", "1/31/2024", "Offer", 1);
        job("Cobalt", "2/1/2024", "Applied", 0);
        job("Acme", "12/5/2023", "Interview", 0);
    }

    @Test
    public void drawerEntriesSortTheList() {
        threeJobs();
        CompanyListActivity activity = launch().get();
        // Default order is newest added first: Acme, Cobalt, Bolt.
        assertEquals(Arrays.asList("Acme", "Cobalt", "Bolt"), names(activity));
        pickSort(activity, R.string.drawer_item_sort_favorite);
        // Starred Bolt comes first; the unstarred keep default order.
        assertEquals(Arrays.asList("Bolt", "Acme", "Cobalt"), names(activity));
        // Across a month's end: 2/1/2024 is more recent than 1/31/2024.
        pickSort(activity, R.string.drawer_item_sort_recent_date);
        assertEquals(Arrays.asList("Cobalt", "Bolt", "Acme"), names(activity));
        pickSort(activity, R.string.drawer_item_sort_status);
        // Ascending by place in STATUSES: Applied 1, Interview 3, Offer 4.
        assertEquals(Arrays.asList("Cobalt", "Acme", "Bolt"), names(activity));
        pickSort(activity, R.string.drawer_item_sort_company);
        assertEquals(Arrays.asList("Acme", "Bolt", "Cobalt"), names(activity));
        pickSort(activity, R.string.drawer_item_sort_default);
        assertEquals(Arrays.asList("Acme", "Cobalt", "Bolt"), names(activity));
    }

    @Test
    public void jobsWithNoDateOrStatusSortLastAndShowNoOldDate() {
        job("Cobalt", "2/1/2024", "Applied", 0);
        job("Blank", "", "Select", 0);
        job("Acme", "12/5/2023", "Interview", 0);
        CompanyListActivity activity = launch().get();
        // Blank's status "Select" and empty date still put it after the dated, placed jobs in both
        // sorts below, and its date column stays empty.
        assertEquals(Arrays.asList("Acme", "Blank", "Cobalt"), names(activity));
        pickSort(activity, R.string.drawer_item_sort_recent_date);
        assertEquals(Arrays.asList("Cobalt", "Acme", "Blank"), names(activity));
        assertEquals("", text(row(activity, 2), R.id.textView_date_applied));
        pickSort(activity, R.string.drawer_item_sort_status);
        assertEquals(Arrays.asList("Cobalt", "Acme", "Blank"), names(activity));
    }

    @Test
    public void pickedSortIsInForceAfterRelaunch() {
        threeJobs();
        ActivityController<CompanyListActivity> first = launch();
        pickSort(first.get(), R.string.drawer_item_sort_company);
        // Only the stored sort can carry the company order into the new activity launched below.
        first.pause().stop().destroy();

        assertEquals(Arrays.asList("Acme", "Bolt", "Cobalt"), names(launch().get()));
    }

    @Test
    public void statusPlaceIsZeroForSelectNoneAndUnknown() {
        Company company = new Company();
        // Each of these is at index -1 or 0, so Math.max returns 0.
        for (String status : new String[] {"Select", null, "Hired"}) {
            company.setStatus(status);
            assertEquals(0, company.getStatusHelper());
        }
        company.setStatus("Applied");
        assertEquals(1, company.getStatusHelper());
        company.setStatus("Offer");
        // "Offer" is the last of the five statuses, index 4.
        assertEquals(4, company.getStatusHelper());
    }
}
