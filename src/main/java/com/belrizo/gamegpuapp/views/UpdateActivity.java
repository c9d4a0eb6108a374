package com.belrizo.gamegpuapp.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.base.BaseActivity;
import com.belrizo.gamegpuapp.di.IHasComponent;
import com.belrizo.gamegpuapp.di.components.DaggerIUpdateActivityComponent;
import com.belrizo.gamegpuapp.di.components.IBelriZoAppComponent;
import com.belrizo.gamegpuapp.di.components.IUpdateActivityComponent;
import com.belrizo.gamegpuapp.di.modules.UpdateActivityModule;

/**
 * Hosts UpdateFragment, which runs the update and shows its progress. The fragment takes its
 * component from here.
 */
public class UpdateActivity extends BaseActivity implements IUpdateActivityView, IHasComponent<IUpdateActivityComponent> {

	private static final String UPDATE_FRAGMENT = "UpdateFragment";
	private IUpdateActivityComponent updateActivityComponent;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		// The theme has no action bar, so the layout's toolbar becomes it and shows the fragment's
		// title.
		setSupportActionBar(findViewById(R.id.toolbar_update));
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// On recreation the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.update_container, UpdateFragment.newInstance(), UPDATE_FRAGMENT)
					.commit();
		}
	}

	/**
	 * Runs inside BaseActivity.onCreate, before the fragment asks for the component.
	 */
	@Override
	protected void setupComponent(IBelriZoAppComponent appComponent) {
		updateActivityComponent = DaggerIUpdateActivityComponent.builder()
				.iBelriZoAppComponent(appComponent)
				.updateActivityModule(new UpdateActivityModule(this))
				.build();
		updateActivityComponent.inject(this);
	}

	@Override
	public IUpdateActivityComponent getComponent() {
		return updateActivityComponent;
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up leaves the screen like Back; the fragment cancels a running update when destroyed.
		onBackPressed();
		return true;
	}
}
