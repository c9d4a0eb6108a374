/*
 * Dagger Factory for the update presenter as MainActivityModule provides it. UpdateActivityModule
 * has a separate factory for the same type.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideUpdateFragmentPresenterImplFactory
    implements Factory<UpdateFragmentPresenterImpl> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideUpdateFragmentPresenterImplFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public UpdateFragmentPresenterImpl get() {
    // Throws NullPointerException with the stated message if the module's provider returns null.
    return Preconditions.checkNotNull(
        module.provideUpdateFragmentPresenterImpl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateFragmentPresenterImpl> create(MainActivityModule module) {
    return new MainActivityModule_ProvideUpdateFragmentPresenterImplFactory(module);
  }
}
