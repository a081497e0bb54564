/*
 * Builds the grid cells for one page of image emoticons. getView inflates a cell or reuses a
 * recycled one through a holder kept as the view tag, attaches a click handler that turns the
 * position into a delete, setting or sticker action, fills the cell in bindView and then sizes it
 * in adjustItemHeight. Both the click handler and bindView look items up by position, so the list
 * needs an entry for every slot. The inherited maxItemHeight and minItemHeight are filled on the
 * first adjustItemHeight call and then reused by every later cell.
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

public class BigEmoticonAdapter extends EmoticonBaseAdapter<Emoticon> {

    protected final double sizeRatio = 1.6;
    protected final PlaceHolderConfig loaderOptions = new PlaceHolderConfig(R.drawable.cc_emoticon_panel_image_loading,
            R.drawable.cc_emoticon_panel_image_load_fail);

    public BigEmoticonAdapter(Context context, EmoticonPageEntity page, EmoticonClickListener listener) {
        super(context, page, listener);

        // The dimension is truncated to whole pixels; adjustItemHeight compares it with
        // defaultItemSize to decide whether the image gets an explicit height.
        itemSize = (int) context.getResources().getDimension(R.dimen.item_emoticon_size_big);
        // Max cell height is itemSize scaled by 1.6, e.g. 100 becomes 160.
        ratio = sizeRatio;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BigEmoticonHolder holder;
        if (convertView == null) {
            holder = new BigEmoticonHolder();
            convertView = inflater.inflate(R.layout.cc_emoticon_item_emoticon_big, null);
            holder.root = convertView;
            holder.container = (LinearLayout) convertView.findViewById(R.id.ly_root);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_emoticon);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);

            convertView.setTag(holder);
        } else {
            holder = (BigEmoticonHolder) convertView.getTag();
        }

        // A new listener is attached on every bind because it captures position; a recycled cell
        // must not keep reporting the position it showed before.
        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    EmoticonClickActionType type = EmoticonClickActionType.STICKER;
                    // Delete is tested before setting, so if the delete slot were 0 on a page that
                    // shows setting, the click reports DELETE.
                    if (position == deleteButtonPosition) {
                        type = EmoticonClickActionType.DELETE;
                    } else if (pageEntity.isShowSetting() && position == 0) {
                        type = EmoticonClickActionType.SETTING;
                    }

                    clickListener.onEmoticonClick(items.get(position), type);
                }
            }
        });

        holder.root.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Not consuming the event lets the view's own touch handling run, so the click
                // listener still fires.
                return false;
            }
        });

        // Must come after setOnClickListener, which makes the view clickable; this call then turns
        // clicking off again for positions isItemEnabled rejects.
        holder.root.setClickable(isItemEnabled(position));

        bindView(position, holder);

        adjustItemHeight(holder, parent);

        return convertView;
    }

    protected void adjustItemHeight(BigEmoticonHolder holder, ViewGroup parent) {
        int heightParent;
        // Only a size that differs from defaultItemSize overrides the image height; otherwise the
        // layout's own image size stays.
        if (defaultItemSize != itemSize) {
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemSize));
        }
        // unset limits fall back to values derived from the item height
        maxItemHeight = (maxItemHeight != 0 ? maxItemHeight : (int) (itemSize * ratio));
        // Once nonzero, both limits persist for every later cell, so changing itemSize afterwards
        // does not recompute them.
        minItemHeight = (minItemHeight != 0 ? minItemHeight : itemSize);
        // Returns 0 before first measurement; the clamp then gives minItemHeight.
        heightParent = ((View) parent.getParent()).getMeasuredHeight();
        int height = heightParent / pageEntity.getRow();
        // Example with itemSize 100: a 500 px parent over 2 rows gives 250, which the max caps to
        // 160; a 150 px parent gives 75, which the min lifts to 100.
        height = Math.min(height, maxItemHeight);
        height = Math.max(height, minItemHeight);
        holder.container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    protected void bindView(int position, BigEmoticonHolder holder) {
        boolean isDelete = isDeleteItem(position);
        Emoticon emoticon = items.get(position);

        // Hidden first so only the emoticon branch shows the hint; a recycled cell would otherwise
        // keep its previous hint visible.
        holder.content.setVisibility(View.GONE);
        if (isDelete) {
            holder.image.setImageResource(R.drawable.cc_emoticon_pager_action_delete);
            holder.image.setBackgroundResource(R.drawable.bg_emoticon);
        } else if (isSettingItem(position)) {
            holder.image.setImageResource(R.drawable.cc_emoticon_pager_action_setting);
            holder.image.setBackgroundResource(R.drawable.bg_emoticon);
        } else if (emoticon != null) {
            // The thumbnail is preferred; the full icon URI is used only when the thumbnail is
            // null or empty.
            if (!TextUtils.isEmpty(emoticon.getIconThumbUri())) {
                EmoticonImageLoader.INSTANCE.displayImageWithOptions(
                        emoticon.getIconThumbUri(), holder.image, false, loaderOptions);
            } else {
                EmoticonImageLoader.INSTANCE.displayImageWithOptions(
                        emoticon.getIconUri(), holder.image, false, loaderOptions);
            }

            holder.image.setBackgroundResource(R.drawable.bg_emoticon);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(emoticon.getHint());
        } else {
            // An empty slot clears both image and background, so a recycled cell shows nothing
            // left over.
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundResource(0);
        }

        // Returning false reports the long press as unhandled, so releasing the finger still
        // delivers the normal click.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    public static class BigEmoticonHolder {
        public View root;
        public LinearLayout container;
        public ImageView image;
        public TextView content;
    }
}
