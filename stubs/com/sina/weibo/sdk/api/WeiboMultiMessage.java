// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.WeiboMultiMessage: one Weibo post (text, image and a media object).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
