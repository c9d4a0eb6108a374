/*
 * Dagger member injector for MainActivity: on each injection it assigns a value from its provider
 * to the activity's presenter field, throwing NullPointerException for a null activity.
 */
package com.belrizo.gamegpuapp.views;

import com.belrizo.gamegpuapp.presenters.MainActivityPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
	private final Provider<MainActivityPresenterImpl> presenterProvider;

	public MainActivity_MembersInjector(Provider<MainActivityPresenterImpl> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<MainActivity> create(Provider<MainActivityPresenterImpl> presenterProvider) {
		return new MainActivity_MembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(MainActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.presenter = this.presenterProvider.get();
		}
	}

	/**
	 * Static form of the same assignment, for callers holding a provider; it calls get once per
	 * call.
	 */
	public static void injectPresenter(MainActivity instance, Provider<MainActivityPresenterImpl> presenterProvider) {
		instance.presenter = presenterProvider.get();
	}
}
