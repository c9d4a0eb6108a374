/*
 * Defines a Dagger scope annotation, retained at runtime, that components and bindings can share.
 */
package com.belrizo.gamegpuapp.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
