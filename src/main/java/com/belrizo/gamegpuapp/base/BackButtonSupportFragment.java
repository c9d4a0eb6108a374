/*
 * Declares a back-press hook for fragments that returns a boolean result.
 */
package com.belrizo.gamegpuapp.base;

public interface BackButtonSupportFragment {
    public boolean onBackPressed();
}
