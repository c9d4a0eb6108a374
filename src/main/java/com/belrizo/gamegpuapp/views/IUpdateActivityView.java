/*
 * Contract for the update activity's view, declaring no methods.
 */
package com.belrizo.gamegpuapp.views;

public interface IUpdateActivityView {
}
