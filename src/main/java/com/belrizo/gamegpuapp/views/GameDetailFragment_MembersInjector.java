/*
 * Sets the @Inject presenter field of GameDetailFragment from a Provider, taking one value from
 * the provider per injection. injectMembers rejects a null fragment with a NullPointerException.
 * The static injectPresenter makes the same assignment without that check.
 */
package com.belrizo.gamegpuapp.views;

import com.belrizo.gamegpuapp.presenters.GameDetailFragmentPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameDetailFragment_MembersInjector implements MembersInjector<GameDetailFragment> {
  private final Provider<GameDetailFragmentPresenterImpl> presenterProvider;

  public GameDetailFragment_MembersInjector(
      Provider<GameDetailFragmentPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GameDetailFragment> create(
      Provider<GameDetailFragmentPresenterImpl> presenterProvider) {
    return new GameDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GameDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's binding decides whether each call gives a new presenter or a shared one.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      GameDetailFragment instance, Provider<GameDetailFragmentPresenterImpl> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
