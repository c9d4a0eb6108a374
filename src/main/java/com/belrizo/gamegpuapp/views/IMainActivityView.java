/*
 * Lets the main presenter pop fragments, open about or update screens, and set subtitles.
 */
package com.belrizo.gamegpuapp.views;

public interface IMainActivityView {

	void setDisplayHomeButton(boolean show);

	void popFragmentFromStack();

	void replaceToAboutFragment();

	void startUpdateActivity();

	void setSubTitle(String subTitle);

}
