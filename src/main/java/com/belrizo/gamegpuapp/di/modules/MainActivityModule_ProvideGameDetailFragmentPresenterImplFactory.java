/*
 * Wraps MainActivityModule's game detail presenter method as a Dagger Factory. The factory keeps
 * no cache, so every get() call asks the module again.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.presenters.GameDetailFragmentPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideGameDetailFragmentPresenterImplFactory
    implements Factory<GameDetailFragmentPresenterImpl> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideGameDetailFragmentPresenterImplFactory(
      MainActivityModule module) {
    this.module = module;
  }

  @Override
  public GameDetailFragmentPresenterImpl get() {
    // A null result is turned into an immediate NullPointerException here instead of being handed
    // to the caller.
    return Preconditions.checkNotNull(
        module.provideGameDetailFragmentPresenterImpl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GameDetailFragmentPresenterImpl> create(MainActivityModule module) {
    return new MainActivityModule_ProvideGameDetailFragmentPresenterImplFactory(module);
  }
}
