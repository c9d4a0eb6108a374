/*
 * Presenter contract for the main activity's back, about and update actions.
 */
package com.belrizo.gamegpuapp.presenters;

public interface IMainActivityPresenter {
	void onBackPressed();

	void onAboutActionPressed();
	void onUpdateActionPressed();
}
