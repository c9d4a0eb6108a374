/*
 * Fills the presenter field of an AboutFragment from a provider of AboutFragmentPresenterImpl.
 * Both injection paths take a new value from presenterProvider.get() on each call.
 */
package com.belrizo.gamegpuapp.views;

import com.belrizo.gamegpuapp.presenters.AboutFragmentPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<AboutFragmentPresenterImpl> presenterProvider;

  public AboutFragment_MembersInjector(Provider<AboutFragmentPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<AboutFragmentPresenterImpl> presenterProvider) {
    return new AboutFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // A null fragment throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Does the same assignment as a static call, with the fragment and provider passed in and no
   * null check.
   */
  public static void injectPresenter(
      AboutFragment instance, Provider<AboutFragmentPresenterImpl> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
