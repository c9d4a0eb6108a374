/*
 * Dagger Factory bound to IHidedCpuService. Each get() call returns whatever new instance
 * MainActivityModule builds.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.services.IHidedCpuService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideHidedCpuServiceFactory
    implements Factory<IHidedCpuService> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideHidedCpuServiceFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public IHidedCpuService get() {
    // Fails fast with NullPointerException if the module ever yields null.
    return Preconditions.checkNotNull(
        module.provideHidedCpuService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IHidedCpuService> create(MainActivityModule module) {
    return new MainActivityModule_ProvideHidedCpuServiceFactory(module);
  }
}
