/*
 * create() always returns the same static factory. Its get() constructs a fresh
 * GameDetailGpuFragmentPresenterImpl on each call, so each caller gets its own presenter state.
 */
package com.belrizo.gamegpuapp.presenters;

import dagger.internal.Factory;

public final class GameDetailGpuFragmentPresenterImpl_Factory
    implements Factory<GameDetailGpuFragmentPresenterImpl> {
        private static final GameDetailGpuFragmentPresenterImpl_Factory INSTANCE =
            new GameDetailGpuFragmentPresenterImpl_Factory();

        @Override
        public GameDetailGpuFragmentPresenterImpl get() {
            return new GameDetailGpuFragmentPresenterImpl();
        }

        public static Factory<GameDetailGpuFragmentPresenterImpl> create() {
            return INSTANCE;
        }
    }
