// Stand-in for WordPress Aztec's org.wordpress.aztec.glideloader.GlideImageLoader (the vendor fork's constructors): an
// Html.ImageGetter that returns a placeholder at once and fills it from Glide, scaled to at most maxWidth px (0 = as is).
package org.wordpress.aztec.glideloader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Unlike Aztec's GlideImageLoader, which implements Aztec's own ImageGetter through callbacks,
 * this stub returns a 1×1 transparent holder at once and swaps in the loaded image. An image wider
 * than the limit is scaled down: 2000×1000 with a maxWidth of 500 becomes 500×250. A failed load
 * leaves the holder empty.
 */
public class GlideImageLoader implements Html.ImageGetter {
    private final Context context;
    private final boolean fitWidth;
    private final int maxWidth;

    public GlideImageLoader(Context context) {
        this(context, false, 0);
    }

    public GlideImageLoader(Context context, boolean fitWidth) {
        this(context, fitWidth, 0);
    }

    public GlideImageLoader(Context context, boolean fitWidth, int maxWidth) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.fitWidth = fitWidth;
        this.maxWidth = maxWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        Drawable empty = new ColorDrawable(0);
        holder.addLevel(0, 0, empty);
        holder.setBounds(0, 0, 1, 1);
        Glide.with(context).load(source).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();
                int limit = maxWidth > 0 ? maxWidth : (fitWidth ? context.getResources().getDisplayMetrics().widthPixels : w);
                if (w > limit && w > 0) {
                    h = h * limit / w;
                    w = limit;
                }
                resource.setBounds(0, 0, w, h);
                holder.addLevel(1, 1, resource);
                holder.setBounds(0, 0, w, h);
                holder.setLevel(1);
                holder.invalidateSelf();
            }
        });
        return holder;
    }
}
