/*
 * Callback receiving the id of a newly chosen quality.
 */
package com.belrizo.gamegpuapp.views;

public interface IOnChangeQualityListener {

	public void onChangeQualityListener(long qualityId);

}
