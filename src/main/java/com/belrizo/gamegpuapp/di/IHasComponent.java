/*
 * Lets an object expose its dependency component, with the component type chosen through T.
 */
package com.belrizo.gamegpuapp.di;

public interface IHasComponent<T> {
    T getComponent();
}
