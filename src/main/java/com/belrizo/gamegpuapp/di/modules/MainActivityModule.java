/*
 * Supplies the main screen's bindings: the view passed in at construction, presenters for the main
 * activity and its fragments, and the hidden CPU/GPU and selected resolution/quality services
 * bound to their interfaces. The view is the only state the module owns. Every provider except the
 * main presenter's takes no arguments and builds a fresh object.
 */
package com.belrizo.gamegpuapp.di.modules;

import com.belrizo.gamegpuapp.presenters.AboutFragmentPresenterImpl;
import com.belrizo.gamegpuapp.presenters.GameDetailCpuFragmentPresenterImpl;
import com.belrizo.gamegpuapp.presenters.GameDetailFragmentPresenterImpl;
import com.belrizo.gamegpuapp.presenters.GameListFragmentPresenterImpl;
import com.belrizo.gamegpuapp.presenters.MainActivityPresenterImpl;
import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl;
import com.belrizo.gamegpuapp.services.HidedCpuService;
import com.belrizo.gamegpuapp.services.HidedGpuService;
import com.belrizo.gamegpuapp.services.IHidedCpuService;
import com.belrizo.gamegpuapp.services.IHidedGpuService;
import com.belrizo.gamegpuapp.services.ISelectedQualityService;
import com.belrizo.gamegpuapp.services.ISelectedResolutionService;
import com.belrizo.gamegpuapp.services.SelectedQualityService;
import com.belrizo.gamegpuapp.services.SelectedResolutionService;
import com.belrizo.gamegpuapp.views.IMainActivityView;

import dagger.Module;
import dagger.Provides;

/**
 * No provider here is scoped. Every injection point gets a new presenter or service; the services
 * keep their state in static fields, so every instance sees it.
 */
@Module
public class MainActivityModule {
    private IMainActivityView view;

    public MainActivityModule(IMainActivityView _view) {
        this.view = _view;
    }

    @Provides
    public IMainActivityView provideView() {
        return this.view;
    }

    /**
     * The view arrives as a parameter, so Dagger resolves it through provideView and never reads
     * the field here. Each call builds a separate presenter around that same view.
     */
    @Provides
    public MainActivityPresenterImpl provideMainActivityPresenterImpl(IMainActivityView _view) {
        return new MainActivityPresenterImpl(_view);
    }

    @Provides
    public GameListFragmentPresenterImpl provideGameListFragmentPresenterImpl() {
        return new GameListFragmentPresenterImpl();
    }

    @Provides
    public GameDetailFragmentPresenterImpl provideGameDetailFragmentPresenterImpl() {
        return new GameDetailFragmentPresenterImpl();
    }

    @Provides
    public GameDetailCpuFragmentPresenterImpl provideGameDetailCpuFragmentPresenterImpl() {
        return new GameDetailCpuFragmentPresenterImpl();
    }

    /**
     * UpdateActivityModule binds the same type, so which module builds the presenter depends on
     * the component that requests it.
     */
    @Provides
    public UpdateFragmentPresenterImpl provideUpdateFragmentPresenterImpl() {
        return new UpdateFragmentPresenterImpl();
    }

    @Provides
    public AboutFragmentPresenterImpl provideAboutFragmentPresenterImpl() {
        return new AboutFragmentPresenterImpl();
    }

    /**
     * This is a new instance per request; the hidden ids it records are static and shared.
     */
    @Provides
    public IHidedGpuService provideHidedGpuService() {
        return new HidedGpuService();
    }

    @Provides
    public IHidedCpuService provideHidedCpuService() {
        return new HidedCpuService();
    }

    /**
     * Callers ask for the ISelectedResolutionService interface, so the implementation class can
     * change here without touching any injection site.
     */
    @Provides
    public ISelectedResolutionService provideSelectedResolutionService() {
        return new SelectedResolutionService();
    }

    @Provides
    public ISelectedQualityService provideSelectedQualityService() {
        return new SelectedQualityService();
    }
}
