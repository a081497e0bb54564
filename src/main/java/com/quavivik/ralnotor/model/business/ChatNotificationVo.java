/*
 * Mutable notification payload with public fields and no accessors, plus an enum for showing or
 * clearing a notification.
 */
package com.quavivik.ralnotor.model.business;

import android.support.annotation.Keep;


/**
 * 用于显示即时消息，通话信息，文件发送等的通知
 */
@Keep
public class ChatNotificationVo
{

    /**
     * 消息类型
     */
    public int messageType;

    /**
     * 发送人的userID
     */
    public int fromID;

    public String chatMsg;

    /**
     * 通知类型
     */
    public NOTIFICATION_TYPE notification_type;

    /**
     * 通知的标题
     */
    public String title;

    public String fromName;

    /**
     * 对应通知栏的枚举
     */
    public enum NOTIFICATION_TYPE
    {
        /**
         * Values are set explicitly, so SHOW is 1 although its ordinal is 0.
         */
        SHOW(1),

        CLEAR(2);

        private int value;

        NOTIFICATION_TYPE(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }

        /**
         * 根据传入的数字转化成对应的枚举类型
         */
        public static NOTIFICATION_TYPE fromValue(int value)
        {
            // Scans all constants, and any number other than 1 (SHOW) or 2 (CLEAR) returns null.
            NOTIFICATION_TYPE[] types = NOTIFICATION_TYPE.values();
            for (NOTIFICATION_TYPE type : types)
            {
                if (type.getValue() == value)
                {
                    return type;
                }
            }
            return null;
        }
    }

}
