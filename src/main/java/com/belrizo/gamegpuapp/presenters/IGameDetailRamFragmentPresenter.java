/*
 * Presenter contract for a game-detail screen with lifecycle hooks, a reload action, and
 * resolution and quality selection by id.
 */
package com.belrizo.gamegpuapp.presenters;

import com.belrizo.gamegpuapp.base.BaseFragmentPresenter;
import com.belrizo.gamegpuapp.views.IGameDetailRamFragmentView;

public interface IGameDetailRamFragmentPresenter extends BaseFragmentPresenter<IGameDetailRamFragmentView> {

	void onResume();
	void onPause();

	void Refresh();

	void onSelectResolution(long selectedResolutionId);
	void onSelectQuality(long selectedQualityId);
}
