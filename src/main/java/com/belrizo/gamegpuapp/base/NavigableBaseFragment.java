package com.belrizo.gamegpuapp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class NavigableBaseFragment extends BaseFragment {

    private AddFragmentHandler fragmentHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Needs an attached activity. The handler is built from the activity's fragment manager
        // before super.onCreate.
        fragmentHandler = new AddFragmentHandler(getActivity().getSupportFragmentManager());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is restored when returning via the back stack.
        getActivity().setTitle(getTitle());
    }

    /**
     * Add a specific fragment to the back stack.
     *
     * @param fragment
     *            The fragment to be added.
     */
    protected void add(NavigableBaseFragment fragment) {
        fragmentHandler.add(fragment, true);
    }

    /**
     * To be overridden in each child Fragment to set title.
     */
    protected abstract String getTitle();
}
