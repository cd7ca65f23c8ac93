/*
 * Launches the list activity under Robolectric and prints the action bar's title and subtitle,
 * then one line per laid-out row with name, position, date and status separated by " | ".
 */
package com.dev.mgaudiofile.joblist;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: Robolectric launches CompanyListActivity, the launcher activity, and this
 * prints what its screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() {
        CompanyListActivity activity = Robolectric.setupActivity(CompanyListActivity.class);
        ActionBar actionBar = activity.getSupportActionBar();
        System.out.println(actionBar.getTitle() + " | " + actionBar.getSubtitle());
        RecyclerView list = activity.findViewById(R.id.company_recycler_view);
        // Counts only rows the RecyclerView has laid out, not every stored job.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(text(row, R.id.label_company) + " | " + text(row, R.id.label_position)
                    + " | " + text(row, R.id.textView_date_applied) + " | " + text(row, R.id.textView_status));
        }
    }

    /**
     * Returns a CharSequence, and concatenation prints its string form.
     */
    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
