/*
 * Holds a result status, a result and a memo as serializable fields, and declares no methods.
 */
package com.quavivik.pay.api.model.alipay;

import java.io.Serializable;

import app.proto.PayResultCode;

/**
 * <p>
 * 支付宝返回结果
 * </p>
 *
 */
public class AliPayResult implements PayResultCode, Serializable {
	private String resultSttus;
	private String result;
	private String memo;
}
