/*
 * Fills the four injected fields of GameDetailCoreFragment from Dagger Provider objects. The
 * providers are handed in once through the constructor or create, and injectMembers takes one
 * instance from each and assigns it straight to the fragment's package-private fields, which is
 * why this class lives in the same package. The static inject methods each set a single field from
 * a given provider.
 */
package com.belrizo.gamegpuapp.views;

import com.belrizo.gamegpuapp.presenters.GameDetailCoreFragmentPresenterImpl;
import com.belrizo.gamegpuapp.services.IHidedCpuService;
import com.belrizo.gamegpuapp.services.ISelectedQualityService;
import com.belrizo.gamegpuapp.services.ISelectedResolutionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameDetailCoreFragment_MembersInjector
        implements MembersInjector<GameDetailCoreFragment> {
    private final Provider<GameDetailCoreFragmentPresenterImpl> presenterProvider;
    private final Provider<IHidedCpuService> hidedCpuListProvider;
    private final Provider<ISelectedQualityService> selectedQualityServiceProvider;
    private final Provider<ISelectedResolutionService> selectedResolutionServiceProvider;

    public GameDetailCoreFragment_MembersInjector(
            Provider<GameDetailCoreFragmentPresenterImpl> presenterProvider,
            Provider<IHidedCpuService> hidedCpuListProvider,
            Provider<ISelectedQualityService> selectedQualityServiceProvider,
            Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
        this.presenterProvider = presenterProvider;
        this.hidedCpuListProvider = hidedCpuListProvider;
        this.selectedQualityServiceProvider = selectedQualityServiceProvider;
        this.selectedResolutionServiceProvider = selectedResolutionServiceProvider;
    }

    /**
     * Same as the constructor; the providers are stored, not called, so nothing is obtained until
     * injectMembers runs.
     */
    public static MembersInjector<GameDetailCoreFragment> create(
            Provider<GameDetailCoreFragmentPresenterImpl> presenterProvider,
            Provider<IHidedCpuService> hidedCpuListProvider,
            Provider<ISelectedQualityService> selectedQualityServiceProvider,
            Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
        return new GameDetailCoreFragment_MembersInjector(
                presenterProvider,
                hidedCpuListProvider,
                selectedQualityServiceProvider,
                selectedResolutionServiceProvider);
    }

    @Override
    public void injectMembers(GameDetailCoreFragment instance) {
        // A null target fails at once with a NullPointerException instead of partway through the
        // assignments.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get call asks the provider again, so whether the fragment shares an instance with
        // other objects depends on how each provider is scoped.
        instance.presenter = presenterProvider.get();
        instance.hidedCpuList = hidedCpuListProvider.get();
        instance.selectedQualityService = selectedQualityServiceProvider.get();
        instance.selectedResolutionService = selectedResolutionServiceProvider.get();
    }

    /**
     * Single-field forms of injectMembers; they do not check instance for null, so a null target
     * throws a NullPointerException at the assignment.
     */
    public static void injectPresenter(
            GameDetailCoreFragment instance,
            Provider<GameDetailCoreFragmentPresenterImpl> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectHidedCpuList(
            GameDetailCoreFragment instance, Provider<IHidedCpuService> hidedCpuListProvider) {
        instance.hidedCpuList = hidedCpuListProvider.get();
    }

    public static void injectSelectedQualityService(
            GameDetailCoreFragment instance,
            Provider<ISelectedQualityService> selectedQualityServiceProvider) {
        instance.selectedQualityService = selectedQualityServiceProvider.get();
    }

    public static void injectSelectedResolutionService(
            GameDetailCoreFragment instance,
            Provider<ISelectedResolutionService> selectedResolutionServiceProvider) {
        instance.selectedResolutionService = selectedResolutionServiceProvider.get();
    }
}
