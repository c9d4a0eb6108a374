/*
 * Exposes MainActivityModule's selected quality service as a Dagger Factory. There is no caching,
 * so each get() call asks the module again.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.services.ISelectedQualityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideSelectedQualityServiceFactory
    implements Factory<ISelectedQualityService> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideSelectedQualityServiceFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public ISelectedQualityService get() {
    // A null from the module ends here as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideSelectedQualityService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISelectedQualityService> create(MainActivityModule module) {
    return new MainActivityModule_ProvideSelectedQualityServiceFactory(module);
  }
}
