/*
 * Fills the four @Inject fields of GameDetailCpuFragment from Providers. injectMembers takes one
 * object from each provider and assigns it straight to the fragment's package-visible fields,
 * which is why this class shares the fragment's package. The static inject methods do the same for
 * a single field, and create builds an instance from the four providers.
 */
package com.belrizo.gamegpuapp.views;

import com.belrizo.gamegpuapp.presenters.GameDetailCpuFragmentPresenterImpl;
import com.belrizo.gamegpuapp.services.IHidedCpuService;
import com.belrizo.gamegpuapp.services.ISelectedQualityService;
import com.belrizo.gamegpuapp.services.ISelectedResolutionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameDetailCpuFragment_MembersInjector implements MembersInjector<GameDetailCpuFragment> {
  private final Provider<GameDetailCpuFragmentPresenterImpl> presenterProvider;
  private final Provider<IHidedCpuService> hidedCpuListProvider;
  private final Provider<ISelectedQualityService> selectedQualityServiceProvider;
  private final Provider<ISelectedResolutionService> selectedResolutionServiceProvider;

  public GameDetailCpuFragment_MembersInjector(
      Provider<GameDetailCpuFragmentPresenterImpl> presenterProvider,
      Provider<IHidedCpuService> hidedCpuListProvider,
      Provider<ISelectedQualityService> selectedQualityServiceProvider,
      Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.hidedCpuListProvider = hidedCpuListProvider;
    this.selectedQualityServiceProvider = selectedQualityServiceProvider;
    this.selectedResolutionServiceProvider = selectedResolutionServiceProvider;
  }

  public static MembersInjector<GameDetailCpuFragment> create(
      Provider<GameDetailCpuFragmentPresenterImpl> presenterProvider,
      Provider<IHidedCpuService> hidedCpuListProvider,
      Provider<ISelectedQualityService> selectedQualityServiceProvider,
      Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
    return new GameDetailCpuFragment_MembersInjector(
        presenterProvider,
        hidedCpuListProvider,
        selectedQualityServiceProvider,
        selectedResolutionServiceProvider);
  }

  @Override
  public void injectMembers(GameDetailCpuFragment instance) {
    // Fails fast rather than letting the first field assignment throw.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called once per injection; whether the object is new or shared depends on how
    // the provider is bound.
    instance.presenter = presenterProvider.get();
    instance.hidedCpuList = hidedCpuListProvider.get();
    instance.selectedQualityService = selectedQualityServiceProvider.get();
    instance.selectedResolutionService = selectedResolutionServiceProvider.get();
  }

  /**
   * Sets only the presenter field, leaving the other three unchanged.
   */
  public static void injectPresenter(
      GameDetailCpuFragment instance,
      Provider<GameDetailCpuFragmentPresenterImpl> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectHidedCpuList(
      GameDetailCpuFragment instance, Provider<IHidedCpuService> hidedCpuListProvider) {
    instance.hidedCpuList = hidedCpuListProvider.get();
  }

  public static void injectSelectedQualityService(
      GameDetailCpuFragment instance,
      Provider<ISelectedQualityService> selectedQualityServiceProvider) {
    instance.selectedQualityService = selectedQualityServiceProvider.get();
  }

  public static void injectSelectedResolutionService(
      GameDetailCpuFragment instance,
      Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
    instance.selectedResolutionService = selectedResolutionServiceProvider.get();
  }
}
