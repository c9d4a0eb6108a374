/*
 * Contract for the core test screen. Its presenter fills the test, resolution and quality lists,
 * shows or hides progress and a not-enough message, and reads the selected resolution and quality
 * ids back; Context, Application and LoaderManager also come from the view.
 */
package com.belrizo.gamegpuapp.views;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belrizo.gamegpuapp.models.CoreTestModel;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.Resolution;

import java.util.List;

public interface IGameDetailCoreFragmentView {

	void hideProgressDialog();

	void showProgressDialog();

	Context getContext();

	LoaderManager getLoaderManager();

	void setTestListAdapter(List<CoreTestModel> coreTestModels);

	void setResolutionListAdapter(List<Resolution> resolutions);

	void setQualityListAdapter(List<Quality> qualities);

	Application getApplication();

	void hideMessageNotEnough();

	void showMessageNotEnough();

	long getResolutionSelectedItemId();

	long getQualitySelectedItemId();

}
