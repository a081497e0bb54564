/*
 * Shows the signed-in user's contacts as a pull-to-refresh expandable list with a pinned group
 * header, an in-list search bar and a login prompt for anonymous users. Contacts are fetched on a
 * background executor, and the callback refills the shared contacts list that the adapter was
 * built with, then notifies the adapter. Scrolling to rest and clicking a group gather visible or
 * leading buddies and request their head info, redrawing the list when it arrives. Search mode is
 * entered either at once or after a scroll to position 1 that onScroll completes, and
 * exitSearchMode undoes each step. The account listener is registered in onCreateView and removed
 * in onDestroyView, and re-runs updateContentState on each event.
 */
package com.quavivik.ralnotor.module.addressbook.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.cctalk.PullToRefreshBase;
import com.handmark.pulltorefresh.cctalk.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.cctalk.PullToRefreshBase.OnRefreshListener2;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.search.SearchRequestIdVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.proto.UserManager;
import app.proto.AddressBookAdapter;
import app.proto.AppBuildConfig;
import app.proto.AnalyticsTracker;
import app.proto.CallbackWrapper;
import app.proto.GroupScreenNavigator;
import app.proto.DensityUtils;
import app.proto.ExecutorManager;
import app.proto.HotWordPicker;
import app.proto.InterestGuideListener;
import app.proto.ListenerRegistry4;
import app.proto.Logger4;
import app.proto.PrioritizedListener;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.SearchRequestHolder;
import app.proto.ServiceLocator2;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderExpandableListView;

/**
 * @ClassName: AddressBookFragment
 * @Description: 通讯录fragment
 * 
 */
public class AddressBookFragment extends AbstractFragment implements PinnedHeaderExpandableListView.OnHeaderUpdateListener,
		OnGroupClickListener, OnRefreshListener2<PinnedHeaderExpandableListView>, OnChildClickListener, InterestGuideListener,
		OnClickListener {
	/**
	 * Log tag used when onStatusChanged triggers a reload.
	 */
	private static final String TAG = AddressBookFragment.class.getSimpleName();
	private static final int PAGE_SIZE = 20;
	/** 点击分组时最多加载头像的联系人数 */
	private static final int MAX_GROUP_MEMBERS = 20;
	/** 通讯录列表全部刷新 */
	private static final int REFRESH_MODE_ALL = 0;
	/**
	 * Milliseconds for the layout change animations; the disappearing change also waits a tenth of
	 * this, 200 / 10 = 20 ms.
	 */
	private static final int ANIMATION_DURATION = 200;
	/**
	 * Compared with the list's first visible flat position: at 0 the header holding the search bar
	 * is on screen, so search opens without scrolling.
	 */
	private static final int INITIAL_POSITION = 0;
	/**
	 * Key under which the current search request id is added to the cancel report.
	 */
	private static final String SEARCH_REQUEST_ID_KEY = "SrequestId";
	/** 列表头部布局 */
	private View headerView;
	/**
	 * The pull-to-refresh wrapper; getRefreshableView returns the pinned-header expandable list
	 * that holds the header, footer, adapter and click listeners.
	 */
	private PullToRefreshPinnedHeaderExpandableListView listView;
	/** 通讯录列表适配器 */
	private AddressBookAdapter contactAdapter;
	/** 通讯录联系人列表数据 */
	private List<ContactVo> contacts = new ArrayList<ContactVo>();
	private View footerView;

	/**
	 * The host activity, set in onAttach; search binding, hot word clicks and index changes are
	 * forwarded to it.
	 */
	private HotWordPicker searchListener = null;
	private RelativeLayout searchLayout;
	private TextView searchEditView;
	// 正在搜索
	private boolean searching = false;
	private RelativeLayout titleLayout;
	private LinearLayout addressContainer;
	private LinearLayout localSearchHeaderLayout;
	private EditText localSearchEdit;
	private ImageView backButton;
	private TextView clearSearchText;
	/**
	 * Kept so the deferred entry in onScroll can pass the same source to bindHotWord that
	 * enterSearchMode received.
	 */
	private int searchSource;
	/**
	 * Set by the delayed runnable in enterSearchMode and consumed once in onScroll, so the search
	 * UI is shown a single time per entry.
	 */
	private boolean pendingSearchScroll = false;
	private LinearLayout anonymityContainer;
	private AddressBookHeaderFragment headerFragment;

	/**
	 * Registered at lowest priority; each event refreshes the list or shows the login prompt
	 * depending on the login token.
	 */
	private PrioritizedListener accountListener;

	/**
	 * The listener is created once here, so the instance added in onCreateView is the same one
	 * removed in onDestroyView.
	 */
	public AddressBookFragment() {
		accountListener = new PrioritizedListener(ListenerPriority.LOWEST) {
			@Override
			public void onEvent() {
				updateContentState();
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.frag_address_book_pager, container, false);
		// Header and footer are inflated without a parent because initViews adds them to the list,
		// so they must exist before initViews runs.
		headerView = inflater.inflate(R.layout.frag_floor_header, null);
		footerView = inflater.inflate(R.layout.frag_address_footer, null);
		initViews(rootView);
		// Registers this fragment with the UI notify proxy; the finish call in onDestroyView is
		// the matching teardown.
		ProxyFactory.getInstance().getUiNotifyProxy().setListener(this);
		ListenerRegistry4.getInstance().addEventListener(accountListener);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ProxyFactory.getInstance().getUiNotifyProxy().finish();
		ListenerRegistry4.getInstance().removeEventListener(accountListener);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails at attach time if the host does not implement HotWordPicker, since search and
		// animation callbacks cast nothing later and call it directly.
		if (activity instanceof HotWordPicker == false) {
			throw new IllegalStateException("Activity must implement interface of OnSearchListener!");
		}
		searchListener = (HotWordPicker) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 加载悬浮头
	 */
	private void addHeaderFragment() {
		// The header fragment instance is reused across calls, and replace swaps it into the
		// container instead of stacking copies; commitAllowingStateLoss avoids an exception if
		// state has already been saved.
		if (headerFragment == null) {
			headerFragment = new AddressBookHeaderFragment();
		}
		getChildFragmentManager().beginTransaction().replace(R.id.ll_floor_header_ad, headerFragment).commitAllowingStateLoss();
	}

	private void initViews(View rootView) {
		ImageView searchButton = (ImageView) rootView.findViewById(R.id.search);
		searchButton.setOnClickListener(this);
		// 匿名登录相关
		TextView openLoginBtn = (TextView) rootView.findViewById(R.id.btn_anonymity_login);
		openLoginBtn.setOnClickListener(this);
		anonymityContainer = (LinearLayout) rootView.findViewById(R.id.ll_anonymity_container);
		searchLayout = (RelativeLayout) headerView.findViewById(R.id.rl_search);
		// The search bar is fixed at 50dp, the same amount later subtracted from the list height.
		searchLayout.getLayoutParams().height = DensityUtils.dip2px(getActivity(), 50.0f);
		searchLayout.setVisibility(View.GONE);
		searchLayout.setOnClickListener(this);
		searchEditView = (TextView) headerView.findViewById(R.id.search_edit);
		searchEditView.setOnClickListener(this);
		listView = (PullToRefreshPinnedHeaderExpandableListView) rootView
				.findViewById(R.id.expandablelistview_frag_address_book);
		// Removes the default group indicator; the expanded or collapsed arrow is drawn in the
		// pinned header instead.
		listView.getRefreshableView().setGroupIndicator(null);
		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.getRefreshableView().addHeaderView(headerView);
		listView.getRefreshableView().addFooterView(footerView);
		addHeaderFragment();
		// 设置适配器
		contactAdapter = new AddressBookAdapter(AppBuildConfig.getInstance().getContext(), contacts);
		listView.getRefreshableView().setAdapter(contactAdapter);
		// 设置组控件
		listView.getRefreshableView().setOnHeaderUpdateListener(this);
		// 设置点击事件监听
		listView.getRefreshableView().setOnGroupClickListener(this);
		listView.getRefreshableView().setOnChildClickListener(this);
		// 设置刷新监听
		listView.setOnRefreshListener(this);
		// Lets the user keep scrolling while a pull refresh is still running.
		listView.setScrollingWhileRefreshingEnabled(true);
		// 仅支持下拉刷新
		listView.setMode(Mode.PULL_FROM_START);
		addressContainer = (LinearLayout) rootView.findViewById(R.id.address_container);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.title);

		// 通讯录搜索栏
		localSearchHeaderLayout = (LinearLayout) headerView.findViewById(R.id.local_search_header_ll);
		localSearchHeaderLayout.setVisibility(View.GONE);
		localSearchEdit = (EditText) headerView.findViewById(R.id.local_search_edit);
		clearSearchText = (TextView) headerView.findViewById(R.id.local_search_clear_text);
		TextView cancelSearchText = (TextView) headerView.findViewById(R.id.local_search_cancel_text);

		clearSearchText.setOnClickListener(this);
		cancelSearchText.setOnClickListener(this);
		localSearchHeaderLayout.setOnClickListener(this);

		// Needs addressContainer, found just above, to attach the layout transition.
		initAnimations();
		// Runs after the adapter and anonymity container are set, so it can load contacts or show
		// the login prompt.
		updateContentState();

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Head info is requested only once scrolling stops, not for every frame of a
				// fling.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// These are flat positions that include header and footer rows;
					// getBuddiesInRange drops anything that is not a child.
					int beginSection = ((PinnedHeaderExpandableListView) listView.getRefreshableView())
							.getFirstVisiblePosition();
					int endSection = ((PinnedHeaderExpandableListView) listView.getRefreshableView()).getLastVisiblePosition();
					List<BuddyVo> buddyList = getBuddiesInRange(beginSection, endSection);
					if (buddyList == null || buddyList.size() == 0) {
						return;
					}
					loadUserHeads(buddyList);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The delayed runnable in enterSearchMode selects position 1; when that row
				// becomes first visible and an entry is pending, the search UI is shown, with the
				// same steps as the immediate path.
				if (firstVisibleItem == 1) {
					if (searching && pendingSearchScroll) {
						pendingSearchScroll = false;
						((PinnedHeaderExpandableListView) listView.getRefreshableView()).setEnabledScroll(false);
						// Pull refresh is disabled during search; exitSearchMode restores
						// PULL_FROM_START.
						listView.setMode(Mode.DISABLED);
						searchListener.bindHotWord(localSearchEdit, searchSource, null);
						titleLayout.setVisibility(View.GONE);
						localSearchHeaderLayout.setVisibility(View.VISIBLE);
						searchLayout.setVisibility(View.VISIBLE);
						localSearchEdit.requestFocus();
						showSoftInput4();
					}
				}
			}
		});

		localSearchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button shows only while there is text: typing "a" shows it, deleting
				// back to empty hides it.
				if (!TextUtils.isEmpty(s.toString())) {
					clearSearchText.setVisibility(View.VISIBLE);
				} else {
					clearSearchText.setVisibility(View.GONE);
				}
			}
		});

		// The list height is the screen height minus the 50dp search bar; for example, if 50dp
		// maps to 150 px on a 1920 px screen, the list gets 1770 px.
		ViewGroup.LayoutParams params;
		params = listView.getLayoutParams();
		int h = DensityUtils.getScreenHeight(getActivity());
		h -= DensityUtils.dip2px(getActivity(), 50.0f);
		params.height = h;
		listView.setLayoutParams(params);

		backButton = (ImageView) rootView.findViewById(R.id.image_back);
		backButton.setOnClickListener(this);
	}

	private void initAnimations() {
		// The transition on addressContainer animates its children when they are added, removed or
		// change visibility.
		LayoutTransition mTransition = new LayoutTransition();
		addressContainer.setLayoutTransition(mTransition);

		ObjectAnimator mCustomAppearingAnim = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f); // 自定义添加动画
		// Appearing and disappearing use zero duration, so children appear and vanish at once
		// while only the change animations take time.
		mCustomAppearingAnim.setDuration(0);
		mCustomAppearingAnim.setStartDelay(0);
		mCustomAppearingAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
			}
		});

		ObjectAnimator mCustomDisappearingAnim = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f); // 自定义移除动画
		mCustomDisappearingAnim.setDuration(0);
		mCustomDisappearingAnim.setStartDelay(0);
		mCustomDisappearingAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// When a child of the container finishes disappearing, the host is told index 6.
				searchListener.onIndexChanged(6);
			}
		});

		mTransition.setAnimator(LayoutTransition.DISAPPEARING, mCustomDisappearingAnim);
		mTransition.setAnimator(LayoutTransition.APPEARING, mCustomAppearingAnim);
		mTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, ANIMATION_DURATION);
		mTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, ANIMATION_DURATION / 10);
		mTransition.setDuration(LayoutTransition.CHANGE_APPEARING, ANIMATION_DURATION);
		mTransition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
	}

	/**
	 * 获取可见范围内的联系人
	 */
	private List<BuddyVo> getBuddiesInRange(int start, int end) {
		// Walks the inclusive range of flat positions and keeps only child rows, so group rows,
		// header and footer are skipped; an empty list is returned rather than null.
		List<BuddyVo> buddyList = new ArrayList<BuddyVo>();
		long pos;
		for (int i = start; i <= end; i++) {
			pos = listView.getRefreshableView().getExpandableListPosition(i);
			if (ExpandableListView.getPackedPositionType(pos) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
				int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
				int childPosition = ExpandableListView.getPackedPositionChild(pos);
				buddyList.add((BuddyVo) contactAdapter.getChild(groupPosition, childPosition));
			}
		}
		return buddyList;
	}

	private void updateContentState() {
		// Logged in: reload every contact and hide the login prompt. Otherwise the list is
		// emptied, the prompt shown, and any open search closed.
		if (UserManager.getInstance().hasLoginToken()) {
			loadContacts(REFRESH_MODE_ALL);
			anonymityContainer.setVisibility(View.GONE);
		} else {
			contacts.clear();
			// The adapter is checked because it only exists once initViews has created it.
			if (contactAdapter != null) {
				contactAdapter.notifyDataSetChanged();
			}
			anonymityContainer.setVisibility(View.VISIBLE);
			if (searching) {
				exitSearchMode();
			}
		}
	}

	public void hideKeyboard() {
		// The token is null when the edit is not attached to a window, in which case hideSoftInput
		// does nothing.
		IBinder token = localSearchEdit.getWindowToken();
		hideSoftInput(token);
	}

	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void showSoftInput4() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(localSearchEdit, 0);
	}

	/**
	 * 进入搜索
	 * 
	 */
	public void enterSearchMode(int source) {
		searching = true;
		searchSource = source;
		if (listView.getRefreshableView().getFirstVisiblePosition() == INITIAL_POSITION) {
			listView.getRefreshableView().smoothScrollToPosition(0);
			((PinnedHeaderExpandableListView) listView.getRefreshableView()).setEnabledScroll(false);
			listView.setMode(Mode.DISABLED);
			searchListener.bindHotWord(localSearchEdit, source, null);
			titleLayout.setVisibility(View.GONE);
			localSearchHeaderLayout.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.VISIBLE);
			localSearchEdit.requestFocus();
			showSoftInput4();
		} else {
			// 先停止滑动并定位到搜索栏，滚动到位后在 onScroll 中进入搜索
			listView.getRefreshableView().postDelayed(new Runnable() {
				@Override
				public void run() {
					localSearchEdit.clearFocus();
					// The fling is stopped before setSelection so ongoing momentum does not carry
					// the list past the search bar.
					stopListFling(listView.getRefreshableView());
					pendingSearchScroll = true;
					((PinnedHeaderExpandableListView) listView.getRefreshableView()).setSelection(1);
				}
			}, 100);
		}
	}

	/**
	 * 停止ListView的滑动，通过反射调用 endFling
	 * 
	 * @param listView
	 */
	public void stopListFling(Object listView) {
		// Reads the private fling runnable field of AbsListView and calls its endFling method by
		// reflection; any exception, such as a missing field or method or a null runnable, is
		// swallowed, so the call is best effort.
		try {
			Field field = AbsListView.class.getDeclaredField("mFlingRunnable");
			field.setAccessible(true);
			Object flingRunnable = field.get(listView);
			Method method = field.getType().getDeclaredMethod("endFling");
			method.setAccessible(true);
			method.invoke(flingRunnable);
		} catch (Exception e) {
		}
	}

	/**
	 * Reverses each step of entering search: restores scrolling and pull mode, empties and
	 * unfocuses the edit, hides the keyboard, and swaps the title back in for the search bar. The
	 * host is given 6 via onHotWordClick.
	 */
	public void exitSearchMode() {
		searching = false;
		searchListener.onHotWordClick(6);
		((PinnedHeaderExpandableListView) listView.getRefreshableView()).setEnabledScroll(true);
		listView.setMode(Mode.PULL_FROM_START);
		localSearchEdit.setText("");
		localSearchEdit.clearFocus();
		hideSoftInput(localSearchEdit.getWindowToken());
		titleLayout.setVisibility(View.VISIBLE);
		localSearchHeaderLayout.setVisibility(View.GONE);
		searchLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.image_back:
			getActivity().finish();
			break;
		case R.id.btn_anonymity_login: {
			openLogin();
			break;
		}
		// The header search bar and the title search icon behave alike: logged-in users enter
		// search with source 6, others are sent to login.
		case R.id.rl_search: // 搜索栏
			if (UserManager.getInstance().hasLoginToken()) {
				enterSearchMode(6);
			} else {
				openLogin();
			}
			break;
		case R.id.search:
			if (UserManager.getInstance().hasLoginToken()) {
				enterSearchMode(6);
			} else {
				openLogin();
			}
			break;
		// Emptying the text fires afterTextChanged, which hides the clear button; focus and the
		// keyboard stay so typing can continue.
		case R.id.local_search_clear_text:
			localSearchEdit.setText("");
			localSearchEdit.requestFocus();
			showSoftInput4();
			break;
		case R.id.local_search_cancel_text:
			// The report reads the search text, so it runs before exitSearchMode clears it. The
			// request id is cleared only after it has been read into the report.
			reportSearchCancel();
			exitSearchMode();
			SearchRequestHolder.getInstance().setRequestId(null);
			break;
		default:
			break;
		}
	}

	// 为组控件设置视图
	@Override
	public View getPinnedHeader() {
		View headerView = LayoutInflater.from(AppBuildConfig.getInstance().getContext()).inflate(
				R.layout.list_item_frag_address_book_group, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				DensityUtils.dip2px(AppBuildConfig.getInstance().getContext(), 40)));
		return headerView;
	}

	// 为组控件填充数据
	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// Ignores positions outside the contacts list; with 3 groups only 0 to 2 are accepted.
		if (firstVisibleGroupPos < 0 || firstVisibleGroupPos > contacts.size() - 1) {
			return;
		}
		ContactVo group = (ContactVo) contactAdapter.getGroup(firstVisibleGroupPos);
		ImageView arrowImageView = (ImageView) headerView.findViewById(R.id.image_frag_address_groop);
		// The arrow follows the group's own expanded flag rather than the list's expansion state.
		if (group.isExpanded()) {
			arrowImageView.setImageResource(R.drawable.course_arrow_down);

		} else {
			arrowImageView.setImageResource(R.drawable.arrow_right);
		}
		TextView groupName = (TextView) headerView.findViewById(R.id.text_frag_address_groop_name);
		groupName.setText(group.getGroupName());
		TextView onLineNumber = (TextView) headerView.findViewById(R.id.text_frag_address_groop_number);
		// Fills the string resource with the group's online count and total member count.
		onLineNumber.setText(getResources().getString(R.string.address_book_online_num,
				group.getOnLineNumber(), group.getGroupNumber()));
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		int count = 0;
		List<BuddyVo> buddyList = new ArrayList<BuddyVo>();
		int childrenCount = contactAdapter.getChildrenCount(groupPosition);
		if (childrenCount < MAX_GROUP_MEMBERS) {
			count = contactAdapter.getChildrenCount(groupPosition);
		} else {
			count = MAX_GROUP_MEMBERS;
		}
		for (int i = 0; i < count; i++) {
			buddyList.add((BuddyVo) contactAdapter.getChild(groupPosition, i));
		}
		// An empty group sends no request.
		if (buddyList.size() == 0) {
			return false;
		}
		loadUserHeads(buddyList);
		return false;
	}

	/**
	 * 加载通讯录联系人列表
	 * 
	 * @param refreshMode 刷新方式，0 为全部刷新
	 */
	private void loadContacts(final int refreshMode) {
		// 加载成功后回调集
		ResultCallback callback = new ResultCallback() {

			@Override
			public void onSuccess(Object results) {
				handleContacts((List<ContactVo>) results);
			}

			@Override
			public void onFailure(Integer code, String message) {
				listView.onRefreshComplete();
			}

			public void handleContacts(List<ContactVo> results) {
				listView.onRefreshComplete();
				showContacts(results);
			}
		};
		ExecutorManager.getInstance().executeCommon(new Runnable() {

			@Override
			public void run() {
				if (refreshMode == REFRESH_MODE_ALL) {
					ProxyFactory.getInstance().getLoginManager().getAllContacts(CallbackWrapper.wrap(callback));
				} else {
					ProxyFactory.getInstance().getLoginManager().getContacts(CallbackWrapper.wrap(callback));
				}
			}
		});
	}

	/**
	 * A null or empty result leaves the current list as it is, so only a non-empty result replaces
	 * what is shown.
	 */
	private void showContacts(List<ContactVo> results) {
		if (results != null && results.size() > 0) {
			// 刷新列表控件中的数据
			contacts.clear();
			contacts.addAll(results);
			if (contactAdapter == null) {
				contactAdapter = new AddressBookAdapter(AppBuildConfig.getInstance().getContext(), contacts);
			}
			contactAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStatusChanged(final int refreshMode) {
		Logger4.d(TAG, "onRefresh UI......");
		loadContacts(refreshMode);
	}

	/**
	 * Returns null for null or empty input, otherwise the buddy ids in list order.
	 */
	private List<Integer> collectBuddyIds(List<BuddyVo> buddyList) {
		if (buddyList == null || buddyList.size() == 0) {
			return null;
		}
		List<Integer> idList = new ArrayList<Integer>();
		for (int i = 0; i < buddyList.size(); i++) {
			BuddyVo buddy = buddyList.get(i);
			idList.add(buddy.getBuddyId());
		}
		return idList;
	}

	/** 加载用户头像、用户昵称 */
	private void loadUserHeads(List<BuddyVo> buddys) {
		if (buddys == null || buddys.size() == 0) {
			return;
		}
		List<Integer> userIds = collectBuddyIds(buddys);
		ProxyFactory.getInstance().getUserProxy().getUserHeadInfos(userIds, new ResultCallback() {
			@Override
			public void onSuccess(Object results) {
				handleUserHeads((List<UserHeadInfoVo>) results);
			}

			public void handleUserHeads(List<UserHeadInfoVo> userHeads) {
				if (userHeads == null || userHeads.size() == 0) {
					return;
				}
				contactAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Integer code, String message) {

			}
		});
	}

	// 上拉刷新
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {
	};

	// 下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {
		// A pull-down always reloads every contact.
		loadContacts(REFRESH_MODE_ALL);
	};

	// 点击联系人，打开聊天
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		BuddyVo buddy = (BuddyVo) contacts.get(groupPosition).getList().get(childPosition);
		GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
		if (service != null) {
			service.openUserChat(getActivity(), buddy.getSubjectId(), MessageVo.DOMAIN.User.getValue(),
					MessageVo.CATEGORY.Chat.getValue());
		}
		return true;
	}

	/**
	 * 发现好友
	 */
	@SuppressWarnings("unused")
	private void reportFindFriendsClick() {
		AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getContext(), "click_contact_tab_find_friends", null);
	}

	/**
	 * 取消搜索
	 */
	private void reportSearchCancel() {
		// Collects position, user id, the current search text, level, action and platform; the
		// request id is added only when the holder has one.
		HashMap<String, Object> map = new HashMap<>();
		map.put("position", "contact");
		map.put("userid", UserManager.getInstance().getCurrentUid());
		map.put("keyword", localSearchEdit.getText().toString());
		map.put("level", "1");
		map.put("action", "cancel");
		map.put("source", "android");
		SearchRequestIdVo requestIdVo = SearchRequestHolder.getInstance().getRequestId();

		if (requestIdVo != null) {
			map.put(SEARCH_REQUEST_ID_KEY, requestIdVo.getSearchRequestId());
		}

		AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getContext(), "searchbarcancel_click", map);
	}

	/**
	 * 加号菜单中的发现好友
	 */
	@SuppressWarnings("unused")
	private void reportPlusFindFriends() {
		AnalyticsTracker.reportEvent(getActivity(), "click_ralnotor_plus_find_friends", null);
	}

	/**
	 * 新建群组
	 */
	@SuppressWarnings("unused")
	private void reportNewGroupClick() {
		AnalyticsTracker.reportEvent(getActivity(), "contact_plus_click_new_group", null);
	}

	private void openLogin() {
		// Starts the login flow from the host activity; a successful login reaches this fragment
		// through the account listener.
		UserManager.getInstance().login(getActivity(), false, null);
	}

}
