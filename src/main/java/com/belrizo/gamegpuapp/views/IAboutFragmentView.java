/*
 * Contract the about-screen presenter uses to set version text and title.
 */
package com.belrizo.gamegpuapp.views;

import android.content.Context;

public interface IAboutFragmentView {

	void setVersionText(String versionName);

	void setTitle(String title);

	void showBackRow();

	Context getContext();

}
