/*
 * Drives the collapsing title bar at the top of a group's content screen and the group actions
 * reached from it. The host feeds scroll deltas to onScrolled, which turns the distance scrolled
 * past a baseline into button alpha, title scale, bar height and a stored background alpha. Clicks
 * on the bar expand it when it is collapsed and otherwise open settings, details, sharing or the
 * join flow. refreshGroupInfo and updateActionButtons fill in the title, subtitle and visible
 * buttons from cached group data, and each ends with a title width pass that runs after layout.
 * requestJoin chains two group-service callbacks into one Rx stream whose error codes become
 * toasts or navigation, and release cancels it.
 */
package com.quavivik.ralnotor.group.ui.content.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.module.group.GroupInfo;
import com.ralnotor.module.group.GroupSelfInfo;
import com.quavivik.ralnotor.api.promote.model.PromoteInfoVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.group.GroupEffectiveType;

import app.proto.GroupServiceImpl;
import app.proto.ActivityRouter;
import app.proto.DensityUtils2;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.proto.DeviceInfo5;
import app.proto.DateTimeUtils;
import app.proto.FastClickChecker;
import app.proto.GroupShareManager;
import app.proto.GroupShareVo;
import app.proto.Logger4;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.CallbackWrapper;
import app.proto.BiEventBuilder;
import app.proto.GroupInviteNavigator;
import app.proto.GroupScreenNavigator;
import app.proto.GroupPrefs;
import app.proto.RemoteErrorConsumer;
import app.proto.ToastUtils;
import app.proto.DensityUtils;
import io.reactivex.Observable;

/**
 * 群详情实时动画顶部title和操作按钮
 */
public class GroupContentActionBarView extends LinearLayout implements View.OnClickListener {
	/**
	 * Distance past scrollBaseline, in the caller's scroll units, over which the bar goes from
	 * fully expanded to fully collapsed.
	 */
	private final static int SCROLL_RANGE = 300;
	/**
	 * Button alpha at or below which the bar counts as collapsed: the height starts shrinking,
	 * infoButton and the subtitle reach zero alpha, and any click only expands the bar.
	 */
	private final static float COLLAPSE_ALPHA_THRESHOLD = 0.6f;
	private final static int ANIMATION_MS = 120;
	/**
	 * Very short duration so that per-scroll animations follow the finger almost instantly.
	 */
	private final static int ANIMATION_SHORT_MS = 5;
	/**
	 * Negative codes raised inside requestJoin's stream and told apart in its error handler from
	 * server codes passed through by onFailure.
	 */
	private final static int ERROR_GROUP_NOT_FOUND = -1;
	private final static int ERROR_ALREADY_JOINED = -2;
	private final static int ERROR_CHARGE_REQUIRED = -3;
	private final static int ERROR_PENDING = -4;
	private final static int ERROR_JOINED_DIRECTLY = -5;
	private final static int ERROR_INVITE_CLOSED = -6;
	private RelativeLayout barLayout;
	private ImageView backButton;
	private ImageView settingButton;
	private TextView titleView;
	private ImageView shareButton;
	private ImageView infoButton;
	private TextView studyCountView;
	private TextView effectiveTimeView;
	private FrameLayout subTitleLayout;
	private TextView joinButton;
	private GroupContentActionListener actionListener;
	/**
	 * Both heights are in pixels, converted from 50dp and 32dp in initViews.
	 */
	private int expandedBarHeight;//展开的barheight
	private int collapsedBarHeight;//收起的barheight
	/**
	 * Background alpha on a 0–255 scale, recorded by setBarAlpha and used by expandBar as the
	 * start of its alpha animation.
	 */
	private float barBackgroundAlpha = 255f;
	/**
	 * Last target alpha of the fading buttons, 0 to 1; it also sets the title scale and bar height
	 * and decides how clicks are handled.
	 */
	private float buttonAlpha = 1f;
	private float titleScale = 1f;
	/**
	 * onScrolled measures progress as scrollOffset minus scrollBaseline, so moving the baseline
	 * re-anchors the collapse without losing the running offset.
	 */
	private int scrollBaseline = 0;
	private int scrollOffset = 0;
	/**
	 * Set when updateActionButtons sees status 1 or 2; openGroupContent then marks the
	 * newer-notice guide as shown.
	 */
	private boolean hintPending = false;
	private long groupId;
	/**
	 * Holds the join request so release can cancel it.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();
	private PromoteInfoVo promoteInfo;

	public GroupContentActionBarView(Context context) {
		this(context, null);
	}

	public GroupContentActionBarView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GroupContentActionBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * Converts the two bar heights before inflating, since onScrolled and expandBar interpolate
	 * between them; every button routes clicks to this view's onClick.
	 */
	private void initViews(Context context) {
		expandedBarHeight = DensityUtils2.dpToPx(50);
		collapsedBarHeight = DensityUtils2.dpToPx(32);
		LayoutInflater inflate = LayoutInflater.from(context);
		View v = inflate.inflate(R.layout.cc_group_content_action_bar, this, true);

		barLayout = (RelativeLayout) v.findViewById(R.id.cc_group_content_bar_layout);
		backButton = (ImageView) v.findViewById(R.id.cc_group_content_back);
		settingButton = (ImageView) v.findViewById(R.id.cc_group_content_setting);
		titleView = (TextView) v.findViewById(R.id.cc_group_content_title);
		infoButton = (ImageView) v.findViewById(R.id.cc_group_content_info);
		studyCountView = (TextView) v.findViewById(R.id.cc_group_content_study_count_below);
		subTitleLayout = (FrameLayout) v.findViewById(R.id.cc_group_content_sub_title_layout);
		joinButton = (TextView) v.findViewById(R.id.cc_group_content_join);
		shareButton = (ImageView) v.findViewById(R.id.cc_group_content_share);
		effectiveTimeView = (TextView) v.findViewById(R.id.cc_group_content_effective_time);

		joinButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		barLayout.setOnClickListener(this);
		titleView.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	/**
	 * scrollY相减数值300之内
	 */
	public void onScrolled(int scrollY) {
		// scrollY arrives as a delta and is added to the running offset; the parameter is then
		// reused for the distance from the baseline.
		scrollOffset += scrollY;
		float newButtonAlpha;
		float backgroundAlpha;
		scrollY = scrollOffset - scrollBaseline;
		if (scrollY <= 0) {
			newButtonAlpha = 1f;
			backgroundAlpha = 255f;
		} else if (scrollY <= SCROLL_RANGE) {
			newButtonAlpha = 1f - (float) scrollY / SCROLL_RANGE;
			backgroundAlpha = (float) (255 * (1f - 0.3 * ((float) scrollY / SCROLL_RANGE)));
		} else {
			newButtonAlpha = 0f;
			backgroundAlpha = (float) (255 * 0.7);
		}
		animateButtonAlpha(newButtonAlpha, ANIMATION_SHORT_MS);
		// The title scale is driven by the same 0–1 progress as the buttons, so both change
		// together.
		animateTitleScale(newButtonAlpha, ANIMATION_SHORT_MS);
		setBarAlpha(backgroundAlpha);

		// Height stays full until alpha drops to 0.6 (120 past the baseline), then scales linearly
		// down to collapsedBarHeight at alpha 0. At alpha 0.5 it is collapsed + (expanded -
		// collapsed) * 0.833, about 47dp for 50dp and 32dp.
		if (newButtonAlpha <= COLLAPSE_ALPHA_THRESHOLD) {
			int barHeight = (int) (collapsedBarHeight + ((float) expandedBarHeight - collapsedBarHeight) * (newButtonAlpha * (1f / COLLAPSE_ALPHA_THRESHOLD)));
			setBarHeight(barHeight);
		} else {
			setBarHeight(expandedBarHeight);
		}
	}

	/**
	 * 按钮动画
	 */
	private void animateButtonAlpha(float endAlpha, int animationMs) {
		// Exact float comparison skips redundant animators; this matters when the value is clamped
		// to 0 or 1 on repeated scrolls.
		if (endAlpha == buttonAlpha) {
			return;
		}
		ValueAnimator anim = ValueAnimator.ofFloat(buttonAlpha, endAlpha);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float animValue = (Float) animation.getAnimatedValue();
				settingButton.setAlpha(animValue);
				backButton.setAlpha(animValue);
				shareButton.setAlpha(animValue);
				// Below 0.6 the product turns negative; at 1 it is 1.
				infoButton.setAlpha((animValue - COLLAPSE_ALPHA_THRESHOLD) * 2.5000002F);//标题和info按钮透明度按0~0.6显示1-0.6变化到0到1.
				subTitleLayout.setAlpha((animValue - COLLAPSE_ALPHA_THRESHOLD) * 2.5000002F);
			}
		});
		anim.setDuration(animationMs);
		anim.start();
		// The target is stored at once, not when the animation ends, so the next call starts from
		// where this one is heading.
		buttonAlpha = endAlpha;
	}

	/**
	 * 标题大小过渡
	 */
	private void animateTitleScale(float endScale, int animationMs) {
		float startSize = 17;
		float endSize = 13;
		// Maps progress to a scale between 13/17 and 1. Progress 1 gives 1, progress 0 gives about
		// 0.765, and progress 0.5 gives (17 - 2) / 17, about 0.882.
		float newScale = (float) (startSize - (1f - endScale) * (startSize - endSize)) / startSize;
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator animX = ObjectAnimator.ofFloat(titleView, "scaleX", titleScale, newScale);
		ObjectAnimator animY = ObjectAnimator.ofFloat(titleView, "scaleY", titleScale, newScale);
		animX.setDuration(animationMs);
		animY.setDuration(animationMs);
		animatorSet.setDuration(animationMs);
		animatorSet.play(animX).with(animY);
		animatorSet.start();
		// As with buttonAlpha, the target is stored immediately so the next animation starts from
		// it.
		titleScale = newScale;
	}

	/**
	 * 标题背景透明度
	 */
	private void setBarAlpha(float endAlpha) {
		// Only records the value; expandBar reads it back as the start of its alpha animation.
		barBackgroundAlpha = endAlpha;
	}

	/**
	 * 标题高度过渡
	 */
	private void setBarHeight(int barHeight) {
		// Mutates the existing layout params, then requests a layout so the new height takes
		// effect.
		barLayout.getLayoutParams().height = barHeight;
		barLayout.requestLayout();
	}

	/**
	 * 展开bar
	 */
	public void expandBar() {
		// Restores full scale, full button alpha and full height over ANIMATION_MS, starting each
		// from the current state.
		animateTitleScale(1f, ANIMATION_MS);
		animateButtonAlpha(1f, ANIMATION_MS);
		ValueAnimator heightAnim = ValueAnimator.ofInt(barLayout.getLayoutParams().height, expandedBarHeight);
		heightAnim.setDuration(ANIMATION_MS);
		heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animation1 = (int) animation.getAnimatedValue();
				setBarHeight(animation1);
			}
		});
		heightAnim.start();
		// ValueAnimator.ofArgb exists only from API 21, so older devices skip the background alpha
		// animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ValueAnimator alphaAnim = ValueAnimator.ofArgb((int) barBackgroundAlpha, 255);
			alphaAnim.setDuration(ANIMATION_MS);
			alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int alpha = (int) animation.getAnimatedValue();
					setBarAlpha(alpha);
				}
			});
			alphaAnim.start();
		}
		// Re-anchors the baseline at the current offset, so the next onScrolled computes about
		// zero distance and the bar stays expanded instead of snapping back.
		scrollBaseline = scrollOffset;
	}

	/**
	 * Keeps the bar's current visual state once the scroll position jumps. Fully collapsed puts
	 * the baseline a whole range behind, so the distance is 300 and it stays collapsed. Fully
	 * expanded puts the distance at 0. Any partial state leaves the baseline unchanged.
	 */
	public void setScrollBaselineToCurrentYPosition() {
		if (buttonAlpha == 0f) {
			scrollBaseline = scrollOffset - SCROLL_RANGE;
		} else if (buttonAlpha == 1f) {
			scrollBaseline = scrollOffset;
		}
	}

	/**
	 * The argument is used as a resolved color value, not a resource id: it is drawn as the
	 * background and compared with the resolved white color.
	 */
	public void setBarBackgroundColor(int colorId) {
		barLayout.setBackgroundColor(colorId);
		// On a white background the icons are switched to their selected state, and the title and
		// count texts use dark resource colors instead of white.
		boolean isWhite = (colorId == getContext().getResources().getColor(R.color.white));
		backButton.setSelected(isWhite);
		settingButton.setSelected(isWhite);
		shareButton.setSelected(isWhite);
		infoButton.setSelected(isWhite);
		int textColor = isWhite ?
				getColorValue(R.color.cc_group_content_header_title_color) :
				getColorValue(R.color.white);
		titleView.setTextColor(textColor);
		textColor = isWhite ?
				getColorValue(R.color.cc_group_content_header_sub_title_color) :
				getColorValue(R.color.cc_group_title_sub_white);
		studyCountView.setTextColor(textColor);
		effectiveTimeView.setSelected(isWhite);
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void refreshGroupInfo() {
		// Reads the group from the service's cache; when it returns null the whole view is left
		// unchanged.
		GroupVo groupInfo = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
		if (groupInfo != null) {
			titleView.setText(groupInfo.getGroupName());
			joinButton.setSelected(groupInfo.getVerifyType() == 2);//是否禁止加入
			adjustTitleWidth();
			// An expiry notice, when present, takes the place of the member count in the same
			// subtitle slot.
			String timeStr = getEffectiveTimeText();
			if (!TextUtils.isEmpty(timeStr)) {
				studyCountView.setVisibility(GONE);
				effectiveTimeView.setVisibility(VISIBLE);
				effectiveTimeView.setText(timeStr);
			} else {
				effectiveTimeView.setVisibility(GONE);
				studyCountView.setVisibility(View.VISIBLE);
				final int studyCount = groupInfo.getMemberCount();
				// The count is concatenated into a string before being passed to the format
				// resource.
				studyCountView.setText(getContext().getResources().getString(R.string.cc_group_content_recommend_study_count_format, "" + studyCount));
			}
		}
	}

	/**
	 * 更新按钮
	 */
	public void updateActionButtons(int userStatus) {
		// Everything is hidden first, so each branch below only has to turn on what it shows.
		joinButton.setVisibility(GONE);
		settingButton.setVisibility(GONE);
		shareButton.setVisibility(View.GONE);
		if (UserManager.getInstance().hasLoginToken()) {
			// Status 0 and 4 get settings and share. Status 1 and 2 get the same buttons and also
			// arm hintPending. Any other status gets only the join button. Logged-out users always
			// see join.
			if (userStatus == 0) {
				settingButton.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			} else if (userStatus != 1 && userStatus != 2) {
				if (userStatus == 4) {
					settingButton.setVisibility(View.VISIBLE);
					shareButton.setVisibility(View.VISIBLE);
				} else {
					joinButton.setVisibility(View.VISIBLE);
					shareButton.setVisibility(View.GONE);
				}
			} else {
				hintPending = true;
				settingButton.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			}
		} else {
			joinButton.setVisibility(VISIBLE);
		}
		// Button visibility decides how much room the title has, so the width is recomputed after
		// every change.
		adjustTitleWidth();
	}

	private void adjustTitleWidth() {
		// Runs after the next layout pass so that getLocationOnScreen reflects the new visibility;
		// the listener removes itself so it fires only once.
		barLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				barLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				View nearestActionView = null;
				// Checks join, share and settings in that order and uses the first one that is
				// visible.
				if (joinButton.getVisibility() == VISIBLE) {
					nearestActionView = joinButton;
				} else if (shareButton.getVisibility() == VISIBLE) {
					nearestActionView = shareButton;
				} else if (settingButton.getVisibility() == VISIBLE) {
					nearestActionView = settingButton;
				}
				int validTitleWidth;
				if (nearestActionView != null) {
					Point screenSize = DensityUtils.getScreenSize(getContext());
					int[] posButton = new int[2];
					nearestActionView.getLocationOnScreen(posButton);
					int nearLeft = posButton[0];
					// 2 * nearLeft - screenWidth is twice the distance from the screen center to
					// the button's left edge, so a title spread equally around the center stops
					// short of it; 62dp more is then taken off. With a 1080px screen, a button at
					// x=900 and 3x density: 1800 - 1080 - 186 = 534px.
					validTitleWidth = 2 * nearLeft - screenSize.x - DensityUtils.dpToPx(getContext(), 14 + 48);
				} else {
					// Fallback width when no action button is visible.
					validTitleWidth = DensityUtils.dpToPx(getContext(), 168);
				}
				TextPaint titleTextPaint = titleView.getPaint();
				// The paint is synced to the view's text size before measuring. The scale
				// animation is not included, since it changes scaleX and scaleY rather than the
				// text size.
				titleTextPaint.setTextSize(titleView.getTextSize());
				int titleWidth = (int) titleTextPaint.measureText(titleView.getText().toString());
				// Short titles keep their own width instead of being stretched to the available
				// space.
				validTitleWidth = Math.min(validTitleWidth, titleWidth);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
				layoutParams.width = validTitleWidth;
				titleView.setLayoutParams(layoutParams);
			}
		});
	}


	@Override
	public void onClick(View view) {
		// While collapsed, a tap anywhere only expands the bar and triggers no action, so hidden
		// buttons cannot be hit.
		if (buttonAlpha <= COLLAPSE_ALPHA_THRESHOLD) {
			expandBar();
		} else {
			int viewId = view.getId();
			if (viewId == R.id.cc_group_content_bar_layout) {
				// On a partly collapsed bar, a tap on the background expands it; at full alpha it
				// does nothing.
				if (buttonAlpha < 1f) {
					expandBar();
				}
			} else if (viewId == R.id.cc_group_content_setting) {
				trackGroupInfoEntry();
				openGroupContent(groupId);

			} else if (viewId == R.id.cc_group_content_back) {
				if (actionListener != null) {
					actionListener.onBack();
				}

			} else if (viewId == R.id.cc_group_content_join) {
				trackJoinButton();
				joinGroup();

			} else if (viewId == R.id.cc_group_content_info) {
				trackGroupDataPage();
				// showJoinBtn true is inverted to false inside openGroupDetail before it is passed
				// to the navigator.
				openGroupDetail(groupId, true);

			} else if (viewId == R.id.cc_group_content_title) {
				trackGroupDataPage();
				openGroupDetail(groupId, true);
			} else if (viewId == R.id.cc_group_content_share) {
				share();
			}
		}
	}

	/**
	 * Guards against double taps. It refuses groups whose cached verify type is 2, sends
	 * logged-out users to login, and starts requestJoin only for non-members.
	 */
	private void joinGroup() {
		if (FastClickChecker.isFastClick()) {
			return;
		}
		final GroupVo group = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
		if (group != null && group.getVerifyType() == 2) { //禁止加入，直接返回
			ToastUtils.showShortRes(getContext(), R.string.cc_group_forbid_join_in);
			return;
		}
		if (UserManager.getInstance().hasLoginToken()) {
			if (!ProxyFactory.getInstance().getGroupSession().isMember(groupId)) {
				requestJoin(groupId);
			}
		} else {
			UserManager.getInstance().login(getContext(), false, null);
		}
	}

	/**
	 * Sharing needs a login, a cached group and an Activity context; if the group is not cached or
	 * the context is not an Activity, nothing happens.
	 */
	private void share() {
		if (FastClickChecker.isFastClick()) {
			return;
		}
		if (UserManager.getInstance().hasLoginToken()) {
			final GroupVo group = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
			if (group != null && (getContext() instanceof Activity)) {
				// The long group id is narrowed to int for the share request.
				GroupShareVo groupShareVo = new GroupShareVo((int) groupId);
				groupShareVo.setActivity((Activity) getContext());
				groupShareVo.setGroupName(group.getGroupName());
				groupShareVo.setShareStyle(4);
				// Promotion fields are added only after setPromoteShareInfo and before
				// clearPromoteShareInfo.
				if (promoteInfo != null) {
					groupShareVo.setAutoClose(promoteInfo.hasPromotePower());
					groupShareVo.setScore(promoteInfo.getPromoteEarnPrice());
					groupShareVo.setShareSource(promoteInfo.getDistributionType());
				}
				GroupShareManager.INSTANCE.publish(groupShareVo);
			}
		} else {
			UserManager.getInstance().login(getContext(), false, null);
		}
	}

	/**
	 * The navigator takes the opposite flag, so true here passes false.
	 */
	private void openGroupDetail(long groupId, boolean showJoinBtn) {
		GroupInviteNavigator naviServ = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
		if (naviServ != null) {
			naviServ.openGroupIntroWithParams(getContext(), groupId, !showJoinBtn, null);
		}
	}

	private void openGroupHome(long groupId) {
		GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
		if (service != null) {
			service.openGroupComponent(getContext(), groupId);
		}
	}

	/**
	 * Reached from the settings button; onClick passes the same groupId as this.groupId.
	 */
	private void openGroupContent(long groupId) {
		if (FastClickChecker.isFastClick()) {
			return;
		}
		if (UserManager.getInstance().hasLoginToken()) {
			// Members open the group's settings page; non-members go through the join flow instead.
			if (ProxyFactory.getInstance().getGroupSession().isMember(this.groupId)) {
				GroupInviteNavigator naviServ = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
				if (naviServ != null) {
					naviServ.openGroupSettings(getContext(), groupId);
					// Opening settings counts as showing the guide when updateActionButtons saw
					// status 1 or 2.
					if (hintPending) {
						GroupPrefs.setNewerNoticeGuideShown(getContext(), true);
					}
				}
			} else {
				requestJoin(this.groupId);
			}
		} else {
			UserManager.getInstance().login(getContext(), false, null);
		}
	}

	private void requestJoin(final long groupId) {
		// Without any network it shows a toast and returns before building the stream.
		if (!DeviceInfo5.hasAnyNetworkConnection(getContext())) {
			ToastUtils.makeText(getContext(), getContext().getResources().getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show();
			return;
		}
		// Two steps: fetch and validate the group, then request invite info and validate the
		// verify type. Each failed check raises a negative code handled in showError, and the
		// subscription sits in disposables so release cancels it.
		disposables.add(Observable.create(new ObservableOnSubscribe<GroupVo>() {
			@Override
			public void subscribe(final ObservableEmitter<GroupVo> emitter) {
				ProxyFactory.getInstance().getGroupService().fetchGroup(groupId, CallbackWrapper.wrap(new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						validateGroup((GroupVo) result);
					}

					public void validateGroup(GroupVo group) {
						// A missing group is also removed from the local session before the error
						// is raised.
						if (group == null) {
							// Each emission first checks isDisposed, so callbacks that arrive
							// after release or disposal emit nothing.
							if (!emitter.isDisposed()) {
								ProxyFactory.getInstance().getGroupSession().removeGroup((int) groupId);
								emitter.onError(new RemoteResultException(ERROR_GROUP_NOT_FOUND, ""));
							}
							return;
						}
						// Checks run in a fixed order, and the first match wins: pending (-2),
						// then charged (-3), then session status 1 (-4).
						final boolean pending = ProxyFactory.getInstance().getGroupSession().isPending(groupId);
						if (pending) {
							if (!emitter.isDisposed()) {
								emitter.onError(new RemoteResultException(ERROR_ALREADY_JOINED, ""));
							}
							return;
						}
						if (group.isCharge() == 1) {
							if (!emitter.isDisposed()) {
								emitter.onError(new RemoteResultException(ERROR_CHARGE_REQUIRED, ""));
							}
							return;
						}
						final int status = ProxyFactory.getInstance().getGroupSession().getStatus(groupId);
						if (status == 1) {
							if (!emitter.isDisposed()) {
								emitter.onError(new RemoteResultException(ERROR_PENDING, ""));
							}
							return;
						}
						// Only a group that passes every check reaches the invite step.
						if (!emitter.isDisposed()) {
							emitter.onNext(group);
							emitter.onComplete();
						}
					}

					@Override
					public void onFailure(Integer code, String message) {
						if (!emitter.isDisposed()) {
							// Server failures pass their own code and message, which fall through
							// to showError's last branch.
							emitter.onError(new RemoteResultException(code, message));
						}
					}
				}));
			}
		}).flatMap(new Function<Object, ObservableSource<String>>() {
			@Override
			public ObservableSource<String> apply(Object o) throws Exception {
				return buildInviteInfo((GroupVo) o);
			}

			public ObservableSource<String> buildInviteInfo(final GroupVo group) {
				return Observable.create(new ObservableOnSubscribe<String>() {
					@Override
					public void subscribe(final ObservableEmitter<String> emitter) {
						// The group id is narrowed to int, and a localized text resource is sent
						// with the request.
						ProxyFactory.getInstance().getGroupSession().requestInviteInfo((int) groupId,
								getContext().getResources().getString(R.string.cc_group_invite_group_info_text), CallbackWrapper.wrap(new ResultCallback() {
									@Override
									public void onSuccess(Object result) {
										validateInvite((String) result);
									}

									public void validateInvite(final String text) {
										if (group == null) {
											if (!emitter.isDisposed()) {
												ProxyFactory.getInstance().getGroupSession().removeGroup((int) groupId);
												emitter.onError(new RemoteResultException(ERROR_GROUP_NOT_FOUND, ""));
											}
											return;
										}
										// Verify type 0 raises -6 and type 1 raises -5; every
										// other value passes the invite text on as the stream's
										// only item.
										if (group.getVerifyType() == 0) {
											if (!emitter.isDisposed()) {
												emitter.onError(new RemoteResultException(ERROR_INVITE_CLOSED, ""));
											}
											return;
										}
										if (1 == group.getVerifyType()) {
											//直接加入
											if (!emitter.isDisposed()) {
												emitter.onError(new RemoteResultException(ERROR_JOINED_DIRECTLY, ""));
											}
										} else {
											if (!emitter.isDisposed()) {
												emitter.onNext(text);
												emitter.onComplete();
											}
										}
									}

									@Override
									public void onFailure(Integer code, String message) {
										if (!emitter.isDisposed()) {
											emitter.onError(new RemoteResultException(code, message));
										}
									}
								}));
					}
				});
			}
		}).subscribe(new Consumer<String>() {
			@Override
			public void accept(String s) throws Exception {
				consumeInviteText(s);
			}

			public void consumeInviteText(String text) {

			}
		}, new RemoteErrorConsumer() {
			// Maps the codes raised above to toasts or navigation. A charged group (-3) opens the
			// details page with the join button on, and status 1 (-4) opens the group home. Any
			// other code shows the server message, or a generic failure string when the message is
			// empty.
			@Override
			public void showError(int code, String message) {
				if (code == ERROR_GROUP_NOT_FOUND) {
					ToastUtils.showShort(getContext(), getContext().getResources().getString(R.string.cc_group_tip_operation));
				} else if (code == ERROR_ALREADY_JOINED) {
					ToastUtils.showShort(getContext(), getContext().getResources().getString(R.string.cc_group_invite_num_limit6));
				} else if (code == ERROR_CHARGE_REQUIRED) {
					openGroupDetail(groupId, false);
				} else if (code == ERROR_PENDING) {
					//跳转home页
					openGroupHome(groupId);
				} else if (code == ERROR_INVITE_CLOSED) {
					ActivityRouter.goIndexActivity(getContext(), 0);
				} else if (code == ERROR_JOINED_DIRECTLY) {
					ToastUtils.showShort(getContext(), getContext().getResources().getString(R.string.cc_group_join_group_success));
				} else {
					if (TextUtils.isEmpty(message)) {
						message = getContext().getResources().getString(R.string.cc_group_join_group_fail);
						ToastUtils.showShort(getContext(), message);
					} else {
						ToastUtils.showShort(getContext(), message);
					}
				}
			}
		}));
	}

	private int getColorValue(int resId) {
		return getContext().getResources().getColor(resId);
	}

	public void setActionListener(GroupContentActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * CompositeDisposable.clear cancels the pending join stream but leaves the container usable
	 * for later requests.
	 */
	public void release() {
		disposables.clear();
	}

	public interface GroupContentActionListener {

		public void onBack();
	}

	/**
	 * Changes the share icon and stores the data that share() attaches to the next share request.
	 */
	public void setPromoteShareInfo(PromoteInfoVo promoteInfo) {
		this.promoteInfo = promoteInfo;
		shareButton.setImageResource(R.drawable.cc_icon_share_promote);
	}

	public void clearPromoteShareInfo() {
		promoteInfo = null;
		shareButton.setImageResource(R.drawable.cc_group_btn_content_header_share_selector);
	}

	/**
	 * 获取该群有效期的提示文案
	 */
	private String getEffectiveTimeText() {
		Logger4.d("GROUP_EFFECTIVE", "getGroupEffectiveTimeStr --> ");
		String timeStr = "";
		// Times are compared in seconds; nDayS is a 7-day window of 604800 seconds.
		long currentTime = DateTimeUtils.currentMillis() / 1000;
		int localEndTime = getEffectiveEndTime();
		long nDayS = 3600 * 24 * 7;
		// The notice shows only within the last 7 days before the end. An end 2 days from now
		// shows the formatted end date, and an end 10 days away shows nothing. A past positive end
		// gives the expired text, while an end of 0 or exactly now gives an empty string, so the
		// member count is shown.
		if (currentTime < localEndTime && currentTime > localEndTime - nDayS) {
			timeStr = getContext().getString(R.string.cc_group_content_effective, DateTimeUtils.formatDate(localEndTime * 1000L));
		} else if (currentTime > localEndTime && localEndTime > 0) {//判断当前是否已经失效
			timeStr = getContext().getString(R.string.cc_group_content_uneffective);
		}
		return timeStr;
	}

	/**
	 * 获取群组有效时间（优先用户自身到期时间，其次群有效结束时间）
	 */
	private int getEffectiveEndTime() {
		GroupInfo groupInfo = null;
		// The user's own expiry time is used when it is positive. Otherwise the group's end time
		// is used, but only for effective types accepted by isFixedOrFollowEffective. Any other
		// case returns 0, which means no notice.
		GroupSelfInfo myInfo = GroupServiceImpl.INSTANCE.getSelfInfo(groupId);
		int mySelfExpireTime = 0;
		if (myInfo != null && myInfo.getEffectiveInfo() != null) {
			mySelfExpireTime = myInfo.getEffectiveInfo().getExpireTime();
		}
		if (mySelfExpireTime > 0) {
			Logger4.d("GROUP_EFFECTIVE", "mySelfExpireTime == " + mySelfExpireTime);
			return mySelfExpireTime;
		} else {
			groupInfo = GroupServiceImpl.INSTANCE.getGroupInfo(groupId);
		}
		int groupEffectiveTime = 0;
		if (groupInfo != null && GroupEffectiveType.Companion.isFixedOrFollowEffective(groupInfo.getEffectiveType())) {
			groupEffectiveTime = groupInfo.getEffectiveEndtime();
			Logger4.d("GROUP_EFFECTIVE", "groupEffectiveTime == " + groupEffectiveTime);
		} else {
			Logger4.d("GROUP_EFFECTIVE", "groupEffectiveTime not need show");
		}
		return groupEffectiveTime;
	}

	/**
	 * Each tracker logs one named event with the current user, platform and group id; the join
	 * event also tags the page.
	 */
	private void trackGroupInfoEntry() {
		BiEventBuilder.getInstance()
				.begin(getContext(), "group_info_entry")
				.addParam("userid", UserManager.getInstance().getCurrentUid())
				.addParam("source", "android")
				.addParam("groupid", groupId).commit();
	}

	private void trackGroupDataPage() {
		BiEventBuilder.getInstance()
				.begin(getContext(), "group_data_page")
				.addParam("userid", UserManager.getInstance().getCurrentUid())
				.addParam("source", "android")
				.addParam("groupid", groupId).commit();
	}

	private void trackJoinButton() {
		BiEventBuilder.getInstance()
				.begin(getContext(), "group_join_btn")
				.addParam("userid", UserManager.getInstance().getCurrentUid())
				.addParam("source", "android")
				.addParam("groupid", (long) groupId)
				.addParam("page", "learning").commit();
	}
}
