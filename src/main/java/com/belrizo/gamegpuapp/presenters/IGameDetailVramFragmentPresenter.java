/*
 * Contract that GameDetailVramFragmentPresenterImpl fulfils: lifecycle hooks, Refresh, and
 * resolution and quality selection by id.
 */
package com.belrizo.gamegpuapp.presenters;

import com.belrizo.gamegpuapp.base.BaseFragmentPresenter;
import com.belrizo.gamegpuapp.views.IGameDetailVramFragmentView;

public interface IGameDetailVramFragmentPresenter extends BaseFragmentPresenter<IGameDetailVramFragmentView> {

	void onResume();
	void onPause();

	void Refresh();

	void onSelectResolution(long selectedResolutionId);
	void onSelectQuality(long selectedQualityId);
}
