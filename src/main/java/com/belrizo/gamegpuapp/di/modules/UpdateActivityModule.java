/*
 * Holds the update screen's view and provides it, together with a new UpdateFragmentPresenterImpl
 * on every request. Neither provider is scoped, so nothing is shared between injection points.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl;
import com.belrizo.gamegpuapp.views.IUpdateActivityView;

import dagger.Module;
import dagger.Provides;

@Module
public class UpdateActivityModule {
    private IUpdateActivityView view;

    public UpdateActivityModule(IUpdateActivityView _view) {
        this.view = _view;
    }

    @Provides
    public IUpdateActivityView provideView() {
        return this.view;
    }

    @Provides
    public UpdateFragmentPresenterImpl provideUpdateFragmentPresenterImpl() {
        return new UpdateFragmentPresenterImpl();
    }
}
