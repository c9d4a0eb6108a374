/*
 * Adapts MainActivityModule's CPU detail presenter method to Dagger's Factory interface, so a
 * component can get a new presenter on each get() call.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.presenters.GameDetailCpuFragmentPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideGameDetailCpuFragmentPresenterImplFactory
    implements Factory<GameDetailCpuFragmentPresenterImpl> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideGameDetailCpuFragmentPresenterImplFactory(
      MainActivityModule module) {
    this.module = module;
  }

  @Override
  public GameDetailCpuFragmentPresenterImpl get() {
    // If the module returns null, this call throws NullPointerException with the given message, so
    // the null never reaches the injection target.
    return Preconditions.checkNotNull(
        module.provideGameDetailCpuFragmentPresenterImpl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GameDetailCpuFragmentPresenterImpl> create(MainActivityModule module) {
    return new MainActivityModule_ProvideGameDetailCpuFragmentPresenterImplFactory(module);
  }
}
