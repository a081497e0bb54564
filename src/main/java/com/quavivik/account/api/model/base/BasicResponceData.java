package com.quavivik.account.api.model.base;

import java.io.Serializable;

/**
 * Response object marker.
 *
 */
public interface BasicResponceData extends Serializable {
}
