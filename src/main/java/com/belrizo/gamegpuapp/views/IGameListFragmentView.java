/*
 * Contract for the game list screen: its presenter fills the list, shows progress, opens links or
 * a game's detail by id, starts the update activity and starts or stops a service.
 */
package com.belrizo.gamegpuapp.views;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belrizo.gamegpuapp.models.Game;

import java.util.List;

public interface IGameListFragmentView {

	void setGameListAdapter(List<Game> gameList);
	void openUrl(String url);
	void showProgressDialog();
	void hideProgressDialog();
	Context getContext();

	void setTitle(String title);

	void replaceToDetailFragment(long gameID);

	void startUpdateActivity();

	Application getApplication();

	void startService();

	void stopService();

	LoaderManager getLoaderManager();
}
