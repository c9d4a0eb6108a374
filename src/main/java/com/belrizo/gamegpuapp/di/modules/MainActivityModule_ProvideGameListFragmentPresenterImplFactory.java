/*
 * Dagger Factory for the game list presenter. It holds only the module and delegates each get()
 * call to that module's provider method.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.presenters.GameListFragmentPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideGameListFragmentPresenterImplFactory
    implements Factory<GameListFragmentPresenterImpl> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideGameListFragmentPresenterImplFactory(
      MainActivityModule module) {
    this.module = module;
  }

  @Override
  public GameListFragmentPresenterImpl get() {
    // The non-null check turns a provider that returns null into an exception thrown right here.
    return Preconditions.checkNotNull(
        module.provideGameListFragmentPresenterImpl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GameListFragmentPresenterImpl> create(MainActivityModule module) {
    return new MainActivityModule_ProvideGameListFragmentPresenterImplFactory(module);
  }
}
