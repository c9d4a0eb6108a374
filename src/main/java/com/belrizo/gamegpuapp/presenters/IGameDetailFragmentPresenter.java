/*
 * Presenter contract for the game-detail screen: lifecycle hooks plus actions that show info or
 * open a web page by id.
 */
package com.belrizo.gamegpuapp.presenters;

import com.belrizo.gamegpuapp.base.BaseFragmentPresenter;
import com.belrizo.gamegpuapp.views.IGameDetailFragmentView;

public interface IGameDetailFragmentPresenter extends BaseFragmentPresenter<IGameDetailFragmentView> {
    void onResume();

    void onPause();

    void onShowInfo(long id);

    void onOpenWebPage(long id);
}
