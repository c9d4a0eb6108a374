/*
 * Fills the service field of UpdateFragmentPresenterImpl from a provider. injectMembers rejects a
 * null instance, then assigns the value; the static injectService assigns it directly, with no
 * null check. Each call asks the provider again, so whether presenters share one NetworkService
 * depends on the provider's binding.
 */
package com.belrizo.gamegpuapp.presenters;

import com.belrizo.gamegpuapp.api.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateFragmentPresenterImpl_MembersInjector
    implements MembersInjector<UpdateFragmentPresenterImpl> {
  private final Provider<NetworkService> serviceProvider;

  public UpdateFragmentPresenterImpl_MembersInjector(Provider<NetworkService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<UpdateFragmentPresenterImpl> create(
      Provider<NetworkService> serviceProvider) {
    return new UpdateFragmentPresenterImpl_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(UpdateFragmentPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }

  public static void injectService(
      UpdateFragmentPresenterImpl instance, Provider<NetworkService> serviceProvider) {
    instance.service = serviceProvider.get();
  }
}
