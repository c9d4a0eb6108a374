/*
 * Callback receiving the id of a newly chosen resolution.
 */
package com.belrizo.gamegpuapp.views;

public interface IOnChangeResolutionListener {

	public void onChangeResListener(long resId);

}
