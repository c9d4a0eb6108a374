/*
 * Contract that GameListFragmentPresenterImpl fulfils: lifecycle hooks, item and web-button clicks
 * by id, reload and a search filter.
 */
package com.belrizo.gamegpuapp.presenters;

import com.belrizo.gamegpuapp.base.BaseFragmentPresenter;
import com.belrizo.gamegpuapp.views.IGameListFragmentView;

public interface IGameListFragmentPresenter extends BaseFragmentPresenter<IGameListFragmentView> {
    void onResume();

    void onPause();

    void onItemClick(long id);

    void Refresh();

    void onWebButtonClick(long id);

    void setSearchQuery(String searchQuery);
}
