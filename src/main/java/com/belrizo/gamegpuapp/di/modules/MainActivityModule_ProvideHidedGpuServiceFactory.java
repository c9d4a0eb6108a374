/*
 * Dagger Factory bound to IHidedGpuService. It delegates every get() call to the module and keeps
 * nothing between calls.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.services.IHidedGpuService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideHidedGpuServiceFactory
    implements Factory<IHidedGpuService> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideHidedGpuServiceFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public IHidedGpuService get() {
    // The module's result must be non-null, or this call throws.
    return Preconditions.checkNotNull(
        module.provideHidedGpuService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IHidedGpuService> create(MainActivityModule module) {
    return new MainActivityModule_ProvideHidedGpuServiceFactory(module);
  }
}
