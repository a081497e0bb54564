/*
 * Builds grid cells that show an emoticon's text code, with an image only in the delete slot.
 * getView binds directly, without a separate bind step, and captures the delete flag and the
 * emoticon at bind time for its click handler. adjustItemHeight gives both the text and image
 * views the clamped height. isEnabled reports every position as disabled, so taps are handled only
 * by each cell's own listener.
 */
package app.proto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.emoticon.core.R;
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon;
import com.quavivik.ralnotor.emoticon.core.data.page.EmoticonPageEntity;
import com.quavivik.ralnotor.emoticon.core.listener.EmoticonClickActionType;

public class TextEmoticonAdapter extends EmoticonBaseAdapter<Emoticon> {

	public TextEmoticonAdapter(Context context, EmoticonPageEntity page, EmoticonClickListener listener) {
		super(context, page, listener);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TextEmoticonHolder holder;
		if (convertView == null) {
			holder = new TextEmoticonHolder();
			convertView = inflater.inflate(R.layout.cc_emoticon_item_emoticon_text, null);
			holder.root = convertView;
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_emoticon);

			convertView.setTag(holder);
		} else {
			holder = (TextEmoticonHolder) convertView.getTag();
		}

		final boolean isDelete = isDeleteItem(position);
		// Read before the delete check is used, so items must hold an entry, possibly null, for
		// every position including the delete slot.
		final Emoticon emoticon = items.get(position);


		// Reset on every bind because an empty slot swaps it for a transparent one, which a
		// recycled cell would otherwise keep.
		holder.root.setBackgroundResource(R.drawable.bg_emoticon);

		if (isDelete) {
			holder.image.setImageResource(R.drawable.cc_emoticon_pager_action_delete);
			holder.image.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.GONE);
		} else {
			// INVISIBLE keeps the image in the layout while hiding it, and the text takes its
			// place.
			holder.image.setVisibility(View.INVISIBLE);
			holder.content.setVisibility(View.VISIBLE);
			if (emoticon != null) {
				holder.content.setText(emoticon.getCode());
				// Set each time so a recycled cell always shows black text.
				holder.content.setTextColor(Color.BLACK);
			} else {
				holder.content.setText(null);
				holder.root.setBackground(new ColorDrawable(Color.TRANSPARENT));
			}
		}

		holder.root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					EmoticonClickActionType type = EmoticonClickActionType.EMOTICON_TEXT;
					// Uses the delete flag captured at bind time rather than comparing against the
					// delete position again.
					if (isDelete) {
						type = EmoticonClickActionType.DELETE;
					} else if (pageEntity.isShowSetting() && position == 0) {
						type = EmoticonClickActionType.SETTING;
					}
					// The emoticon captured at bind time is sent, and it is null for empty slots.
					clickListener.onEmoticonClick(emoticon, type);
				}
			}
		});

		// Placed after setOnClickListener, which makes the view clickable, so positions rejected
		// by isItemEnabled end up not clickable.
		holder.root.setClickable(isItemEnabled(position));
		holder.root.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		holder.root.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		adjustItemHeight(holder, parent);

		return convertView;
	}

	/**
	 * Height is the parent's height split across rows, clamped to [minItemHeight, maxItemHeight].
	 */
	protected void adjustItemHeight(TextEmoticonHolder holder, ViewGroup parent) {
		int heightParent;
		// Only a non-default itemSize sets this first height; the clamped height set below
		// replaces it on both views anyway.
		if (defaultItemSize != itemSize) {
			holder.content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemSize));
			holder.image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemSize));
		}
		// unset limits fall back to values derived from the item height
		maxItemHeight = (maxItemHeight != 0 ? maxItemHeight : (int) (itemSize * ratio));
		minItemHeight = (minItemHeight != 0 ? minItemHeight : itemSize);
		heightParent = ((View) parent.getParent()).getMeasuredHeight();
		// The parent may not be measured yet on first layout, giving 0, which the lower clamp
		// lifts to minItemHeight; getRow must not be 0.
		int height = heightParent / pageEntity.getRow();
		height = Math.min(height, maxItemHeight);
		height = Math.max(height, minItemHeight);
		// The text view and the image view get the same height so they overlap exactly inside the
		// FrameLayout.
		holder.content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
		holder.image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
	}

	/**
	 * Every position reports disabled, so the list's own item click does not fire; taps reach only
	 * the root's click listener.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	public static class TextEmoticonHolder {
		public View root;
		public ImageView image;
		public TextView content;
	}
}
