/*
 * Builds main activity presenters for Dagger by pairing MainActivityModule with a provider of the
 * view binding. It resolves the view afresh on every get() call, so the factory can be created
 * before any view is requested.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.presenters.MainActivityPresenterImpl;
import com.belrizo.gamegpuapp.views.IMainActivityView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideMainActivityPresenterImplFactory
    implements Factory<MainActivityPresenterImpl> {
  private final MainActivityModule module;

  /**
   * Held as a Provider and not as a view, so the lookup is deferred until a presenter is actually
   * requested.
   */
  private final Provider<IMainActivityView> viewProvider;

  public MainActivityModule_ProvideMainActivityPresenterImplFactory(
      MainActivityModule module, Provider<IMainActivityView> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public MainActivityPresenterImpl get() {
    // The view provider runs first on each call, and its result goes into the module method. The
    // returned presenter is then checked so that a null fails here.
    return Preconditions.checkNotNull(
        module.provideMainActivityPresenterImpl(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor that takes the same two arguments in the same order.
   */
  public static Factory<MainActivityPresenterImpl> create(
      MainActivityModule module, Provider<IMainActivityView> viewProvider) {
    return new MainActivityModule_ProvideMainActivityPresenterImplFactory(module, viewProvider);
  }
}
