/*
 * Lets callers subscribe quality and resolution listeners and push a change by selected id.
 */
package com.belrizo.gamegpuapp.views;

public interface IChangeListener {

	void subscribeOnQualityChange(IOnChangeQualityListener onChangeQualityListener);

	void subscribeOnResolutionChange(IOnChangeResolutionListener onChangeResolutionListener);

	void doResolutionChange(long resolutionId);

	void doQualityChange(long qualityId);

}
