/*
 * Describes a request to send a verification code to a phone. send_type picks the purpose, mobile
 * gives the target number, and msg_type chooses whether the code goes by SMS or by voice. Public
 * constants name the purpose codes (1000 through 1007) and the two delivery modes (1 and 2). The
 * Builder requires sendType in its constructor and offers chained setters for mobile and msgType,
 * and build() copies all three into the final fields that Gson serializes. Whatever int the caller
 * gives is passed on without being checked against these constants.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 发送短信验证码请求Request封装
 */
public class SendSMSValidCodeRequest implements BasicRequest {

    /**
     * 信息类型：短信
     */
    public static final int MSG_TYPE_SMS = 1;
    /**
     * 信息类型：语音
     */
    public static final int MSG_TYPE_VOICE = 2;

    /**
     * 登陆验证码或自动注册
     */
    public static final int SMS_AUTHCODE_TYPE_LOGIN = 1001;
    /**
     * 修改密码验证码
     */
    public static final int SMS_AUTHCODE_TYPE_MODIFY_PWD = 1002;
    /**
     * 获取重设密码凭证验证码
     */
    public static final int SMS_AUTHCODE_TYPE_RESET_PWD = 1003;
    /**
     * 注册验证码
     */
    public static final int SMS_AUTHCODE_TYPE_REGISTER = 1000;
    /**
     * 绑定手机号
     */
    public static final int SMS_AUTHCODE_TYPE_BIND_PHONE = 1004;
    /**
     * 解绑当前手机号
     */
    public static final int SMS_AUTHCODE_TYPE_UNBIND_PHONE = 1005;
    /**
     * 修改手机号，请求曾绑定的手机进行短信验证
     */
    public static final int SMS_AUTHCODE_TYPE_REBIND_PHONE = 1006;
    /**
     * 随手机号登陆(快速登陆)
     */
    public static final int SMS_SUTHCODE_TYPE_FAST_LOGIN = 1007;

    /**
     * `send_type`: 验证码发送类型，1：登陆验证码或自动注册，2：修改密码验证码，3：获取重设密码凭证验证码，4，绑定手机号，5，解绑当前手机号，6，修改手机号，请求曾绑定的手机进行短信验证
     */
    @SerializedName("send_type")
    private final int sendType;

    /**
     * `mobile`: 手机号码，此字段在send_type： 1 和 4， 6 必填
     */
    @SerializedName("mobile")
    private final String mobile;


    /**
     * 验证码通知方式
     */
    @SerializedName("msg_type")
    private final int msgType;

    private SendSMSValidCodeRequest(Builder builder) {
        this.sendType = builder.sendType;
        // mobile stays null unless setMobile was called; the field comment marks it as required
        // for some send types, but nothing here enforces that.
        this.mobile = builder.mobile;
        this.msgType = builder.msgType;
    }

    /**
     * 获取`send_type`: 验证码发送类型，1：登陆验证码或自动注册，2：修改密码验证码，3：获取重设密码凭证验证码，4，绑定手机号，5，解绑当前手机号，6，修改手机号，请求曾绑定的手机进行短信验证
     *
     * @return <hr> `send_type`: 验证码发送类型，1：登陆验证码或自动注册，2：修改密码验证码，3：获取重设密码凭证验证码，4，绑定手机号，5，解绑当前手机号，6，修改手机号，请求曾绑定的手机进行短信验证
     */
    public int getSendType() {
        return sendType;
    }

    /**
     * 获取`mobile`: 手机号码，此字段在send_type： 1 和 4， 6 必填
     *
     * @return <hr> `mobile`: 手机号码，此字段在send_type： 1 和 4， 6 必填
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 获取验证码通知方式
     *
     * @return 验证码通知方式
     */
    public int getMsgType() {
        return msgType;
    }

    @Override
    public String toString() {
        return "SendSMSValidCodeRequest{" + "sendType=" + sendType + ", mobile='" + mobile + '\'' + ", msgType="
                + msgType + '}';
    }

    /**
     * 发送短信验证码请求参数建造者
     */
    public static class Builder implements BasicBuilder<SendSMSValidCodeRequest> {

        private int sendType;
        private String mobile;
        /**
         * Defaults to 1, the same value as MSG_TYPE_SMS, so the code goes by SMS unless setMsgType
         * is called. sendType has no default because the constructor always sets it.
         */
        private int msgType = 1;

        /**
         * 构造函数
         *
         * @param sendType `send_type`: 验证码发送类型，<br>
         *                 1：登陆验证码或自动注册<br>
         *                 2：修改密码验证码<br>
         *                 3：获取重设密码凭证验证码<br>
         *                 4，绑定手机号<br>
         *                 5，解绑当前手机号<br>
         *                 6，修改手机号，请求曾绑定的手机进行短信验证
         *                 7, 随手机号登陆
         */
        public Builder(int sendType) {
            // The SMS_AUTHCODE_TYPE_* constants supply the values, e.g.
            // SMS_AUTHCODE_TYPE_RESET_PWD (1003) for a reset code, but any other int is accepted
            // too.
            this.sendType = sendType;
        }

        /**
         * 设置 `mobile`: 手机号码，此字段在send_type： 1 和 4， 6 必填
         *
         * @param mobile `mobile`: 手机号码，此字段在send_type： 1 和 4， 6 必填
         * @return <hr> 构造发送短信验证请求Builder
         */
        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            // Returning this lets setMobile and setMsgType be chained before build().
            return this;
        }

        /**
         * 设置验证码接收方式, 1, 短信（默认）, 2, 电话
         *
         * @param msgType 验证码接收方式
         * @return 构造发送短信验证请求Builder
         */
        public Builder setMsgType(int msgType) {
            // There is no range check, so a value other than MSG_TYPE_SMS or MSG_TYPE_VOICE is
            // stored and sent as is.
            this.msgType = msgType;
            return this;
        }

        @Override
        public SendSMSValidCodeRequest build() {
            return new SendSMSValidCodeRequest(this);
        }
    }
}
