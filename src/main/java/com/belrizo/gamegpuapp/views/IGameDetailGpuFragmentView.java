/*
 * Contract for the GPU test screen. Its presenter fills test, resolution, quality and CPU lists,
 * toggles progress and a not-enough message, and reads back the selected resolution, quality and
 * CPU ids; setCpuSelectedItemPosition selects a CPU by list position rather than by id.
 */
package com.belrizo.gamegpuapp.views;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belrizo.gamegpuapp.models.Cpu;
import com.belrizo.gamegpuapp.models.GpuTestModel;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.Resolution;

import java.util.List;

public interface IGameDetailGpuFragmentView {

	void hideProgressDialog();

	void showProgressDialog();

	Context getContext();

	LoaderManager getLoaderManager();

	void setTestListAdapter(List<GpuTestModel> gpuTestModelList);

	void setResolutionListAdapter(List<Resolution> resolutionList);

	void setQualityListAdapter(List<Quality> qualityList);

	void setCpuListAdapter(List<Cpu> cpuList);

	Application getApplication();

	void setCpuSelectedItemPosition(int position);

	void showMessageNotEnough();

	void hideMessageNotEnough();

	long getResolutionSelectedItemId();

	long getQualitySelectedItemId();

	long getCpuSelectedItemId();

}
