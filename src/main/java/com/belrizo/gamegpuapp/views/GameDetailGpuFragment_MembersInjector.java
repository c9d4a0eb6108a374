/*
 * Fills the four injected fields of a GameDetailGpuFragment from providers, as Dagger's
 * MembersInjector. The constructor or create stores one provider per field. injectMembers then
 * calls get on each provider and writes the result straight into the fragment's fields, so those
 * fields must be visible from this package. The static inject methods do the same for a single
 * field, so a caller can set one dependency without building an injector.
 */
package com.belrizo.gamegpuapp.views;

import com.belrizo.gamegpuapp.presenters.GameDetailGpuFragmentPresenterImpl;
import com.belrizo.gamegpuapp.services.IHidedGpuService;
import com.belrizo.gamegpuapp.services.ISelectedQualityService;
import com.belrizo.gamegpuapp.services.ISelectedResolutionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameDetailGpuFragment_MembersInjector
    implements MembersInjector<GameDetailGpuFragment> {
  /**
   * Each provider is kept and asked again on every injectMembers call, so injecting two fragments
   * calls get twice. Whether both get the same object depends on the provider, not on this class.
   */
  private final Provider<GameDetailGpuFragmentPresenterImpl> presenterProvider;
  private final Provider<IHidedGpuService> hidedGpuListProvider;
  private final Provider<ISelectedQualityService> selectedQualityServiceProvider;
  private final Provider<ISelectedResolutionService> selectedResolutionServiceProvider;

  public GameDetailGpuFragment_MembersInjector(
      Provider<GameDetailGpuFragmentPresenterImpl> presenterProvider,
      Provider<IHidedGpuService> hidedGpuListProvider,
      Provider<ISelectedQualityService> selectedQualityServiceProvider,
      Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.hidedGpuListProvider = hidedGpuListProvider;
    this.selectedQualityServiceProvider = selectedQualityServiceProvider;
    this.selectedResolutionServiceProvider = selectedResolutionServiceProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<GameDetailGpuFragment> create(
      Provider<GameDetailGpuFragmentPresenterImpl> presenterProvider,
      Provider<IHidedGpuService> hidedGpuListProvider,
      Provider<ISelectedQualityService> selectedQualityServiceProvider,
      Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
    return new GameDetailGpuFragment_MembersInjector(
        presenterProvider,
        hidedGpuListProvider,
        selectedQualityServiceProvider,
        selectedResolutionServiceProvider);
  }

  @Override
  public void injectMembers(GameDetailGpuFragment instance) {
    // A null fragment is rejected up front with a NullPointerException that carries a message,
    // rather than failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in a fixed order: presenter, hidedGpuList, quality service, then
    // resolution service.
    instance.presenter = presenterProvider.get();
    instance.hidedGpuList = hidedGpuListProvider.get();
    instance.selectedQualityService = selectedQualityServiceProvider.get();
    instance.selectedResolutionService = selectedResolutionServiceProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field setters make no explicit null check on the instance
   * before writing the field.
   */
  public static void injectPresenter(
      GameDetailGpuFragment instance,
      Provider<GameDetailGpuFragmentPresenterImpl> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectHidedGpuList(
      GameDetailGpuFragment instance, Provider<IHidedGpuService> hidedGpuListProvider) {
    instance.hidedGpuList = hidedGpuListProvider.get();
  }

  public static void injectSelectedQualityService(
      GameDetailGpuFragment instance,
      Provider<ISelectedQualityService> selectedQualityServiceProvider) {
    instance.selectedQualityService = selectedQualityServiceProvider.get();
  }

  public static void injectSelectedResolutionService(
      GameDetailGpuFragment instance,
      Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
    instance.selectedResolutionService = selectedResolutionServiceProvider.get();
  }
}
