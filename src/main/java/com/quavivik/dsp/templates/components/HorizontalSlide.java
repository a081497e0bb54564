/*
 * Lays child templates side by side in a horizontal LinearLayout inside a HorizontalScrollView
 * with its scroll bars hidden. onPrepare reads the margin, padding, divider and visible_count
 * props and derives one item width, so that the requested number of items (at least two) fits the
 * layout width. It stores that item size as the size spec. onChildAdded then gives each child that
 * fixed size, appends it, and puts a divider after every child except the last.
 */
package com.quavivik.dsp.templates.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import app.proto.NodeGroup;
import app.proto.SizeInfo;
import app.proto.TemplateElement;
import app.proto.ViewLayoutHelper;

public class HorizontalSlide extends NodeGroup {
	/**
	 * The lower bound for items on screen; missing or smaller visible_count values are raised to
	 * it.
	 */
	private static final float MIN_VISIBLE_COUNT = 2.0f;
	private int dividerWidth;
	private int itemWidth;
	private int itemHeight;
	/**
	 * Counts appended children so that no divider follows the last one.
	 */
	private int addedCount = 0;
	private Context context;
	private LinearLayout container;
	private HorizontalScrollView scrollView;
	private String dividerColor;

	/**
	 * Children are placed through onChildAdded, so this override adds nothing.
	 */
	@Override
	public void arrangeChildren(List<TemplateElement> children) {
	}

	public HorizontalSlide(Context context) {
		super();
		this.context = context;
		scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
	}

	@Override
	public View createView() {
		return scrollView;
	}

	@Override
	public void onPrepare() {
		// 解析尺寸
		SizeInfo spec = ViewLayoutHelper.resolveSize(context, getProps(), this);
		// The resolved size plus the margins become the layout params of the inner row.
		RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
				spec.getWidth(), spec.getHeight());

		// margins
		String margins = ViewLayoutHelper.stripDpSuffix(getProps().get("margin"));
		String marginTop = ViewLayoutHelper.stripDpSuffix(getProps().get(
				"margin_top"));
		String marginBottom = ViewLayoutHelper.stripDpSuffix(getProps().get(
				"margin_bottom"));
		String marginLeft = ViewLayoutHelper.stripDpSuffix(getProps().get(
				"margin_left"));
		String marginRight = ViewLayoutHelper.stripDpSuffix(getProps().get(
				"margin_right"));

		// Each side falls back to the shared margin prop when its own prop is empty.
		int left = TextUtils.isEmpty(marginLeft) ? ViewLayoutHelper
				.dpToPixels(context, margins) : ViewLayoutHelper.dpToPixels(
				context, marginLeft);
		int top = TextUtils.isEmpty(marginTop) ? ViewLayoutHelper.dpToPixels(
				context, margins) : ViewLayoutHelper.dpToPixels(context,
				marginTop);
		int right = TextUtils.isEmpty(marginRight) ? ViewLayoutHelper
				.dpToPixels(context, margins) : ViewLayoutHelper.dpToPixels(
				context, marginRight);
		int bottom = TextUtils.isEmpty(marginBottom) ? ViewLayoutHelper
				.dpToPixels(context, margins) : ViewLayoutHelper.dpToPixels(
				context, marginBottom);

		pagerParams.setMargins(left, top, right, bottom);

		String visibleCount = getProps().get("visible_count");
		String divider = getProps().get("divider");
		dividerColor = getProps().get("divider_color");
		String horizontalDivider = getProps().get("horizontal_divider");

		// container
		String padding = ViewLayoutHelper.stripDpSuffix(getProps()
				.get("padding"));
		String paddingTop = ViewLayoutHelper.stripDpSuffix(getProps().get(
				"padding_top"));
		String paddingBottom = ViewLayoutHelper.stripDpSuffix(getProps().get(
				"padding_bottom"));
		String paddingLeft = ViewLayoutHelper.stripDpSuffix(getProps().get(
				"padding_left"));
		String paddingRight = ViewLayoutHelper.stripDpSuffix(getProps().get(
				"padding_right"));

		int paddingl = TextUtils.isEmpty(paddingLeft) ? ViewLayoutHelper
				.dpToPixels(context, padding) : ViewLayoutHelper.dpToPixels(
				context, paddingLeft);
		int paddingt = TextUtils.isEmpty(paddingTop) ? ViewLayoutHelper
				.dpToPixels(context, padding) : ViewLayoutHelper.dpToPixels(
				context, paddingTop);
		int paddingr = TextUtils.isEmpty(paddingRight) ? ViewLayoutHelper
				.dpToPixels(context, padding) : ViewLayoutHelper.dpToPixels(
				context, paddingRight);
		int paddingb = TextUtils.isEmpty(paddingBottom) ? ViewLayoutHelper
				.dpToPixels(context, padding) : ViewLayoutHelper.dpToPixels(
				context, paddingBottom);

		// 容纳容器
		container = new LinearLayout(context);
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, getSizeSpec().getHeight());
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setLayoutParams(containerParams);
		container.setPadding(paddingl, paddingt, paddingr, paddingb);

		// Clearing first keeps a repeated onPrepare from adding a second row.
		scrollView.removeAllViews();
		scrollView.addView(container, pagerParams);

		// horizontal_divider wins over divider; with neither, items sit with no gap.
		dividerWidth = 0;

		// dividers
		if (!TextUtils.isEmpty(horizontalDivider)) {
			dividerWidth = ViewLayoutHelper.dpToPixels(context,
					ViewLayoutHelper.stripDpSuffix(horizontalDivider));
		} else if (!TextUtils.isEmpty(divider)) {
			dividerWidth = ViewLayoutHelper.dpToPixels(context,
					ViewLayoutHelper.stripDpSuffix(divider));
		}

		float visibleCountValue = 0f;
		if (!TextUtils.isEmpty(visibleCount)) {
			visibleCountValue = ViewLayoutHelper
					.parseFloatOrZero(visibleCount);
		} else {
			visibleCountValue = MIN_VISIBLE_COUNT;
		}

		// Values at or below 2 become 2, and so does any value when getIndex() is 2 or less.
		if (visibleCountValue <= MIN_VISIBLE_COUNT) {
			visibleCountValue = MIN_VISIBLE_COUNT;
		}

		if (getIndex() <= MIN_VISIBLE_COUNT) {
			visibleCountValue = MIN_VISIBLE_COUNT;
		}

		// One divider per gap between visible items, counting a partly visible one: 2.5 gives
		// ceil(2.5) - 1 = 2.
		int dividerCount = (int) (Math.ceil(visibleCountValue) - 1);
		// A whole count subtracts both side paddings; a fractional count subtracts only the left
		// one.
		int totalWidth = visibleCountValue % 1.0f == 0 ? (paddingl + paddingr)
				: (paddingl);
		// For example, width 1080, count 2.5, divider 20 and left padding 30 give (1080 - 40 - 30)
		// / 2.5 = 404; count 3 with divider 10 and paddings of 20 give (1080 - 20 - 40) / 3 = 340.
		itemWidth = (int) ((getLayoutSpec().getWidth() - dividerCount
				* dividerWidth - totalWidth) / visibleCountValue);
		itemHeight = getLayoutSpec().getHeight();
		// The size spec holds the per-item size, not the size of the whole slide.
		setSizeSpec(new SizeInfo(itemWidth, itemHeight));
	}

	@Override
	public void onChildAdded(TemplateElement element) {
		if (container != null && element != null
				&& element.createView() != null) {
			RelativeLayout.LayoutParams elementLP = new RelativeLayout.LayoutParams(
					itemWidth, itemHeight);
			element.createView().setLayoutParams(elementLP);
			element.setLayoutSpec(new SizeInfo(itemWidth, itemHeight));
			container.addView(element.createView());

			addedCount++;
			// With 3 children, dividers follow the first and second only.
			if (addedCount < getIndex()) {
				addDivider();
			}
		}
	}

	private void addDivider() {
		View divider = new View(context);
		if (!TextUtils.isEmpty(dividerColor)) {
			divider.setBackgroundColor(ViewLayoutHelper.parseColor(dividerColor));
		}
		// The divider is dividerWidth wide and fills the row height; with no divider_color it has
		// no background.
		divider.setLayoutParams(new LinearLayout.LayoutParams(dividerWidth,
				ViewGroup.LayoutParams.FILL_PARENT));
		container.addView(divider);
	}
}
