/*
 * Contract for the game detail container: its presenter sets the title, shows dialogs and
 * progress, opens links, and adds one tab per test kind for a given game id.
 */
package com.belrizo.gamegpuapp.views;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.LoaderManager;

public interface IGameDetailFragmentView {

	void setTitle(String title);

	void showMessageDialog(String title, String message);

	void showProgressDialog();

	void hideProgressDialog();

	void openUrl(String url);

	Context getContext();

	void addCoreTab(long gameId);

	void addCpuTab(long gameId);

	void addGpuTab(long gameId);

	void addRamTab(long gameId);

	void addVramTab(long gameId);

	void showBackRow();

	Application getApplication();

	LoaderManager getLoaderManager();
}
