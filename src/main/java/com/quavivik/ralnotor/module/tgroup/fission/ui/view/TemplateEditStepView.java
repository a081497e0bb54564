/*
 * Builds the edit step of the template flow: a scrolling column of text element rows, plus end
 * date, platform recommend and person card controls. setElements inflates one row per id in the
 * order list and records it in itemHolders by element id, and updateItemDescriptions later writes
 * labels into those rows. Taps are forwarded to listeners set by the host, which answer through
 * callbacks that update the row or the date text. A row's text callback records the index of the
 * last filled row, which scrollToNextUnfilled reads to bring the following row into view.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.proto.DensityUtils;
import app.proto.TemplateTextLabel;
import app.proto.TemplateTextModel;

public class TemplateEditStepView extends RelativeLayout {

    private ScrollView fissionScrollView;
    private LinearLayout elementsLayout;

    private View endDateParentView;
    private TextView endDateTip1TextView;
    private TextView endDateTip2TextView;
    private TextView endDateTextView;

    private View platformRecommendLayout;
    private View platformRecommendImageViewLayout;
    private ImageView platformRecommendImageView;

    private View setPersonCardLayout;
    private TextView setPersonCardTextView;

    /**
     * Order list passed to setElements, kept as given; addElementItem and scrollToNextUnfilled
     * index into it by row position.
     */
    private List<Integer> elementIds;
    /**
     * 表示倒数第一个被填写的控件索引。
     */
    private int lastFilledIndex = -1;

    /*key:elementId*/
    private Map<Integer, ItemViewHolder> itemHolders = new HashMap<>();

    /**
     * Each listener stays null until its setter is called, and each click handler checks for null
     * and then does nothing.
     */
    private SelectDateListener dateSelectListener;
    private ItemEditTextListener itemEditTextListener;
    private PlatformRecommendListener platformRecommendListener;
    private PersonCardClickListener personCardClickListener;

    public TemplateEditStepView(Context context) {
        super(context);
        initView(context);
    }

    public void setSelectDateListener(SelectDateListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    public void setItemEditTextListener(ItemEditTextListener itemEditTextListener) {
        this.itemEditTextListener = itemEditTextListener;
    }

    public void setPlatformRecommendListener(PlatformRecommendListener platformRecommendListener) {
        this.platformRecommendListener = platformRecommendListener;
    }

    public void setSetPersonCardClickListener(PersonCardClickListener personCardClickListener) {
        this.personCardClickListener = personCardClickListener;
    }

    /**
     * elementIds is assigned before the loop because addElementItem reads it. A model found in
     * iTextElements marks the row filled, otherwise the model comes from iTextCardElementsCopy.
     * Null ids are skipped but still use up an index, so index i always matches order.get(i):
     * order [7, null, 9] with only 9 in iTextElements gives an unfilled row for 7 at index 0 and a
     * filled row for 9 at index 2.
     */
    public void setElements(Map<Integer, TemplateTextModel> iTextElements, Map<Integer, TemplateTextModel> iTextCardElementsCopy, List<Integer> order) {
        elementIds = order;
        elementsLayout.removeAllViews();
        if (order == null) {
            return;
        }
        for (int i = 0; i < order.size(); i++) {
            Integer elementId = order.get(i);
            if (elementId != null) {
                TemplateTextModel model = iTextElements.get(elementId);
                boolean isFilled = false;
                if (model == null) {
                    model = iTextCardElementsCopy.get(elementId);
                } else {
                    isFilled = true;
                }
                addElementItem(model, isFilled, i);
            }
        }
    }

    /**
     * Only labels whose element id has a row take effect; other labels are ignored.
     */
    public void updateItemDescriptions(List<TemplateTextLabel> labels) {
        if (labels == null) {
            return;
        }
        for (TemplateTextLabel label : labels) {
            ItemViewHolder holder = itemHolders.get(label.getElementId());
            if (holder != null) {
                holder.descriptionView.setText(label.getLabelTwo());
            }
        }
    }

    /**
     * Sets the shown date directly, without going through the date listener.
     */
    public void setCurrentEndDate(String date) {
        if (endDateTextView != null) {
            endDateTextView.setText(date);
        }
    }

    /**
     * Disabling greys all three texts and disables the parent view, so taps on it no longer reach
     * the date listener; enabling restores the dark text color.
     */
    public void setEndDateDisabled(boolean isDisabled) {
        if (isDisabled) {
            endDateTip1TextView.setTextColor(getResources().getColor(R.color.cc_grey_color4));
            endDateTip2TextView.setTextColor(getResources().getColor(R.color.cc_grey_color4));
            endDateTextView.setTextColor(getResources().getColor(R.color.cc_grey_color4));
            endDateParentView.setEnabled(false);
        } else {
            endDateTip1TextView.setTextColor(Color.parseColor("#2F3742"));
            endDateTip2TextView.setTextColor(Color.parseColor("#2F3742"));
            endDateTextView.setTextColor(Color.parseColor("#2F3742"));
            endDateParentView.setEnabled(true);
        }
    }

    /**
     * GONE, not INVISIBLE, so a hidden section takes no space in the layout.
     */
    public void setEndDateHidden(boolean hidden) {
        endDateParentView.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setPlatformRecommendHidden(boolean hidden) {
        platformRecommendLayout.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setPersonCardHidden(boolean hidden) {
        setPersonCardLayout.setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * The selected state lets the text's drawables or colors reflect whether the card is shown,
     * and the string is chosen to match.
     */
    public void setSetPersonCardViewStatus(boolean isShowed) {
        setPersonCardTextView.setSelected(isShowed);
        setPersonCardTextView.setText(isShowed ? R.string.fission_set_person_card_already : R.string.fission_set_person_card_not);
    }

    /**
     * Tapping the recommend area does not change these states; the host must call this to reflect
     * a change.
     */
    public void setPlatformRecommendViewStatus(boolean isSelected, boolean isEnabled) {
        platformRecommendImageView.setSelected(isSelected);
        platformRecommendImageView.setEnabled(isEnabled);
    }

    /**
     * Does nothing until a row has been edited (lastFilledIndex starts at -1) or when the last
     * filled row is the final one. With lastFilledIndex 1 and four ids, the target is the row at
     * index 2.
     */
    public void scrollToNextUnfilled() {
        if (lastFilledIndex < 0) {
            return;
        }
        if (elementIds == null) {
            return;
        }
        if (lastFilledIndex >= elementIds.size() - 1) {
            return;
        }
        if (elementIds.get(lastFilledIndex + 1) == null) {
            return;
        }
        Integer filledElementId = elementIds.get(lastFilledIndex + 1);
        if (filledElementId == null) {
            return;
        }
        final View itemView = itemHolders.get(filledElementId).itemView;
        // Posted so the scroll runs after pending layout, when the row's top and measured height
        // are set.
        fissionScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (itemView != null) {
                    int distance = itemView.getTop();
                    int height = itemView.getMeasuredHeight();
                    // Scrolls so the target row sits one row height below the top: a top of 430
                    // and height of 43 scrolls to 387. Rows whose top is not below one row height
                    // are left as they are.
                    if (distance > height) {
                        fissionScrollView.scrollTo(0, distance - height);
                    }
                }
            }
        });
    }

    /**
     * The step layout is inflated without a parent and then added to this view filling it. Tapping
     * the date area asks the date listener for a date, and the callback writes the chosen text
     * into the end date view.
     */
    private void initView(final Context context) {
        View stepView = LayoutInflater.from(context).inflate(R.layout.fission_step_edit, null);
        fissionScrollView = (ScrollView) stepView.findViewById(R.id.fissionEditScrollView);
        elementsLayout = (LinearLayout) stepView.findViewById(R.id.elementsParentView);
        endDateParentView = stepView.findViewById(R.id.endDateParentView);
        endDateTip1TextView = (TextView) stepView.findViewById(R.id.endDateTip1TextView);
        endDateTip2TextView = (TextView) stepView.findViewById(R.id.endDateTip2TextView);
        endDateTextView = (TextView) stepView.findViewById(R.id.endDateTextView);
        endDateParentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateSelectListener != null) {
                    dateSelectListener.onSelectDate(context, new DateSelectCallback() {
                        @Override
                        public void onDateSelected(String selectedDate) {
                            endDateTextView.setText(selectedDate);
                        }
                    });
                }
            }
        });

        platformRecommendLayout = stepView.findViewById(R.id.platformRecommendLayout);
        platformRecommendImageViewLayout = stepView.findViewById(R.id.platformRecommendImageViewLayout);
        platformRecommendImageView = (ImageView) stepView.findViewById(R.id.platformRecommendImageView);

        setPersonCardLayout = stepView.findViewById(R.id.setPersonCardLayout);
        setPersonCardTextView = (TextView) stepView.findViewById(R.id.setPersonCardTextView);

        // The click is taken on the wrapper layout, not the image, so the whole area responds.
        platformRecommendImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (platformRecommendListener != null) {
                    // Reports the image's selected state as it was at the time of the tap, before
                    // any change.
                    platformRecommendListener.onRecommendChanged(platformRecommendImageView.isSelected());
                }
            }
        });

        setPersonCardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personCardClickListener != null) {
                    personCardClickListener.onPersonCardClick();
                }
            }
        });

        addView(stepView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Rows are keyed by the element id at index in elementIds, so updateItemDescriptions finds a
     * row by its label element id.
     */
    private void addElementItem(final TemplateTextModel element, boolean isFilled, final int index) {
        final ItemViewHolder holder = new ItemViewHolder(getContext());
        // Filled rows show the required marker; INVISIBLE keeps its space so unfilled rows stay
        // aligned.
        holder.requiredView.setVisibility(isFilled ? VISIBLE : INVISIBLE);
        holder.descriptionView.setHint(element.getFontWeight());
        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemEditTextListener != null) {
                    // Each text change from the host writes the text into the row and updates
                    // lastFilledIndex.
                    itemEditTextListener.onItemEditText(element, new ItemTextCallback() {

                        @Override
                        public void onTextChanged(String text) {
                            holder.descriptionView.setText(text);
                            // Blank text, including text of only newlines, treats the previous row
                            // as the last filled: index 3 gives 2, and index 0 gives -1, clamped
                            // below to 0. After any edit the index is therefore at least 0, so
                            // scrollToNextUnfilled can act.
                            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.replace("\n", ""))) {
                                lastFilledIndex = index - 1;
                            } else {
                                lastFilledIndex = index;
                            }
                            if (lastFilledIndex < 0) {
                                lastFilledIndex = 0;
                            }
                        }
                    });
                }
            }
        });
        // Every row gets a fixed height of 43 dp, converted to pixels for the current screen
        // density.
        elementsLayout.addView(holder.itemView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 43.0F)));
        // elementIds.get(index) is the same id setElements passed in, so the row is stored under
        // its element id.
        itemHolders.put(elementIds.get(index), holder);
    }

    /**
     * Holds the views of one inflated row. The constructor makes all three parts visible, and
     * addElementItem then sets the required marker from the filled state.
     */
    static class ItemViewHolder {
        public View itemView;
        public View requiredView;
        public TextView descriptionView;
        public View bottomLineView;

        public ItemViewHolder(Context context) {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_fission_edit_item_text, null);
            requiredView = itemView.findViewById(R.id.isRequiredView);
            descriptionView = (TextView) itemView.findViewById(R.id.descriptionTextView);
            bottomLineView = itemView.findViewById(R.id.bottomLineView);

            requiredView.setVisibility(VISIBLE);
            descriptionView.setVisibility(VISIBLE);
            bottomLineView.setVisibility(VISIBLE);
        }
    }

    /**
     * The host supplies the picker and must call the callback with the chosen text, which then
     * replaces the end date text.
     */
    public interface SelectDateListener {

        /**
         * 日期选择。
         *
         * @param context      上下文。
         * @param callback    选择日期回调。
         */
        void onSelectDate(Context context, DateSelectCallback callback);
    }

    public interface DateSelectCallback {

        /**
         * 日期选中。
         *
         * @param selectedDate    选中的日期。
         */
        void onDateSelected(String selectedDate);
    }

    /**
     * The host edits the given model's text and reports each change through the callback.
     */
    public interface ItemEditTextListener {

        /**
         * 编辑文本元素。
         *
         * @param iTextElement    文本元素。
         * @param callback        输入文本后回调。
         */
        void onItemEditText(TemplateTextModel iTextElement, ItemTextCallback callback);
    }

    public interface ItemTextCallback {

        /**
         * 某一个文本控件内容改变。
         *
         * @param text    新文本。
         */
        void onTextChanged(String text);
    }

    public interface PlatformRecommendListener {

        /**
         * 平台推荐开关点击。
         *
         * @param isRecommended    true为推荐；
         */
        void onRecommendChanged(boolean isRecommended);
    }

    public interface PersonCardClickListener {

        /**
         * 设置名板。
         */
        void onPersonCardClick();
    }

}
