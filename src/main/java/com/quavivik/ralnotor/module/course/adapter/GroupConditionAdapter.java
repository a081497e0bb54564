/*
 * List adapter for the condition groups. It shows each group's value and gives one row a white
 * background, while the others use the page background. selectedPosition decides which row is
 * highlighted. setSelectedPosition refreshes the list. setSelectedGroup sets both fields without
 * refreshing, so callers notify afterwards.
 */
package com.quavivik.ralnotor.module.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.course.object.GroupCondition;

import java.util.List;

/**
 * <p/>
 * 作用描述：分组条件项Adapter
 */
public class GroupConditionAdapter extends BaseAdapter {

	private List<GroupCondition> groups;

	private int selectedGroup = 0;
	/**
	 * The row drawn as highlighted. It starts equal to selectedGroup.
	 */
	private int selectedPosition = selectedGroup;
	private Context context;

	public GroupConditionAdapter(Context context, List<GroupCondition> groups)
	{
		super();
		this.context = context;
		this.groups = groups;
	}
	
	public GroupConditionAdapter(Context context)
	{
		this(context, null);
	}
	
	@Override
	public int getCount() {
		// A missing group list gives zero rows instead of an error.
		return groups == null ? 0 : groups.size();
	}
	
	public void setSelectedGroup(int selectedGroup) {
		// Sets both fields to the same index and does not call notifyDataSetChanged.
		this.selectedGroup = this.selectedPosition = selectedGroup;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int i) {
		return groups.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) 
	{
		GroupViewHolder holder = null;
		// The holder is created and tagged only for a fresh row. Recycled rows reuse it.
		if(view == null)
		{
			holder = new GroupViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.course_group_item, null);
			holder.nameView = (TextView)view.findViewById(R.id.tv_course_name);
			view.setTag(holder);
		}
		else
		{
			holder = (GroupViewHolder)view.getTag();
		}

		holder.nameView.setText(groups.get(i).getValue());

		// Both branches set the background, so a recycled row never keeps an old highlight.
		if(selectedPosition == i){
			view.setBackgroundResource(R.color.white);
		}else{
			view.setBackgroundResource(R.color.page_bg);
		}

		return view;
	}

	class GroupViewHolder
	{
		TextView nameView;
	}
}
