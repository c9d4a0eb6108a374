/*
 * Shows the progress and outcome of a list update: six rows with a three-image checkbox each, a
 * horizontal progress bar, a spinner, and result icons and text. Dependency injection fills the
 * presenter in onActivityCreated. After that, the lifecycle callbacks forward to it: init in
 * onStart, then onResume and onDestroy. init receives this fragment as its view, and the interface
 * setters below are how the screen is updated. They only toggle visibility and text on widgets
 * looked up in onCreateView. setRetainInstance keeps this object, and with it the presenter and
 * busy flag, across activity recreation, while each new layout is bound afresh.
 */
package com.belrizo.gamegpuapp.views;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.base.BaseFragment;
import com.belrizo.gamegpuapp.di.components.IUpdateActivityComponent;
import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl;

import javax.inject.Inject;

public class UpdateFragment extends BaseFragment implements IUpdateFragmentView {
    final static String LOG_TAG = "UpdateFragment";
    @Inject
    UpdateFragmentPresenterImpl presenter;

    /**
     * Plain flag that is only stored and returned through setBuzy and isBuzy; nothing in this
     * class acts on it.
     */
    private boolean buzy;

    private View rootView;

    /**
     * Captured in onAttach and used by setTitle, so setTitle must not run before the fragment is
     * attached.
     */
    private Activity activity;

    /**
     * These widget references stay null until onCreateView runs, so no setter may be called before
     * it. Each list row has a blank, a dot and a full image, of which the setters show at most
     * one.
     */
    ImageView gameListBlankImage;
    ImageView gameListDotImage;
    ImageView gameListImage;

    ImageView cpuListBlankImage;
    ImageView cpuListDotImage;
    ImageView cpuListImage;

    ImageView gpuListBlankImage;
    ImageView gpuListDotImage;
    ImageView gpuListImage;

    ImageView resolutionListBlankImage;
    ImageView resolutionListDotImage;
    ImageView resolutionListImage;

    ImageView qualityListBlankImage;
    ImageView qualityListDotImage;
    ImageView qualityListImage;

    ImageView testListBlankImage;
    ImageView testListDotImage;
    ImageView testListImage;

    TextView textError;
    TextView textUpdatedSuccess;
    ProgressBar progressBar;
    ImageView alertIcon;
    ImageView okIcon;
    ProgressBar progressBarHor;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.d(LOG_TAG,"onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Order matters: this call assigns the presenter field, and the next line then injects
        // that same presenter's own members. Swapped, the next line would be handed null.
        getComponent(IUpdateActivityComponent.class).inject(this);
        getComponent(IUpdateActivityComponent.class).inject(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "onResume");
        presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(LOG_TAG, "onStart");
        // Runs on every start, always before onResume, and hands this fragment to the presenter as
        // its view.
        presenter.init(this, 0L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With a retained instance this runs only when the fragment is really destroyed, not on
        // rotation, so the presenter outlives recreated views.
        presenter.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(LOG_TAG, "onAttach");
        this.activity = activity;
    }

    /**
     * Takes no arguments because the presenter arrives by injection rather than through a Bundle.
     */
    public static UpdateFragment newInstance() {
        Log.d(LOG_TAG, "getInstance");
        return new UpdateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        setRetainInstance(true);
        Log.d(LOG_TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_update, container, false);

        gameListBlankImage = rootView.findViewById(R.id.checkbox_blank_game_list);
        gameListDotImage = rootView.findViewById(R.id.checkbox_dot_game_list);
        gameListImage = rootView.findViewById(R.id.checkbox_game_list);

        cpuListBlankImage = rootView.findViewById(R.id.checkbox_blank_cpu_list);
        cpuListDotImage = rootView.findViewById(R.id.checkbox_dot_cpu_list);
        cpuListImage = rootView.findViewById(R.id.checkbox_cpu_list);

        gpuListBlankImage = rootView.findViewById(R.id.checkbox_blank_gpu_list);
        gpuListDotImage = rootView.findViewById(R.id.checkbox_dot_gpu_list);
        gpuListImage = rootView.findViewById(R.id.checkbox_gpu_list);

        resolutionListBlankImage = rootView.findViewById(R.id.checkbox_blank_resolution_list);
        resolutionListDotImage = rootView.findViewById(R.id.checkbox_dot_resolution_list);
        resolutionListImage = rootView.findViewById(R.id.checkbox_resolution_list);

        qualityListBlankImage = rootView.findViewById(R.id.checkbox_blank_quality_list);
        qualityListDotImage = rootView.findViewById(R.id.checkbox_dot_quality_list);
        qualityListImage = rootView.findViewById(R.id.checkbox_quality_list);

        testListBlankImage = rootView.findViewById(R.id.checkbox_blank_test_list);
        testListDotImage = rootView.findViewById(R.id.checkbox_dot_test_list);
        testListImage = rootView.findViewById(R.id.checkbox_test_list);

        textError = rootView.findViewById(R.id.text_error);
        textUpdatedSuccess = rootView.findViewById(R.id.text_update_finish_successfull);
        progressBar = rootView.findViewById(R.id.progress_bar);
        alertIcon = rootView.findViewById(R.id.icon_alert);
        okIcon = rootView.findViewById(R.id.icon_ok);
        progressBarHor = rootView.findViewById(R.id.progress_bar_hor);

        return rootView;    }

    @Override
    public Application getApplication() {
        // Valid only while attached, because getActivity() returns null otherwise.
        return getActivity().getApplication();
    }

    @Override
    public void setTitle(String title) {
        activity.setTitle(title);
    }

    @Override
    public void showBackRow(boolean visible) {
    }

    @Override
    public void setProgress(int progress) {
        // Zero or negative hides the bar. Values above 100 are capped.
        progressBarHor.setVisibility(progress>0?View.VISIBLE:View.INVISIBLE);
        // Example: 150 shows a full bar at 100, while -5 hides the bar and passes -5 through
        // unchanged.
        progressBarHor.setProgress(progress>100?100:progress);
    }

    /**
     * 1 means success and -1 means failure. Any other value only hides the spinner. On success the
     * message is set but its visibility is left as it was.
     */
    @Override
    public void setResult(int result, String message) {
        progressBar.setVisibility(View.GONE);
        if(result == 1){
            okIcon.setVisibility(View.VISIBLE);
            textError.setText(message);
            textUpdatedSuccess.setVisibility(View.VISIBLE);
        }else if(result == -1){
            alertIcon.setVisibility(View.VISIBLE);
            textError.setText(message);
            textError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the state to exactly one visible image: 0 is blank, 1 is dot and 2 is full. Any other
     * value, such as 3, hides all three. The five setters below apply the same mapping to their
     * own rows.
     */
    @Override
    public void setGameListCheckbox(int state) {
        gameListBlankImage.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        gameListImage.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        // Same test as state == 1, written inverted.
        gameListDotImage.setVisibility(state != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setCpuListCheckbox(int state) {
        cpuListBlankImage.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        cpuListImage.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        cpuListDotImage.setVisibility(state != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setGpuListCheckbox(int state) {
        gpuListBlankImage.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        gpuListImage.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        gpuListDotImage.setVisibility(state != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setResolutionListCheckbox(int state) {
        resolutionListBlankImage.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        resolutionListImage.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        resolutionListDotImage.setVisibility(state != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setQualityListCheckbox(int state) {
        qualityListBlankImage.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        qualityListImage.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        qualityListDotImage.setVisibility(state != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTestListCheckbox(int state) {
        testListBlankImage.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        testListImage.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        testListDotImage.setVisibility(state != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setBuzy(boolean b) {
        buzy = b;
    }

    @Override
    public boolean isBuzy() {
        return buzy;
    }


}
