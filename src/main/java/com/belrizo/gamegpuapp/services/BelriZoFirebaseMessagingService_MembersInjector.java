/*
 * Sets the retrofit and service fields of BelriZoFirebaseMessagingService. Those fields have no
 * access modifier, so this class in the same package assigns them directly.
 */
package com.belrizo.gamegpuapp.services;

import com.belrizo.gamegpuapp.api.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BelriZoFirebaseMessagingService_MembersInjector
    implements MembersInjector<BelriZoFirebaseMessagingService> {
  /**
   * Each provider is asked once per injection, so scoped bindings hand the service the component's
   * shared instances.
   */
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<NetworkService> serviceProvider;

  public BelriZoFirebaseMessagingService_MembersInjector(
      Provider<Retrofit> retrofitProvider, Provider<NetworkService> serviceProvider) {
    this.retrofitProvider = retrofitProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<BelriZoFirebaseMessagingService> create(
      Provider<Retrofit> retrofitProvider, Provider<NetworkService> serviceProvider) {
    return new BelriZoFirebaseMessagingService_MembersInjector(retrofitProvider, serviceProvider);
  }

  @Override
  public void injectMembers(BelriZoFirebaseMessagingService instance) {
    // Fails early with a clear message rather than on the first field assignment below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields must be set before onNewToken runs, because it calls service.
    instance.retrofit = retrofitProvider.get();
    instance.service = serviceProvider.get();
  }

  /**
   * Sets only the retrofit field. Unlike injectMembers, it has no null check, so a null instance
   * throws on the assignment.
   */
  public static void injectRetrofit(
      BelriZoFirebaseMessagingService instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }

  /**
   * Sets only the service field, again with no null check on the instance.
   */
  public static void injectService(
      BelriZoFirebaseMessagingService instance, Provider<NetworkService> serviceProvider) {
    instance.service = serviceProvider.get();
  }
}
