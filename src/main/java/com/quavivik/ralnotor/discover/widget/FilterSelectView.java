/*
 * Two-level category picker that slides in from the top: a left list of categories, a right list
 * of the selected category's children, and an "all" button above them. setSelectData stores the
 * preselected ids. setData then takes the category tree, prepends an "all" child to every
 * category, resolves the ids to indices and binds both RecyclerViews through one adapter class
 * that runs in two styles. Selection is kept as three indices plus the isSelect flag on each
 * CategoryVo. Clicks update both with per-row payload notifications and report the chosen id and
 * name to ItemSelectListener.
 */
package com.quavivik.ralnotor.discover.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.discover.R;
import com.quavivik.ralnotor.discover.core.weike.data.model.CategoryVo;
import com.quavivik.ralnotor.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterSelectView extends RelativeLayout implements View.OnClickListener {

    private CategoryAdapter entryAdapter;
    private List<CategoryVo> entryList;
    private CategoryAdapter categoryAdapter;
    private List<CategoryVo> categoryList;
    private LinearLayoutManager categoryLayoutManager;
    private LinearLayoutManager entryLayoutManager;
    private Context context;
    private RecyclerView categoryRecyclerView;

    private RecyclerView entryRecyclerView;
    private View contentView;
    private View contentAllView;
    private TextView allTextView;
    private View shadowView;
    /**
     * Index of the category whose children the right list shows; it stays -1 until setData
     * resolves one.
     */
    private int selectedCategoryIndex = -1;
    /**
     * Index of the chosen entry inside the children of expandedCategoryIndex, which is not
     * necessarily the category now on screen; -1 means the "all" button is chosen.
     */
    private int selectedEntryIndex = -1;
    /**
     * Category that owns the chosen entry; it differs from selectedCategoryIndex after the user
     * browses another category without picking an entry there.
     */
    private int expandedCategoryIndex = -1;
    /**
     * Preselected ids from setSelectData, read by applyInitialSelection. The category id defaults
     * to 0 so the category lookup runs, and the entry id defaults to -1, which starts with the
     * "all" button chosen.
     */
    private long selectedCategoryId = 0;
    private long selectedEntryId = -1;
    private ItemSelectListener onItemSelectListener;
    private DismissListener onDismissListener;
    /**
     * Moves the category highlight and reloads the right list, leaving selectedEntryIndex and
     * expandedCategoryIndex untouched so the chosen entry survives browsing other categories.
     */
    private ItemClickListener categoryItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int index) {
//            选中相同项无操作
            if (index == selectedCategoryIndex) {
                return;
            }
            //如果上级条目选中了，把选中取消
            if (selectedCategoryIndex != -1) {
                categoryList.get(selectedCategoryIndex).isSelect = false;
                categoryAdapter.notifyItemChanged(selectedCategoryIndex, false);
            }
            categoryList.get(index).isSelect = true;
            categoryAdapter.notifyItemChanged(index, true);
            selectedCategoryIndex = index;
            setupEntryList();
        }
    };
    /**
     * Reports the tapped entry, then moves the entry highlight and clears the old one in whichever
     * category owned it.
     */
    private ItemClickListener entryItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int index) {
            // The listener fires even for a repeat tap on the chosen entry, because it runs before
            // the no-op check below. An "all" entry carries its parent's id, so it is reported
            // under the parent's name; e.g. tapping "all" under a category named Music reports
            // that category's id with the name Music.
            if (onItemSelectListener != null) {
                String entryName = entryList.get(index).getCategoryName();
                if (TextUtils.equals(entryName, getResources().getString(R.string.discover_all_text))) {
                    entryName = categoryList.get(selectedCategoryIndex).getCategoryName();
                }
                onItemSelectListener.onItemSelected(entryList.get(index).getCategoryId(), entryName);
            }
            //选中相同项无操作
            if (index == selectedEntryIndex && expandedCategoryIndex == selectedCategoryIndex) {
                return;
            }
            // The old entry lives in expandedCategoryIndex's children; its row is redrawn only
            // when that category is the one on screen, otherwise only its flag is cleared.
            if (selectedEntryIndex != -1) {
                categoryList.get(expandedCategoryIndex).getChildren().get(selectedEntryIndex).isSelect = false;
                if (expandedCategoryIndex == selectedCategoryIndex) {
                    entryAdapter.notifyItemChanged(selectedEntryIndex, false);
                }
            } else {
                // No previous entry means the "all" button was chosen, so it is switched back to
                // its unselected color and background.
                allTextView.setTextColor(getResources().getColor(R.color.discover_home_indicator_select_color));
                allTextView.setBackgroundResource(R.drawable.discover_filter_btn_nomal_bg);
            }
            entryList.get(index).isSelect = true;
            entryAdapter.notifyItemChanged(index, true);
            // The category now on screen becomes the owner of the chosen entry.
            expandedCategoryIndex = selectedCategoryIndex;
            selectedEntryIndex = index;
        }
    };


    public FilterSelectView(Context context) {
        super(context);
        init(context);
    }

    public FilterSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated into this view, so findViews must come after the inflate and
     * listeners can only be bound after findViews.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.discover_filter_select_view, this);
        findViews();
        bindListeners();
    }

    private void findViews() {
        contentView = findViewById(R.id.content);
        contentAllView = findViewById(R.id.content_all);
        allTextView = (TextView) findViewById(R.id.tv_all);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.weike_category_recyclerview);
        entryRecyclerView = (RecyclerView) findViewById(R.id.weike_entry_recyclerview);
        // Adapter updates never resize the lists, so RecyclerView can skip relayout of itself on
        // item changes.
        categoryRecyclerView.setHasFixedSize(true);
        entryRecyclerView.setHasFixedSize(true);
        shadowView = findViewById(R.id.shadow_view);
    }

    private void bindListeners() {
        // Any touch on the shadow view hides the picker; returning true consumes the event so
        // views below don't receive it.
        shadowView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hide();
                return true;
            }
        });
        contentAllView.setOnClickListener(this);
    }

    /**
     * Null or empty input is ignored and the previous list kept. setSelectData must be called
     * before this for its ids to count, since they are resolved here. The list is kept by
     * reference and its CategoryVo objects are changed in place (children added, isSelect set).
     */
    public void setData(List<CategoryVo> categoryList) {
        if (categoryList == null || categoryList.size() == 0) {
            return;
        }
        this.categoryList = categoryList;
        applyInitialSelection();
        refreshLists();
    }

    /**
     * Only stores the ids; they take effect on the next setData.
     */
    public void setSelectData(long categoryId, long entryId) {
        this.selectedCategoryId = categoryId;
        this.selectedEntryId = entryId;
    }

    private void refreshLists() {
        setupCategoryList();
        setupEntryList();
    }

    /**
     * Turns the stored ids into indices. Example: categories with ids 5 and 7, setSelectData(7,
     * 12), and category 7 having children 12 and 15. After the loop its children are all(7), 12,
     * 15, so selectedCategoryIndex is 1 and selectedEntryIndex is 1.
     */
    private void applyInitialSelection() {
        long caId = this.selectedCategoryId;
        long enId = this.selectedEntryId;
        if (caId >= 0) {
            // every category gets a leading "all" entry
            selectedCategoryIndex = -1;
            for (int i = 0; i < categoryList.size(); i++) {
                CategoryVo categoryVo = categoryList.get(i);
                // Only the first matching category is taken, but the loop keeps going so that
                // every category gets its "all" child.
                if (selectedCategoryIndex == -1 && categoryVo.getCategoryId() == caId) {
                    selectedCategoryIndex = i;
                }
                if (categoryVo.getChildren() == null) {
                    categoryVo.setChildren(new ArrayList<CategoryVo>());
                }
                // The "all" child reuses its parent's id, so an entry id equal to the category id
                // matches index 0 below.
                CategoryVo allCategoryVo = new CategoryVo();
                allCategoryVo.setCategoryId(categoryVo.getCategoryId());
                allCategoryVo.setCategoryName(getResources().getString(R.string.discover_all_text));
                categoryVo.getChildren().add(0, allCategoryVo);
            }
            // A category id found in no category falls back to the first category.
            if (selectedCategoryIndex == -1) {
                selectedCategoryIndex = 0;
            }
            expandedCategoryIndex = selectedCategoryIndex;
            categoryList.get(selectedCategoryIndex).isSelect = true;
        }

        // Searches only the chosen category's children, including the prepended "all"; with no
        // match selectedEntryIndex keeps its earlier value. It reads selectedCategoryIndex, which
        // the block above sets only when the category id is not negative.
        if (enId >= 0) {
            List<CategoryVo> temp = categoryList.get(selectedCategoryIndex).getChildren();
            for (int i = 0; i < temp.size(); i++) {
                CategoryVo categoryVo = temp.get(i);
                if (categoryVo.getCategoryId() == enId) {
                    selectedEntryIndex = i;
                    break;
                }
            }
            if (selectedEntryIndex != -1) {
                categoryList.get(selectedCategoryIndex).getChildren().get(selectedEntryIndex).isSelect = true;
            }
        } else {
            // A negative entry id starts with the "all" button shown as chosen.
            allTextView.setTextColor(getResources().getColor(R.color.cc_app_color));
            allTextView.setBackgroundResource(R.drawable.discover_filter_btn_bg);
        }
    }

    /**
     * Creates the layout manager and adapter on the first call and afterwards only swaps the list
     * and rebinds all rows; then scrolls the chosen category into view.
     */
    private void setupCategoryList() {
        if (categoryLayoutManager == null) {
            categoryLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        }
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(categoryList, true);
            categoryAdapter.setItemClickListener(categoryItemClickListener);
            categoryRecyclerView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.setDataList(categoryList);
            categoryAdapter.notifyDataSetChanged();
        }
        if (categoryRecyclerView.getVisibility() != View.VISIBLE) {
            categoryRecyclerView.setVisibility(View.VISIBLE);
        }
        if (selectedCategoryIndex != -1) {
            categoryLayoutManager.scrollToPosition(selectedCategoryIndex);
        }
    }

    private void setupEntryList() {
        // Points the right list at the current category's children, so selectedCategoryIndex must
        // be a valid index here. The scroll below uses selectedEntryIndex, which indexes
        // expandedCategoryIndex's children.
        entryList = categoryList.get(selectedCategoryIndex).getChildren();
        if (entryLayoutManager == null) {
            entryLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            entryRecyclerView.setLayoutManager(entryLayoutManager);
        }
        if (entryAdapter == null) {
            entryAdapter = new CategoryAdapter(entryList, false);
            entryAdapter.setItemClickListener(entryItemClickListener);
            entryRecyclerView.setAdapter(entryAdapter);
        } else {
            entryAdapter.setDataList(entryList);
            entryAdapter.notifyDataSetChanged();
        }
        if (entryRecyclerView.getVisibility() != View.VISIBLE) {
            entryRecyclerView.setVisibility(View.VISIBLE);
        }
        if (selectedEntryIndex != -1) {
            entryLayoutManager.scrollToPosition(selectedEntryIndex);
        }
    }

    public void setOnItemSelectListener(ItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.onDismissListener = dismissListener;
    }

    /**
     * Visibility turns VISIBLE when a show animation starts and INVISIBLE when a hide animation
     * ends, so this stays true while hiding is still animating.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        // Both panels slide from their current offset back to 0.
        animateView(contentAllView, true, true);
        animateView(contentView, true, true);
    }

    public void hide() {
        // Both panels slide up by their own height; the dismiss listener runs right away, before
        // the 150 ms animation ends.
        animateView(contentAllView, false, true);
        animateView(contentView, false, true);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * Only the "all" button is registered here. It highlights itself and clears any chosen entry,
     * redrawing that row only if its category is on screen. It then resets both entry indices to
     * -1 and reports id 0 with the button's text.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.content_all) {
            allTextView.setTextColor(getResources().getColor(R.color.cc_app_color));
            allTextView.setBackgroundResource(R.drawable.discover_filter_btn_bg);
            if (selectedEntryIndex != -1) {
                categoryList.get(expandedCategoryIndex).getChildren().get(selectedEntryIndex).isSelect = false;
                if (expandedCategoryIndex == selectedCategoryIndex) {
                    entryAdapter.notifyItemChanged(selectedEntryIndex, false);
                }
            }
            expandedCategoryIndex = -1;
            selectedEntryIndex = -1;
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemSelected(0, allTextView.getText().toString());
            }

        }

    }

    /**
     * Animates translationY from the current value, so a show started mid-hide reverses from where
     * the panel is. fromUp picks the hidden side: for a 300 px panel, true ends at -300 and false
     * at +300.
     */
    private void animateView(final View view, final boolean show, final boolean fromUp) {
        if (view == null) {
            return;
        }
        float startY = view.getTranslationY();
        float endY;
        if (show) {
            endY = 0;
        } else if (fromUp) {
            endY = -view.getHeight();
        } else {
            endY = view.getHeight();
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", startY, endY).setDuration(150);
        if (animator.getListeners() == null || animator.getListeners().size() == 0) {
            // The shadow is hidden during any slide and shown only after a show ends. The whole
            // view becomes VISIBLE at the start of a show and INVISIBLE at the end of a hide. Show
            // and hide animate two panels, so each step runs twice, setting the same values both
            // times.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    shadowView.setVisibility(INVISIBLE);
                    if (show) {
                        setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (show) {
                        shadowView.setVisibility(VISIBLE);
                    } else {
                        setVisibility(INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        animator.start();
    }

    public interface ItemSelectListener {
        void onItemSelected(long categoryId, String categoryName);
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Binds CategoryVo rows for both lists. categoryMode true marks the chosen row with a white
     * background (transparent otherwise). False marks it with the app text color instead of the
     * normal title color.
     */
    class CategoryAdapter extends BaseRecyclerViewAdapter<CategoryVo> {
        private ItemClickListener itemClickListener;
        private boolean categoryMode;


        public CategoryAdapter(List<CategoryVo> list, boolean isCategory) {
            super(list);
            categoryMode = isCategory;
        }

        /**
         * Replaces the list without notifying; the setup methods follow it with
         * notifyDataSetChanged.
         */
        public void setDataList(List<CategoryVo> list) {
            mDataList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_category_select_item, parent, false);
            return new CategoryViewHolder(item);
        }

        /**
         * Payloads come from notifyItemChanged(index, Boolean) in the click handlers and only
         * recolor the row; with no payload the full bind through the superclass runs.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (payloads.isEmpty() || payloads.size() == 0) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                for (Object item : payloads) {
                    if (item instanceof Boolean) {
                        boolean isSelect = (boolean) item;
                        if (categoryMode) {
                            int color = isSelect ? holder.itemView.getContext().getResources().getColor(R.color.discover_white) : 0;
                            holder.itemView.setBackgroundColor(color);
                        } else {
                            int color = isSelect ? holder.itemView.getContext().getResources().getColor(R.color.discover_app_color) : holder.itemView.getContext().getResources().getColor(R.color.discover_list_item_title);
                            ((CategoryViewHolder) holder).titleView.setTextColor(color);
                        }
                    }
                }
            }
        }

        /**
         * The click listener captures the bound position, so rows must be rebound when the list
         * changes, which notifyDataSetChanged in the setup methods does. reset clears colors and
         * text left by a recycled holder before the row's own state is applied. The title's tag
         * holds the category id.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            if (holder instanceof CategoryViewHolder) {
                CategoryVo item = mDataList.get(position);
                CategoryViewHolder vh = (CategoryViewHolder) holder;
                vh.reset();
                vh.titleView.setText(item.getCategoryName());
                vh.titleView.setTag(item.getCategoryId());
                if (categoryMode) {
                    int color = item.isSelect ? holder.itemView.getContext().getResources().getColor(R.color.discover_white) : 0;
                    holder.itemView.setBackgroundColor(color);
                } else {
                    int color = item.isSelect ? holder.itemView.getContext().getResources().getColor(R.color.discover_app_color) : holder.itemView.getContext().getResources().getColor(R.color.discover_list_item_title);
                    vh.titleView.setTextColor(color);
                }
            }
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }


    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textview);
        }

        /**
         * Returns a recycled holder to the unselected look for either mode: transparent
         * background, empty text, normal title color.
         */
        public void reset() {
            itemView.setBackgroundColor(0);
            titleView.setText("");
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.discover_list_item_title));
        }
    }


    /**
     * Internal click callback carrying the adapter position, unlike ItemSelectListener, which
     * carries an id and a name.
     */
    interface ItemClickListener {
        void onItemClick(int index);
    }

}
