/*
 * Callback given a test item just before an adapter removes it.
 */
package com.belrizo.gamegpuapp.common;

public interface IRemoveTestListener<T> {
    void onRemove(T data);
}
