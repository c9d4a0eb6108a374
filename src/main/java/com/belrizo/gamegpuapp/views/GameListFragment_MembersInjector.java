/*
 * Dagger member injector that fills GameListFragment's presenter field from a provider.
 * injectMembers rejects a null fragment with NullPointerException and pulls a value from the
 * provider on each call, while the static injectPresenter makes the same assignment directly.
 */
package com.belrizo.gamegpuapp.views;

import com.belrizo.gamegpuapp.presenters.GameListFragmentPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameListFragment_MembersInjector
    implements MembersInjector<GameListFragment> {
  private final Provider<GameListFragmentPresenterImpl> presenterProvider;

  public GameListFragment_MembersInjector(
      Provider<GameListFragmentPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GameListFragment> create(
      Provider<GameListFragmentPresenterImpl> presenterProvider) {
    return new GameListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GameListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writing the field directly means presenter must be visible within this package, so it cannot
    // be private.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      GameListFragment instance, Provider<GameListFragmentPresenterImpl> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
