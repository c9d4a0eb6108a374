/*
 * Activity-scoped component for the update screen. It takes app-level bindings from
 * IBelriZoAppComponent and combines UpdateActivityModule, which holds the view, with
 * NetworkModule. It injects the update activity, its fragment and the update presenter.
 */
package com.belrizo.gamegpuapp.di.components;

import com.belrizo.gamegpuapp.di.ActivityScope;
import com.belrizo.gamegpuapp.di.modules.NetworkModule;
import com.belrizo.gamegpuapp.di.modules.UpdateActivityModule;
import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl;
import com.belrizo.gamegpuapp.views.UpdateActivity;
import com.belrizo.gamegpuapp.views.UpdateFragment;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = IBelriZoAppComponent.class,
        modules = {
                UpdateActivityModule.class,
                NetworkModule.class
        }
)
public interface IUpdateActivityComponent {
    void inject(UpdateActivity updateActivity);
    void inject(UpdateFragment updateFragment);
    void inject(UpdateFragmentPresenterImpl updateFragmentPresenter);
}
