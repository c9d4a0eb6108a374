package com.belrizo.gamegpuapp.di.components;

import com.belrizo.gamegpuapp.di.ActivityScope;
import com.belrizo.gamegpuapp.di.modules.BelriZoAppModule;
import com.belrizo.gamegpuapp.di.modules.NetworkModule;
import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl;
import com.belrizo.gamegpuapp.services.BelriZoFirebaseMessagingService;

import dagger.Component;

/**
 * This component has no component dependency. BelriZoAppModule and NetworkModule supply everything
 * it injects, including the messaging service.
 */
@ActivityScope
@Component(
        modules = {
                BelriZoAppModule.class,
                NetworkModule.class
        }
)
public interface INetworkComponent {
    void inject(UpdateFragmentPresenterImpl updateFragmentPresenter);
    void inject(BelriZoFirebaseMessagingService service);
}
