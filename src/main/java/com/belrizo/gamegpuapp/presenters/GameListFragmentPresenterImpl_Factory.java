/*
 * Hands out GameListFragmentPresenterImpl for injection: get builds a new presenter on each call,
 * and create returns one shared factory.
 */
package com.belrizo.gamegpuapp.presenters;

import dagger.internal.Factory;

public final class GameListFragmentPresenterImpl_Factory implements Factory<GameListFragmentPresenterImpl> {
  private static final GameListFragmentPresenterImpl_Factory INSTANCE =
      new GameListFragmentPresenterImpl_Factory();

  @Override
  public GameListFragmentPresenterImpl get() {
    return new GameListFragmentPresenterImpl();
  }

  public static Factory<GameListFragmentPresenterImpl> create() {
    return INSTANCE;
  }
}
