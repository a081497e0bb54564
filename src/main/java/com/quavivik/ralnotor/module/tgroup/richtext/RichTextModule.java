/*
 * A React Native module named "Host" passes JavaScript calls to a HostAdapter. Each bridge method
 * reads optional keys, substitutes defaults for missing ones, and forwards the values with an
 * identity to the adapter. Calls made before setHostAdapter, or after destroy, are dropped.
 * destroy releases the adapter and clears the reference.
 */
package com.quavivik.ralnotor.module.tgroup.richtext;

import android.content.Context;
import android.util.Pair;

import com.facebook.react.bridge.ReactApplicationContext;
import com.quavivik.lamar.core.module.LamarModule;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReactMethod;
import app.proto.ModuleAdapter;

public class RichTextModule extends LamarModule
{
    private HostAdapter mHostAdapter;

    public RichTextModule(ReactApplicationContext reactContext)
    {
        super(reactContext);
    }

    public void setHostAdapter(HostAdapter hostAdapter)
    {
        this.mHostAdapter = hostAdapter;
    }

    @Override
    public void destroy()
    {
        if(this.mHostAdapter != null)
        {
            this.mHostAdapter.release();
        }
        // Clearing the reference after release makes later bridge calls skip the adapter.
        this.mHostAdapter = null;
    }

    @Override
    public String getName()
    {
        // JavaScript reaches this module through this name.
        return "Host";
    }

    @ReactMethod
    public void editFinished(ReadableMap jsDataArg)
    {
        // A missing key gives "" for data and 0 for the image count and identity. The adapter is
        // still called with those values.
        String data = "";
        if(jsDataArg.hasKey("data"))
        {
            data = jsDataArg.getString("data");
        }
        int numberOfImages = 0;
        if(jsDataArg.hasKey("numberOfImages"))
        {
            numberOfImages = jsDataArg.getInt("numberOfImages");
        }
        int identity = 0;
        if(jsDataArg.hasKey("identity"))
        {
            identity = jsDataArg.getInt("identity");
        }
        Pair<String, Integer> editResult = new Pair<>(data, numberOfImages);
        if(mHostAdapter != null)
        {
            mHostAdapter.onEditFinished(editResult, identity);
        }
    }

    @ReactMethod
    public void layoutChanged(ReadableMap jsDataArg)
    {
        int width = -1;
        if(jsDataArg.hasKey("width"))
        {
            // The number arrives as a double and is truncated, so 120.7 becomes 120. A missing
            // dimension stays -1.
            width = (int) jsDataArg.getDouble("width");
        }
        int height = -1;
        if(jsDataArg.hasKey("height"))
        {
            height = (int) jsDataArg.getDouble("height");
        }
        int identity = 0;
        if(jsDataArg.hasKey("identity"))
        {
            identity = jsDataArg.getInt("identity");
        }
        Pair editResult = new Pair<>(width, height);
        if(mHostAdapter != null)
        {
            mHostAdapter.onLayoutChanged(editResult, identity);
        }
    }

    @ReactMethod
    public void editGroupSummary(ReadableMap jsDataArg)
    {
        String data = "";
        if(jsDataArg.hasKey("data"))
        {
            data = jsDataArg.getString("data");
        }

        int identity = 0;
        if(jsDataArg.hasKey("identity"))
        {
            identity = jsDataArg.getInt("identity");
        }

        // When no activity is attached, the call returns without reaching the adapter, because the
        // adapter needs a Context.
        if(getCurrentActivity() == null)
        {
            return;
        }
        if(mHostAdapter != null)
        {
            mHostAdapter.onGroupSummaryEdit(getCurrentActivity(), data, identity);
        }
    }

    /**
     * The host implements these callbacks. Each one receives the identity that JavaScript sent, or
     * 0 if it sent none.
     */
    public interface HostAdapter extends ModuleAdapter
    {
        void onLayoutChanged(Pair<Integer, Integer> layoutSize, int identity);
        void onGroupSummaryEdit(Context context, String data, int identity);
        void onEditFinished(Pair<String, Integer> editResult, int identity);
    }
}
