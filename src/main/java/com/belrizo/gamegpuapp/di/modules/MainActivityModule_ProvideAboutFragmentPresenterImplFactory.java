/*
 * Supplies AboutFragmentPresenterImpl to Dagger by calling MainActivityModule's provider method
 * and checking its result.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.presenters.AboutFragmentPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() delegates to the module with no caching, so each call returns a new
 * AboutFragmentPresenterImpl.
 */
public final class MainActivityModule_ProvideAboutFragmentPresenterImplFactory
    implements Factory<AboutFragmentPresenterImpl> {
  /**
   * Does the actual building through provideAboutFragmentPresenterImpl(); the factory keeps no
   * other state.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideAboutFragmentPresenterImplFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public AboutFragmentPresenterImpl get() {
    // Because the binding is not @Nullable, a null from the module throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideAboutFragmentPresenterImpl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point for wiring the graph; same as calling the constructor.
   */
  public static Factory<AboutFragmentPresenterImpl> create(MainActivityModule module) {
    return new MainActivityModule_ProvideAboutFragmentPresenterImplFactory(module);
  }
}
