/*
 * Builds the dependency graph for MainActivity and its fragments, then fills their injected fields
 * when asked. The private constructor runs initialize once. That step turns the modules held by
 * Builder into providers and member injectors, stored in fields. Each inject method afterwards
 * only hands its argument to the matching stored injector. Builder must be given a
 * MainActivityModule and an IBelriZoAppComponent before build, while NetworkModule falls back to a
 * fresh instance. Retrofit and NetworkService are cached per component instance; no other binding
 * is cached by the component itself.
 */
package com.belrizo.gamegpuapp.di.components;

import com.belrizo.gamegpuapp.api.NetworkService;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule_ProvideAboutFragmentPresenterImplFactory;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule_ProvideGameDetailCpuFragmentPresenterImplFactory;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule_ProvideGameDetailFragmentPresenterImplFactory;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule_ProvideGameListFragmentPresenterImplFactory;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule_ProvideHidedCpuServiceFactory;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule_ProvideHidedGpuServiceFactory;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule_ProvideMainActivityPresenterImplFactory;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule_ProvideSelectedQualityServiceFactory;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule_ProvideSelectedResolutionServiceFactory;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule_ProvideUpdateFragmentPresenterImplFactory;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule_ProvideViewFactory;
import com.belrizo.gamegpuapp.di.modules.NetworkModule;
import com.belrizo.gamegpuapp.di.modules.NetworkModule_ProvideNetworkServiceFactory;
import com.belrizo.gamegpuapp.di.modules.NetworkModule_ProvideRetrofitFactory;
import com.belrizo.gamegpuapp.presenters.AboutFragmentPresenterImpl;
import com.belrizo.gamegpuapp.presenters.GameDetailCoreFragmentPresenterImpl_Factory;
import com.belrizo.gamegpuapp.presenters.GameDetailCpuFragmentPresenterImpl;
import com.belrizo.gamegpuapp.presenters.GameDetailFragmentPresenterImpl;
import com.belrizo.gamegpuapp.presenters.GameDetailGpuFragmentPresenterImpl_Factory;
import com.belrizo.gamegpuapp.presenters.GameDetailRamFragmentPresenterImpl_Factory;
import com.belrizo.gamegpuapp.presenters.GameDetailVramFragmentPresenterImpl_Factory;
import com.belrizo.gamegpuapp.presenters.GameListFragmentPresenterImpl;
import com.belrizo.gamegpuapp.presenters.MainActivityPresenterImpl;
import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl;
import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl_MembersInjector;
import com.belrizo.gamegpuapp.services.IHidedCpuService;
import com.belrizo.gamegpuapp.services.IHidedGpuService;
import com.belrizo.gamegpuapp.services.ISelectedQualityService;
import com.belrizo.gamegpuapp.services.ISelectedResolutionService;
import com.belrizo.gamegpuapp.views.AboutFragment;
import com.belrizo.gamegpuapp.views.AboutFragment_MembersInjector;
import com.belrizo.gamegpuapp.views.GameDetailCoreFragment;
import com.belrizo.gamegpuapp.views.GameDetailCoreFragment_MembersInjector;
import com.belrizo.gamegpuapp.views.GameDetailCpuFragment;
import com.belrizo.gamegpuapp.views.GameDetailCpuFragment_MembersInjector;
import com.belrizo.gamegpuapp.views.GameDetailFragment;
import com.belrizo.gamegpuapp.views.GameDetailFragment_MembersInjector;
import com.belrizo.gamegpuapp.views.GameDetailGpuFragment;
import com.belrizo.gamegpuapp.views.GameDetailGpuFragment_MembersInjector;
import com.belrizo.gamegpuapp.views.GameDetailRamFragment;
import com.belrizo.gamegpuapp.views.GameDetailRamFragment_MembersInjector;
import com.belrizo.gamegpuapp.views.GameDetailVramFragment;
import com.belrizo.gamegpuapp.views.GameDetailVramFragment_MembersInjector;
import com.belrizo.gamegpuapp.views.GameListFragment;
import com.belrizo.gamegpuapp.views.GameListFragment_MembersInjector;
import com.belrizo.gamegpuapp.views.IMainActivityView;
import com.belrizo.gamegpuapp.views.MainActivity;
import com.belrizo.gamegpuapp.views.MainActivity_MembersInjector;
import com.belrizo.gamegpuapp.views.UpdateFragment;
import com.belrizo.gamegpuapp.views.UpdateFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Every field is assigned once in initialize and never reassigned, so the inject methods only read
 * them.
 */
public final class DaggerIMainActivityComponent implements IMainActivityComponent {
  /**
   * Wraps the module's view; it feeds provideMainActivityPresenterImplProvider, the only
   * MainActivityModule provider that depends on another provider.
   */
  private Provider<IMainActivityView> provideViewProvider;

  /**
   * Built from the module plus the view provider; MainActivity_MembersInjector asks it for a
   * presenter on each inject(MainActivity).
   */
  private Provider<MainActivityPresenterImpl> provideMainActivityPresenterImplProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<GameListFragmentPresenterImpl> provideGameListFragmentPresenterImplProvider;

  private MembersInjector<GameListFragment> gameListFragmentMembersInjector;

  private Provider<AboutFragmentPresenterImpl> provideAboutFragmentPresenterImplProvider;

  private MembersInjector<AboutFragment> aboutFragmentMembersInjector;

  private Provider<UpdateFragmentPresenterImpl> provideUpdateFragmentPresenterImplProvider;

  private MembersInjector<UpdateFragment> updateFragmentMembersInjector;

  private Provider<GameDetailFragmentPresenterImpl> provideGameDetailFragmentPresenterImplProvider;

  private MembersInjector<GameDetailFragment> gameDetailFragmentMembersInjector;

  private Provider<GameDetailCpuFragmentPresenterImpl> provideGameDetailCpuFragmentPresenterImplProvider;

  /**
   * Shared by the CPU and core detail injectors, so both fragment types draw IHidedCpuService from
   * the same module method.
   */
  private Provider<IHidedCpuService> provideHidedCpuServiceProvider;

  /**
   * The quality and resolution providers go to all five GameDetail*Fragment injectors: CPU, GPU,
   * VRAM, RAM and core.
   */
  private Provider<ISelectedQualityService> provideSelectedQualityServiceProvider;

  private Provider<ISelectedResolutionService> provideSelectedResolutionServiceProvider;

  private MembersInjector<GameDetailCpuFragment> gameDetailCpuFragmentMembersInjector;

  /**
   * Used by the GPU, VRAM and RAM detail injectors; the CPU and core injectors take
   * provideHidedCpuServiceProvider instead.
   */
  private Provider<IHidedGpuService> provideHidedGpuServiceProvider;

  private MembersInjector<GameDetailGpuFragment> gameDetailGpuFragmentMembersInjector;

  private MembersInjector<GameDetailVramFragment> gameDetailVramFragmentMembersInjector;

  private MembersInjector<GameDetailRamFragment> gameDetailRamFragmentMembersInjector;

  private MembersInjector<GameDetailCoreFragment> gameDetailCoreFragmentMembersInjector;

  /**
   * Both network providers are wrapped in DoubleCheck in initialize, so one Retrofit and one
   * NetworkService exist per component instance, not per app.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  /**
   * Applied only through inject(UpdateFragmentPresenterImpl), which a caller must invoke with the
   * presenter instance.
   */
  private MembersInjector<UpdateFragmentPresenterImpl> updateFragmentPresenterImplMembersInjector;

  /**
   * All fields are filled before the constructor returns, so an instance from build is ready for
   * any inject call.
   */
  private DaggerIMainActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns fields in dependency order: each provider is created before the provider or injector
   * that receives it. create receives the field's current value, so an unassigned field would pass
   * null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // builder.mainActivityModule is non-null here because build rejects a missing module.
    this.provideViewProvider = MainActivityModule_ProvideViewFactory.create(builder.mainActivityModule);
    // Depends on provideViewProvider from the line above; swapping the two lines would hand null
    // to create.
    this.provideMainActivityPresenterImplProvider = MainActivityModule_ProvideMainActivityPresenterImplFactory.create(builder.mainActivityModule, provideViewProvider);
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(provideMainActivityPresenterImplProvider);
    // The list, about, update, detail and CPU-detail presenters come from module methods that take
    // no other provider.
    this.provideGameListFragmentPresenterImplProvider = MainActivityModule_ProvideGameListFragmentPresenterImplFactory.create(builder.mainActivityModule);
    this.gameListFragmentMembersInjector = GameListFragment_MembersInjector.create(provideGameListFragmentPresenterImplProvider);
    this.provideAboutFragmentPresenterImplProvider = MainActivityModule_ProvideAboutFragmentPresenterImplFactory.create(builder.mainActivityModule);
    this.aboutFragmentMembersInjector = AboutFragment_MembersInjector.create(provideAboutFragmentPresenterImplProvider);
    this.provideUpdateFragmentPresenterImplProvider = MainActivityModule_ProvideUpdateFragmentPresenterImplFactory.create(builder.mainActivityModule);
    this.updateFragmentMembersInjector = UpdateFragment_MembersInjector.create(provideUpdateFragmentPresenterImplProvider);
    this.provideGameDetailFragmentPresenterImplProvider = MainActivityModule_ProvideGameDetailFragmentPresenterImplFactory.create(builder.mainActivityModule);
    this.gameDetailFragmentMembersInjector = GameDetailFragment_MembersInjector.create(provideGameDetailFragmentPresenterImplProvider);
    this.provideGameDetailCpuFragmentPresenterImplProvider = MainActivityModule_ProvideGameDetailCpuFragmentPresenterImplFactory.create(builder.mainActivityModule);
    this.provideHidedCpuServiceProvider = MainActivityModule_ProvideHidedCpuServiceFactory.create(builder.mainActivityModule);
    this.provideSelectedQualityServiceProvider = MainActivityModule_ProvideSelectedQualityServiceFactory.create(builder.mainActivityModule);
    this.provideSelectedResolutionServiceProvider = MainActivityModule_ProvideSelectedResolutionServiceFactory.create(builder.mainActivityModule);
    // The CPU fragment injector takes four providers, and its presenter comes from
    // MainActivityModule, unlike the GPU, VRAM, RAM and core presenters below.
    this.gameDetailCpuFragmentMembersInjector = GameDetailCpuFragment_MembersInjector.create(provideGameDetailCpuFragmentPresenterImplProvider, provideHidedCpuServiceProvider, provideSelectedQualityServiceProvider, provideSelectedResolutionServiceProvider);
    this.provideHidedGpuServiceProvider = MainActivityModule_ProvideHidedGpuServiceFactory.create(builder.mainActivityModule);
    // This presenter comes from its own _Factory rather than from MainActivityModule, so changing
    // how it is built means changing that class, not the module; the same holds for VRAM, RAM and
    // core.
    this.gameDetailGpuFragmentMembersInjector = GameDetailGpuFragment_MembersInjector.create(GameDetailGpuFragmentPresenterImpl_Factory.create(), provideHidedGpuServiceProvider, provideSelectedQualityServiceProvider, provideSelectedResolutionServiceProvider);
    this.gameDetailVramFragmentMembersInjector = GameDetailVramFragment_MembersInjector.create(GameDetailVramFragmentPresenterImpl_Factory.create(), provideHidedGpuServiceProvider, provideSelectedQualityServiceProvider, provideSelectedResolutionServiceProvider);
    this.gameDetailRamFragmentMembersInjector = GameDetailRamFragment_MembersInjector.create(GameDetailRamFragmentPresenterImpl_Factory.create(), provideHidedGpuServiceProvider, provideSelectedQualityServiceProvider, provideSelectedResolutionServiceProvider);
    // Core detail pairs with provideHidedCpuServiceProvider, like the CPU fragment, while GPU,
    // VRAM and RAM share the GPU one.
    this.gameDetailCoreFragmentMembersInjector = GameDetailCoreFragment_MembersInjector.create(GameDetailCoreFragmentPresenterImpl_Factory.create(), provideHidedCpuServiceProvider, provideSelectedQualityServiceProvider, provideSelectedResolutionServiceProvider);
    // DoubleCheck makes the first get build Retrofit and later gets return that same instance.
    // builder.networkModule is non-null because build fills in a default.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule));
    // Needs provideRetrofitProvider already assigned; the service is likewise cached, so it is
    // built at most once per component.
    this.provideNetworkServiceProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkServiceFactory.create(builder.networkModule, provideRetrofitProvider));
    this.updateFragmentPresenterImplMembersInjector = UpdateFragmentPresenterImpl_MembersInjector.create(provideNetworkServiceProvider);
  }

  /**
   * Fills MainActivity's injected members with a presenter from the stored provider; until this
   * runs, those members keep their default null.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * Each inject method delegates to an injector built in initialize. Calling one again re-injects
   * and asks the providers again, and only the network bindings return cached instances.
   */
  @Override
  public void inject(GameListFragment gameListFragment) {
    gameListFragmentMembersInjector.injectMembers(gameListFragment);
  }

  @Override
  public void inject(AboutFragment aboutFragment) {
    aboutFragmentMembersInjector.injectMembers(aboutFragment);
  }

  @Override
  public void inject(UpdateFragment updateFragment) {
    updateFragmentMembersInjector.injectMembers(updateFragment);
  }

  @Override
  public void inject(GameDetailFragment gameDetailFragment) {
    gameDetailFragmentMembersInjector.injectMembers(gameDetailFragment);
  }

  /**
   * The CPU fragment receives a presenter plus the IHidedCpuService, ISelectedQualityService and
   * ISelectedResolutionService values in one call.
   */
  @Override
  public void inject(GameDetailCpuFragment gameDetailCpuFragment) {
    gameDetailCpuFragmentMembersInjector.injectMembers(gameDetailCpuFragment);
  }

  @Override
  public void inject(GameDetailGpuFragment gameDetailGpuFragment) {
    gameDetailGpuFragmentMembersInjector.injectMembers(gameDetailGpuFragment);
  }

  @Override
  public void inject(GameDetailVramFragment gameDetailVramFragment) {
    gameDetailVramFragmentMembersInjector.injectMembers(gameDetailVramFragment);
  }

  @Override
  public void inject(GameDetailRamFragment gameDetailRamFragment) {
    gameDetailRamFragmentMembersInjector.injectMembers(gameDetailRamFragment);
  }

  @Override
  public void inject(GameDetailCoreFragment gameDetailCoreFragment) {
    gameDetailCoreFragmentMembersInjector.injectMembers(gameDetailCoreFragment);
  }

  /**
   * Injects NetworkService into a presenter the caller already holds; every call yields this
   * component's single cached service.
   */
  @Override
  public void inject(UpdateFragmentPresenterImpl updateFragmentPresenterImpl) {
    updateFragmentPresenterImplMembersInjector.injectMembers(updateFragmentPresenterImpl);
  }

  /**
   * Collects the component's inputs. Setters may be called in any order and repeated, the last
   * value wins, and validation happens only in build.
   */
  public static final class Builder {
    /**
     * Required by build, which throws IllegalStateException if it was never set.
     */
    private IBelriZoAppComponent iBelriZoAppComponent;

    private MainActivityModule mainActivityModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Checks run in order: a missing MainActivityModule throws first, a missing NetworkModule is
     * replaced by new NetworkModule(), then a missing IBelriZoAppComponent throws. For example,
     * with only the parent component set, the message names MainActivityModule.
     */
    public IMainActivityComponent build() {
      if (mainActivityModule == null) {
        throw new IllegalStateException(MainActivityModule.class.getCanonicalName() + " must be set");
      }
      // The default means callers need not supply NetworkModule; supplying one lets them choose
      // the instance the network providers use.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (iBelriZoAppComponent == null) {
        throw new IllegalStateException(IBelriZoAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerIMainActivityComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null is rejected at the
     * setter rather than reported as "must be set" in build.
     */
    public Builder mainActivityModule(MainActivityModule mainActivityModule) {
      this.mainActivityModule = Preconditions.checkNotNull(mainActivityModule);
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
