/*
 * Presenter contract for the update screen with pause, resume and destroy lifecycle hooks.
 */
package com.belrizo.gamegpuapp.presenters;

import com.belrizo.gamegpuapp.base.BaseFragmentPresenter;
import com.belrizo.gamegpuapp.views.IUpdateFragmentView;

public interface IUpdateFragmentPresenter extends BaseFragmentPresenter<IUpdateFragmentView> {
    void onPause();

    void onResume();

    void onDestroy();
}
