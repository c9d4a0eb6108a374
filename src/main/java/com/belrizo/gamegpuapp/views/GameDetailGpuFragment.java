/*
 * Shows one game's GPU test results as a list filtered by resolution, quality and CPU spinners,
 * and lets the user hide tests and bring them back. The presenter is bound in onResume; it pushes
 * spinner lists and tests in through the set* methods and gets spinner picks back through
 * onItemSelected. Quality and resolution picks are also stored per game and sent to the parent
 * IChangeListener, and siblings' picks come back through onChangeQualityListener and
 * onChangeResListener. Hidden tests are remembered by GPU id in hidedGpuList. The list order is
 * kept in shared preferences under "TestOrderByName".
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
import com.belrizo.gamegpuapp.common.CpuSpinAdapter;
import com.belrizo.gamegpuapp.common.GpuTestListAdapter;
import com.belrizo.gamegpuapp.common.IRemoveTestListener;
import com.belrizo.gamegpuapp.common.QualitySpinAdapter;
import com.belrizo.gamegpuapp.common.ResolutionSpinAdapter;
import com.belrizo.gamegpuapp.di.components.IMainActivityComponent;
import com.belrizo.gamegpuapp.models.Cpu;
import com.belrizo.gamegpuapp.models.GpuTestModel;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.Resolution;
import com.belrizo.gamegpuapp.presenters.GameDetailGpuFragmentPresenterImpl;
import com.belrizo.gamegpuapp.services.IHidedGpuService;
import com.belrizo.gamegpuapp.services.ISelectedQualityService;
import com.belrizo.gamegpuapp.services.ISelectedResolutionService;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class GameDetailGpuFragment extends BaseFragment implements
                                       IGameDetailGpuFragmentView,
                                       AdapterView.OnItemSelectedListener,
                                       IRemoveTestListener<GpuTestModel>,
                                       View.OnClickListener,
                                       DialogInterface.OnClickListener,
                                       DialogInterface.OnMultiChoiceClickListener,
                                       IOnChangeQualityListener,
                                       IOnChangeResolutionListener{

    final static String LOG_TAG = "GameDetailGpuFragView";

    Activity activity;
    View rootView;

    Spinner spinnerRes;
    Spinner spinnerQuality;
    Spinner spinnerCpu;
    ProgressBar progressBar;
    LinearLayout messageNotEnough;
    FloatingActionButton fab;
    RecyclerView recyclerView;
    TextView textNoData;

    private QualitySpinAdapter qualityAdapter;
    private ResolutionSpinAdapter resolutionAdapter;
    private GpuTestListAdapter testListAdapter;
    long gameId;

    /**
     * Tests currently off the list. The list is rebuilt by onCreateView and setTestListAdapter and
     * kept in step with hidedGpuList by onRemove and the dialog's OK handler.
     */
    List<GpuTestModel> hided;
    /**
     * Tick state for the restore dialog, one entry per element of hided at the moment the dialog
     * opened. The dialog writes each tick into this array, and the OK handler reads it by index.
     */
    boolean[] choices;

    @Inject
    ISelectedResolutionService selectedResolutionService;
    @Inject
    ISelectedQualityService selectedQualityService;
    @Inject
    GameDetailGpuFragmentPresenterImpl presenter;
    @Inject
    IHidedGpuService hidedGpuList;
    /**
     * Set only by newInstance. A tab built any other way keeps it null and then neither subscribes
     * nor broadcasts.
     */
    IChangeListener changeListener;


    public GameDetailGpuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_detail_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_order_by_abc) {
            setTestListOrder(true);
            return true;
        }

        if (id == R.id.action_order_by_value) {
            setTestListOrder(false);
            return true;
        }
        return false;
    }

    /**
     * true orders by name and false by value. The choice is written with apply and the list is
     * resorted at once, and getOrderListParam reads it back later.
     */
    private void setTestListOrder(boolean order) {
        final BelriZoApp app = (BelriZoApp) getApplication();
        final SharedPreferences sharedPrefs = app.getSharedPreferences(app.getPrefsName(), Context.MODE_PRIVATE);
        final SharedPreferences.Editor ed = sharedPrefs.edit();
        ed.putBoolean("TestOrderByName", order);
        ed.apply();
        testListAdapter.sort(order);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent(IMainActivityComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        Log.d(LOG_TAG, "onCreateView");

        rootView = inflater.inflate(R.layout.fragment_game_detail_gpu, container, false);

        spinnerRes = rootView.findViewById(R.id.spinner_resolution);
        spinnerRes.setOnItemSelectedListener(this);

        spinnerCpu = rootView.findViewById(R.id.spinner_cpu);
        spinnerCpu.setOnItemSelectedListener(this);

        spinnerQuality = rootView.findViewById(R.id.spinner_quality);
        spinnerQuality.setOnItemSelectedListener(this);

        progressBar = rootView.findViewById(R.id.progress_bar_test);

        messageNotEnough = rootView.findViewById(R.id.message_not_enough);

        fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.rv);
        textNoData = rootView.findViewById(R.id.text_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));

        // The adapter starts with no list and the saved order. setTestListAdapter supplies the
        // rows once the presenter has data.
        testListAdapter = new GpuTestListAdapter(null, getOrderListParam(), this);
        recyclerView.setAdapter(testListAdapter);

        recyclerView.addItemDecoration(new ItemDivider(getContext()));
        recyclerView.setHasFixedSize(true);

        // Reset with each new view so onRemove and the FAB handler have a list even before any
        // tests arrive.
        hided = new LinkedList<>();

        // Each new view subscribes this tab with the parent, and the parent ignores a repeat of
        // the same tab.
        if (changeListener != null) {
            changeListener.subscribeOnQualityChange(this);
            changeListener.subscribeOnResolutionChange(this);
        }


        return rootView;
    }

    private boolean getOrderListParam() {
        final BelriZoApp app = (BelriZoApp) getApplication();
        final SharedPreferences sharedPrefs = app.getSharedPreferences(app.getPrefsName(), Context.MODE_PRIVATE);
        // Defaults to false, ordering by value, when the preference was never written.
        return sharedPrefs.getBoolean("TestOrderByName", false);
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
        presenter.init(this, gameId);
        presenter.onResume();
    }

    @Override
    public void setResolutionListAdapter(List<Resolution> resolutionList) {
        Log.d(LOG_TAG, "setResolutionListAdapter");
        // Without an attached activity the spinner adapter can't be built, so the list is ignored.
        if (getActivity() == null) {
            Log.d(LOG_TAG, "setResolutionListAdapter: no activity context");
            return;
        }

        if (resolutionList != null )
            Log.d(LOG_TAG, "row_num = " + resolutionList.size());
        resolutionAdapter = new ResolutionSpinAdapter(getActivity(),
                        R.layout.support_simple_spinner_dropdown_item, resolutionList);
        resolutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRes.setAdapter(resolutionAdapter);

        // Restores the game's saved resolution by finding the row whose id matches. If no row
        // matches, the spinner keeps its default position. Example: saved id 7 with row ids [3, 7,
        // 9] selects position 1.
        if (selectedResolutionService.isExist(gameId)) {
            long resID = selectedResolutionService.get(gameId);
            for (int i = 0; i < resolutionList.size(); i++) {
                if (resolutionList.get(i).getId() == resID) {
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

        if (qualityList != null )
            Log.d(LOG_TAG, "row_num = " + qualityList.size());
        qualityAdapter = new QualitySpinAdapter(getActivity(),
                R.layout.support_simple_spinner_dropdown_item, qualityList);
        qualityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerQuality.setAdapter(qualityAdapter);

        // Uses the same id-to-position restore as for resolution, with the quality saved for this
        // game.
        if (selectedQualityService.isExist(gameId)) {
            long qualID = selectedQualityService.get(gameId);
            for (int i = 0; i < qualityList.size(); i++) {
                if (qualityList.get(i).getId() == qualID) {
                    spinnerQuality.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void setCpuListAdapter(List<Cpu> cpus) {
        Log.d(LOG_TAG, "setCpuListAdapter");
        if (getActivity() == null) {
            Log.d(LOG_TAG, "setCpuListAdapter: no activity context");
            return;
        }

        if (cpus != null )
            Log.d(LOG_TAG, "row_num = " + cpus.size());
        // The CPU spinner has no saved choice here. Its position comes from
        // setCpuSelectedItemPosition.
        CpuSpinAdapter cpuAdapter = new CpuSpinAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, cpus);
        cpuAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCpu.setAdapter(cpuAdapter);
    }

    @Override
    public void setTestListAdapter(List<GpuTestModel> test) {
        Log.d(LOG_TAG, "setTestListAdapter");
        if (test != null )
            Log.d(LOG_TAG, "row_num = " + test.size());

        // Every delivery rebuilds the split from scratch. Tests whose GPU id is in hidedGpuList go
        // to hided and the rest are shown. Example: tests for GPUs 1, 2 and 3 with 2 hidden show 1
        // and 3 and make the FAB visible.
        hided = new LinkedList<>();
        List<GpuTestModel> showedlist = new LinkedList<>();

        for (GpuTestModel model : test) {
            if (hidedGpuList.isExist(model.getGpuId())) {
                hided.add(model);
            } else {
                showedlist.add(model);
            }
        }
        if (hided.size() > 0) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        testListAdapter.setList(showedlist);
    }

    @Override
    public void setCpuSelectedItemPosition(int val) {
        // Positions at or past the row count are ignored. Passing false for animate sets the
        // position without the change animation.
        if (spinnerCpu.getCount() > val) {
            spinnerCpu.setSelection(val, false);
        }
    }

    @Override
    public long getResolutionSelectedItemId() {
        // Returns the adapter row id of the current choice, not its position, or
        // AdapterView.INVALID_ROW_ID when nothing is selected.
        return spinnerRes.getSelectedItemId();
    }

    @Override
    public long getQualitySelectedItemId() {
        return spinnerQuality.getSelectedItemId();
    }

    @Override
    public long getCpuSelectedItemId() {
        return spinnerCpu.getSelectedItemId();
    }

    @Override
    public void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressDialog() {
        // INVISIBLE keeps the bar's space in the layout, so content does not shift when loading
        // ends.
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

    public static GameDetailGpuFragment newInstance(long gameId, IChangeListener listener) {
        Log.d(LOG_TAG, "getInstance, id = " + gameId);
        // Fields are set directly rather than through arguments. With setRetainInstance they stay
        // with the instance across configuration changes.
        GameDetailGpuFragment fragment = new GameDetailGpuFragment();
        fragment.setGameId(gameId);
        fragment.changeListener = listener;
        return fragment;
    }

    @Override
    public Application getApplication() {
        return activity.getApplication();
    }


    @Override
    public Context getContext() {
        // Returns the application context, which needs onAttach to have run. ItemDivider gets this
        // context, while restoreTest uses getActivity for its dialog.
        return activity.getApplicationContext();
    }

    /**
     * id is the adapter row id, not the position. Quality and resolution are saved per game and
     * broadcast to sibling tabs. CPU goes only to the presenter.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.spinner_cpu:
                presenter.onSelectCpu(id);
                break;
            case R.id.spinner_quality:
                presenter.onSelectQuality(id);
                selectedQualityService.set(this.gameId, id);
                if (changeListener != null) changeListener.doQualityChange(id);
                break;
            case R.id.spinner_resolution:
                presenter.onSelectResolution(id);
                selectedResolutionService.set(this.gameId, id);
                if (changeListener != null) changeListener.doResolutionChange(id);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Reached through the IRemoveTestListener handed to GpuTestListAdapter. The GPU id is stored
     * so later deliveries keep the test hidden, and the FAB appears because at least one test can
     * now be restored.
     */
    @Override
    public void onRemove(GpuTestModel model) {
        hided.add(model);
        fab.setVisibility(View.VISIBLE);
        hidedGpuList.addId(model.getGpuId());
    }

    private void restoreTest() {
        // Sorting by name first makes dialog row i, names[i], choices[i] and hided.get(i) all the
        // same test. Example: hided [B, A] becomes [A, B], so ticking the first row picks A.
        Collections.sort(hided, GpuTestModel.Comparators.NAME);
        String[] names = new String[hided.size()];
        choices = new boolean[hided.size()];
        for (int i = 0; i < hided.size(); i++) {
            names[i] = hided.get(i).getGpuName();
            choices[i] = false;
        }

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setTitle(R.string.text_select_gpu_to_add_in_chart);
        b.setMultiChoiceItems(names, choices, this);
        b.setPositiveButton("OK", this);
        b.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean checked) {
        // Only logs, because the dialog has already recorded the tick in choices.
        Log.d(LOG_TAG, "which = " + which + ", isChecked = " + checked);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == AlertDialog.BUTTON_POSITIVE) {
            Log.d(LOG_TAG, "OK Button clicked");
            int count = 0;
            // Walks backwards so removing index i does not shift the entries still to be checked,
            // keeping hided and choices aligned. Example: hided [A, B, C] with choices [true,
            // false, true] removes C at 2, skips B, then removes A at 0, leaving [B].
            for (int i = hided.size()-1; i >= 0; i--) {
                if (choices[i]) {
                    count++;
                    testListAdapter.addTest(hided.get(i));
                    hidedGpuList.removeId(hided.get(i).getGpuId());
                    hided.remove(i);
                }
            }
            Log.d(LOG_TAG, "Selected " + count + " items");
            if (count > 0) {
                // Restored tests are appended, so the list is resorted with the saved order.
                // Nothing is resorted when no row was ticked.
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
        // The FAB opens the dialog only when at least one test is hidden.
        if (view.getId() == R.id.fab && hided.size() > 0) {
            restoreTest();
        }
    }

    @Override
    public void onChangeQualityListener(long qualityID) {
        // A sibling's change can arrive before this tab has its quality list, and it is dropped
        // then. A negative position means the id is not in this tab's list.
        if (qualityAdapter == null) return;
        int pos = qualityAdapter.getPositionById(qualityID);
        if (pos >= 0) {
            // A change of position reaches onItemSelected, so the new quality also goes to this
            // tab's presenter.
            spinnerQuality.setSelection(pos);
        }
    }

    @Override
    public void onChangeResListener(long resolutionID) {
        // Handled the same way as quality, using the resolution adapter and spinner.
        if (resolutionAdapter == null) return;
        int pos = resolutionAdapter.getPositionById(resolutionID);
        if (pos >= 0) {
            spinnerRes.setSelection(pos);
        }
    }
}
