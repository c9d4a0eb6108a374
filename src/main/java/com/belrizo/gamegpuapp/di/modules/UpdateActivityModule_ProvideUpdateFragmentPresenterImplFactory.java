/*
 * Dagger Factory for the update presenter as UpdateActivityModule provides it. It is separate from
 * the main module's factory for the same type.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateActivityModule_ProvideUpdateFragmentPresenterImplFactory
    implements Factory<UpdateFragmentPresenterImpl> {
  private final UpdateActivityModule module;

  public UpdateActivityModule_ProvideUpdateFragmentPresenterImplFactory(
      UpdateActivityModule module) {
    this.module = module;
  }

  @Override
  public UpdateFragmentPresenterImpl get() {
    // Each call asks the module for a new presenter and throws NullPointerException if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideUpdateFragmentPresenterImpl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor that wraps the given module.
   */
  public static Factory<UpdateFragmentPresenterImpl> create(UpdateActivityModule module) {
    return new UpdateActivityModule_ProvideUpdateFragmentPresenterImplFactory(module);
  }
}
