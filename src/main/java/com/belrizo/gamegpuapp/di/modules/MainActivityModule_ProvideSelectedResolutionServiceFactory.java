/*
 * Dagger Factory for ISelectedResolutionService. It stores the module and forwards every get()
 * call to its resolution service provider.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.services.ISelectedResolutionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideSelectedResolutionServiceFactory
    implements Factory<ISelectedResolutionService> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideSelectedResolutionServiceFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public ISelectedResolutionService get() {
    // The non-null guard keeps a null service from being injected and instead throws at request
    // time.
    return Preconditions.checkNotNull(
        module.provideSelectedResolutionService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISelectedResolutionService> create(MainActivityModule module) {
    return new MainActivityModule_ProvideSelectedResolutionServiceFactory(module);
  }
}
