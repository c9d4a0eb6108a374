/*
 * Builds the graph for the update screen. An UpdateFragment presenter comes from
 * UpdateActivityModule, and a cached Retrofit and NetworkService come from NetworkModule.
 * initialize stores the providers and injectors once. inject(UpdateFragment) and
 * inject(UpdateFragmentPresenterImpl) reuse them, while inject(UpdateActivity) changes nothing.
 * Builder must receive an UpdateActivityModule and an IBelriZoAppComponent, otherwise build throws
 * IllegalStateException, and NetworkModule defaults to a new instance.
 */
package com.belrizo.gamegpuapp.di.components;

import com.belrizo.gamegpuapp.api.NetworkService;
import com.belrizo.gamegpuapp.di.modules.NetworkModule;
import com.belrizo.gamegpuapp.di.modules.NetworkModule_ProvideNetworkServiceFactory;
import com.belrizo.gamegpuapp.di.modules.NetworkModule_ProvideRetrofitFactory;
import com.belrizo.gamegpuapp.di.modules.UpdateActivityModule;
import com.belrizo.gamegpuapp.di.modules.UpdateActivityModule_ProvideUpdateFragmentPresenterImplFactory;
import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl;
import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl_MembersInjector;
import com.belrizo.gamegpuapp.views.UpdateActivity;
import com.belrizo.gamegpuapp.views.UpdateFragment;
import com.belrizo.gamegpuapp.views.UpdateFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerIUpdateActivityComponent implements IUpdateActivityComponent {
  private Provider<UpdateFragmentPresenterImpl> provideUpdateFragmentPresenterImplProvider;

  private MembersInjector<UpdateFragment> updateFragmentMembersInjector;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  private MembersInjector<UpdateFragmentPresenterImpl> updateFragmentPresenterImplMembersInjector;

  private DaggerIUpdateActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // builder.updateActivityModule is non-null here because build refuses to construct without it.
    this.provideUpdateFragmentPresenterImplProvider = UpdateActivityModule_ProvideUpdateFragmentPresenterImplFactory.create(builder.updateActivityModule);
    this.updateFragmentMembersInjector = UpdateFragment_MembersInjector.create(provideUpdateFragmentPresenterImplProvider);
    // Cached per component, so this graph's Retrofit is separate from the one any other component
    // instance builds.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule));
    // Takes the cached Retrofit provider, so it has to be assigned after it; the service is cached
    // the same way.
    this.provideNetworkServiceProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkServiceFactory.create(builder.networkModule, provideRetrofitProvider));
    this.updateFragmentPresenterImplMembersInjector = UpdateFragmentPresenterImpl_MembersInjector.create(provideNetworkServiceProvider);
  }

  @Override
  public void inject(UpdateActivity updateActivity) {
    // UpdateActivity has no injected members, so this call leaves it unchanged while still
    // implementing the interface method.
    MembersInjectors.<UpdateActivity>noOp().injectMembers(updateActivity);
  }

  @Override
  public void inject(UpdateFragment updateFragment) {
    updateFragmentMembersInjector.injectMembers(updateFragment);
  }

  /**
   * Gives the presenter this component's single NetworkService; the caller must pass the presenter
   * in explicitly.
   */
  @Override
  public void inject(UpdateFragmentPresenterImpl updateFragmentPresenterImpl) {
    updateFragmentPresenterImplMembersInjector.injectMembers(updateFragmentPresenterImpl);
  }

  public static final class Builder {
    private IBelriZoAppComponent iBelriZoAppComponent;

    private UpdateActivityModule updateActivityModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Checks run in order: a missing UpdateActivityModule throws first, then NetworkModule is
     * defaulted, then a missing IBelriZoAppComponent throws. For example,
     * builder().updateActivityModule(m).build() fails on IBelriZoAppComponent after already
     * storing a default NetworkModule in the builder.
     */
    public IUpdateActivityComponent build() {
      if (updateActivityModule == null) {
        throw new IllegalStateException(UpdateActivityModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (iBelriZoAppComponent == null) {
        throw new IllegalStateException(IBelriZoAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerIUpdateActivityComponent(this);
    }

    public Builder updateActivityModule(UpdateActivityModule updateActivityModule) {
      // checkNotNull throws NullPointerException here, so a null never reaches build's "must be
      // set" check.
      this.updateActivityModule = Preconditions.checkNotNull(updateActivityModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder iBelriZoAppComponent(IBelriZoAppComponent iBelriZoAppComponent) {
      this.iBelriZoAppComponent = Preconditions.checkNotNull(iBelriZoAppComponent);
      return this;
    }
  }
}
