/*
 * Builder contract: build() returns the finished object of type T.
 */
package com.quavivik.account.api.model.base;

/**
 * Object builder.
 *
 */
public interface BasicBuilder<T> {

    T build();
}
