/*
 * Builds a network-only graph. It fills NetworkService into UpdateFragmentPresenterImpl, and
 * Retrofit plus NetworkService into BelriZoFirebaseMessagingService. Builder needs no input,
 * because a missing NetworkModule is replaced by a new one, so create() is a shortcut for
 * builder().build(). initialize wires the cached providers once, and both inject methods reuse
 * them.
 */
package com.belrizo.gamegpuapp.di.components;

import com.belrizo.gamegpuapp.api.NetworkService;
import com.belrizo.gamegpuapp.di.modules.BelriZoAppModule;
import com.belrizo.gamegpuapp.di.modules.NetworkModule;
import com.belrizo.gamegpuapp.di.modules.NetworkModule_ProvideNetworkServiceFactory;
import com.belrizo.gamegpuapp.di.modules.NetworkModule_ProvideRetrofitFactory;
import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl;
import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl_MembersInjector;
import com.belrizo.gamegpuapp.services.BelriZoFirebaseMessagingService;
import com.belrizo.gamegpuapp.services.BelriZoFirebaseMessagingService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerINetworkComponent implements INetworkComponent {
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  private MembersInjector<UpdateFragmentPresenterImpl> updateFragmentPresenterImplMembersInjector;

  private MembersInjector<BelriZoFirebaseMessagingService> belriZoFirebaseMessagingServiceMembersInjector;

  private DaggerINetworkComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Works without arguments because this builder has no required input.
   */
  public static INetworkComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The NetworkService factory and the messaging-service injector both receive this same cached
    // provider, so every get returns one Retrofit per component.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule));
    this.provideNetworkServiceProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkServiceFactory.create(builder.networkModule, provideRetrofitProvider));
    this.updateFragmentPresenterImplMembersInjector = UpdateFragmentPresenterImpl_MembersInjector.create(provideNetworkServiceProvider);
    // Must come after both providers are assigned, since it takes both of them.
    this.belriZoFirebaseMessagingServiceMembersInjector = BelriZoFirebaseMessagingService_MembersInjector.create(provideRetrofitProvider, provideNetworkServiceProvider);
  }

  @Override
  public void inject(UpdateFragmentPresenterImpl updateFragmentPresenterImpl) {
    updateFragmentPresenterImplMembersInjector.injectMembers(updateFragmentPresenterImpl);
  }

  @Override
  public void inject(BelriZoFirebaseMessagingService belriZoFirebaseMessagingService) {
    belriZoFirebaseMessagingServiceMembersInjector.injectMembers(belriZoFirebaseMessagingService);
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Unlike the activity builders, build has no IllegalStateException path; the only step is
     * defaulting NetworkModule.
     */
    public INetworkComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerINetworkComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder belriZoAppModule(BelriZoAppModule belriZoAppModule) {
      // Still throws NullPointerException on null, even though the module is then discarded.
      Preconditions.checkNotNull(belriZoAppModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
