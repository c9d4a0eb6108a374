/*
 * Shows one game's per-CPU test results as a list, with resolution and quality spinners, and acts
 * as the view for a presenter that loads the spinner options and tests and receives the user's
 * picks. Injected services store the chosen quality and resolution per game, and the set of CPUs
 * the user has hidden. Tests for hidden CPUs are kept aside in hided and can be brought back
 * through a multi-choice dialog opened by the floating button. A change listener passed to
 * newInstance lets other views keep quality and resolution in step. Injection happens in
 * onActivityCreated, so the presenter is first used in onResume.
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
import com.belrizo.gamegpuapp.common.CoreTestListAdapter;
import com.belrizo.gamegpuapp.common.IRemoveTestListener;
import com.belrizo.gamegpuapp.common.QualitySpinAdapter;
import com.belrizo.gamegpuapp.common.ResolutionSpinAdapter;
import com.belrizo.gamegpuapp.di.components.IMainActivityComponent;
import com.belrizo.gamegpuapp.models.CoreTestModel;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.Resolution;
import com.belrizo.gamegpuapp.presenters.GameDetailCoreFragmentPresenterImpl;
import com.belrizo.gamegpuapp.services.IHidedCpuService;
import com.belrizo.gamegpuapp.services.ISelectedQualityService;
import com.belrizo.gamegpuapp.services.ISelectedResolutionService;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class GameDetailCoreFragment extends BaseFragment
        implements
        IGameDetailCoreFragmentView,
        AdapterView.OnItemSelectedListener,
        IRemoveTestListener<CoreTestModel>, View.OnClickListener,
        DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener,
        IOnChangeQualityListener, IOnChangeResolutionListener {
    /**
     * These four fields are package-private rather than private so the members injector in this
     * package can assign them; they stay null until onActivityCreated runs.
     */
    @Inject
    GameDetailCoreFragmentPresenterImpl presenter;
    @Inject
    IHidedCpuService hidedCpuList;
    @Inject
    ISelectedQualityService selectedQualityService;
    @Inject
    ISelectedResolutionService selectedResolutionService;

    private ResolutionSpinAdapter resolutionAdapter;
    private QualitySpinAdapter qualityAdapter;
    private CoreTestListAdapter testListAdapter;
    /**
     * Set only through newInstance or setGameId, not through fragment arguments; setRetainInstance
     * keeps this instance, and so this value, across configuration changes.
     */
    long gameId;
    /**
     * Captured in onAttach and used by getApplication and getContext; both throw a
     * NullPointerException if called before attachment.
     */
    Activity activity;
    static final String LOG_TAG = "GameDetailRamFragView";

    /**
     * May be null, and every use is guarded; subscribed in onCreateView and notified when the
     * quality spinner changes.
     */
    IChangeListener changeListener;

    Spinner spinnerRes;
    Spinner spinnerQuality;
    ProgressBar progressBar;
    LinearLayout messageNotEnough;
    FloatingActionButton fab;
    RecyclerView recyclerView;
    TextView textNoData;

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }
    /**
     * Store the CPU tests which have been removed from recycler view
     */
    List<CoreTestModel> hided;
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps gameId and changeListener, which live only in fields and
        // are not saved in a bundle.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_core_detail_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items save the chosen order and resort the list; any other item returns false so
        // the host can handle it.
        switch(item.getItemId()) {
            case R.id.action_order_by_abc:
                setTestListOrder(true);
                return true;
            case R.id.action_order_by_value:
                setTestListOrder(false);
                return true;
        }
        return false;
    }

    /**
     * true orders by name, false by value; the flag is saved under TestOrderByName so
     * getOrderListParam and the restore dialog later apply the same order.
     */
    private void setTestListOrder(boolean orderName) {
        SharedPreferences prefs = getApplication().getSharedPreferences(((BelriZoApp)getApplication()).getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("TestOrderByName", orderName);
        editor.apply();
        testListAdapter.sort(orderName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.getComponent(IMainActivityComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_game_detail_core, container, false);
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
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        // The adapter starts with no list and the stored order; setTestListAdapter fills it once
        // the presenter delivers tests.
        testListAdapter = new CoreTestListAdapter(null, getOrderListParam(), this);
        recyclerView.setAdapter(testListAdapter);
        recyclerView.addItemDecoration(new ItemDivider(getContext()));
        recyclerView.setHasFixedSize(false);
        // Reset with each new view; setTestListAdapter rebuilds it from the hidden-CPU service
        // anyway.
        hided = new LinkedList<>();
        if (changeListener != null) {
            changeListener.subscribeOnQualityChange(this);
            changeListener.subscribeOnResolutionChange(this);
        }
        return rootView;
    }

    private boolean getOrderListParam() {
        SharedPreferences prefs = getApplication().getSharedPreferences(((BelriZoApp)getApplication()).getPrefsName(), Context.MODE_PRIVATE);
        // Defaults to false, meaning order by value, when nothing has been saved.
        return prefs.getBoolean("TestOrderByName", false);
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
        // init runs on every resume, after the injection in onActivityCreated, rebinding this view
        // and the game id before the presenter reloads.
        presenter.init(this, gameId);
        presenter.onResume();
    }

    @Override
    public void setResolutionListAdapter(List<Resolution> resolutionList) {
        Log.d(LOG_TAG, "setResolutionListAdapter");
        // The presenter may call back when the fragment has no activity; the adapter needs one, so
        // the call is dropped.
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
        // Restores this game's saved resolution: a saved id 7 with list ids [3, 7, 9] selects
        // position 1; if no id matches, the spinner keeps its default selection.
        if (selectedResolutionService.isExist(gameId)) {
            long resId = selectedResolutionService.get(gameId);
            for(int i = 0; i < resolutionList.size(); i++) {
                if (resolutionList.get(i).getId() == resId) {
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
        // Same restore as for resolution, using the quality saved for this game.
        if (selectedQualityService.isExist(gameId)) {
            long qualityId = selectedQualityService.get(gameId);
            for(int i = 0; i < qualityList.size(); i++) {
                if (qualityList.get(i).getId() == qualityId) {
                    spinnerQuality.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void setTestListAdapter(List<CoreTestModel> tests) {
        Log.d(LOG_TAG, "setTestListAdapter");
        if (tests != null) {
            Log.d(LOG_TAG, "row_num = " + tests.size());
        }
        // Splits the incoming tests: those whose CPU id is in the hidden-CPU service go to hided,
        // the rest are shown. For CPUs A, B, C with B hidden, A and C are listed and B waits for
        // the restore dialog, so the button is shown.
        hided = new LinkedList<>();
        List<CoreTestModel> list = new LinkedList<>();
        for (CoreTestModel t :
                tests) {
            if (hidedCpuList.isExist(t.getCpuId())) {
                hided.add(t);
            }
            else {
                list.add(t);
            }
        }
        if (hided.size() > 0) {
            fab.setVisibility(View.VISIBLE);
        }
        else {
            fab.setVisibility(View.GONE);
        }
        testListAdapter.setList(list);
    }

    @Override
    public long getResolutionSelectedItemId() {
        // Returns the adapter's id for the selected row, the same value onItemSelected passes to
        // the presenter.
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
        textNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMessageNotEnough() {
        textNoData.setVisibility(View.GONE);
    }

    /**
     * Used instead of fragment arguments, so the game id and listener exist only in fields.
     */
    public static GameDetailCoreFragment newInstance(long gameId, IChangeListener listener) {
        Log.d(LOG_TAG, "getInstance, id = " + gameId);
        GameDetailCoreFragment fragment = new GameDetailCoreFragment();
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
        // Returns the application context rather than the activity; the dialog builder uses
        // getActivity instead.
        return activity.getApplicationContext();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener and are told apart by view id. A quality pick is also
        // saved for this game and forwarded to the change listener; a resolution pick goes only to
        // the presenter.
        switch(parent.getId()) {
            case R.id.spinner_resolution:
                presenter.onSelectResolution(id);
                break;
            case R.id.spinner_quality:
                presenter.onSelectQuality(id);
                this.selectedQualityService.set(gameId, id);
                if (changeListener != null) {
                    changeListener.doQualityChange(id);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onRemove(CoreTestModel currentObject) {
        // Called by the list adapter when a row is removed; the test is kept for restoring and its
        // CPU id is saved so later loads hide it too.
        hided.add(currentObject);
        fab.setVisibility(View.VISIBLE);
        hidedCpuList.addId(currentObject.getCpuId());
    }

    private void restoreTest() {
        // items and choices are built parallel to hided, so dialog row i is hided.get(i); choices
        // is a field because the dialog writes checked states into this array and the OK handler
        // reads them.
        String[] items = new String[hided.size()];
        choices = new boolean[hided.size()];
        for (int i = 0; i < hided.size(); i++) {
            items[i] = hided.get(i).getName();
            choices[i] = false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.text_select_cpu_to_add_in_chart);
        builder.setMultiChoiceItems(items, choices, this);
        builder.setPositiveButton("OK", this);
        builder.show();
    }

    boolean []choices;

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        Log.d(LOG_TAG, "which = " + which + ", isChecked = " + isChecked);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Click Ok button
        if (which == AlertDialog.BUTTON_POSITIVE) {
            Log.d(LOG_TAG, "OK Button clicked");
            int cnt = 0;
            // Process delete from last
            for(int i = hided.size() - 1; i >= 0; i--) {
                if (choices[i]) {
                    cnt++;
                    testListAdapter.addTest(hided.get(i));
                    hidedCpuList.removeId(hided.get(i).getCpuId());
                    hided.remove(i);
                }
            }
            Log.d(LOG_TAG, "Selected " + cnt + " items");
            // Re-added tests are appended, so the list is resorted with the saved order only when
            // something came back.
            if (cnt > 0) {
                testListAdapter.sort(getOrderListParam());
            }
            // With nothing left hidden the button has nothing to offer.
            if (hided.size() == 0) {
                fab.setVisibility(View.GONE);
            }
        }
        else {
            Log.d(LOG_TAG, "which = " + which);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            // Opening the dialog with nothing hidden would show an empty list.
            if (hided.size() > 0) {
                restoreTest();
            }
        }
    }

    @Override
    public void onChangeQualityListener(long id) {
        // Before setQualityListAdapter has run there is no adapter, so the request is ignored; a
        // negative position means the id is not in this list.
        if (qualityAdapter == null) {
            return;
        }
        int pos = qualityAdapter.getPositionById(id);
        if (pos >= 0) {
            spinnerQuality.setSelection(pos);
        }
    }

    @Override
    public void onChangeResListener(long id) {
        // Same handling as quality, applied to the resolution spinner.
        if (resolutionAdapter == null) {
            return;
        }
        int pos = resolutionAdapter.getPositionById(id);
        if (pos >= 0) {
            spinnerRes.setSelection(pos);
        }
    }
}
