/*
 * Fills the fragment's injected presenter field with the result of get() on the supplied provider.
 * injectMembers rejects a null fragment with a NullPointerException. The static injectPresenter
 * makes the same assignment without that check. Because the field is package-private, this class
 * must stay in the fragment's package.
 */
package com.belrizo.gamegpuapp.views;

import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateFragment_MembersInjector implements MembersInjector<UpdateFragment> {
  private final Provider<UpdateFragmentPresenterImpl> presenterProvider;

  public UpdateFragment_MembersInjector(Provider<UpdateFragmentPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpdateFragment> create(
      Provider<UpdateFragmentPresenterImpl> presenterProvider) {
    return new UpdateFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UpdateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      UpdateFragment instance, Provider<UpdateFragmentPresenterImpl> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
