/*
 * Two-pane picker: the left list shows condition groups and the right list shows the children of
 * one group. Tapping a group highlights it and loads its children into the right list without
 * changing the selected child. Tapping a child records both indexes, refreshes both adapters and
 * reports the group and item to the callback if one is set. selectedGroup and selectedChild are
 * shared by the two click handlers and passed into the adapters.
 */
package com.quavivik.ralnotor.module.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.course.adapter.ConditionAdapter;
import com.quavivik.ralnotor.module.course.adapter.GroupConditionAdapter;
import com.quavivik.ralnotor.module.course.object.ConditionItem;
import com.quavivik.ralnotor.module.course.object.GroupCondition;

import java.util.List;

import app.proto.ConditionCallback;

/**
 * <p/>
 * 作用描述：条件选择view
 */
public class CourseCategoryPopupView extends LinearLayout {

	private static final String TAG = CourseCategoryPopupView.class.getSimpleName();
	
	private LayoutInflater inflater;
	private ListView childListView;
	private ConditionCallback listener;
	/**
	 * Index into groups. A group tap changes it, and each child tap passes it to both adapters.
	 */
	private int selectedGroup = 0;
	private int selectedChild = 0;
	private List<GroupCondition> groups;

	private ConditionAdapter childAdapter;
	private GroupConditionAdapter groupAdapter;

	public CourseCategoryPopupView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	/**
	 * groups and both indexes are stored before initView, because initView reads them to build the
	 * adapters.
	 */
	public CourseCategoryPopupView(Context context, List<GroupCondition> groups, int selectedGroup, int selectedChild) {
		super(context);
		this.groups = groups;
		this.selectedGroup = selectedGroup;
		this.selectedChild = selectedChild;
		initView(context);
	}

	private void initView(Context context)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.course_filter_layout, this, true);
		ListView groupListView = (ListView) findViewById(R.id.lv_double_list_group);
		childListView = (ListView) findViewById(R.id.lv_double_list_child);
		// The selected group's children fill the child list only when groups is non-empty.
		// Otherwise both adapters start with no data.
		if(groups != null && groups.size() > 0 && groups.get(selectedGroup) != null){
			childAdapter = new ConditionAdapter(context, groups.get(selectedGroup).getChildren());
			groupAdapter = new GroupConditionAdapter(context,groups);
		}else{
			childAdapter = new ConditionAdapter(context, null);
			groupAdapter = new GroupConditionAdapter(context,null);
		}
		groupAdapter = new GroupConditionAdapter(context,groups);
		// Marks the starting child as selected. The child adapter treats an index past its items
		// as no selection.
		childAdapter.setSelectedGroupAndPosition(selectedGroup, selectedChild);
		childListView.setAdapter(childAdapter);
		childListView.setSelection(selectedChild);
		childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
									View view,
									int position,
									long id) {
				ConditionItem item = (ConditionItem) childAdapter.getItem(position);
				// The group is committed only when a child is tapped. A group tap before this only
				// previews that group's children.
				selectedChild = position;
				childAdapter.setSelectedGroupAndPosition(selectedGroup, selectedChild);
				groupAdapter.setSelectedGroup(selectedGroup);
				childAdapter.notifyDataSetChanged();
				groupAdapter.notifyDataSetChanged();
				if(listener != null)
				{
					// Reports the group that is current at the time of the tap, together with the
					// tapped child item.
					listener.onConditionChanged(groups.get(selectedGroup), item);
				}
			}
		});
		groupAdapter.setSelectedGroup(selectedGroup);
		groupListView.setAdapter(groupAdapter);
		groupListView.setSelection(selectedGroup);
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the preview changes here. The child adapter keeps its old selectedGroup, so
				// no child is checked unless this is the selected group again.
				selectedGroup = position;
				groupAdapter.setSelectedPosition(position);
				childAdapter.setItemsForGroup(position, groups.get(position).getChildren());
			}
		});
	}

	/**
	 * Optional. Without a callback, child taps still update the highlights but report nothing.
	 */
	public void setCourseCategoryPopupOnSelectListener(ConditionCallback callback){
		this.listener = callback;
	}
}
