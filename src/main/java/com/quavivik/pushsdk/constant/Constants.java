/*
 * Groups the string and int constants of the push SDK under name prefixes. These cover the log
 * tag, SHARE_DB_ keys, the report address and its config key, registration values, ACTION_ and
 * CALL_SERVER_ action names, RECEIVE_DATAKEY_ keys, META_ names and KEY_GLOBE_ class keys.
 * Interface fields are implicitly public static final, and as compile-time constants they are
 * inlined into the classes that use them, so a changed value takes effect there only after those
 * classes are recompiled.
 */
package com.quavivik.pushsdk.constant;

/**
 * 常量类
 */
public interface Constants {

    /**
     * Log tag passed to Log.e by PostInfoConvertor and QuavivikPushMessageConvertor.
     */
    String TAG = "PushSDK";

    /**
     * Plain int codes rather than an enum; UNKNOWN is 0, which is also the default value of an
     * unset int.
     */
    interface SdkType {
        int UNKNOWN = 0;
        int MIPUSH = 1;
        int JPUSH = 2;
    }

    String SHARE_DB_USERID = "user_id";
    String SHARE_DB_ALAIS = "alias";
    String SHARE_DB_TAGS = "tags";
    String SHARE_DB_MUTE = "mute";
    String SHARE_DB_SDK_TYPE = "com.quavivik.pushsdk.SDK_TYPE";

    String REPORT_URL = "http://notify.pushservice.example/push/v1/device";
    /** The app config (AppConfig2) that holds the address of the device report; absent, REPORT_URL. */
    String REPORT_URL_CONFIG = "push_report_url";

    /**
     * 注册app获取的信息
     */
    String APP_KEY = "YOUR_APP_KEY";
    String APP_ID = "YOUR_APP_ID";

    String PWD = "YOUR_PASSWORD";

    String URL_MIXED_POSTEVENT = "F22F51348579C1EA7965DFDAF9F65D2F";

    String HOST_MIXED = "973837C0F2FF4421F1F874A8C2662F64F79BEEBEF86EDB4640E1D324C0CB361A";
    String HOST_MIXED_NEW = "D972CB64CFA05FD3DA7E815292B9DB430F4DD755FD7C30974FF8D177A8ED96A8";


    /**
     * 接收消息的action
     */

    String ACTION_HJ_PUSHSDK_RECEIVE_REGISTER_ID = "com.quavivik.pushsdk.receive.REGISTER_ID";
    String ACTION_HJ_PUSHSDK_RECEIVE_SET_SUCCESS = "com.quavivik.pushsdk.receive.SET_SUCCESS";
    String ACTION_HJ_PUSHSDK_RECEIVE_MESSAGE_RECEIVE = "com.quavivik.pushsdk.receive.MESSAGE_RECEIVE";
    String ACTION_HJ_PUSHSDK_RECEIVE_OPENED = "com.quavivik.pushsdk.receive.OPENED";


    /**
     * 回调的action
     */
    String CALL_SERVER_REGISTERED_ID = "com.quavivik.pushsdk.server.REGISTER_ID";
    String CALL_SERVER_SET_SUCCESS = "com.quavivik.pushsdk.server.SET_SUCCESS";

    String CALL_SERVER_MESSAGE_RECEIVE = "com.quavivik.pushsdk.server.MESSAGE_RECEIVE";
    String CALL_SERVER_SHOW_NOTIFY = "com.quavivik.pushsdk.server.SHOW_NOTIFY";

    String KEY_GLOBE_PUSHSDK_ALIAS = "globe_pushsdk_alias";
    String KEY_GLOBE_PUSHSDK_TAGS = "globe_pushsdk_tags";


//  接收信息的具体键值


    String RECEIVE_DATAKEY_TYPE = "type";
    String RECEIVE_DATAKEY_REGISTER_ID = "register_id";
    String RECEIVE_DATAKEY_EXTRA = "extra";
    String RECEIVE_DATAKEY_PACKAGENAME = "package_name";
    String RECEIVE_DATAKEY_MI = "isMi";
    String RECEIVE_DATAKEY_NOTIFICATION_ID = "notification_id";
    String RECEIVE_DATAKEY_EXTRA_MSG_ID = "msg_id";

    String RECEIVE_DATAKEY_ARG1 = "arg1";
    String RECEIVE_DATAKEY_ARG2 = "arg2";


    String META_CHANNEL_ANS = "ANS_CHANNEL";
    String META_CHANNEL_UMENG = "UMENG_CHANNEL";
    String META_CHANNEL_JPUSH = "JPUSH_CHANNEL";

    String META_APPKEY = "ANS_APPKEY";

    /**
     * 自定义类键值
     */

    String KEY_GLOBE_CLASS_CUSTOM_EVENT = "globe.pushsdk.custom.eventcreator.class";
    String KEY_GLOBE_CLASS_CUSTOM_NOTIFY = "globe.pushsdk.custom.notifycreator.class";
    String KEY_GLOBE_CLASS_CUTOM_SHOW = "globe.pushsdk.custom.show.class";
    String KEY_GLOBE_ENABLE_CUSTOM_EVENT = "globe.pushsdk.custom.event.enable";
    String KEY_GLOBE_ENABLE_CUSTOM_NOTIFY = "globe.pushsdk.custom.event.enable";

    /**
     * LUANCH includes the "://" separator while HTTP is the bare scheme name, so HTTP used as a
     * prefix matches both http: and https: strings.
     */
    interface Schema{
        String LUANCH = "luanch://";
        String HTTP = "http";
    }
}
