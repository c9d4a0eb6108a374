/*
 * Loads and filters the stored game list and routes clicks from its screen. init stores the view
 * and session and asks the view to start the update activity when no games are stored. Each
 * onResume, Refresh or setSearchQuery call starts a background query; its result is cached in
 * items and passed to the adapter. onWebButtonClick reads that cache, so it sees only the result
 * of the last completed query.
 */
package com.belrizo.gamegpuapp.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.models.DaoSession;
import com.belrizo.gamegpuapp.models.Game;
import com.belrizo.gamegpuapp.models.GameDao;
import com.belrizo.gamegpuapp.views.IGameListFragmentView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

public class GameListFragmentPresenterImpl implements IGameListFragmentPresenter {

    static final String LOG_TAG = "GameListFragPres";
    private IGameListFragmentView view;
    private DaoSession daoSession;
    private List<Game> items;
    /**
     * An empty or blank query means no name filter is applied.
     */
    private String searchQuery = "";

    @Inject
    public GameListFragmentPresenterImpl() {
        items = null;
    }

    @Override
    public void init(IGameListFragmentView view, long parentId) {
        this.view = view;
        view.setTitle(null);
        daoSession = ((BelriZoApp) view.getApplication()).getDaoSession();
        // Starting the update activity does not stop init, and onResume still runs a query against
        // the empty table.
        if (daoSession.getGameDao().count() == 0) {
            view.startUpdateActivity();
        }
    }

    private void updateList() {
        new GetGameListAsync().execute();
    }

    @Override
    public void onResume() {
        updateList();
    }

    @Override
    public void onPause() {
        view.stopService();
    }

    @Override
    public void onItemClick(long id) {
        Log.d(LOG_TAG, "GameId:  " + id);
        view.replaceToDetailFragment(id);
    }

    /**
     * Linear search over the cached list from the last query; returns null when the id is not in
     * it, for example when the game was filtered out by the search.
     */
    private Game getGameById(long id) {
        for(Game g : items)
        {
            if(g.getId() == id)
                return g;
        }
        return null;
    }

    @Override
    public void onWebButtonClick(long id) {
        Game g = getGameById(id);
        if(g != null){
            if(g.getUrl().isEmpty() || !g.getUrl().startsWith("http")) return;
            view.openUrl(g.getUrl());
        }
    }

    @Override
    public void Refresh() {
        updateList();
    }

    @Override
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        // Each call starts a new query at once with the new filter.
        Refresh();
    }

    // AsyncTasks
    private class GetGameListAsync extends AsyncTask<String, Void, List<Game>> {
        @Override
        protected void onProgressUpdate(Void... values) {
            view.showProgressDialog();
            super.onProgressUpdate(values);
        }

        @Override
        protected List<Game> doInBackground(String... params) {
            publishProgress();
            SharedPreferences mSettings = view.getApplication().getSharedPreferences(((BelriZoApp) view.getApplication()).getPrefsName(), Context.MODE_PRIVATE);
            // Defaults to true, which sorts names ascending; false lists the most recently Created
            // games first.
            boolean orderByName = mSettings.getBoolean("GameListOrderByName", true);
            QueryBuilder<Game> qb = daoSession.getGameDao().queryBuilder();
            // Matches a substring. The trimmed value is used only for
            // the blank check, and the untrimmed query goes into the pattern.
            if (searchQuery != null && !searchQuery.trim().isEmpty())
                qb.where(GameDao.Properties.Name.like("%" + searchQuery + "%"));
            if (orderByName) return qb.orderAsc(GameDao.Properties.Name).list();
            return qb.orderDesc(GameDao.Properties.Created).list();
        }

        @Override
        protected void onPostExecute(List<Game> list) {
            view.hideProgressDialog();
            // The cache is updated before the adapter, so web-button lookups match what the list
            // shows.
            GameListFragmentPresenterImpl.this.items = list;
            view.setGameListAdapter(list);
        }
    }

}
