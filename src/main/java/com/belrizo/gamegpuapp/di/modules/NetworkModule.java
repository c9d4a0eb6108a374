package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.BuildConfig;
import com.belrizo.gamegpuapp.api.NetworkService;
import com.belrizo.gamegpuapp.di.ActivityScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * REST client for the update server. Both bindings are scoped, so each component builds one
 * Retrofit and one NetworkService and shares them among everything it injects.
 */
@Module
public class NetworkModule {

    /**
     * The base URL is a build setting; it must end with "/" for the relative endpoint paths.
     */
    @Provides
    @ActivityScope
    public Retrofit provideRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @ActivityScope
    public NetworkService provideNetworkService(Retrofit retrofit) {
        return retrofit.create(NetworkService.class);
    }
}
