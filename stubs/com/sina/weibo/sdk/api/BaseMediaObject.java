// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.BaseMediaObject: the fields every shared object carries.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
}
