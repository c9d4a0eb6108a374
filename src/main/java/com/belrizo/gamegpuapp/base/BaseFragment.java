package com.belrizo.gamegpuapp.base;

import android.support.v4.app.Fragment;

import com.belrizo.gamegpuapp.di.IHasComponent;

public abstract class BaseFragment extends Fragment {

    /**
     * Get a component to use in a specific screen.
     *
     * @param componentType The type of a component to be obtained.
     * @param <C>           The component to be used.
     */
    @SuppressWarnings("unchecked")
    protected <C> C getComponent(Class<C> componentType) {
        // The host activity must implement IHasComponent, and the fragment must be attached. The
        // cast fails if the component is not of componentType.
        return componentType.cast(((IHasComponent<C>) getActivity()).getComponent());
    }
}
