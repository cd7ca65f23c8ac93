/*
 * Base activity that builds a toolbar used as the action bar, a drawer with an open/close toggle,
 * and a container for one fragment made by the subclass in createFragment. Tapping any child of
 * the drawer's item group posts that view to the activity-scoped SharedViewModel and closes the
 * drawer, so a fragment of the same activity can react to the choice.
 */
package com.dev.mgaudiofile.joblist;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * hosts one fragment below a toolbar, with a drawer of sort entries
 * a tapped entry is handed to the fragment through SharedViewModel
 */
public abstract class SingleFragmentActivity extends AppCompatActivity {

    /**
     * Called only when the container is empty, so a recreated activity does not make a second
     * fragment.
     */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Toolbar toolbar = findViewById(R.id.include_toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Sets the toggle icon to match the drawer's current open or closed state.
        toggle.syncState();

        // Scoped to this activity, so the model outlives rotation and is the instance a fragment
        // gets when it asks with this activity.
        SharedViewModel sharedViewModel = ViewModelProviders.of(this).get(SharedViewModel.class);
        ViewGroup drawerItems = findViewById(R.id.drawer_items);
        for (int i = 0; i < drawerItems.getChildCount(); i++) {
            drawerItems.getChildAt(i).setOnClickListener(view -> {
                // The cast expects every drawer child to be a TextView; any other view throws
                // ClassCastException on tap.
                sharedViewModel.select((TextView) view);
                drawerLayout.closeDrawers();
            });
        }

        // A recreated activity gets its fragment back from the fragment manager.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, createFragment())
                    .commit();
        }
    }
}
