package com.quavivik.account.api.model.base;

import java.io.Serializable;

/**
 * Request object marker.
 *
 */
public interface BasicRequest extends Serializable {
}
