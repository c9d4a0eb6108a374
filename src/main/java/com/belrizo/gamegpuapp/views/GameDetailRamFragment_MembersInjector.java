/*
 * Fills the four injected fields of a GameDetailRamFragment from providers, as Dagger's
 * MembersInjector. The constructor or create stores one provider per field. injectMembers then
 * calls get on each provider and writes the result straight into the fragment's package-visible
 * fields, which is why this class sits in the fragment's package. The static inject methods set a
 * single field the same way, without an injector instance.
 */
package com.belrizo.gamegpuapp.views;

import com.belrizo.gamegpuapp.presenters.GameDetailRamFragmentPresenterImpl;
import com.belrizo.gamegpuapp.services.IHidedGpuService;
import com.belrizo.gamegpuapp.services.ISelectedQualityService;
import com.belrizo.gamegpuapp.services.ISelectedResolutionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameDetailRamFragment_MembersInjector
    implements MembersInjector<GameDetailRamFragment> {
  /**
   * Providers are held for the injector's lifetime and asked again on every injection; whether
   * they return a shared object is up to each provider.
   */
  private final Provider<GameDetailRamFragmentPresenterImpl> presenterProvider;
  private final Provider<IHidedGpuService> hidedGpuListProvider;
  private final Provider<ISelectedQualityService> selectedQualityServiceProvider;
  private final Provider<ISelectedResolutionService> selectedResolutionServiceProvider;

  public GameDetailRamFragment_MembersInjector(
      Provider<GameDetailRamFragmentPresenterImpl> presenterProvider,
      Provider<IHidedGpuService> hidedGpuListProvider,
      Provider<ISelectedQualityService> selectedQualityServiceProvider,
      Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.hidedGpuListProvider = hidedGpuListProvider;
    this.selectedQualityServiceProvider = selectedQualityServiceProvider;
    this.selectedResolutionServiceProvider = selectedResolutionServiceProvider;
  }

  /**
   * Static factory that returns the same injector the constructor would build, typed as the
   * interface.
   */
  public static MembersInjector<GameDetailRamFragment> create(
      Provider<GameDetailRamFragmentPresenterImpl> presenterProvider,
      Provider<IHidedGpuService> hidedGpuListProvider,
      Provider<ISelectedQualityService> selectedQualityServiceProvider,
      Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
    return new GameDetailRamFragment_MembersInjector(
        presenterProvider,
        hidedGpuListProvider,
        selectedQualityServiceProvider,
        selectedResolutionServiceProvider);
  }

  @Override
  public void injectMembers(GameDetailRamFragment instance) {
    // A null fragment fails at once with a NullPointerException that has a clear message, rather
    // than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field order here is presenter, hidedGpuList, quality service, then resolution service; the
    // fragment reads them only after this call.
    instance.presenter = presenterProvider.get();
    instance.hidedGpuList = hidedGpuListProvider.get();
    instance.selectedQualityService = selectedQualityServiceProvider.get();
    instance.selectedResolutionService = selectedResolutionServiceProvider.get();
  }

  /**
   * These single-field setters make no explicit null check on the instance, unlike injectMembers.
   */
  public static void injectPresenter(
      GameDetailRamFragment instance,
      Provider<GameDetailRamFragmentPresenterImpl> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectHidedGpuList(
      GameDetailRamFragment instance, Provider<IHidedGpuService> hidedGpuListProvider) {
    instance.hidedGpuList = hidedGpuListProvider.get();
  }

  public static void injectSelectedQualityService(
      GameDetailRamFragment instance,
      Provider<ISelectedQualityService> selectedQualityServiceProvider) {
    instance.selectedQualityService = selectedQualityServiceProvider.get();
  }

  public static void injectSelectedResolutionService(
      GameDetailRamFragment instance,
      Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
    instance.selectedResolutionService = selectedResolutionServiceProvider.get();
  }
}
