package com.belrizo.gamegpuapp.di.components;

import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.di.modules.BelriZoAppModule;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

/**
 * App-level component. No module instance is used, so create() needs no arguments.
 */
public final class DaggerIBelriZoAppComponent implements IBelriZoAppComponent {
  private DaggerIBelriZoAppComponent(Builder builder) {

  }

  public static Builder builder() {
    return new Builder();
  }

  public static IBelriZoAppComponent create() {
    return new Builder().build();
  }

  @Override
  public void inject(BelriZoApp app) {
    // BelriZoApp has no injected members, so this call sets nothing.
    MembersInjectors.<BelriZoApp>noOp().injectMembers(app);
  }

  public static final class Builder {
    private Builder() {
    }

    public IBelriZoAppComponent build() {
      return new DaggerIBelriZoAppComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder belriZoAppModule(BelriZoAppModule belriZoAppModule) {
      // Null is still rejected even though the module is then discarded.
      Preconditions.checkNotNull(belriZoAppModule);
      return this;
    }
  }
}
