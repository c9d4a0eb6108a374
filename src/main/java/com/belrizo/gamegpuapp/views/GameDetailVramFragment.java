/*
 * Shows a game's video-memory test results as a list filtered by two spinners, resolution and
 * quality, and lets the user hide GPUs from the list and bring them back. The injected presenter
 * is bound to this view and the game id in onResume, then pushes back the spinner lists and the
 * test rows through the view methods. Each spinner pick goes to the presenter, is stored per game
 * in a selection service and is reported to the optional change listener; picks made elsewhere
 * come back through the two onChange methods. Rows whose GPU id is in the hidden-GPU service are
 * kept in hided instead of the adapter, and the floating button opens a dialog that moves checked
 * ones back.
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
import com.belrizo.gamegpuapp.common.ResolutionSpinAdapter;
import com.belrizo.gamegpuapp.common.VramTestListAdapter;
import com.belrizo.gamegpuapp.di.components.IMainActivityComponent;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.RamTestModel;
import com.belrizo.gamegpuapp.models.Resolution;
import com.belrizo.gamegpuapp.presenters.GameDetailVramFragmentPresenterImpl;
import com.belrizo.gamegpuapp.services.IHidedGpuService;
import com.belrizo.gamegpuapp.services.ISelectedQualityService;
import com.belrizo.gamegpuapp.services.ISelectedResolutionService;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class GameDetailVramFragment extends BaseFragment
        implements IGameDetailVramFragmentView,
        AdapterView.OnItemSelectedListener,
        IRemoveTestListener<RamTestModel>,
        View.OnClickListener,
        DialogInterface.OnClickListener,
        DialogInterface.OnMultiChoiceClickListener,
        IOnChangeQualityListener,
        IOnChangeResolutionListener {

    /**
     * Set in onAttach; getApplication and getContext read it, so neither may be called before the
     * fragment is attached.
     */
    Activity activity;

    final static String LOG_TAG = "GameDetailVramFragView";

    // Настройки от пользователя = выбор разрешения и качества
    Spinner spinnerRes, spinnerQuality;
    /**
     * The four injected fields stay null until onActivityCreated runs the component injection,
     * which happens before onResume first uses the presenter.
     */
    @Inject
    GameDetailVramFragmentPresenterImpl presenter;
    @Inject
    ISelectedQualityService selectedQualityService;
    @Inject
    ISelectedResolutionService selectedResolutionService;
    @Inject
    IHidedGpuService hidedGpuList;
    // цикл ожидания и его обработка
    ProgressBar progressBar;
    LinearLayout messageNotEnough;
    TextView textNoData;
    RecyclerView recyclerView;
    FloatingActionButton fab;
    // ID игры
    long gameId;
    View rootView;
    private VramTestListAdapter testListAdapter;
    private QualitySpinAdapter qualityAdapter;
    private ResolutionSpinAdapter resolutionAdapter;
    /**
     * Rows hidden from the chart for the current filter, held outside the adapter; reset in
     * onCreateView and rebuilt on every setTestListAdapter call.
     */
    List<RamTestModel> hided;
    /**
     * Checked state of the restore dialog, index-aligned with hided as sorted when the dialog
     * opened; the dialog writes ticks into this array, which is why the OK handler reads it
     * directly.
     */
    boolean[] choices;
    /**
     * Set only through newInstance and possibly null, so every use is guarded.
     */
    IChangeListener changeListener;

    public GameDetailVramFragment() {
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The retained instance keeps gameId and changeListener across configuration changes,
        // since neither is stored in fragment arguments.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_detail_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Both items store the order and resort; any other item returns false so other handlers can
     * take it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
     * Writes the same key that getOrderListParam reads, so later adapter creation and the resort
     * after restoring use this choice.
     */
    private void setTestListOrder(boolean orderByName) {
        SharedPreferences.Editor ed = getApplication().getSharedPreferences(((BelriZoApp) getApplication()).getPrefsName(), Context.MODE_PRIVATE).edit();
        ed.putBoolean("TestOrderByName", orderByName);
        ed.apply();
        testListAdapter.sort(orderByName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent(IMainActivityComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        // Создаем разметку для фрагмента списка
        rootView = inflater.inflate(R.layout.fragment_game_detail_ram, container, false);
        spinnerRes = rootView.findViewById(R.id.spinner_resolution);
        spinnerRes.setOnItemSelectedListener(this);
        spinnerQuality = rootView.findViewById(R.id.spinner_quality);
        spinnerQuality.setOnItemSelectedListener(this);
        progressBar = rootView.findViewById(R.id.progress_bar_test);
        messageNotEnough = rootView.findViewById(R.id.message_not_enough);
        textNoData = rootView.findViewById(R.id.text_no_data);
        fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));

        // The adapter starts with no rows and the stored order; rows arrive later through
        // setTestListAdapter.
        testListAdapter = new VramTestListAdapter(null, getOrderListParam(), this);
        recyclerView.setAdapter(testListAdapter);
        recyclerView.addItemDecoration(new ItemDivider(getContext()));
        recyclerView.setHasFixedSize(true);

        // Starting empty lets a button click before any data arrives pass the size check without
        // opening the dialog.
        hided = new LinkedList<>();

        // Subscribing here routes changes made elsewhere into onChangeQualityListener and
        // onChangeResListener.
        if (changeListener != null) {
            changeListener.subscribeOnQualityChange(this);
            changeListener.subscribeOnResolutionChange(this);
        }
        return rootView;
    }

    /**
     * Defaults to false, ordering by value, when nothing has been stored.
     */
    private boolean getOrderListParam() {
        return getApplication().getSharedPreferences(((BelriZoApp) getApplication()).getPrefsName(), Context.MODE_PRIVATE).getBoolean("TestOrderByName", false);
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
        // init binds this view and game id before onResume, so the presenter has its target before
        // it loads anything.
        presenter.init(this, gameId);
        presenter.onResume();
    }

    @Override
    public void setResolutionListAdapter(List<Resolution> resolutionList) {
        Log.d(LOG_TAG, "setResolutionListAdapter");
        // The presenter can answer after the fragment has lost its activity; without it no adapter
        // can be built, so the result is dropped.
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

        // Restores the stored pick by scanning for the item whose id matches: saved id 7 with list
        // ids 3, 7, 9 selects position 1; if no id matches, the spinner keeps its default.
        if (selectedResolutionService.isExist(gameId)) {
            long selectedId = selectedResolutionService.get(gameId);
            for (int i = 0; i < resolutionList.size(); i++)
                if (resolutionList.get(i).getId() == selectedId) {
                    spinnerRes.setSelection(i);
                    break;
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

        // Same restore scan as for resolutions, against the per-game quality selection.
        if (selectedQualityService.isExist(gameId)) {
            long selectedId = selectedQualityService.get(gameId);
            for (int i = 0; i < qualityList.size(); i++)
                if (qualityList.get(i).getId() == selectedId) {
                    spinnerQuality.setSelection(i);
                    break;
                }
        }
    }

    @Override
    public void setTestListAdapter(List<RamTestModel> values) {
        Log.d(LOG_TAG, "setTestListAdapter");
        if (values != null) {
            Log.d(LOG_TAG, "row_num = " + values.size());
        }

        hided = new LinkedList<>();
        List<RamTestModel> temp = new LinkedList<>();

        // Splits the rows: those whose GPU id is in the hidden-GPU service go to hided, the rest
        // are shown.
        for (RamTestModel rtm : values)
            if (hidedGpuList.isExist(rtm.getGpuId()))
                hided.add(rtm);
            else
                temp.add(rtm);

        // The button is visible only while at least one row is hidden.
        if (hided.size() > 0)
            fab.setVisibility(View.VISIBLE);
        else fab.setVisibility(View.GONE);

        testListAdapter.setList(temp);
    }

    @Override
    public long getResolutionSelectedItemId() {
        // Returns the id the adapter gives the selected row, the same kind of id stored by the
        // selection services.
        return spinnerRes.getSelectedItemId();
    }


    @Override
    public long getQualitySelectedItemId() {
        return spinnerQuality.getSelectedItemId();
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
        // Only the no-data text is toggled here.
        textNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMessageNotEnough() {
        textNoData.setVisibility(View.GONE);
    }

    /**
     * The listener is kept in a plain field rather than arguments, so it survives only while this
     * instance is retained.
     */
    public static GameDetailVramFragment newInstance(long gameId, IChangeListener changeListener) {
        Log.d(LOG_TAG, "getInstance, id = " + gameId);
        GameDetailVramFragment result = new GameDetailVramFragment();
        result.setGameId(gameId);
        result.changeListener = changeListener;
        return result;
    }

    @Override
    public Application getApplication() {
        return activity.getApplication();
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity itself.
        return activity.getApplicationContext();
    }

    /**
     * Dispatches by spinner id; each pick is sent to the presenter, saved for this game and
     * reported to the change listener.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinner_quality: {
                presenter.onSelectQuality(id);
                selectedQualityService.set(gameId, id);
                if (changeListener != null) changeListener.doQualityChange(id);
            }
            break;
            case R.id.spinner_resolution: {
                presenter.onSelectResolution(id);
                selectedResolutionService.set(gameId, id);
                if (changeListener != null) changeListener.doResolutionChange(id);
            }
            break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // nothing to do
    }


    /**
     * Records the removed row both in memory and, by GPU id, in the hidden-GPU service, so
     * setTestListAdapter keeps that GPU out of later loads.
     */
    @Override
    public void onRemove(RamTestModel item) {
        hided.add(item);
        fab.setVisibility(View.VISIBLE);
        hidedGpuList.addId(item.getGpuId());
    }

    private void restoreTest() {

        // Sorting by name first keeps dialog items, choices and hided on the same indices.
        Collections.sort(hided, RamTestModel.Comparators.NAME);

        String[] items = new String[hided.size()];

        choices = new boolean[hided.size()];

        for (int i = 0; i < hided.size(); i++) {
            items[i] = hided.get(i).getName();
            // Every box starts unchecked.
            choices[i] = false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.text_select_gpu_to_add_in_chart);
        builder.setMultiChoiceItems(items, choices, this);
        builder.setPositiveButton("OK", this);
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        Log.d(LOG_TAG, "which = " + which + ", isChecked = " + isChecked);
    }

    /**
     * Only the positive button is registered, so other values are just logged.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == AlertDialog.BUTTON_POSITIVE) {
            Log.d(LOG_TAG, "OK Button clicked");
            int counter = 0;
            // Walks from the end so removing index i does not shift rows not yet visited: hided A,
            // B, C with A and C checked removes C at i=2, then A at i=0, leaving B.
            for (int i = hided.size() - 1; i >= 0; i--)
                if (choices[i]) {
                    counter++;
                    testListAdapter.addTest(hided.get(i));
                    hidedGpuList.removeId(hided.get(i).getGpuId());
                    hided.remove(i);
                }
            Log.d(LOG_TAG, "Selected " + counter + " items");
            // Restored rows were appended unsorted, so the list is resorted once by the stored
            // order when at least one came back.
            if (counter > 0)
                testListAdapter.sort(getOrderListParam());
            if (hided.size() == 0)
                fab.setVisibility(View.GONE);
        } else Log.d(LOG_TAG, "which = " + which);
    }

    @Override
    public void onClick(View view) {
        // Opens the dialog only when something is hidden.
        if (view.getId() == R.id.fab && hided.size() > 0)
            restoreTest();
    }

    @Override
    public void onChangeQualityListener(long id) {
        // Before the quality list arrives there is no adapter to look up positions in.
        if (qualityAdapter == null) return;

        int position = qualityAdapter.getPositionById(id);
        // A negative position means the id is not in this list, so the current selection is kept.
        if (position >= 0)
            spinnerQuality.setSelection(position);
    }

    @Override
    public void onChangeResListener(long id) {
        // Before the resolution list arrives there is no adapter to look up positions in.
        if (resolutionAdapter == null) return;

        int position = resolutionAdapter.getPositionById(id);
        if (position >= 0)
            spinnerRes.setSelection(position);
    }
}
