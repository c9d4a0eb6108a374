/*
 * Fills the VRAM detail fragment's four injected fields, the presenter and three services, from
 * providers given at construction. injectMembers rejects a null target, then sets every field,
 * fetching each from its provider on every call. The static inject methods set one field each from
 * a provider passed in, for callers that inject fields separately.
 */
package com.belrizo.gamegpuapp.views;

import com.belrizo.gamegpuapp.presenters.GameDetailVramFragmentPresenterImpl;
import com.belrizo.gamegpuapp.services.IHidedGpuService;
import com.belrizo.gamegpuapp.services.ISelectedQualityService;
import com.belrizo.gamegpuapp.services.ISelectedResolutionService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field of the fragment; the constructor and create only store
 * them and fetch nothing.
 */
public final class GameDetailVramFragment_MembersInjector implements MembersInjector<GameDetailVramFragment> {
  private final Provider<GameDetailVramFragmentPresenterImpl> presenterProvider;

  private final Provider<IHidedGpuService> hidedGpuListProvider;

  private final Provider<ISelectedQualityService> selectedQualityServiceProvider;

  private final Provider<ISelectedResolutionService> selectedResolutionServiceProvider;

  public GameDetailVramFragment_MembersInjector(
      Provider<GameDetailVramFragmentPresenterImpl> presenterProvider,
      Provider<IHidedGpuService> hidedGpuListProvider,
      Provider<ISelectedQualityService> selectedQualityServiceProvider,
      Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.hidedGpuListProvider = hidedGpuListProvider;
    this.selectedQualityServiceProvider = selectedQualityServiceProvider;
    this.selectedResolutionServiceProvider = selectedResolutionServiceProvider;
  }

  public static MembersInjector<GameDetailVramFragment> create(
      Provider<GameDetailVramFragmentPresenterImpl> presenterProvider,
      Provider<IHidedGpuService> hidedGpuListProvider,
      Provider<ISelectedQualityService> selectedQualityServiceProvider,
      Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
    return new GameDetailVramFragment_MembersInjector(presenterProvider, hidedGpuListProvider, selectedQualityServiceProvider, selectedResolutionServiceProvider);
  }

  /**
   * Whether repeated calls share objects depends on each provider's scope, since get is called
   * anew per injection.
   */
  @Override
  public void injectMembers(GameDetailVramFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.hidedGpuList = hidedGpuListProvider.get();
    instance.selectedQualityService = selectedQualityServiceProvider.get();
    instance.selectedResolutionService = selectedResolutionServiceProvider.get();
  }

  /**
   * Each static helper sets a single field and does no null check on the instance.
   */
  public static void injectPresenter(GameDetailVramFragment instance,
      Provider<GameDetailVramFragmentPresenterImpl> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectHidedGpuList(GameDetailVramFragment instance,
      Provider<IHidedGpuService> hidedGpuListProvider) {
    instance.hidedGpuList = hidedGpuListProvider.get();
  }

  public static void injectSelectedQualityService(GameDetailVramFragment instance,
      Provider<ISelectedQualityService> selectedQualityServiceProvider) {
    instance.selectedQualityService = selectedQualityServiceProvider.get();
  }

  public static void injectSelectedResolutionService(GameDetailVramFragment instance,
      Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
    instance.selectedResolutionService = selectedResolutionServiceProvider.get();
  }
}
