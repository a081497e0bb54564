/*
 * Stacks child views in a vertical LinearLayout, with optional dividers between them. onPrepare
 * reads the divider props and applies the shared attributes, then sets the orientation to
 * vertical. onChildAdded appends each child, followed by a full-width divider for every child but
 * the last. arrangeChildren appends a whole list at once, without dividers.
 */
package com.quavivik.dsp.templates.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import app.proto.Logger;
import app.proto.NodeGroup;
import app.proto.TemplateElement;
import app.proto.ViewLayoutHelper;

public class VerticalFixed extends NodeGroup {
	public Context context;
	private LinearLayout container;
	private String divider;
	private String horizontalDivider;
	private String verticalDivider;
	private String dividerColor;
	/**
	 * Divider height in pixels; 0 when neither horizontal_divider nor divider is set.
	 */
	private int dividerSize;
	/**
	 * Counts appended children so that no divider follows the last one.
	 */
	private int addedCount = 0;

	@Override
	public void arrangeChildren(List<TemplateElement> children) {
		// Adds each child's view in list order and logs its class name.
		if (container != null) {
			for (TemplateElement child : children) {
				container.addView(child.createView());
				Logger.info("VerticalFixed add view:"
						+ child.createView().getClass().getName());
			}
		}
	}

	public VerticalFixed(Context context) {
		super();
		this.context = context;
		container = new LinearLayout(context);
	}

	@Override
	public View createView() {
		return container;
	}

	@Override
	public void onPrepare() {
		divider = getProps().get("divider");
		dividerColor = getProps().get("divider_color");
		horizontalDivider = getProps().get("horizontal_divider");
		verticalDivider = getProps().get("vertical_divider");
		dividerSize = 0;

		// The "horizontal_divider" check leads to the size being read from "horizontal_divider".
		if (!TextUtils.isEmpty(horizontalDivider)) {
			dividerSize = ViewLayoutHelper.dpToPixels(context,
					ViewLayoutHelper.stripDpSuffix(horizontalDivider));
		} else if (!TextUtils.isEmpty(divider)) {
			// divider is used only when horizontal_divider is empty.
			dividerSize = ViewLayoutHelper.dpToPixels(context,
					ViewLayoutHelper.stripDpSuffix(divider));
		}

		ViewLayoutHelper.applyAttributes(context, getProps(), this);
		// Set after applyAttributes has run, so the layout ends up vertical.
		container.setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public void onChildAdded(TemplateElement element) {
		if (container != null && element != null
				&& element.createView() != null) {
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
		// The divider spans the full width and is dividerSize tall; with no divider_color it has
		// no background.
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, dividerSize));
		container.addView(divider);
	}
}
