/*
 * Maps the pay API's result statuses to int codes; SUCCESS is 0, the code carried in BaseResult's
 * status field.
 */
package com.quavivik.pay.api.constant;

/**
 * 支付接口的返回码
 */
public class ErrorCode {

    /**
     * BaseResult 的 status
     */
    public enum Status {
        SUCCESS(0);

        private final int status;

        Status(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
