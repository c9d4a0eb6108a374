/*
 * Presenter contract for a game-detail screen with lifecycle hooks, a reload action and three
 * selections: resolution, quality and CPU, each by id.
 */
package com.belrizo.gamegpuapp.presenters;

import com.belrizo.gamegpuapp.base.BaseFragmentPresenter;
import com.belrizo.gamegpuapp.views.IGameDetailGpuFragmentView;

public interface IGameDetailGpuFragmentPresenter extends BaseFragmentPresenter<IGameDetailGpuFragmentView> {

	void onResume();
	void onPause();

	void Refresh();

	void onSelectResolution(long selectedResolutionId);
	void onSelectQuality(long selectedQualityId);
	void onSelectCpu(long id);
}
