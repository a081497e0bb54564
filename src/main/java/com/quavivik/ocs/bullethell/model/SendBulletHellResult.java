package com.quavivik.ocs.bullethell.model;

import java.io.Serializable;

/**
 * 发送弹幕反馈
 * feedback after bullet hell was sent
 */

public class SendBulletHellResult implements Serializable {
    /**
     * Identifier of the sent bullet hell item as returned after sending.
     */
    public long id;
}
