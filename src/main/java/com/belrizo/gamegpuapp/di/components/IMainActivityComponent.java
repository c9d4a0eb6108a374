/*
 * Activity-scoped Dagger component for the main screen. It is built from a MainActivityModule
 * holding the view, NetworkModule, and the app component it depends on. It fills the @Inject
 * members of the activity, its game list, detail, about and update fragments, and the update
 * presenter. Each inject call must run before the target reads its injected fields, because those
 * fields stay unset until then.
 */
package com.belrizo.gamegpuapp.di.components;

import com.belrizo.gamegpuapp.di.ActivityScope;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule;
import com.belrizo.gamegpuapp.di.modules.NetworkModule;
import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl;
import com.belrizo.gamegpuapp.views.AboutFragment;
import com.belrizo.gamegpuapp.views.GameDetailCoreFragment;
import com.belrizo.gamegpuapp.views.GameDetailCpuFragment;
import com.belrizo.gamegpuapp.views.GameDetailFragment;
import com.belrizo.gamegpuapp.views.GameDetailGpuFragment;
import com.belrizo.gamegpuapp.views.GameDetailRamFragment;
import com.belrizo.gamegpuapp.views.GameDetailVramFragment;
import com.belrizo.gamegpuapp.views.GameListFragment;
import com.belrizo.gamegpuapp.views.MainActivity;
import com.belrizo.gamegpuapp.views.UpdateFragment;

import dagger.Component;

/**
 * Building this needs an IBelriZoAppComponent instance, but only the bindings that component
 * exposes are visible here. NetworkModule is therefore listed again so network types resolve
 * inside this component.
 */
@ActivityScope
@Component(
        dependencies = IBelriZoAppComponent.class,
        modules = {
                MainActivityModule.class,
                NetworkModule.class
        }
)
public interface IMainActivityComponent {
    // MainActivityModule's view binding feeds the main presenter's factory, so the presenter
    // injected here is built around that module's view.
    void inject(MainActivity mainActivity);
    void inject(GameListFragment gameListFragment);
    void inject(GameDetailCoreFragment gameDetailCoreFragment);
    void inject(GameDetailCpuFragment gameDetailCpuFragment);
    void inject(GameDetailFragment gameDetailFragment);
    void inject(GameDetailRamFragment gameDetailRamFragment);
    void inject(GameDetailVramFragment gameDetailVramFragment);
    void inject(GameDetailGpuFragment gameDetailGpuFragment);
    // Objects a @Provides method builds with new get no members injection, so this presenter's
    // @Inject fields are filled only when a caller passes it here.
    void inject(UpdateFragmentPresenterImpl updateFragmentPresenter);
    void inject(AboutFragment aboutFragment);
    // IUpdateActivityComponent can also inject UpdateFragment, and the component used decides
    // which module bindings the fragment receives.
    void inject(UpdateFragment updateFragment);
}
