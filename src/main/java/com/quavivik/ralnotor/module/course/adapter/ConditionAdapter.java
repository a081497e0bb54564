/*
 * List adapter for the child options of one condition group, drawing the selected row in the app
 * color with a check icon. It keeps two group numbers: selectedGroup, where the selection was
 * made, and checkedGroup, whose items are shown now. A row is highlighted only when the two match
 * and its index equals selectedPosition. setItemsForGroup swaps in another group's items without
 * moving the selection, so showing the selected group again brings the highlight back.
 */
package com.quavivik.ralnotor.module.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.course.object.ConditionItem;

import java.util.ArrayList;
import java.util.List;

public class ConditionAdapter extends BaseAdapter {

	/**
	 * Set to -1 when setSelectedPosition gets an index past the end of the list, so that no row
	 * matches.
	 */
	private int selectedPosition = 0;
	private int selectedGroup = 0;
	/**
	 * The group whose items are currently shown. It starts equal to selectedGroup.
	 */
	private int checkedGroup = selectedGroup;
	private int unselectedColor = 0xff333333;
	private Context context;
	private List<ConditionItem> items;
	
	private int selectedColor = 0;
	
	public ConditionAdapter(Context context, List<ConditionItem> items)
	{
		super();
		this.context = context;
		// A null list is replaced with an empty one here. getCount also treats null as zero, which
		// covers a later setItems.
		this.items = items == null ? new ArrayList<ConditionItem>() : items;
		selectedColor = context.getResources().getColor(R.color.app_color);
	}
	
	public ConditionAdapter(Context context)
	{
		this(context, null);
		selectedColor = context.getResources().getColor(R.color.app_color);
	}
	
	/**
	 * Checks the index against the current item count, so the items must be set first. For
	 * example, with 3 items, 5 becomes -1 and 2 is kept. Negative values are stored unchanged, and
	 * nothing is refreshed.
	 */
	public void setSelectedPosition(int selectedPosition) {
		int count = getCount();
		if(count == 0 || selectedPosition >= count)
		{
			this.selectedPosition = -1;
		}
		else
		{
			this.selectedPosition = selectedPosition;
		}
	}

	/**
	 * Sets the position first, then makes both group numbers equal so the row can show as
	 * selected. It does not refresh the list.
	 */
	public void setSelectedGroupAndPosition(int selectedGroup, int selectedPosition) {
		setSelectedPosition(selectedPosition);
		this.selectedGroup = checkedGroup = selectedGroup;
	}

	public void setItems(List<ConditionItem> items)
	{
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Shows another group's items but leaves selectedGroup and selectedPosition alone. No row is
	 * checked unless group equals selectedGroup.
	 */
	public void setItemsForGroup(int group, List<ConditionItem> items) {
		checkedGroup = group;
		setItems(items);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ConditionViewHolder holder = null;
		// A new row is inflated and its holder stored as the tag only when no recycled view is
		// passed in.
		if(view == null)
		{
			holder = new ConditionViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.course_category_item, null);
			holder.nameView = (TextView)view.findViewById(R.id.tv_course_name);
			holder.checkIcon = (ImageView)view.findViewById(R.id.iv_choose);
			view.setTag(holder);
		}
		else
		{
			holder = (ConditionViewHolder)view.getTag();
		}
		holder.nameView.setText(items.get(i).getValue());

		// Example: with selectedGroup 1, checkedGroup 1 and selectedPosition 2, only row 2 gets
		// the color and icon. After setItemsForGroup(0, ...), no row gets them.
		if((selectedGroup == checkedGroup) && (selectedPosition == i))
		{
			holder.nameView.setTextColor(selectedColor);
			holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.course_category_choose));
		}
		else
		{
			// Recycled rows are reset here so that an old check mark does not show on the wrong
			// item.
			holder.nameView.setTextColor(unselectedColor);
			holder.checkIcon.setImageDrawable(null);
		}
		return view;
	}
	
	class ConditionViewHolder
	{
		TextView nameView;
		ImageView checkIcon;
	}
}
