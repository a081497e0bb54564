/*
 * Contract for requests that turn their own fields into a key-to-value map.
 */
package com.quavivik.account.api.model.base;

import java.util.Map;

public interface MappingSwapper {

    Map<String, Object> toMapping();

}
