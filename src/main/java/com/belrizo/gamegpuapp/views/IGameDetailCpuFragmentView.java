/*
 * Contract for the CPU test screen. Its presenter fills test, resolution, quality and GPU lists,
 * toggles progress and a not-enough message, and reads back the selected resolution, quality and
 * GPU ids; setSelectedPositionGpuList selects a GPU by list position rather than by id.
 */
package com.belrizo.gamegpuapp.views;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belrizo.gamegpuapp.models.CpuTestModel;
import com.belrizo.gamegpuapp.models.Gpu;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.Resolution;

import java.util.List;

public interface IGameDetailCpuFragmentView {

	void hideProgressDialog();

	void showProgressDialog();

	Context getContext();

	LoaderManager getLoaderManager();

	void setTestListAdapter(List<CpuTestModel> cpuTestModelList);

	void setResolutionListAdapter(List<Resolution> resolutionList);

	void setQualityListAdapter(List<Quality> qualityList);

	void setGpuListAdapter(List<Gpu> gpuList);

	Application getApplication();

	void setSelectedPositionGpuList(int position);

	void hideMessageNotEnough();

	void showMessageNotEnough();

	long getResolutionSelectedItemId();

	long getQualitySelectedItemId();

	long getGpuSelectedItemId();

}
