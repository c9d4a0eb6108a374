/*
 * Fills the about screen. On init it sets the title to the app name and builds a version line from
 * the installed package's version name and the build timestamp. The lifecycle and link-click
 * callbacks only log.
 */
package com.belrizo.gamegpuapp.presenters;

import android.content.pm.PackageManager;
import android.util.Log;

import com.belrizo.gamegpuapp.BuildConfig;
import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.views.IAboutFragmentView;

import java.util.Date;

import javax.inject.Inject;

public class AboutFragmentPresenterImpl implements IAboutFragmentPresenter {
    final String LOG_TAG = "AboutFragmentPres";

    private IAboutFragmentView view;

    @Inject
    public AboutFragmentPresenterImpl() {
        Log.d(LOG_TAG, "ctor");
    }

    @Override
    public void init(IAboutFragmentView view, long gameId) {
        Log.d(LOG_TAG, "onInit");
        this.view = view;
        view.setTitle(view.getContext().getString(R.string.app_name));

        Date buildDate = BuildConfig.buildTime;

        // versionStr stays null when the package lookup throws, and that null selects the
        // date-only format below.
        String versionStr = null;
        try {
            versionStr = view.getContext().getPackageManager().getPackageInfo(view.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both branches pass buildDate three times after the optional version string, so each
        // format resource must take its arguments in that order.
        if (versionStr != null)
            view.setVersionText(String.format(view.getContext().getString(R.string.version_with_date_string), versionStr, buildDate, buildDate, buildDate));
        else
            view.setVersionText(String.format(view.getContext().getString(R.string.date_string), buildDate, buildDate, buildDate));

    }

    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
    }

    @Override
    public void onPause() {
        Log.d(LOG_TAG, "onPause");
    }

    @Override
    public void onLinkClick() {
        Log.d(LOG_TAG, "onLinkClick");

    }
}
