/*
 * Builds grid cells for a page of stickers. The cell layout, the holder recycling and the
 * click-to-action mapping are the same as the big emoticon cells. bindView sets only the image and
 * its background, never the hint text view, so that view shows whatever the layout gives it.
 * getView always runs its steps in one order: attach listeners, set clickability, bind, then size
 * the cell from the parent's measured height. The height limits live in inherited fields that the
 * first sizing call fills and every later cell reuses.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.emoticon.core.R;
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon;
import com.quavivik.ralnotor.emoticon.core.data.page.EmoticonPageEntity;
import com.quavivik.ralnotor.emoticon.core.listener.EmoticonClickActionType;

public class StickerAdapter extends EmoticonBaseAdapter<Emoticon> {

    /**
     * The constructor copies this into the inherited ratio; with itemSize 100 the default upper
     * height becomes 160.
     */
    protected final double sizeRatio = 1.6;

    /**
     * Loading and failure placeholders handed to every image load in bindView.
     */
    protected final PlaceHolderConfig loaderOptions = new PlaceHolderConfig(R.drawable.cc_emoticon_panel_image_loading,
            R.drawable.cc_emoticon_panel_image_load_fail);
    
    public StickerAdapter(Context context, EmoticonPageEntity page, EmoticonClickListener listener) {
        super(context, page, listener);

        // Truncated to whole pixels; a value other than defaultItemSize makes adjustItemHeight
        // give the image an explicit height.
        itemSize = (int) context.getResources().getDimension(R.dimen.item_emoticon_size_big);
        // Lets cells grow to 1.6 times itemSize; for itemSize 100 the max becomes 160.
        ratio = sizeRatio;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StickerHolder holder = null;
        if (convertView == null) {
            holder = new StickerHolder();
            // Inflated without a parent, so the root's layout attributes from XML are not applied;
            // adjustItemHeight sets the container height later.
            convertView = inflater.inflate(R.layout.cc_emoticon_item_emoticon_big, null);
            holder.root = convertView;
            holder.container = (LinearLayout) convertView.findViewById(R.id.ly_root);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_emoticon);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);

            convertView.setTag(holder);
        } else {
            holder = (StickerHolder) convertView.getTag();
        }

        // Re-attached on every bind because the listener captures position, which changes when a
        // cell is recycled.
        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    EmoticonClickActionType type = EmoticonClickActionType.STICKER;
                    // Compared with deleteButtonPosition directly, while bindView uses isDeleteItem;
                    // both must agree on which slot deletes.
                    if (position == deleteButtonPosition) {
                        type = EmoticonClickActionType.DELETE;
                    } else if (pageEntity.isShowSetting() && position == 0) {
                        type = EmoticonClickActionType.SETTING;
                    }

                    // The item at position is sent for every action type, so the list needs an
                    // entry even for the delete and setting slots.
                    clickListener.onEmoticonClick(items.get(position), type);
                }
            }
        });

        holder.root.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Leaves the event unconsumed so the click handling still runs.
                return false;
            }
        });

        // Comes after setOnClickListener, which makes the view clickable; this then disables
        // clicks where isItemEnabled is false.
        holder.root.setClickable(isItemEnabled(position));

        bindView(position, holder);

        adjustItemHeight(holder, parent);

        return convertView;
    }

    protected void adjustItemHeight(StickerHolder holder, ViewGroup parent) {
        int heightParent;
        // Without a custom size the image keeps the layout's own height.
        if (defaultItemSize != itemSize) {
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemSize));
        }
        // unset limits fall back to values derived from the item height
        maxItemHeight = (maxItemHeight != 0 ? maxItemHeight : (int) (itemSize * ratio));
        // Both limits are filled once and then kept for all later cells, even if itemSize changes.
        minItemHeight = (minItemHeight != 0 ? minItemHeight : itemSize);
        // Before measurement this is 0 and the height falls to minItemHeight.
        heightParent = ((View) parent.getParent()).getMeasuredHeight();
        // getRow must not be 0, since the integer division would throw.
        int height = heightParent / pageEntity.getRow();
        height = Math.min(height, maxItemHeight);
        // Example with itemSize 100: a 400 px parent over 3 rows gives 133, which lies between 100
        // and 160 and stays; over 2 rows it gives 200, capped to 160.
        height = Math.max(height, minItemHeight);
        holder.container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    protected void bindView(int position, StickerHolder holder) {
        boolean isDelete = isDeleteItem(position);
        Emoticon emoticon = items.get(position);

        // A null emoticon that is neither delete nor setting clears the image from any recycled
        // view.
        if (isDelete) {
            holder.image.setImageResource(R.drawable.cc_emoticon_pager_action_delete);
            holder.image.setBackgroundResource(R.drawable.bg_emoticon);
        } else if (isSettingItem(position)) {
            holder.image.setImageResource(R.drawable.cc_emoticon_pager_action_setting);
            holder.image.setBackgroundResource(R.drawable.bg_emoticon);
        } else if (emoticon != null) {
            // The thumbnail is used when present; otherwise the full icon URI goes to the loader.
            if (!TextUtils.isEmpty(emoticon.getIconThumbUri())) {
                EmoticonImageLoader.INSTANCE.displayImageWithOptions(
                        emoticon.getIconThumbUri(), holder.image, false, loaderOptions);
            } else {
                EmoticonImageLoader.INSTANCE.displayImageWithOptions(
                        emoticon.getIconUri(), holder.image, false, loaderOptions);
            }

            holder.image.setBackgroundResource(R.drawable.bg_emoticon);
        } else {
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundResource(0);
        }

        // Returning false leaves the long press unhandled, so the normal click still fires on
        // release.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * Holds one cell's views; content is cached but never written by this adapter.
     */
    public static class StickerHolder {
        public View root;
        public LinearLayout container;
        public ImageView image;
        public TextView content;
    }
}
