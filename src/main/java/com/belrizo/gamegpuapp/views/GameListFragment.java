/*
 * Shows the list of games with search and sort controls and opens a game's detail page or web
 * link. The presenter is injected in onActivityCreated, bound in onResume, and paused in onPause;
 * it pushes games through setGameListAdapter, drives the toolbar progress bar, and asks for
 * navigation through replaceToDetailFragment and openUrl. The sort order is stored in shared
 * preferences under GameListOrderByName, and each change calls presenter.Refresh. Search text is
 * forwarded to the presenter on every keystroke.
 */
package com.belrizo.gamegpuapp.views;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.base.NavigableBaseFragment;
import com.belrizo.gamegpuapp.common.GameListAdapter;
import com.belrizo.gamegpuapp.di.components.IMainActivityComponent;
import com.belrizo.gamegpuapp.models.Game;
import com.belrizo.gamegpuapp.presenters.GameListFragmentPresenterImpl;

import java.util.List;

import javax.inject.Inject;

public class GameListFragment extends NavigableBaseFragment
        implements IGameListFragmentView,
        SearchView.OnQueryTextListener {

    private static String LOG_TAG = "GameListFragment";

    private RecyclerView recyclerView;
    private GameListAdapter gameListAdapter;
    @Inject
    GameListFragmentPresenterImpl presenter;

    private View rootView;
    private Activity activity;
    private ProgressBar progressBar;
    /**
     * Null until the options menu is created, which is why changeSortIcon checks it.
     */
    private MenuItem menuItemOrderTrigger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    public static GameListFragment getInstance() {
        Log.d(LOG_TAG, "getInstance");
        return new GameListFragment();
    }

    /**
     * Stored true picks the alphabetical icon and false the numeric one.
     */
    private void changeSortIcon() {
        // The default true here must match inverseSortOrder and the presenter's GetGameListAsync, or
        // the icon and the applied order disagree when nothing is stored.
        int sortIcon = getApplication()
                .getSharedPreferences(((BelriZoApp) getApplication()).getPrefsName(), Context.MODE_PRIVATE)
                .getBoolean("GameListOrderByName", true) ?
                R.mipmap.ic_sort_alphabetical_white_24dp : R.mipmap.ic_sort_numeric_white_24dp;
        if (menuItemOrderTrigger != null)
            menuItemOrderTrigger.setIcon(sortIcon);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);

        menuItemOrderTrigger = menu.findItem(R.id.action_order_trigger);
        changeSortIcon();

        // Get the SearchView
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.action_order_trigger:
                inverseSortOrder();
                // the event is not reported as consumed
                handled = false;
                break;
            case R.id.action_order_by_abc:
                setGameListOrder(true);
                break;
            case R.id.action_order_by_date:
                setGameListOrder(false);
                break;
            default:
                handled = false;
        }

        return handled;
    }

    /**
     * Reads, flips and stores the order, then updates the icon, which reads the new value: stored
     * true writes false and shows the numeric icon.
     */
    private void inverseSortOrder() {
        boolean currentOrder = getApplication().getSharedPreferences(((BelriZoApp) getApplication()).getPrefsName(), Context.MODE_PRIVATE).getBoolean("GameListOrderByName", true);
        setGameListOrder(!currentOrder);
        changeSortIcon();
    }

    /**
     * apply updates the in-memory preferences at once, so the refresh right after sees the new
     * order even before the disk write finishes.
     */
    private void setGameListOrder(boolean orderByName) {
        SharedPreferences.Editor ed = getApplication().getSharedPreferences(((BelriZoApp) getApplication()).getPrefsName(), Context.MODE_PRIVATE).edit();
        ed.putBoolean("GameListOrderByName", orderByName);
        ed.apply();
        presenter.Refresh();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent(IMainActivityComponent.class).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is not tied to one game, so 0 is passed as the id; the home button is turned
        // off each time the list returns to the front.
        presenter.init(this, 0);
        presenter.onResume();
        ((IMainActivityView) activity).setDisplayHomeButton(false);
    }

    // Инициализация контекста
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Создаем разметку для фрагмента списка
        rootView = inflater.inflate(R.layout.fragment_game_list, container, false);

        recyclerView = rootView.findViewById(R.id.gameListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));

        // The first call creates the adapter with no rows; if the retained instance already has
        // one, null is swapped into it instead.
        setGameListAdapter(null);

        recyclerView.setAdapter(gameListAdapter);
        recyclerView.addItemDecoration(new ItemDivider(getContext()));
        recyclerView.setHasFixedSize(true);

        // The progress bar lives in the activity's toolbar, not in this layout, so show and hide
        // act on the activity.
        progressBar = activity.findViewById(R.id.toolbar_progress_bar);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the root view from any parent still holding it before the base teardown.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    @Override
    public void startService() {
    }

    @Override
    public void stopService() {
    }



    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    /**
     * The adapter is built once; later calls only swap its list. A row click goes to onItemClick
     * and the web button to onWebButtonClick.
     */
    @Override
    public void setGameListAdapter(List<Game> games) {
        if (gameListAdapter == null) {
            // адаптер
            gameListAdapter = new GameListAdapter(activity, games,
                    new GameListAdapter.GameClickListener() {
                        @Override
                        public void onClick(long gameId) {
                            presenter.onItemClick(gameId);
                        }
                    },
                    new GameListAdapter.GameClickListener() {
                        @Override
                        public void onClick(long gameId) {
                            presenter.onWebButtonClick(gameId);
                        }
                    });
            recyclerView.setAdapter(gameListAdapter);
        } else {
            gameListAdapter.swapList(games);
        }
    }

    @Override
    public void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressDialog() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void replaceToDetailFragment(long gameId) {
        ((MainActivity)getActivity()).viewDetailFragment(gameId);
    }

    @Override
    public void openUrl(String url) {
        // Hands the URL to whichever app handles a view intent for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public Context getContext() {
        return activity.getApplicationContext();
    }

    @Override
    public Application getApplication() {
        // Reads through getActivity, so it works only while attached.
        return getActivity().getApplication();
    }

    @Override
    protected String getTitle() {
        return "BelriZo";
    }

    @Override
    public void setTitle(String title) {
        ((IMainActivityView) activity).setSubTitle(title);
    }

    @Override
    public void startUpdateActivity() {
        ((IMainActivityView)getActivity()).startUpdateActivity();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting is consumed with no further action, since filtering already happens on each
        // change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves the SearchView's default handling in place.
        presenter.setSearchQuery(newText);
        return false;
    }
}
