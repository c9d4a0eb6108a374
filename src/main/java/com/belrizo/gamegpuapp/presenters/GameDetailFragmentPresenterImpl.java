/*
 * Drives a game detail screen. init stores the view, takes the shared DaoSession from the
 * application, shows a loading title and starts a background task. That task reads the game,
 * clears its isNew flag and puts the game's name in the title. The other handlers load the game
 * again by id on each call, to open its URL or show its description, so init must run before any
 * of them.
 */
package com.belrizo.gamegpuapp.presenters;

import android.os.AsyncTask;
import android.util.Log;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.models.DaoSession;
import com.belrizo.gamegpuapp.models.Game;
import com.belrizo.gamegpuapp.views.IGameDetailFragmentView;

import javax.inject.Inject;

public class GameDetailFragmentPresenterImpl  implements IGameDetailFragmentPresenter {
    final String LOG_TAG = "GameDetailFragPres";
    private IGameDetailFragmentView view;
    private DaoSession daoSession;
    /**
     * Read by the background task in place of the value passed to execute.
     */
    long gameId;
    @Inject
    public GameDetailFragmentPresenterImpl() {
        Log.d(LOG_TAG, "ctor");
    }

    @Override
    public void init(IGameDetailFragmentView view, long gameId) {
        this.view = view;
        this.daoSession =  ((BelriZoApp)view.getApplication()).getDaoSession();
        this.gameId = gameId;
        view.setTitle(view.getContext().getString(R.string.title_loading));
        Log.d(LOG_TAG, "init");
        // The title stays at the loading text until this task finishes and onPostExecute runs on
        // the UI thread.
        new GetGameNameAsync().execute(gameId);
    }

    @Override
    public void onOpenWebPage(long gameId) {
        Game game = daoSession.getGameDao().load(gameId);
        // A missing game or an empty URL leaves the view unchanged.
        if(game == null || game.getUrl().isEmpty())
            return;

        view.openUrl(game.getUrl());
    }

    @Override
    public void onShowInfo(long gameId) {
        // A null context means no dialog text can be built, so nothing is loaded.
        if(view.getContext() == null)
            return;

        Game game = daoSession.getGameDao().load(gameId);
        if(game == null || game.getDescription() == null || game.getDescription().isEmpty())
            return;

        view.showMessageDialog(view.getContext().getString(R.string.title_system_info), game.getDescription());
    }

    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
    }

    @Override
    public void onPause() {
        Log.d(LOG_TAG, "onPause");
    }

    private class GetGameNameAsync  extends AsyncTask<Long, Void, String> {
        @Override
        protected String doInBackground(Long... params) {
            Game game = daoSession.getGameDao().load(gameId);
            // Returns an empty string, not null, so onPostExecute sets a blank title when the game
            // row is gone.
            if(game == null)
                return "";

            // The first opening clears isNew and writes the row back, so later reads see the game
            // as already seen.
            if(game.getIsNew()) {
                game.setIsNew(false);
                daoSession.getGameDao().save(game);
            }

            return  game.getName();
        }

        @Override
        protected void onPostExecute(String value) {
            view.setTitle(value);
        }
    }
}
