/*
 * create() returns one static factory for every caller. Each get() builds a new
 * GameDetailRamFragmentPresenterImpl, so selections and view references are never shared between
 * presenters.
 */
package com.belrizo.gamegpuapp.presenters;

import dagger.internal.Factory;

public final class GameDetailRamFragmentPresenterImpl_Factory
    implements Factory<GameDetailRamFragmentPresenterImpl> {
        private static final GameDetailRamFragmentPresenterImpl_Factory INSTANCE =
            new GameDetailRamFragmentPresenterImpl_Factory();

        @Override
        public GameDetailRamFragmentPresenterImpl get() {
            return new GameDetailRamFragmentPresenterImpl();
        }

        public static Factory<GameDetailRamFragmentPresenterImpl> create() {
            return INSTANCE;
        }
    }
