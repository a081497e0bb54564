/*
 * Marker type for request models that adds nothing beyond Serializable.
 */
package com.quavivik.pay.api.model.sdk.req;

import java.io.Serializable;

public interface BaseInfo extends Serializable {
}
