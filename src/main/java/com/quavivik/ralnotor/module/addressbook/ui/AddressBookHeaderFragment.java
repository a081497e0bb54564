package com.quavivik.ralnotor.module.addressbook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.uikit.AbstractFragment;

import java.util.Observable;
import java.util.Observer;

import app.proto.ActivityNavigator;
import app.proto.UserManager;
import app.proto.AppBuildConfig;
import app.proto.AnalyticsTracker;
import app.proto.LiveRouter;
import app.proto.Logger4;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;

/**
 * Header rows of the address book. As an Observer it receives unread counts and updates the
 * new-count badge on the UI thread.
 */
public class AddressBookHeaderFragment extends AbstractFragment implements OnClickListener, Observer {
	private RelativeLayout studyLayout;
	private RelativeLayout secretaryLayout;
	private RelativeLayout groupLayout;
	private RelativeLayout focusLayout;

	private RelativeLayout roomLayout;
	private TextView newCountText;
	private int unreadCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_adress_book_header, container, false);
		bindViews(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void bindViews(View rootView) {
		groupLayout = (RelativeLayout) rootView.findViewById(R.id.rl_frag_address_group);
		studyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_frag_address_study);
		secretaryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_frag_address_secretary);
		focusLayout = (RelativeLayout) rootView.findViewById(R.id.rl_frag_address_focus);
		roomLayout = (RelativeLayout) rootView.findViewById(R.id.rl_frag_address_room);
		newCountText = (TextView) rootView.findViewById(R.id.text_frag_address_new_count);
		groupLayout.setOnClickListener(this);
		studyLayout.setOnClickListener(this);
		secretaryLayout.setOnClickListener(this);
		focusLayout.setOnClickListener(this);
		roomLayout.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// One intent serves the group-list route and the study list; the other rows only show a
		// toast.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_frag_address_group: // 群组列表
			LiveRouter router = ServiceLocator2.getInstance().getService(LiveRouter.class);
			// The group list opens only when a router service is registered, but the click is
			// reported either way.
			if (router != null) {
				router.openGroupList(getActivity(), intent);
			}
			reportGroupListClick();
			break;
		case R.id.rl_frag_address_study: // 学习圈
			intent.setClass(getActivity(), StudyNoActivity.class);
			startActivity(intent);
			// The transition is applied right after startActivity so it affects this launch.
			ActivityNavigator.applyOpenTransition(getActivity());
			reportStudyListClick();
			break;
		case R.id.rl_frag_address_secretary: // 功能开发中
			ToastUtils.createToastRes(getActivity(), R.string.develop_ing_text, Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_frag_address_focus: // 功能开发中
			ToastUtils.createToastRes(getActivity(), R.string.develop_ing_text, Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_frag_address_room: // 功能开发中
			ToastUtils.createToastRes(getActivity(), R.string.develop_ing_text, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 更新新增数量角标
	 * 
	 */
	private void updateNewCount(int count) {
		// The badge shows only for a positive count with a login token; zero, negative or
		// logged-out hides it.
		if (count > 0 && UserManager.getInstance().hasLoginToken()) {
			newCountText.setVisibility(View.VISIBLE);
			// Counts above 99 show a fixed string resource instead of the number, so 100 does not
			// print as three digits.
			if (count > 99) {
				newCountText.setText(R.string.course_count_more_much);
			} else {
				newCountText.setText(String.valueOf(count));
			}
		} else {
			newCountText.setVisibility(View.GONE);
		}
	}

	@Override
	public void update(Observable observable, final Object object) {
		// Updates can come from any thread; they are dropped while the fragment is detached,
		// because there is no activity to post to.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// A non-Integer payload is logged and the previous count is shown again.
						unreadCount = (Integer) object;
					} catch (Exception e) {
						Logger4.e("AddressBookHeaderFragment", e.getMessage());
					}
					updateNewCount(unreadCount);
				}
			});
		}
	}

	/**
	 * 新的朋友
	 */
	@SuppressWarnings("unused")
	private void reportNewFriendsClick() {
		AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getContext(), "click_contact_tab_newfriends", null);
	}

	/**
	 * 群组列表
	 */
	private void reportGroupListClick() {
		AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getContext(), "click_contact_tab_grouplist", null);
	}

	/**
	 * 学习圈列表
	 */
	private void reportStudyListClick() {
		AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getContext(), "contact_tab_studylist_click", null);
	}
}
