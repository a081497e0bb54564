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

/**
 * The row of set icons under the emoticon pages; a tap asks to show that set.
 */
public class EmoticonsToolBarView extends HorizontalScrollView {

    private final LinearLayout itemsLayout;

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

    /** Adds the icon of a set; its tag is the set's uuid. */
    public void addToolItemView(final PageSetEntity<? extends PageItem> pageSetEntity) {
        ImageView item = new ImageView(getContext());
        item.setTag(pageSetEntity.getUuid());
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
            child.setSelected(TextUtils.equals(uuid, (String) child.getTag()));
        }
    }

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity<? extends PageItem> pageSetEntity);
    }
}
