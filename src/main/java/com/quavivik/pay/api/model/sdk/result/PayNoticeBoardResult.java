/*
 * Result type with no members of its own, binding the base result's payload to PayNoticeBoardData.
 */
package com.quavivik.pay.api.model.sdk.result;

import com.quavivik.pay.api.model.sdk.BaseResult;
import com.quavivik.pay.api.model.sdk.result.data.PayNoticeBoardData;

import java.io.Serializable;

public class PayNoticeBoardResult extends BaseResult<PayNoticeBoardData> implements Serializable {
}
