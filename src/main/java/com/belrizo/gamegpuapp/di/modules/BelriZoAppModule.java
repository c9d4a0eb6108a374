/*
 * Exposes the running BelriZoApp under the platform Application type, so injected code can depend
 * on Application without naming the app-specific class.
 */
package com.belrizo.gamegpuapp.di.modules;

import android.app.Application;

import com.belrizo.gamegpuapp.app.BelriZoApp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class BelriZoAppModule {
    private final BelriZoApp app;

    public BelriZoAppModule(BelriZoApp app) {
        this.app = app;
    }

    @Singleton
    @Provides
    public Application provideApplication() {
        return app;
    }
}
