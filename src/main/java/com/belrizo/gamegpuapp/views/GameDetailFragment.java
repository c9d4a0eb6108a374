/*
 * Hosts one game's detail screen as a pager of five tabs (GPU, CPU, VRAM, RAM and cores) and
 * relays quality and resolution choices between those tabs. onAttach keeps the activity,
 * onCreateView builds the pager with a fresh adapter, onActivityCreated injects the presenter, and
 * onResume binds the presenter to the stored game id and fills the adapter only when it is empty.
 * Each tab gets this fragment as its IChangeListener and can subscribe back. A change passed to
 * doQualityChange or doResolutionChange goes to every subscribed tab, including the tab that
 * raised it. Menu actions go to the presenter with the same game id.
 */
package com.belrizo.gamegpuapp.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.base.NavigableBaseFragment;
import com.belrizo.gamegpuapp.common.ViewPagerAdapter;
import com.belrizo.gamegpuapp.di.components.IMainActivityComponent;
import com.belrizo.gamegpuapp.presenters.GameDetailFragmentPresenterImpl;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class GameDetailFragment extends NavigableBaseFragment
                                implements IGameDetailFragmentView, IChangeListener {

    final static String LOG_TAG = "GameDetailFragView";

    /**
     * Called by getInstance. The id is a plain field, not saved in the arguments Bundle, so it
     * lasts only as long as this object.
     */
    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    long gameId;
    private View rootView;
    private Activity activity;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private ViewPagerAdapter pagerAdapter;

    @Inject
    GameDetailFragmentPresenterImpl presenter;

    /**
     * Filled by child tabs from their onCreateView through the subscribe methods, each tab once.
     * Entries are never removed here.
     */
    List<IOnChangeQualityListener> qualityListeners = new LinkedList<>();
    List<IOnChangeResolutionListener> resListeners = new LinkedList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps gameId and both listener lists when the activity is
        // recreated. setHasOptionsMenu is what lets this fragment take part in the options menu.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, after onAttach and onCreateView, so presenter is set before
        // onResume calls presenter.init.
        getComponent(IMainActivityComponent.class).inject(this);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled actions pass the stored gameId to the presenter. Any other id returns false
        // so the click can be handled elsewhere.
        int id = item.getItemId();
        if (id == R.id.action_goto_web) {
            presenter.onOpenWebPage(gameId);
            return true;
        }

        if (id == R.id.action_info) {
            presenter.onShowInfo(gameId);
            return true;
        }
        return false;
    }

    /**
     * The attached activity must implement IMainActivityView or the cast throws. The title becomes
     * the activity's subtitle, and activity is null until onAttach.
     */
    @Override
    public void setTitle(String title) {
        ((IMainActivityView) activity).setSubTitle(title);
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showMessageDialog(String title, String message) {
        new AlertDialog.Builder(getContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            })
            .show();
    }

    @Override
    public void showBackRow() {

    }

    @Override
    public void addCpuTab(long gameId) {
        // Each add*Tab method builds a child fragment for the game with this as its change
        // listener and appends it to the pager under a string title. The tab order is the order of
        // the calls in onResume.
        final GameDetailCpuFragment fragment = GameDetailCpuFragment.newInstance(gameId, this);
        pagerAdapter.addFragment(fragment, getString(R.string.fragment_title_cpu));
    }

    @Override
    public void addGpuTab(long gameId) {
        final GameDetailGpuFragment fragment = GameDetailGpuFragment.newInstance(gameId, this);
        pagerAdapter.addFragment(fragment, getString(R.string.fragment_title_gpu));
    }

    @Override
    public void addRamTab(long gameId) {
        final GameDetailRamFragment fragment = GameDetailRamFragment.newInstance(gameId, this);
        pagerAdapter.addFragment(fragment, getString(R.string.fragment_title_ram));
    }

    @Override
    public void addVramTab(long gameId) {
        final GameDetailVramFragment fragment = GameDetailVramFragment.newInstance(gameId, this);
        pagerAdapter.addFragment(fragment, getString(R.string.fragment_title_vram));
    }

    @Override
    public void addCoreTab(long gameId) {
        final GameDetailCoreFragment fragment = GameDetailCoreFragment.newInstance(gameId, this);
        pagerAdapter.addFragment(fragment, getString(R.string.fragment_title_cores));
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d(LOG_TAG, "onAttach");
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        // A new adapter on the child fragment manager is made every time the view is created.
        // After a view rebuild the adapter is empty again, so onResume adds the five tabs once
        // more.
        rootView = inflater.inflate(R.layout.fragment_game_detail, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tablayout);
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
        super.onResume();
        // init binds this view and the game id on each resume, before presenter.onResume. The
        // count check stops a plain resume from adding a second set of tabs.
        presenter.init(this, gameId);
        if (pagerAdapter.getCount() == 0) {
            addGpuTab(gameId);
            addCpuTab(gameId);
            addVramTab(gameId);
            addRamTab(gameId);
            addCoreTab(gameId);
        }
        presenter.onResume();
    }

    public static GameDetailFragment getInstance(long gameId) {
        GameDetailFragment fragment = new GameDetailFragment();
        fragment.setGameId(gameId);
        return fragment;
    }

    @Override
    public void openUrl(String url) {
        // Opens the URL in whatever app handles ACTION_VIEW. startActivity throws
        // ActivityNotFoundException when no app does.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    @Override
    public Application getApplication() {
        return activity.getApplication();
    }

    @Override
    public void subscribeOnResolutionChange(IOnChangeResolutionListener listener) {
        // contains compares with equals, so subscribing the same tab twice leaves one entry.
        // Entries stay in subscription order.
        if (!resListeners.contains(listener)) resListeners.add(listener);
    }

    @Override
    public void subscribeOnQualityChange(IOnChangeQualityListener listener) {
        if (!qualityListeners.contains(listener)) qualityListeners.add(listener);
    }

    @Override
    public void doResolutionChange(long resID) {
        // Null entries are skipped. Tabs are told in the order they subscribed.
        for (IOnChangeResolutionListener listener : resListeners) {
            if (listener != null) listener.onChangeResListener(resID);
        }
    }

    @Override
    public void doQualityChange(long qualityID) {
        for (IOnChangeQualityListener listener : qualityListeners) {
            if (listener != null) listener.onChangeQualityListener(qualityID);
        }
    }
}
