/*
 * Binds IMainActivityView in the Dagger graph by delegating to MainActivityModule.provideView().
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.views.IMainActivityView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() returns the view the module was built with.
 */
public final class MainActivityModule_ProvideViewFactory implements Factory<IMainActivityView> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideViewFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public IMainActivityView get() {
    // A null from provideView() fails here with a NullPointerException carrying this message,
    // before the injected class gets it.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but typed as Factory so callers see only the interface.
   */
  public static Factory<IMainActivityView> create(MainActivityModule module) {
    return new MainActivityModule_ProvideViewFactory(module);
  }
}
