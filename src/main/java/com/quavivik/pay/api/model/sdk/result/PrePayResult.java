/*
 * Result type with no members of its own whose payload is PrePayData.
 */
package com.quavivik.pay.api.model.sdk.result;

import com.quavivik.pay.api.model.sdk.BaseResult;
import com.quavivik.pay.api.model.sdk.result.data.PrePayData;

import java.io.Serializable;

public class PrePayResult extends BaseResult<PrePayData> implements Serializable {
}
