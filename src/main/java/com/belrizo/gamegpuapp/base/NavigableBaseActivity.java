package com.belrizo.gamegpuapp.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;

/**
 * Base for activities with a navigation drawer and a fragment container. It keeps the drawer
 * toggle in step with the activity and adds fragments through an AddFragmentHandler.
 */
public abstract class NavigableBaseActivity extends BaseActivity {

    private AddFragmentHandler fragmentHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the subclass's own onCreate code, so it can add fragments from there.
        fragmentHandler = new AddFragmentHandler(getSupportFragmentManager());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        ActionBarDrawerToggle toggle = getDrawerToggle();
        if (toggle != null) {
            toggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActionBarDrawerToggle toggle = getDrawerToggle();
        if (toggle != null) {
            toggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home item while its drawer indicator is enabled.
        ActionBarDrawerToggle toggle = getDrawerToggle();
        if (toggle != null && toggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Show a fragment in the fragment container and close the drawer.
     *
     * @param fragment
     *            The fragment to be shown.
     * @param addToBackStack
     *            Whether Back returns to the previous fragment.
     */
    protected void add(NavigableBaseFragment fragment, boolean addToBackStack) {
        fragmentHandler.add(fragment, addToBackStack);
        DrawerLayout drawer = getDrawer();
        if (drawer != null) {
            drawer.closeDrawers();
        }
    }

    /**
     * To be overridden in each child Activity to give the drawer toggle, or null before it exists.
     */
    protected abstract ActionBarDrawerToggle getDrawerToggle();

    /**
     * To be overridden in each child Activity to give the drawer, or null before it exists.
     */
    protected abstract DrawerLayout getDrawer();
}
