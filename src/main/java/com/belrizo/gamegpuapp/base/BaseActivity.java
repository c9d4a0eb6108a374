package com.belrizo.gamegpuapp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.di.components.IBelriZoAppComponent;

/**
 * Base Activity class that hands the application component to its subclasses.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside the subclass's super.onCreate call, so the component is set up before the
        // subclass's own onCreate code after that call.
        setupComponent(BelriZoApp.get(this).getAppComponent());
    }

    /**
     * To be overridden in each child Activity to setup component
     * dependencies.
     */
    protected abstract void setupComponent(IBelriZoAppComponent appComponent);
}
