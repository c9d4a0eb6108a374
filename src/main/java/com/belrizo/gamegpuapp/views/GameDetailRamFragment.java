/*
 * Shows a game's RAM test results as a list, with spinners that pick resolution and quality, and
 * lets the user hide single tests and bring them back. onResume binds the presenter to this view
 * and game id. The set...ListAdapter methods, part of the view interface the presenter receives,
 * fill the spinners and the test list. A spinner pick goes to the presenter, is saved per game in
 * the selection services and is passed on to an optional change listener; the onChange methods
 * move the spinners to a given id. Hidden tests are kept in the hided list and, by GPU id, in
 * hidedGpuList. The FAB opens a multi-choice dialog whose choices array runs parallel to hided.
 */
package com.belrizo.gamegpuapp.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.base.BaseFragment;
import com.belrizo.gamegpuapp.common.IRemoveTestListener;
import com.belrizo.gamegpuapp.common.QualitySpinAdapter;
import com.belrizo.gamegpuapp.common.RamTestListAdapter;
import com.belrizo.gamegpuapp.common.ResolutionSpinAdapter;
import com.belrizo.gamegpuapp.di.components.IMainActivityComponent;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.RamTestModel;
import com.belrizo.gamegpuapp.models.Resolution;
import com.belrizo.gamegpuapp.presenters.GameDetailRamFragmentPresenterImpl;
import com.belrizo.gamegpuapp.services.IHidedGpuService;
import com.belrizo.gamegpuapp.services.ISelectedQualityService;
import com.belrizo.gamegpuapp.services.ISelectedResolutionService;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class GameDetailRamFragment extends BaseFragment
        implements IGameDetailRamFragmentView,
        AdapterView.OnItemSelectedListener,
        IRemoveTestListener<RamTestModel>,
        View.OnClickListener,
        DialogInterface.OnClickListener,
        DialogInterface.OnMultiChoiceClickListener,
        IOnChangeQualityListener,
        IOnChangeResolutionListener{

    static final String LOG_TAG = "GameDetailRamFragView";

    /**
     * Injected in onActivityCreated, which runs after onCreateView, so these are still null while
     * the view is built and are first used from onResume.
     */
    @Inject
    GameDetailRamFragmentPresenterImpl presenter;

    @Inject
    IHidedGpuService hidedGpuList;

    @Inject
    ISelectedResolutionService selectedResolutionService;

    @Inject
    ISelectedQualityService selectedQualityService;
    private RamTestListAdapter testListAdapter;
    private ResolutionSpinAdapter resolutionAdapter;
    private QualitySpinAdapter qualityAdapter;
    /**
     * Set only by newInstance and null otherwise; every use checks it for null.
     */
    IChangeListener changeListener;

    /**
     * Tests hidden by the user, kept so the restore dialog can list them; reset in onCreateView
     * and rebuilt in setTestListAdapter.
     */
    List<RamTestModel> hided;

    /**
     * Checked state for the restore dialog, with the same length and order as hided had when the
     * dialog opened.
     */
    boolean[] choices;

    Spinner spinnerRes;
    Spinner spinnerQuality;
    TextView textNoData;
    /**
     * Key for the per-game saved selections and the id passed to the presenter; set by
     * newInstance, not stored in a Bundle.
     */
    long gameId;
    View rootView;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    FloatingActionButton fab;

    LinearLayout messageNotEnough;
    Activity activity;

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps gameId and changeListener, which are plain fields rather
        // than arguments, across activity recreation. The options-menu flag is needed for
        // onCreateOptionsMenu to be called.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_detail_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_order_by_abc:
                setTestListOrder(true);
                return true;
            case R.id.action_order_by_value:
                setTestListOrder(false);
                return true;
        }

        // Returning false leaves any other menu item to other handlers.
        return false;
    }

    /**
     * Saves the chosen order under TestOrderByName in the app's private preferences, so
     * getOrderListParam reuses it later, then re-sorts the current list; apply writes the value in
     * the background.
     */
    private void setTestListOrder(boolean byName) {
        BelriZoApp app = (BelriZoApp) getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("TestOrderByName", byName);
        editor.apply();
        testListAdapter.sort(byName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills presenter and the three services; none of them can be used before this point.
        getComponent(IMainActivityComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_game_detail_ram, container, false);
        spinnerRes = rootView.findViewById(R.id.spinner_resolution);
        spinnerRes.setOnItemSelectedListener(this);
        spinnerQuality = rootView.findViewById(R.id.spinner_quality);
        spinnerQuality.setOnItemSelectedListener(this);
        progressBar = rootView.findViewById(R.id.progress_bar_test);
        messageNotEnough = rootView.findViewById(R.id.message_not_enough);
        fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.rv);
        textNoData = rootView.findViewById(R.id.text_no_data);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerView.setLayoutManager(llm);

        // The adapter starts with a null list and the saved order; setTestListAdapter supplies the
        // rows later.
        testListAdapter = new RamTestListAdapter(null, getOrderListParam(), this);
        recyclerView.setAdapter(testListAdapter);
        recyclerView.addItemDecoration(new ItemDivider(getContext()));
        recyclerView.setHasFixedSize(true);

        //Initialize hided tests array
        hided = new LinkedList<>();

        // Registers this fragment for quality and resolution changes with changeListener; skipped
        // when the fragment was not created with a listener.
        if (changeListener != null) {
            changeListener.subscribeOnQualityChange(this);
            changeListener.subscribeOnResolutionChange(this);
        }
        return rootView;
    }

    private boolean getOrderListParam() {
        BelriZoApp app = (BelriZoApp) getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getPrefsName(), Context.MODE_PRIVATE);
        // Defaults to false, meaning order by value, when nothing has been saved.
        return prefs.getBoolean("TestOrderByName", false);
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d(LOG_TAG, "onAttach");
        super.onAttach(activity);
        // Kept because getApplication and getContext read from it; both fail before onAttach has
        // run.
        this.activity = activity;
    }

    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
        super.onResume();
        // init runs on every resume with this view and the current game id, before the presenter's
        // own onResume.
        presenter.init(this, this.gameId);
        presenter.onResume();
    }

    @Override
    public void setResolutionListAdapter(List<Resolution> rows) {
        Log.d(LOG_TAG, "setResolutionListAdapter");
        // Once the fragment is detached there is no context for the adapter, so the rows are
        // dropped.
        if (getActivity() == null) {
            Log.d(LOG_TAG, "setResolutionListAdapter: no activity context");
            return;
        }

        if (rows != null) {
            Log.d(LOG_TAG, "row_num = " + rows.size() );
        }
        resolutionAdapter = new ResolutionSpinAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, rows);

        resolutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRes.setAdapter(resolutionAdapter);

        //Check if last user selected resolution
        if (selectedResolutionService.isExist(this.gameId)) {
            // Restores the saved choice by matching adapter row ids. For rows with ids 3, 7 and 9
            // and a saved id of 7, index 1 is selected. If no row matches, the spinner keeps its
            // current selection.
            long id = selectedResolutionService.get(this.gameId);
            for (int index = 0; index < rows.size(); index++) {
                if (rows.get(index).getId() == id) {
                    spinnerRes.setSelection(index);
                    break;
                }
            }
        }
    }

    @Override
    public void setQualityListAdapter(List<Quality> rows) {
        Log.d(LOG_TAG, "setQualityListAdapter");
        if (getActivity() == null) {
            Log.d(LOG_TAG, "setQualityListAdapter: no activity context");
            return;
        }

        if (rows != null) {
            Log.d(LOG_TAG, "row_num = " + rows.size() );
        }
        qualityAdapter = new QualitySpinAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, rows);
        qualityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerQuality.setAdapter(qualityAdapter);

        // Same restore as for resolution, matched against quality ids.
        if (selectedQualityService.isExist(this.gameId)) {
            long id = selectedQualityService.get(this.gameId);
            for (int index = 0; index < rows.size(); index++) {
                if (rows.get(index).getId() == id) {
                    spinnerQuality.setSelection(index);
                    break;
                }
            }
        }
    }

    @Override
    public void setTestListAdapter(List<RamTestModel> rows) {
        Log.d(LOG_TAG, "setTestListAdapter");
        if (rows != null) {
            Log.d(LOG_TAG, "row_num = " + rows.size() );
        }

        // Splits rows by GPU id: tests whose GPU is in hidedGpuList go to hided, the rest are
        // shown. hided is rebuilt on each call, so earlier hidden tests that are absent from the
        // new rows drop out of the restore list.
        hided = new LinkedList<>();
        List<RamTestModel> notHided = new LinkedList<>();
        for (RamTestModel test : rows) {
            if (hidedGpuList.isExist(test.getGpuId())) {
                hided.add(test);
            } else {
                notHided.add(test);
            }
        }

        // The FAB opens the restore dialog, so it is shown only when something is hidden.
        if (hided.size() > 0) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }

        testListAdapter.setList(notHided);
    }

    @Override
    public long getResolutionSelectedItemId() {
        // Returns the adapter's item id for the selected row, not its position; with no selection
        // the spinner returns AdapterView.INVALID_ROW_ID.
        return spinnerRes.getSelectedItemId();
    }

    @Override
    public long getQualitySelectedItemId() {
        return spinnerQuality.getSelectedItemId();
    }

    @Override
    public void showProgressDialog() { progressBar.setVisibility(View.VISIBLE); }

    /**
     * INVISIBLE keeps the bar's space in the layout, unlike the GONE used for the no-data text.
     */
    @Override
    public void hideProgressDialog() { progressBar.setVisibility(View.INVISIBLE); }

    @Override
    public void showMessageNotEnough() { textNoData.setVisibility(View.VISIBLE); }

    @Override
    public void hideMessageNotEnough() { textNoData.setVisibility(View.GONE); }

    /**
     * Passes the game id and listener through fields rather than a Bundle; they survive recreation
     * only because onCreate retains the instance.
     */
    public static GameDetailRamFragment newInstance(long id, IChangeListener listener) {
        Log.d(LOG_TAG, "getInstance, id = " + id);
        GameDetailRamFragment fragment = new GameDetailRamFragment();
        fragment.setGameId(id);
        fragment.changeListener = listener;
        return fragment;
    }

    @Override
    public Application getApplication() {
        return activity.getApplication();
    }

    /**
     * Returns the application context of the attached activity rather than the activity itself.
     */
    @Override
    public Context getContext() {
        return activity.getApplicationContext();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener and are told apart by view id; id is the adapter item
        // id. Each pick goes to the presenter, is saved for this game and is passed on to
        // changeListener.
        switch (parent.getId()) {
            case R.id.spinner_resolution:
                presenter.onSelectResolution(id);
                selectedResolutionService.set(this.gameId, id);
                if (changeListener != null) changeListener.doResolutionChange(id);
                break;
            case R.id.spinner_quality:
                presenter.onSelectQuality(id);
                selectedQualityService.set(this.gameId, id);
                if (changeListener != null) changeListener.doQualityChange(id);
                break;
        }
    }

    @Override
    public void onRemove(RamTestModel object) {
        // Called when the user removes a test from the list. The test is kept in hided for the
        // dialog, and its GPU id is saved in hidedGpuList, so setTestListAdapter hides it again
        // next time.
        hided.add(object);
        fab.setVisibility(View.VISIBLE);
        hidedGpuList.addId(object.getGpuId());
    }

    private void restoreTest() {
        // Sorting by name first fixes the dialog order, so dialog index i maps to hided.get(i) and
        // choices[i] in the OK handler.
        Collections.sort(hided, RamTestModel.Comparators.NAME);
        String[] list = new String[hided.size()];
        choices = new boolean[hided.size()];
        for (int i = 0; i < hided.size(); i++) {
            list[i] = hided.get(i).getName();
            choices[i] = false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.text_select_gpu_to_add_in_chart);
        // The dialog updates choices in place as items are checked, and that is how the OK handler
        // reads the selection.
        builder.setMultiChoiceItems(list, choices, this);
        builder.setPositiveButton("OK", this);
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Only logs; the checked state is already tracked in choices.
        Log.d(LOG_TAG, "which = " + which + ", isChecked = " + isChecked);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button only logs.
        if( which == DialogInterface.BUTTON_POSITIVE) {
            Log.d(LOG_TAG, "OK Button clicked");
            // Example: with hided A, B, C and choices true, false, true, the loop restores C and
            // then A, leaves hided as B and counts 2.
            int countSelected = 0;
            // Walking backwards keeps indices valid while removing.
            for( int i = hided.size()-1; i >= 0; i-- ) {
                if( choices[i] ) {
                    countSelected++;
                    testListAdapter.addTest(hided.get(i));
                    hidedGpuList.removeId(hided.get(i).getGpuId());
                    hided.remove(i);
                }
            }
            Log.d(LOG_TAG, "Selected " + countSelected + " items");
            if (countSelected > 0) {
                // Re-sorts with the saved order only when something was added.
                testListAdapter.sort(getOrderListParam());
            }

            // The FAB is hidden once nothing is left to restore.
            if (hided.size() == 0 ) {
                fab.setVisibility(View.GONE);
            }
        } else {
            Log.d(LOG_TAG, "which = " + which);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                // The dialog opens only when there is something to restore.
                if (hided.size() > 0) {
                    restoreTest();
                }
                break;
        }
    }

    @Override
    public void onChangeQualityListener(long qualityId) {
        // A change can arrive before the presenter has filled the spinner; it is then ignored.
        if (qualityAdapter == null) {
            return;
        }
        // A negative position means the id is not in the current list, so the selection stays as
        // it is.
        int position = qualityAdapter.getPositionById(qualityId);
        if (position >= 0) {
            spinnerQuality.setSelection(position);
        }
    }

    @Override
    public void onChangeResListener(long resolutionId) {
        if (resolutionAdapter == null) {
            return;
        }
        int position = resolutionAdapter.getPositionById(resolutionId);
        // Same as for quality, using the resolution adapter.
        if (position >= 0) {
            spinnerRes.setSelection(position);
        }
    }
}
