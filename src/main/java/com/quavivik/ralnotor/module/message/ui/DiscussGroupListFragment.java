/*
 * Shows the user's groups in a list and opens a group when a row is tapped. Groups come from the
 * group proxy and are converted into GroupDiscussBasicVO rows inside discussList, which the
 * adapter reads directly. Each reload clears and refills that same list, then notifies the
 * adapter. Reloads run when the view is created, on resume, when the fragment becomes visible or
 * unhidden, and when the notify proxy reports a group change. That change callback is registered
 * in onCreateView and removed in onDestroyView.
 */
package com.quavivik.ralnotor.module.message.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.GroupDiscussBasicVO;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

import app.proto.GroupDiscussAdapter;
import app.proto.FastClickChecker;
import app.proto.ServiceLocator2;
import app.proto.ProxyFactory;
import app.proto.Callback3;
import app.proto.GroupScreenNavigator;

public class DiscussGroupListFragment extends AbstractFragment implements AdapterView.OnItemClickListener {

	private View contentView = null;

	private ListView listView;

	private View emptyView;

	private TextView emptyTextView;

	private GroupDiscussAdapter discussAdapter;

	/**
	 * The adapter holds this same list instance, so loadGroups edits it in place instead of
	 * replacing it; a new list would not reach the adapter.
	 */
	private List<GroupDiscussBasicVO> discussList = new ArrayList<GroupDiscussBasicVO>();

	public DiscussGroupListFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only once and kept for later calls; on those calls it is detached
		// from its old parent first, because a view that still has a parent cannot be returned and
		// attached again.
		if (null == contentView) {
			contentView = inflater.inflate(R.layout.frag_group_discuss, container, false);
		} else {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (null != parent) {
				parent.removeView(contentView);
			}
		}
		// Runs on every onCreateView, so each call builds a new adapter over the same discussList.
		initViews();

		// Paired with unregisterListener in onDestroyView, so each created view registers one
		// callback.
		registerListener();
		return contentView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadGroups();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadGroups();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The adapter is null until onCreateView has run, and loadGroups would throw on it; this
		// hint can arrive before the view exists.
		if (isVisibleToUser && null != discussAdapter) {
			loadGroups();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			loadGroups();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterListener();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Repeated taps that FastClickChecker flags are ignored, so one group is not opened
		// several times.
		if (FastClickChecker.isFastClick())
			return;

		GroupDiscussBasicVO vo = (GroupDiscussBasicVO) parent.getAdapter().getItem(position);
		final Intent intent = new Intent();
		intent.putExtra("extra_subject_id", vo.getGroupDiscussId());
		// convertToDiscussVos tags every row with the Group domain, so every row built here passes
		// this check.
		if (vo.getSubjectDomian() == MessageVo.DOMAIN.Group.getValue()) {

			enterGroup(vo.getGroupDiscussId(), vo.getGroupDiscussName());
		}
	}

	private void initViews() {
		listView = (ListView) this.contentView.findViewById(R.id.lv_discuss_group);
		listView.setOnItemClickListener(this);
		discussAdapter = new GroupDiscussAdapter(getActivity(), discussList);
		listView.setAdapter(discussAdapter);

		// 设置空页面
		emptyView = contentView.findViewById(R.id.emptyDataView);
		emptyTextView = (TextView) emptyView.findViewById(R.id.emptyDataTextView);
		emptyTextView.setText(R.string.empty_group_list_text);
		// The list shows emptyView whenever the adapter reports no rows, for example when
		// getGroups returns null.
		listView.setEmptyView(emptyView);
	}

	private void loadGroups() {
		List<GroupVo> list = ProxyFactory.getInstance().getGroupProxy().getGroups();
		// Clearing before addAll keeps repeated reloads from piling up duplicate rows.
		discussList.clear();
		discussList.addAll(convertToDiscussVos(list));
		discussAdapter.notifyDataSetChanged();
	}

	private List<GroupDiscussBasicVO> convertToDiscussVos(List<GroupVo> groups) {
		List<GroupDiscussBasicVO> ret = new ArrayList<GroupDiscussBasicVO>();
		// A null or empty source yields an empty list rather than null, so addAll in loadGroups
		// stays safe.
		if (null == groups || 0 == groups.size()) {
			return ret;
		}

		GroupDiscussBasicVO vo;
		GroupVo group;
		int size = groups.size();
		for (int i = 0; i < size; i++) {
			vo = new GroupDiscussBasicVO();
			group = groups.get(i);
			vo.setGroupDiscussId(group.getGroupId());
			vo.setGroupDiscussName(group.getGroupName());
			vo.setGroupDiscussCreateTime(group.getCreateTime());
			// This domain value is what onItemClick compares against before opening a group.
			vo.setSubjectDomian(MessageVo.DOMAIN.Group.getValue());
			vo.setGroupType(group.getGroupType());
			vo.setGroupAvatarUrl(group.getGroupAvatar());
			vo.setCharge(group.isCharge());
			ret.add(vo);
		}
		return ret;
	}

	private void enterGroup(long groupId, String groupName) {
		GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
		// If no navigator is registered with the locator, the tap does nothing.
		if (contentService != null) {
			contentService.openGroupComponent(getActivity(), groupId);
		}
	}

	private void registerListener() {
		ProxyFactory.getInstance().getNotifyProxy().addGroupChangeCallback(new Callback3() {
			@Override
			public void onResult(Object arg0) {
				// The callback argument is cast to Boolean; only a true value leads to a reload.
				onStatusChanged((Boolean) arg0);
			}
			
			public void onStatusChanged(Boolean result) {
				// isAdded stops a reload once the fragment is no longer attached to an activity.
				if (isAdded() && result) {
					loadGroups();
				}
			}
		});
	}

	private void unregisterListener() {
		ProxyFactory.getInstance().getNotifyProxy().removeGroupChangeCallback();
	}
}
