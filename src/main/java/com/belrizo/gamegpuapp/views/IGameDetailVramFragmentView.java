/*
 * Contract for the VRAM test screen, whose test list also uses RamTestModel. Its presenter fills
 * test, resolution and quality lists, toggles progress and a not-enough message, and reads the
 * selected resolution and quality ids back.
 */
package com.belrizo.gamegpuapp.views;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.RamTestModel;
import com.belrizo.gamegpuapp.models.Resolution;

import java.util.List;

public interface IGameDetailVramFragmentView {

	void hideProgressDialog();

	void showProgressDialog();

	Context getContext();

	LoaderManager getLoaderManager();

	void setTestListAdapter(List<RamTestModel> vramTestModelList);

	void setResolutionListAdapter(List<Resolution> resolutionList);

	void setQualityListAdapter(List<Quality> qualityList);

	Application getApplication();

	long getResolutionSelectedItemId();

	long getQualitySelectedItemId();

	void showMessageNotEnough();

	void hideMessageNotEnough();
}
