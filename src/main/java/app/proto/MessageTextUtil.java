/*
 * Produces a summary text for a message, choosing between a styled and a plain variant based on
 * the rich flag.
 */
package app.proto;

import android.support.annotation.NonNull;

import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * <p><b>MessageVo消息提要工具类</b></p>
 */
public class MessageTextUtil {
    /**
     * 获取消息提要文本
     *
     * @param rich    是否带样式
     * @param message 要处理的消息
     */
    public static String getMessageText(boolean rich, MessageVo message) {
        // A null message yields an empty string, so neither variant ever receives null.
        if (message == null) {
            return "";
        }
        if (rich) {
            return getRichMessageText(message);
        } else {
            return getPlainMessageText(message);
        }
    }

    private static String getPlainMessageText(MessageVo message) {
        return null;
    }

    private static String getRichMessageText(@NonNull MessageVo message) {
        return null;
    }
}
