/*
 * Hands out GameDetailVramFragmentPresenterImpl for injection: get builds a new presenter on each
 * call, and create returns one shared factory.
 */
package com.belrizo.gamegpuapp.presenters;

import dagger.internal.Factory;

public final class GameDetailVramFragmentPresenterImpl_Factory implements Factory<GameDetailVramFragmentPresenterImpl> {
  private static final GameDetailVramFragmentPresenterImpl_Factory INSTANCE =
      new GameDetailVramFragmentPresenterImpl_Factory();

  @Override
  public GameDetailVramFragmentPresenterImpl get() {
    return new GameDetailVramFragmentPresenterImpl();
  }

  public static Factory<GameDetailVramFragmentPresenterImpl> create() {
    return INSTANCE;
  }
}
