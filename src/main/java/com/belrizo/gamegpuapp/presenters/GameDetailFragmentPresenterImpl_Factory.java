/*
 * create() hands out one shared factory instance. Each get() call still builds a new
 * GameDetailFragmentPresenterImpl through its no-argument constructor, so presenters are not
 * shared between callers.
 */
package com.belrizo.gamegpuapp.presenters;

import dagger.internal.Factory;

public final class GameDetailFragmentPresenterImpl_Factory
    implements Factory<GameDetailFragmentPresenterImpl> {
        private static final GameDetailFragmentPresenterImpl_Factory INSTANCE = new GameDetailFragmentPresenterImpl_Factory();

        @Override
        public GameDetailFragmentPresenterImpl get() {
            return new GameDetailFragmentPresenterImpl();
        }

        public static Factory<GameDetailFragmentPresenterImpl> create() {
            return INSTANCE;
        }
    }
