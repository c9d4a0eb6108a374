package com.belrizo.gamegpuapp.views;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.LoaderManager;

/**
 * Update screen contract. The presenter reports each list's state as an int resource and finishes
 * through setResult.
 */
public interface IUpdateFragmentView {

	Context getContext();

	LoaderManager getLoaderManager();

	Application getApplication();

	boolean isBuzy();

	void setBuzy(boolean buzy);

	void setGameListCheckbox(int res);

	void setGpuListCheckbox(int res);

	void setCpuListCheckbox(int res);

	void setTestListCheckbox(int res);

	void setQualityListCheckbox(int res);

	void setResolutionListCheckbox(int res);

	void setProgress(int maximum);

	void setResult(int okResult, String action);

	void setTitle(String title);

	void showBackRow(boolean show);

}
