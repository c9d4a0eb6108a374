package com.belrizo.gamegpuapp.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belrizo.gamegpuapp.R;

/**
 * Puts navigable fragments into the activity's fragment container. Each fragment is tagged with
 * its class's simple name, so it can be found again by that name (MainActivity looks up
 * "GameListFragment").
 */
public class AddFragmentHandler {

    private final FragmentManager fragmentManager;

    public AddFragmentHandler(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Replaces the container's content with the fragment.
     *
     * @param fragment
     *            The fragment to be shown.
     * @param addToBackStack
     *            Whether Back returns to the previous content.
     */
    public void add(NavigableBaseFragment fragment, boolean addToBackStack) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
