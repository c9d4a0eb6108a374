/*
 * Declares the app-level Dagger component built from BelriZoAppModule; the main and update
 * activity component builders require an instance of it.
 */
package com.belrizo.gamegpuapp.di.components;

import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.di.modules.BelriZoAppModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped root component; it only injects BelriZoApp.
 */
@Component(modules = {BelriZoAppModule.class})
@Singleton
public interface IBelriZoAppComponent {
    void inject(BelriZoApp _belriZoApp);
}
