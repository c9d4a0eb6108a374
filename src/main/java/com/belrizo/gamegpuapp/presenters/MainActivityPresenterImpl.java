package com.belrizo.gamegpuapp.presenters;

import com.belrizo.gamegpuapp.views.IMainActivityView;

/**
 * Turns the activity's back and menu actions into navigation calls on its view.
 */
public class MainActivityPresenterImpl implements IMainActivityPresenter {

	private IMainActivityView view;

	public MainActivityPresenterImpl(IMainActivityView view) {
		this.view = view;
	}

	@Override
	public void onBackPressed() {
		view.popFragmentFromStack();
	}

	@Override
	public void onAboutActionPressed() {
		view.replaceToAboutFragment();
	}

	@Override
	public void onUpdateActionPressed() {
		view.startUpdateActivity();
	}
}
