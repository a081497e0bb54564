package com.quavivik.doraemon.interf;

import android.content.Context;

import com.quavivik.doraemon.DoraemonSDK;
import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitResource;

/** The Doraemon resource SDK as its users see it (DoraemonSDK). */
public interface IDoraemon {
    void registerResource(Context context, HJKitResource resource);

    /** The resource's downloaded content, or null while none is on the device. */
    BaseAssembledResourceModel loadResource(Context context, HJKitResource resource);

    /** Hands the resource's content to the callback once it is ready. */
    void loadResource(Context context, HJKitResource resource, DoraemonSDK.LoadResourceCallback callback);
}
