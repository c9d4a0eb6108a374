package com.belrizo.gamegpuapp.views;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.LoaderManager;

/**
 * Update screen contract. The presenter reports each list's state as an int code and finishes
 * through setResult.
 */
public interface IUpdateFragmentView {

	Context getContext();

	LoaderManager getLoaderManager();

	Application getApplication();

	boolean isBuzy();

	void setBuzy(boolean buzy);

	void setGameListCheckbox(int state);

	void setGpuListCheckbox(int state);

	void setCpuListCheckbox(int state);

	void setTestListCheckbox(int state);

	void setQualityListCheckbox(int state);

	void setResolutionListCheckbox(int state);

	void setProgress(int progress);

	void setResult(int result, String message);

	void setTitle(String title);

	void showBackRow(boolean show);

}
