/*
 * Hosts the app's fragments in a drawer layout with a toolbar, sending menu, drawer and back
 * actions either to the injected presenter or to local helpers. onCreate registers notification
 * channels and Firebase topics, builds the drawer toggle and adds the game list only on a fresh
 * start. presenter stays null until setupComponent injects it, and the presenter calls back
 * through IMainActivityView to pop the stack, show about, start updates or set the subtitle.
 */
package com.belrizo.gamegpuapp.views;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.base.AddFragmentHandler;
import com.belrizo.gamegpuapp.base.NavigableBaseActivity;
import com.belrizo.gamegpuapp.di.IHasComponent;
import com.belrizo.gamegpuapp.di.components.DaggerIMainActivityComponent;
import com.belrizo.gamegpuapp.di.components.IBelriZoAppComponent;
import com.belrizo.gamegpuapp.di.components.IMainActivityComponent;
import com.belrizo.gamegpuapp.di.modules.MainActivityModule;
import com.belrizo.gamegpuapp.presenters.MainActivityPresenterImpl;
import com.google.firebase.messaging.FirebaseMessaging;

import javax.inject.Inject;

public class MainActivity extends NavigableBaseActivity implements IMainActivityView, IHasComponent<IMainActivityComponent>, NavigationView.OnNavigationItemSelectedListener {

	public static final String ID = "ID";
	/**
	 * Tag used to look up a list fragment already held by the fragment manager when the activity
	 * is recreated.
	 */
	private final String GAME_LIST_FRAGMENT = "GameListFragment";
	private static final String LOG_TAG = "MainActivity";
	private static final String url = "https://belrizo.com";
	private IMainActivityComponent mainActivityComponent;
	private ActionBarDrawerToggle drawerToggle;
	protected DrawerLayout drawerLayout;
	Toolbar toolbar;
	private GameListFragment listFragment;
	private FragmentManager fragmentManager;
	private AddFragmentHandler fragmentHandler;
	@Inject
	MainActivityPresenterImpl presenter;
	/**
	 * Counts taps on the drawer header; reset to zero once the hidden dialog appears.
	 */
	private int headerTapCounter = 0;

	/**
	 * Makes the toolbar the action bar, then ties a drawer toggle to it; toolbar and drawerLayout
	 * must already be assigned, as onCreate does before calling this.
	 */
	private void setupDrawerAndToggle() {
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The two zero arguments are the open and close content-description string resources; when
		// the drawer opens, the drawer indicator is forced back on.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0) {
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				setDrawerIndicatorEnabled(true);
			}
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}
		};
		drawerLayout.addDrawerListener(drawerToggle);
		// syncState matches the indicator to the drawer's current state; it follows
		// addDrawerListener so later slides keep it updated.
		drawerToggle.syncState();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// NotificationChannel exists only from Android O, so older versions skip this; creating an
		// existing channel again is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			NotificationChannel notificationChannel = new NotificationChannel("fcm_default_channel", "Updates", NotificationManager.IMPORTANCE_LOW);
			notificationManager.createNotificationChannel(notificationChannel);
			notificationChannel = new NotificationChannel("news", "News", NotificationManager.IMPORTANCE_LOW);
			notificationManager.createNotificationChannel(notificationChannel);
		}
		// Any exception from topic subscription is printed and ignored so startup continues.
		try {
			FirebaseMessaging.getInstance().subscribeToTopic("news");
			FirebaseMessaging.getInstance().subscribeToTopic("updates");
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_main);
		drawerLayout = findViewById(R.id.drawer_layout);
		toolbar = findViewById(R.id.toolbar);
		setupDrawerAndToggle();
		fragmentManager = getSupportFragmentManager();
		listFragment = (GameListFragment) fragmentManager.findFragmentByTag(GAME_LIST_FRAGMENT);
		if (listFragment == null) {
			listFragment = new GameListFragment();
		}
		// On recreation the fragment manager restores existing fragments, so the list is added
		// only on a fresh start to avoid a duplicate.
		if (savedInstanceState == null) {
			viewGameListFragment();
		}

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		final View header = findViewById(R.id.drawer_header);
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden developer info shown after tapping the drawer header ten times
				if (++headerTapCounter > 5) {
					// Taps 1 to 5 are silent and taps 6 to 9 show a countdown.
					if (headerTapCounter < 10) {
						Toast toast = Toast.makeText(MainActivity.this, "Еще тапни " + (10-headerTapCounter) + " раз!", Toast.LENGTH_SHORT);
						toast.show();
					} else {
						// Resetting before the dialog lets the sequence start over from the first
						// tap.
						headerTapCounter = 0;
						AlertDialog.Builder builder;
						// The Material dialog theme exists only from Lollipop; older versions use
						// the default dialog theme.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							builder = new AlertDialog.Builder(MainActivity.this,
									android.R.style.Theme_Material_Dialog_Alert);
						} else {
							builder = new AlertDialog.Builder(MainActivity.this);
						}
						builder.setTitle(getString(R.string.app_name))
								.setMessage("Разработчик: Иванов И.И.\nE-Mail: developer@example.com")
								.setPositiveButton(android.R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
											}
										})
								.setIcon(android.R.drawable.ic_dialog_info)
								.show();
					}
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first; otherwise the presenter handles it when more than one
		// back-stack entry exists, and the default behavior runs with one or none.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
		} else {
			if (fragmentManager.getBackStackEntryCount() > 1) {
				presenter.onBackPressed();
			} else {
				super.onBackPressed();
			}

		}
	}

	/**
	 * Gives the base activity the toggle built in setupDrawerAndToggle; it is null until onCreate
	 * sets it.
	 */
	@Override
	protected ActionBarDrawerToggle getDrawerToggle() {
		return drawerToggle;
	}

	@Override
	protected DrawerLayout getDrawer() {
		return drawerLayout;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Menu ids mirror the drawer's; the home button goes through onBackPressed so it acts like
	 * back, and unknown ids fall through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()){
			case R.id.action_about:
				presenter.onAboutActionPressed();
				handled = true;
				break;
			case R.id.action_share:
				sendShareLink();
				handled = true;
				break;
			case R.id.action_update:
				presenter.onUpdateActionPressed();
				handled = true;
				break;
			case android.R.id.home:
				onBackPressed();
				handled = true;
				break;
			default:
				handled = false;
		}
		if(handled)return true;
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shares a plain-text message ending in the app's store link, built from getPackageName,
	 * through a chooser; if no app can take it, the error is logged and a toast shown.
	 */
	private void sendShareLink(){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "BelriZo");
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_share_message) + "https://play.google.com/store/apps/details?id=" + getPackageName() +"\n\n");
		try {
			startActivity(Intent.createChooser(sendIntent, "Выберите приложение"));
		} catch (ActivityNotFoundException e) {
			Log.e(LOG_TAG, "shareLink: ", e);
			Toast.makeText(this, R.string.message_got_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the activity component from the app component and a module holding this activity,
	 * then injects presenter; before this, presenter and getComponent are null.
	 */
	@Override
	protected void setupComponent(IBelriZoAppComponent appComponent) {
		this.mainActivityComponent = DaggerIMainActivityComponent.builder()
				.iBelriZoAppComponent(appComponent)
				.mainActivityModule(new MainActivityModule(this))
				.build();
		mainActivityComponent.inject(this);
	}

	@Override
	public IMainActivityComponent getComponent() {
		return mainActivityComponent;
	}

	@Override
	public void setDisplayHomeButton(boolean show) {

	}

	@Override
	public void popFragmentFromStack() {
		fragmentManager.popBackStack();
	}

	@Override
	public void replaceToAboutFragment() {
		// Replaces the container's fragment and records the transaction on the back stack, so back
		// returns to the previous screen.
		AboutFragment fragment = AboutFragment.newInstance();
		fragmentManager.beginTransaction()
				.replace(R.id.fragment_container, fragment)
				.addToBackStack(null)
				.commit();
	}

	@Override
	public void startUpdateActivity() {
		Intent intent = new Intent(this, UpdateActivity.class);
		startActivity(intent);
	}

	@Override
	public void setSubTitle(String subTitle) {
		getSupportActionBar().setSubtitle(subTitle);
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * Drawer items reuse the options-menu actions, plus a link opening the fixed site URL; the
	 * drawer always closes, and returning true shows the item as selected.
	 */
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		switch (item.getItemId()){
			case R.id.action_update:
				Log.d(LOG_TAG, "action_update");
				presenter.onUpdateActionPressed();
				break;
			case R.id.action_share:
				Log.d(LOG_TAG, "action_share");
				sendShareLink();
				break;
			case R.id.action_about:
				Log.d(LOG_TAG, "action_about");
				presenter.onAboutActionPressed();
				break;
			case R.id.action_goto_web:
				Log.d(LOG_TAG, "action_web");
				Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(urlIntent);
				break;
		}
		drawerLayout.closeDrawers();
		return true;
	}

	/**
	 * Adds the detail fragment for the given game, passing true where viewGameListFragment passes
	 * false.
	 */
	public void viewDetailFragment(long gameID) {
		add(GameDetailFragment.getInstance(gameID), true);
	}

	public void viewGameListFragment() {
		add(GameListFragment.getInstance(), false);
	}
}
