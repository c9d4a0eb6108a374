/*
 * Shows CPU benchmark results for one game. Three spinners (resolution, GPU, quality) send their
 * selected row ids to the injected presenter, and the presenter calls back into the view methods
 * to fill the spinners, the result list and the progress and no-data views. The game id and an
 * optional IChangeListener come from newInstance. Fields are injected in onActivityCreated, and
 * onResume then binds the presenter to this view and game id. Tests whose CPU id is stored in the
 * hidden-CPU service are kept in hided rather than the list, and the floating button opens a
 * dialog that moves chosen ones back. The list order is kept in shared preferences under
 * "TestOrderByName".
 */
package com.belrizo.gamegpuapp.views;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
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
import com.belrizo.gamegpuapp.common.CpuTestListAdapter;
import com.belrizo.gamegpuapp.common.GpuSpinAdapter;
import com.belrizo.gamegpuapp.common.IRemoveTestListener;
import com.belrizo.gamegpuapp.common.QualitySpinAdapter;
import com.belrizo.gamegpuapp.common.ResolutionSpinAdapter;
import com.belrizo.gamegpuapp.di.components.IMainActivityComponent;
import com.belrizo.gamegpuapp.models.CpuTestModel;
import com.belrizo.gamegpuapp.models.Gpu;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.Resolution;
import com.belrizo.gamegpuapp.presenters.GameDetailCpuFragmentPresenterImpl;
import com.belrizo.gamegpuapp.services.IHidedCpuService;
import com.belrizo.gamegpuapp.services.ISelectedQualityService;
import com.belrizo.gamegpuapp.services.ISelectedResolutionService;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class GameDetailCpuFragment extends BaseFragment implements IGameDetailCpuFragmentView,
        AdapterView.OnItemSelectedListener, IRemoveTestListener<CpuTestModel>, View.OnClickListener,
        DialogInterface.OnClickListener,
        DialogInterface.OnMultiChoiceClickListener, IOnChangeQualityListener, IOnChangeResolutionListener {

    static final String LOG_TAG = "GameDetailCpuFragView";
    /**
     * Null until onActivityCreated runs the injection, so only callbacks from onResume onward may
     * use it.
     */
    @Inject
    GameDetailCpuFragmentPresenterImpl presenter;
    @Inject
    ISelectedQualityService selectedQualityService;
    @Inject
    ISelectedResolutionService selectedResolutionService;
    /**
     * Persistent set of CPU ids the user removed from the chart. It is read when a new test list
     * arrives, added to by onRemove and shrunk by the dialog's OK handler.
     */
    @Inject
    IHidedCpuService hidedCpuList;

    Spinner spinnerRes;
    Spinner spinnerGpu;
    Spinner spinnerQuality;
    TextView textNoData;
    ProgressBar progressBar;
    LinearLayout messageNotEnough;
    FloatingActionButton fab;
    RecyclerView recyclerView;
    View rootView;
    Activity activity;
    /**
     * Set only through newInstance and may be null, in which case no subscriptions are made and
     * quality changes are not broadcast.
     */
    IChangeListener changeListener;
    private ResolutionSpinAdapter resolutionAdapter;
    private QualitySpinAdapter qualityAdapter;
    private CpuTestListAdapter testListAdapter;
    /**
     * Tests currently hidden from the list. While the restore dialog is open, index i here matches
     * row i of the dialog and choices[i].
     */
    List<CpuTestModel> hided;
    /**
     * Handed to setMultiChoiceItems, which updates it as rows are ticked. The multi-choice
     * callback only logs, so the OK handler reads the ticks from here.
     */
    boolean[] choices;
    long gameId;

    public GameDetailCpuFragment() {
    }

    public void setGameId(long id) {
        this.gameId = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps gameId, changeListener and hided across configuration
        // changes, since newInstance is the only place the first two are set.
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
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_order_by_abc:
                setTestListOrder(true);
                return true;
            case R.id.action_order_by_value:
                setTestListOrder(false);
                return true;
            default:
                return false;
        }
    }

    /**
     * true sorts by name and false by value. The choice is saved first so later reads through
     * getOrderListParam, such as after a restore, use the same order.
     */
    private void setTestListOrder(boolean asABC) {
        SharedPreferences preferences = getApplication().getSharedPreferences(((BelriZoApp) getApplication()).getPrefsName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("TestOrderByName", asABC);
        editor.apply();
        testListAdapter.sort(asABC);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the injected presenter and services must not be touched
        // while building the views.
        getComponent(IMainActivityComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_game_detail_cpu, container, false);

        spinnerRes = rootView.findViewById(R.id.spinner_resolution);
        spinnerRes.setOnItemSelectedListener(this);

        spinnerGpu = rootView.findViewById(R.id.spinner_gpu);
        spinnerGpu.setOnItemSelectedListener(this);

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
        // Starts with no data; setTestListAdapter supplies the list later. getOrderListParam works
        // here because onAttach has already stored the activity.
        testListAdapter = new CpuTestListAdapter(null, getOrderListParam(), this);
        recyclerView.setAdapter(testListAdapter);
        recyclerView.addItemDecoration(new ItemDivider(getContext()));
        recyclerView.setHasFixedSize(true);

        // Reset so the floating button's check sees an empty list until the presenter delivers
        // tests.
        hided = new LinkedList<>();
        if (changeListener != null) {
            changeListener.subscribeOnQualityChange(this);
            changeListener.subscribeOnResolutionChange(this);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d(LOG_TAG, "onAttach");
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
        super.onResume();
        // init is repeated on every resume, rebinding the presenter to this view and the current
        // game id before it reloads.
        presenter.init(this, gameId);
        presenter.onResume();
    }

    @Override
    public void setResolutionListAdapter(List<Resolution> resolutionList) {
        Log.d(LOG_TAG, "setResolutionListAdapter");
        // The presenter can answer after the fragment has been detached; without an activity no
        // adapter can be built, so the call is dropped.
        if (getActivity() == null) {
            Log.d(LOG_TAG, "setResolutionListAdapter: no activity context");
            return;
        }
        if (resolutionList != null) {
            Log.d(LOG_TAG, "row_num = " + resolutionList.size());
        }
        resolutionAdapter = new ResolutionSpinAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, resolutionList);
        resolutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRes.setAdapter(resolutionAdapter);
        // Restores the previously saved resolution by matching row ids. For saved id 7 and a list
        // with ids 3, 7, 9, position 1 is selected; with no match the spinner keeps its default.
        if (selectedResolutionService.isExist(gameId)) {
            long id = selectedResolutionService.get(gameId);
            for (int i = 0; i < resolutionList.size(); i++) {
                if (resolutionList.get(i).getId() == id) {
                    spinnerRes.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void setQualityListAdapter(List<Quality> qualityList) {
        Log.d(LOG_TAG, "setQualityListAdapter");
        if (getActivity() == null) {
            Log.d(LOG_TAG, "setQualityListAdapter: no activity context");
            return;
        }
        if (qualityList != null) {
            Log.d(LOG_TAG, "row_num = " + qualityList.size());
        }
        qualityAdapter = new QualitySpinAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, qualityList);
        qualityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerQuality.setAdapter(qualityAdapter);
        // Same restore as for resolution, using the quality saved by onItemSelected.
        if (selectedQualityService.isExist(gameId)) {
            long id = selectedQualityService.get(gameId);
            for (int i = 0; i < qualityList.size(); i++) {
                if (qualityList.get(i).getId() == id) {
                    spinnerQuality.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void setGpuListAdapter(List<Gpu> gpuList) {
        Log.d(LOG_TAG, "setGpuListAdapter");
        if (getActivity() == null) {
            Log.d(LOG_TAG, "setGpuListAdapter: no activity context");
            return;
        }
        if (gpuList != null) {
            Log.d(LOG_TAG, "row_num = " + gpuList.size());
        }
        // The adapter is not kept; the presenter picks the row through setSelectedPositionGpuList
        // instead.
        GpuSpinAdapter gpuAdapter = new GpuSpinAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, gpuList);
        gpuAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGpu.setAdapter(gpuAdapter);
    }

    @Override
    public void setTestListAdapter(List<CpuTestModel> testList) {
        Log.d(LOG_TAG, "setTestListAdapter");
        if (testList != null) {
            Log.d(LOG_TAG, "row_num = " + testList.size());
        }
        // Rebuilt from the service on every delivery. For tests of CPUs 1, 2 and 3 with 2 stored
        // as hidden, the list shows 1 and 3, hided holds 2 and the button becomes visible.
        hided = new LinkedList<>();
        List<CpuTestModel> shownList = new LinkedList<>();
        for (CpuTestModel model : testList) {
            if (hidedCpuList.isExist(model.getCpuId())) {
                hided.add(model);
            } else {
                shownList.add(model);
            }
        }
        if (hided.size() > 0) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        testListAdapter.setList(shownList);
    }

    /**
     * Returns the adapter's row id, or AdapterView.INVALID_ROW_ID when nothing is selected.
     */
    @Override
    public long getResolutionSelectedItemId() {
        return spinnerRes.getSelectedItemId();
    }

    @Override
    public long getQualitySelectedItemId() {
        return spinnerQuality.getSelectedItemId();
    }

    @Override
    public long getGpuSelectedItemId() {
        return spinnerGpu.getSelectedItemId();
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
    public void showMessageNotEnough() {
        textNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMessageNotEnough() {
        textNoData.setVisibility(View.GONE);
    }

    /**
     * The only way to pass the game id and listener. The listener is held in a field, so it must
     * outlive the fragment's use of it.
     */
    public static GameDetailCpuFragment newInstance(long id, IChangeListener listener) {
        Log.d(LOG_TAG, "getInstance, id = " + id);
        GameDetailCpuFragment fragment = new GameDetailCpuFragment();
        fragment.setGameId(id);
        fragment.changeListener = listener;
        return fragment;
    }

    /**
     * Relies on the activity stored in onAttach; calling before attachment dereferences null.
     */
    @Override
    public Application getApplication() {
        return activity.getApplication();
    }

    /**
     * Returns the application context rather than the activity, which is what ItemDivider
     * receives.
     */
    @Override
    public Context getContext() {
        return activity.getApplicationContext();
    }

    /**
     * The id argument is the adapter's row id, not the position. Only the quality choice is saved
     * per game and broadcast here; resolution and GPU go to the presenter alone.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.spinner_resolution:
                presenter.onSelectResolution(id);
                break;
            case R.id.spinner_gpu:
                presenter.onSelectGpu(id);
                break;
            case R.id.spinner_quality:
                presenter.onSelectQuality(id);
                selectedQualityService.set(gameId, id);
                if (changeListener != null) changeListener.doQualityChange(id);
                break;
        }
    }

    @Override
    public void setSelectedPositionGpuList(int index) {
        // Ignores positions beyond the current adapter, and passes false so the change is not
        // animated.
        if (spinnerGpu.getCount() > index) {
            spinnerGpu.setSelection(index, false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Called by the list adapter when a test is removed. The CPU id is stored so the test stays
     * hidden when the list is reloaded.
     */
    @Override
    public void onRemove(CpuTestModel test) {
        hided.add(test);
        fab.setVisibility(View.VISIBLE);
        hidedCpuList.addId(test.getCpuId());
    }

    private boolean getOrderListParam() {
        SharedPreferences preferences = getApplication().getSharedPreferences(((BelriZoApp) getApplication()).getPrefsName(),
                Context.MODE_PRIVATE);
        return preferences.getBoolean("TestOrderByName", false);
    }

    private void restoreTest() {
        // Sorting by name fixes the dialog's row order, and the OK handler then maps row i back to
        // hided.get(i).
        Collections.sort(hided, CpuTestModel.Comparators.NAME);
        String[] testNameArray = new String[hided.size()];
        // A fresh all-false array each time, so earlier ticks are not carried into a new dialog.
        choices = new boolean[hided.size()];
        for (int i = 0; i < hided.size(); i++) {
            testNameArray[i] = hided.get(i).getCpuName();
            choices[i] = false;
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(R.string.text_select_cpu_to_add_in_chart);
        adb.setMultiChoiceItems(testNameArray, choices, this);
        // The button reports back through onClick(DialogInterface, int) below.
        adb.setPositiveButton("OK", this);

        adb.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        Log.d(LOG_TAG, "which = " + which + ", isChecked = " + isChecked);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Log.d(LOG_TAG, "OK Button clicked");
            int selected = 0;
            // Walks backward so remove(i) never shifts an index still to be visited. With hided A,
            // B, C and ticks true, false, true, C goes at i=2, A at i=0, and B remains.
            for (int i = hided.size() - 1; i >= 0; i--) {
                if (choices[i]) {
                    selected++;
                    testListAdapter.addTest(hided.get(i));
                    hidedCpuList.removeId(hided.get(i).getCpuId());
                    hided.remove(i);
                }
            }
            Log.d(LOG_TAG, "Selected " + selected + " items");
            if (selected > 0) {
                // Added tests are re-sorted with the saved order so they sit with the others.
                testListAdapter.sort(getOrderListParam());
            }
            if (hided.size() == 0) {
                fab.setVisibility(View.GONE);
            }
        } else {
            Log.d(LOG_TAG, "which = " + which);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // No dialog is built when nothing is hidden.
                if (hided.size() > 0) {
                    restoreTest();
                }
                break;
        }
    }

    @Override
    public void onChangeQualityListener(long id) {
        // The listener can fire before the presenter has supplied qualities; an id that is not in
        // the list gives a negative index and is ignored.
        if (qualityAdapter == null) {
            return;
        }
        int index = qualityAdapter.getPositionById(id);
        if (index >= 0) {
            spinnerQuality.setSelection(index);
        }
    }

    @Override
    public void onChangeResListener(long id) {
        // Same guards as for quality: no adapter yet, or an id that is not found, leaves the
        // spinner unchanged.
        if (resolutionAdapter == null) {
            return;
        }
        int index = resolutionAdapter.getPositionById(id);
        if (index >= 0) {
            spinnerRes.setSelection(index);
        }
    }
}
