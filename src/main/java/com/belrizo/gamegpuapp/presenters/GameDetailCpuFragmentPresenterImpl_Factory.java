/*
 * Dagger factory for the CPU presenter. create returns one shared instance, and each get call
 * builds a new presenter through its no-argument constructor.
 */
package com.belrizo.gamegpuapp.presenters;

import dagger.internal.Factory;

public final class GameDetailCpuFragmentPresenterImpl_Factory
    implements Factory<GameDetailCpuFragmentPresenterImpl> {
  private static final GameDetailCpuFragmentPresenterImpl_Factory INSTANCE =
      new GameDetailCpuFragmentPresenterImpl_Factory();

  @Override
  public GameDetailCpuFragmentPresenterImpl get() {
    return new GameDetailCpuFragmentPresenterImpl();
  }

  public static Factory<GameDetailCpuFragmentPresenterImpl> create() {
    return INSTANCE;
  }
}
