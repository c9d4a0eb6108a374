/*
 * Presenter contract for the about screen: one link-click action plus resume and pause hooks.
 */
package com.belrizo.gamegpuapp.presenters;

import com.belrizo.gamegpuapp.base.BaseFragmentPresenter;
import com.belrizo.gamegpuapp.views.IAboutFragmentView;

public interface IAboutFragmentPresenter extends BaseFragmentPresenter<IAboutFragmentView> {
    void onLinkClick();

    void onResume();

    void onPause();
}
