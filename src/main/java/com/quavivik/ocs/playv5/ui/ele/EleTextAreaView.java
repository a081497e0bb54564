/*
 * Text element that scrolls its content vertically. It builds on EleTextView, adds a vertical
 * scroll bar with scrolling movement, and resizes that bar on each refresh.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;

import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.TxtElementInfo;

import java.util.List;

import app.proto.ActionDispatcher;
import app.proto.EffectInfoWrapper;
import app.proto.ScreenMetrics;

@SuppressLint("AppCompatCustomView")
public class EleTextAreaView extends EleTextView
{
    public EleTextAreaView(Context context,
                           TxtElementInfo txtInfo,
                           LayoutAttributes attributes,
                           List<EffectInfoWrapper> items,
                           ActionDispatcher callback,
                           int pageIndex)
    {
        super(context, null, txtInfo, attributes, items, callback, pageIndex);
        setVerticalScrollBarEnabled(true);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void refresh()
    {
        // The superclass refresh runs first. The bar size, 6 scaled through
        // ScreenMetrics.scaleSize, is then set only on API 16 and above, because setScrollBarSize
        // does not exist on earlier versions.
        super.refresh();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setScrollBarSize(ScreenMetrics.getInstance().scaleSize(6.0F));
    }
}
