/*
 * Receives JPush's result for a tag or alias request and reports it to an SDK service under the
 * SET_SUCCESS action, with arg2 "true" or "false". The caller stores the requested tags or alias
 * through setTags or setAlias before the request. On success, gotResult saves them to
 * SharedDatabase: tags as one comma-joined string under "tags", otherwise the alias under "alias".
 */
package com.quavivik.pushsdk.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.quavivik.database.SharedDatabase;
import com.quavivik.pushsdk.utils.AndroidUtils;

import java.lang.ref.WeakReference;
import java.util.Set;

import app.proto.Logger;

/**
 * 说明：极光Tag Alias API 结果回调实现
 */
public class JPushTagAliasCallbackImpl implements TagAliasCallback {

    private Context context;

    //设置的tag
    private WeakReference<Set<String>> tags;

    //设置的alias
    private WeakReference<String> alias;

    //保持对设置的tag的引用，直到回调返回
    private Set<String> heldTags;

    //保持对设置的alias的引用，直到回调返回
    private String heldAlias;

    public JPushTagAliasCallbackImpl(Context context) {
        this.context = context;
    }

    @Override
    public void gotResult(int code, String str, Set<String> tags) {
        Log.d("PushSDK",
                "code[" + code + "] alias[" + (str == null ? "" : str) + "] tags" + (tags != null ? tags.toString() : ""));

        // Any nonzero code is a failure, and arg1 carries the alias string JPush returned, which
        // may be null.
        if (code != 0) {
            //设置失败
            Bundle b = new Bundle();
            b.putString("type", "set_alias_tags");
            b.putString("arg1", str);
            b.putString("arg2", "false");
            AndroidUtils.callService(context, "com.quavivik.pushsdk.server.SET_SUCCESS", b, false);
        } else {
            Logger.i("PushSDK",  "Union Push JPush Result: " + code);

            // Tags stored here come from the set held by this callback, not from the tags
            // parameter, and an alias is saved only when no tags are held.
            if (this.getTags() != null) {
                StringBuilder strTags = new StringBuilder();
                int index = 0;
                // index keeps the comma off the first item, e.g. {a, b} becomes "a,b"; order
                // follows the set's iteration order.
                for (String s : this.getTags()) {
                    if (index != 0) {
                        strTags.append(",");
                    }
                    strTags.append(s);
                    index += 1;
                }
                SharedDatabase.instance(context).put("tags", strTags.toString());
            } else {
                if (this.getAlias() != null) {
                    SharedDatabase.instance(context).put("alias", this.getAlias());
                }
            }
            //设置成功
            Bundle b = new Bundle();
            // A null alias from JPush marks a tag request: arg1 is then the returned tags joined
            // by tags2String, otherwise the alias itself.
            b.putString("type", str == null ? "set_tags" : "set_alias");
            b.putString("arg1", str == null ? tags2String(tags) : str);
            b.putString("arg2", "true");
            AndroidUtils.callService(context, "com.quavivik.pushsdk.server.SET_SUCCESS", b, false);
        }
    }

    /**
     * 设置Tag
     *
     * @param tags
     */
    public void setTags(Set<String> tags) {
        // The strong copy keeps the set reachable while this callback lives, so the weak reference
        // is not cleared before gotResult reads it.
        this.heldTags = tags;
        this.tags = new WeakReference<Set<String>>(tags);
    }

    /**
     * 设置Alias
     *
     * @param alias
     */
    public void setAlias(String alias) {
        this.heldAlias = alias;
        this.alias = new WeakReference<String>(alias);
    }

    /**
     * 获取Tag
     *
     * @return
     */
    public Set<String> getTags() {
        if (this.tags == null || this.tags.get() == null) {
            return null;
        }
        return this.tags.get();
    }

    /**
     * 设置Tag
     *
     * @param tags
     */
    public void setTags(WeakReference<Set<String>> tags) {
        // Replaces only the weak reference; the strong copy set by setTags(Set) is left unchanged.
        this.tags = tags;
    }

    /**
     * 获取Alias
     *
     * @return
     */
    public String getAlias() {
        if (this.alias == null || this.alias.get() == null) {
            return null;
        }
        return this.alias.get();
    }

    /**
     * 设置Alias
     *
     * @param alias
     */
    public void setAlias(WeakReference<String> alias) {
        this.alias = alias;
    }

    private String tags2String(Set<String> tags) {
        // Appends each tag followed by a comma, then drops the final comma: {a, b} gives "a,b,"
        // and is returned as "a,b". A null or empty set returns "".
        StringBuilder strTags = new StringBuilder();
        if (tags != null) {
            for (String s : tags) {
                strTags.append(s);
                strTags.append(",");
            }
        }
        if (strTags.length() == 0) {
            return "";
        }
        return strTags.toString().substring(0, strTags.toString().length() - 1);
    }
}
