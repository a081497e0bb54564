/*
 * Bottom-anchored dialog that shows an optional title bar and a vertical list of text rows,
 * reports the tapped row's index and then closes. PromoteDialogBuilder collects the context,
 * items, callback and styling, with colors given as resource ids and sizes in dp. build passes the
 * builder to the constructor, which copies each field and builds the whole view at once. The row
 * whose text equals selectedItem is drawn in the selected color.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.distribution.R;

import java.util.ArrayList;
import java.util.List;

public class PromoteDialog extends Dialog {

	private Context context;
	private String title;
	private List<String> items;

	private int titleTextColor;
	private int titleBgColor;
	private int titleDividerColor;
	private boolean showIcon;
	private int normalTextColor;
	private int selectedTextColor;
	private int itemTextSize;
	private int dividerHeight;
	private int itemDividerColor;

	private String selectedItem;
	private ItemClickListener callback;

	/**
	 * Same value as Window.FEATURE_NO_TITLE, used to drop the default title area.
	 */
	private static final int FEATURE_NO_TITLE = 1;

	public static interface ItemClickListener {
		void onItemClick(int which);
	}

	/**
	 * Context and items must be set on the builder; buildView calls items.size() and resolves
	 * resources through the context.
	 */
	public PromoteDialog(PromoteDialogBuilder builder) {
		super(builder.context);

		this.context = builder.context;
		this.title = builder.title;
		this.items = builder.items;
		this.callback = builder.callback;
		this.titleTextColor = builder.titleTextColor;
		this.titleBgColor = builder.titleBgColor;
		this.titleDividerColor = builder.titleDividerColor;
		this.showIcon = builder.showIcon;
		this.normalTextColor = builder.normalTextColor;
		this.selectedTextColor = builder.selectedTextColor;
		this.itemTextSize = builder.itemTextSize;
		this.dividerHeight = builder.dividerHeight;
		this.itemDividerColor = builder.itemDividerColor;
		this.selectedItem = builder.selectedItem;
		buildView();
	};

	private void buildView() {
		View view = LayoutInflater.from(context).inflate(R.layout.promote_popup_promoter_layout, null);

        ((RelativeLayout)view.findViewById(R.id.promote_infor_layout)).setBackgroundColor(context.getResources().getColor(titleBgColor));                                                
        ((ImageView)view.findViewById(R.id.promote_infor_icon)).setVisibility(showIcon ? View.VISIBLE : View.GONE);
        TextView tvTitle = ((TextView)view.findViewById(R.id.promote_infor_text));
        tvTitle.setText(title);                                 
        tvTitle.setTextColor(context.getResources().getColor(titleTextColor));
        
        View diliverUp = view.findViewById(R.id.title_diliver_up);
        View diliverBottom = view.findViewById(R.id.title_diliver_bottom);
        // titleDividerColor is a color resource id applied as a background resource, so it fills
        // the whole divider view.
        diliverUp.setBackgroundResource(titleDividerColor);
        diliverBottom.setBackgroundResource(titleDividerColor);
        
        LinearLayout itemContainer = (LinearLayout)view.findViewById(R.id.promote_item_container);
        
        int size = items.size();
        for(int i = 0; i < size; i++) {
        	// Matching is by exact string equality; every row with equal text is highlighted, and
        	// an empty or null selectedItem highlights none.
        	int color = !TextUtils.isEmpty(selectedItem) && selectedItem.equals(items.get(i)) ? selectedTextColor : normalTextColor;
        	TextView item = createItemView(items.get(i), color, itemTextSize);
        	// The row index stored as the tag is what the click listener reports.
        	item.setTag(i);
        	itemContainer.addView(item);
        	
        	// Dividers go only between rows: the one before the last row is dividerHeight dp tall,
        	// the others 1 px. Four rows give 1 px, 1 px, then dividerHeight dp; a single row gets
        	// none.
        	if(size >= 2) {
        		if(i == size-2) {
        			itemContainer.addView(createDivider(DensityUtils.dpToPx(context, dividerHeight)));
        		} else if(i < size -1){
        			itemContainer.addView(createDivider(1));
        		}
        	}
        }
        
        // Window features must be requested before setContentView, which is why this call precedes
        // it.
        requestWindowFeature(FEATURE_NO_TITLE);

		setContentView(view);

		Window win = getWindow();
		// Bottom gravity, full width and wrap-content height make a sheet along the bottom edge;
		// the transparent background leaves only the inflated layout visible.
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.promote_popup_window);
		win.setBackgroundDrawableResource(android.R.color.transparent);
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		win.setAttributes(params);
	}

	private TextView createItemView(String text, int textColor, int textSize) {
		TextView itemView = new TextView(context);
		// Each row is a fixed 50 dp tall and uses a drawable resource as its background.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 50.0F));
		itemView.setLayoutParams(params);
		itemView.setText(text);
		itemView.setTextColor(context.getResources().getColor(textColor));
		// Text size is converted from dp and applied in raw pixels, so it does not follow the
		// system font scale.
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(context, textSize));
		itemView.setGravity(Gravity.CENTER);
		itemView.setOnClickListener(itemClickListener);
		itemView.setBackgroundResource(R.drawable.promote_list_item_normal_selecter);
		return itemView;
	}
	
	private View createDivider(int height) {
		View view = new View(context);
		// height is already in pixels: callers pass either 1 or a dp value converted by
		// DensityUtils.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(params);
		view.setBackgroundResource(itemDividerColor);
		return view;
	}
	
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Integer position = (Integer) v.getTag();
			// With no callback, a tap neither reports nor dismisses, so the dialog stays open.
			if(position != null && callback != null) {
				callback.onItemClick(position);
				PromoteDialog.this.dismiss();
			}
		}
	};

	public static class PromoteDialogBuilder {
		private Context context;
		private String title;
		private List<String> items;

		/**
		 * Defaults: color resource ids, 16 dp item text, a 1 dp divider before the last row, and
		 * no title icon.
		 */
		private int titleTextColor = R.color.promote_grey_color_99;
		private int titleBgColor = R.color.white;
		private int titleDividerColor = R.color.promote_divide_line;
		private boolean showIcon ;
		private int normalTextColor = R.color.promote_dark_color_33;
		private int selectedTextColor = R.color.promote_dialog_item_selected_color;
		private int itemTextSize = 16;
		private int dividerHeight = 1;
		private int itemDividerColor = R.color.promote_divide_line;

		private String selectedItem;
		private ItemClickListener callback;

		public PromoteDialogBuilder setContext(Context context) {
			this.context = context;
			return this;
		}

		public PromoteDialogBuilder setTitle(String text) {
			this.title = text;
			return this;
		}

		public PromoteDialogBuilder setItemsArray(String[] items) {
			// Copies the array into a new list; a null array gives an empty list, so the dialog
			// shows only the title.
			this.items = new ArrayList<String>();
			if(items != null) {
				for(int i = 0; i < items.length; i++) {
					this.items.add(items[i]);
				}
			}
			return this;
		}

		public PromoteDialogBuilder setItems(List<String> items){
			// Stores the caller's list itself, not a copy, and a null list is kept as null.
			this.items = items;
			return this;
		}
		
		public PromoteDialogBuilder setCallback(ItemClickListener callback) {
			this.callback = callback;
			return this;
		}

		public PromoteDialogBuilder setTitleTextColor(int titleTextColor) {
			this.titleTextColor = titleTextColor;
			return this;
		}

		public PromoteDialogBuilder setTitleBgColor(int titleBgColor) {
			this.titleBgColor = titleBgColor;
			return this;
		}

		public PromoteDialogBuilder setTitleDividerColor(int titleDividerColor) {
			this.titleDividerColor = titleDividerColor;
			return this;
		}

		public PromoteDialogBuilder setShowIcon(boolean showIcon) {
			this.showIcon = showIcon;
			return this;
		}

		public PromoteDialogBuilder setNormalTextColor(int normalTextColor) {
			this.normalTextColor = normalTextColor;
			return this;
		}

		public PromoteDialogBuilder setSelectedTextColor(int selectedTextColor) {
			this.selectedTextColor = selectedTextColor;
			return this;
		}

		public PromoteDialogBuilder setItemTextSize(int itemTextSize) {
			this.itemTextSize = itemTextSize;
			return this;
		}

		public PromoteDialogBuilder setDividerHeight(int dividerHeight) {
			this.dividerHeight = dividerHeight;
			return this;
		}

		public PromoteDialogBuilder setItemDividerColor(int itemDividerColor) {
			this.itemDividerColor = itemDividerColor;
			return this;
		}

		public PromoteDialogBuilder setSelectedItem(String item) {
			this.selectedItem = item;
			return this;
		}
		
		public PromoteDialog build() {
			return new PromoteDialog(this);
		}
	}
}
