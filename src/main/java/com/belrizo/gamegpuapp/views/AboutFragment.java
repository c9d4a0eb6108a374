package com.belrizo.gamegpuapp.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.base.BaseFragment;
import com.belrizo.gamegpuapp.di.components.IMainActivityComponent;
import com.belrizo.gamegpuapp.presenters.AboutFragmentPresenterImpl;

import javax.inject.Inject;

/**
 * Shows the app name and its version with the build date. MainActivity puts it into the fragment
 * container itself, on the back stack, so it is a plain BaseFragment and leaves the toolbar title
 * as it was.
 */
public class AboutFragment extends BaseFragment implements IAboutFragmentView {
    final static String LOG_TAG = "AboutFragment";
    @Inject
    AboutFragmentPresenterImpl presenter;

    private View rootView;
    TextView textTitle;
    TextView textVersion;

    public static AboutFragment newInstance() {
        Log.d(LOG_TAG, "newInstance");
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_about, container, false);
        textTitle = rootView.findViewById(R.id.text_about_title);
        textVersion = rootView.findViewById(R.id.text_about_version);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent(IMainActivityComponent.class).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen shows no game, so 0 is passed as the id. init fills both texts.
        presenter.init(this, 0);
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void setVersionText(String versionName) {
        textVersion.setText(versionName);
    }

    @Override
    public void setTitle(String title) {
        textTitle.setText(title);
    }

    @Override
    public void showBackRow() {
    }
}
