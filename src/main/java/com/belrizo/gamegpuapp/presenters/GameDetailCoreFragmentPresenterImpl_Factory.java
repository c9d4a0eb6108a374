/*
 * Dagger factory for the core presenter. create returns one shared instance, and each get call
 * builds a new presenter through its no-argument constructor.
 */
package com.belrizo.gamegpuapp.presenters;

import dagger.internal.Factory;

public final class GameDetailCoreFragmentPresenterImpl_Factory
    implements Factory<GameDetailCoreFragmentPresenterImpl> {
  private static final GameDetailCoreFragmentPresenterImpl_Factory INSTANCE =
      new GameDetailCoreFragmentPresenterImpl_Factory();

  @Override
  public GameDetailCoreFragmentPresenterImpl get() {
    return new GameDetailCoreFragmentPresenterImpl();
  }

  public static Factory<GameDetailCoreFragmentPresenterImpl> create() {
    return INSTANCE;
  }
}
