package com.quavivik.ralnotor.emoticon.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.emoticon.core.data.page.PageSetEntity;

import app.proto.EmoticonImageLoader;
import app.proto.PageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of set icons under the emoticon pages; a tap asks to show that set.
 */
public class EmoticonsToolBarView extends HorizontalScrollView {

    private final LinearLayout itemsLayout;

    /** The sets' uuids, one per icon (not the icons' tags: the image loader holds those). */
    private final List<String> uuids = new ArrayList<>();

    private OnToolBarItemClickListener clickListener;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsLayout);
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.clickListener = listener;
    }

    /** Adds the icon of a set. */
    public void addToolItemView(final PageSetEntity<? extends PageItem> pageSetEntity) {
        ImageView item = new ImageView(getContext());
        uuids.add(pageSetEntity.getUuid());
        if (!TextUtils.isEmpty(pageSetEntity.getIconUri())) {
            EmoticonImageLoader.INSTANCE.displayImage(pageSetEntity.getIconUri(), item);
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onToolBarItemClick(pageSetEntity);
                }
            }
        });
        itemsLayout.addView(item);
    }

    /** Selects the icon of the set with this uuid and no other. */
    public void setToolBtnSelect(String uuid) {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            View child = itemsLayout.getChildAt(i);
            child.setSelected(TextUtils.equals(uuid, uuids.get(i)));
        }
    }

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity<? extends PageItem> pageSetEntity);
    }
}
