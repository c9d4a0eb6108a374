/*
 * Presenter contract whose init takes a view of type T and a long id.
 */
package com.belrizo.gamegpuapp.base;

public interface BaseFragmentPresenter<T> {
    void init(T view, long id);
}
