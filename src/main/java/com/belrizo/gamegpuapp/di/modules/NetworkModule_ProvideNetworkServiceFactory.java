/*
 * Supplies NetworkService to Dagger from NetworkModule, which turns the Retrofit into the REST
 * interface with retrofit.create.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.api.NetworkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The Retrofit is fetched from its provider on every get(), before the module builds the service.
 */
public final class NetworkModule_ProvideNetworkServiceFactory implements Factory<NetworkService> {
  private final NetworkModule module;

  /**
   * This factory caches nothing, so whether repeated get() calls build on one shared Retrofit
   * depends only on this provider.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideNetworkServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkService get() {
    // The service binding is not @Nullable, so a null from the module raises NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideNetworkService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the given module and Retrofit provider, same as the constructor.
   */
  public static Factory<NetworkService> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideNetworkServiceFactory(module, retrofitProvider);
  }
}
