/*
 * Bottom-anchored option sheet built through its Builder. The builder collects a context, an
 * optional title, item labels with optional text appearances, a click listener and styling values,
 * and build passes it to the constructor, which copies them and builds the views at once. Each
 * item becomes a 50 dp centered TextView tagged with its index; a click reports that index to the
 * listener and then dismisses the dialog. Items are split by 1 px lines, except the gap before the
 * last item, which uses the divider height in dp. The window spans the screen width, wraps its
 * height, sits at the bottom and has a transparent background.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.hsrating.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RatingBottomDialog extends Dialog {
    /**
     * Same value as Window.FEATURE_NO_TITLE.
     */
    private static final int FEATURE_NO_TITLE = 1;
    private Context context;
    private String title;
    private List<BottomItem> items;
    private OnItemClickListener listener;
    private LinearLayout itemsContainer;
    private int textSize;
    private int titleColor;
    private int itemTextColor;
    private int dividerHeight;
    private int dividerColor;
    private TextView titleView;
    private View dividerView;

    /**
     * All setup, including building the views, happens during construction, so later builder
     * changes do not alter views already created.
     */
    public RatingBottomDialog(Builder builder) {
        super(builder.context);
        init(builder);
    }

    /**
     * Values are copied before initView, which reads them from these fields.
     */
    private void init(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.items = builder.items;
        this.listener = builder.listener;
        this.textSize = builder.textSize;
        this.titleColor = builder.titleColor;
        this.itemTextColor = builder.itemTextColor;
        this.dividerHeight = builder.dividerHeight;
        this.dividerColor = builder.dividerColor;
        initView();
    }

    private void initView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.rating_popwindow_bottom_layout, null);
        titleView = layout.findViewById(R.id.title);
        dividerView = layout.findViewById(R.id.view_line);
        itemsContainer = layout.findViewById(R.id.items);
        // A null or empty title hides both the title and the line below it.
        if (TextUtils.isEmpty(title)) {
            setTitleVisible(false);
        } else {
            setTitleVisible(true);
            titleView.setText(title);
            titleView.setTextColor(titleColor);
        }
        // With items A, B and C, a 1 px line follows A and a dividerHeight-dp gap follows B, with
        // nothing after C; a single item gets no divider, and an empty list adds no views.
        int size = items.size();
        for (int i = 0; i < size; i++) {
            TextView item = createItemView(items.get(i), itemTextColor, textSize);
            // The click listener reads this index back as the reported position.
            item.setTag(i);
            itemsContainer.addView(item);
            if (size >= 2) {
                if (i == size - 2) {
                    //添加间隔条
                    View view = createDividerView(dpToPx(context, dividerHeight));
                    itemsContainer.addView(view);
                } else if (i < size - 1) {
                    View view = createDividerView(1);
                    itemsContainer.addView(view);
                }
            }
        }

        // Must come before setContentView, because Android accepts window features only before
        // content is set.
        requestWindowFeature(FEATURE_NO_TITLE);
        setContentView(layout);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.RatingPopupWindowFromBottom);
        // Transparent, so only the inflated layout's own background is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Full screen width, with height wrapping the title and items.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void setTitleVisible(boolean visible) {
        if (visible) {
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * textSize is taken as dp and converted to pixels, so 16 dp at density 3 gives 48 px. A
     * nonzero textAppearance is applied after the explicit color and size, so any values the
     * appearance defines replace them.
     */
    private TextView createItemView(BottomItem item, int textColor, int textSize) {
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 50)));
        itemView.setText(item.text);
        itemView.setTextColor(textColor);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(context, textSize));
        itemView.setGravity(Gravity.CENTER);
        itemView.setOnClickListener(itemClickListener);
        itemView.setBackgroundResource(R.drawable.rating_item_bottom_dialog_selecter);

        if (item.textAppearance != 0) {
            // Before API 23 only the overload taking a Context exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                itemView.setTextAppearance(context, item.textAppearance);
            } else {
                itemView.setTextAppearance(item.textAppearance);
            }
        }

        return itemView;
    }

    /**
     * Height is in pixels here; initView converts the configured dp height itself.
     */
    private View createDividerView(int dividerHeight) {
        View v = new View(context);
        v.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
        v.setBackgroundColor(dividerColor);
        return v;
    }

    /**
     * Rounds to the nearest pixel using the resources' density: 50 dp at density 2.625 is 131.25 +
     * 0.5, giving 131 px.
     */
    private int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shared by every item. A tap does nothing unless a listener is set, and the dialog is
     * dismissed only after the listener runs.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            if (position != null && listener != null) {
                listener.onItemClick(position.intValue());
                RatingBottomDialog.this.dismiss();
            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Defaults are 16 dp text, a grey title, dark item text, a 1 dp gap and a light grey divider.
     */
    public static class Builder {
        private Context context;
        private String title;
        /**
         * Starts empty; each setItems variant replaces the list instead of adding to it.
         */
        private List<BottomItem> items = new ArrayList<>();
        private OnItemClickListener listener;
        private int textSize = 16;
        private int titleColor = 0xff999999;
        private int itemTextColor = 0xff333333;
        private int dividerHeight = 1;
        private int dividerColor = 0xffdfdfdf;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * A null array leaves the current items unchanged.
         */
        public Builder setItems(String[] items) {
            if (items != null) {
                this.items.clear();

                for (String item : items) {
                    this.items.add(new BottomItem(item));
                }
            }
            return this;
        }

        /**
         * Each label pairs with the appearance at the same index; arrays of different lengths
         * throw IllegalArgumentException, and a null array throws at the length check.
         */
        public Builder setItemsWithStyles(String[] items, int[] textAppearances) {
            if (items.length != textAppearances.length) {
                throw new IllegalArgumentException("string not format style");
            }

            this.items.clear();

            for (int i=0;i<items.length;i++) {
                this.items.add(new BottomItem(items[i], textAppearances[i]));
            }

            return this;
        }

        public Builder setItems(BottomItem[] items) {
            if (items != null) {
                this.items.clear();

                for (BottomItem item : items) {
                    this.items.add(item);
                }
            }

            return this;
        }

        /**
         * A null list leaves the items unchanged; otherwise addAllItems replaces them.
         */
        public Builder setItems(List<String> items) {
            if (items != null) {
                addAllItems(items.iterator());
            }
            return this;
        }

        private Builder addAllItems(Iterator<String> items) {
            if (items != null) {
                this.items.clear();

                while (items.hasNext()) {
                    this.items.add(new BottomItem(items.next()));
                }
            }

            return this;
        }

        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setItemTextColor(int itemTextColor) {
            this.itemTextColor = itemTextColor;
            return this;
        }

        public Builder setDividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * The context must be set before build, because construction inflates views with it.
         */
        public RatingBottomDialog build() {
            return new RatingBottomDialog(this);
        }
    }

    /**
     * Label with an optional text appearance; 0, which the one-argument constructor leaves in
     * place, means no appearance is applied.
     */
    public static class BottomItem {
        String text;
        int textAppearance;

        public BottomItem(String text, int textAppearance) {
            this.textAppearance = textAppearance;
            this.text = text;
        }

        public BottomItem(String text) {
            this.text = text;
        }
    }
}
