/*
 * Shows child templates as a swipeable, looping ViewPager inside a touch-aware frame, with
 * optional dot indicators and timed auto-advance. onPrepare reads the size, padding and scrolling
 * props and hides the frame. Each onChildAdded sizes a child and collects its view, and once that
 * count reaches getIndex() the pager, indicators and touch listener are set up. With three or more
 * children the adapter reports Integer.MAX_VALUE pages, maps each position back to a child by
 * modulo, and starts near the middle so the user can swipe either way. Auto-scroll is a
 * self-rescheduling Handler message that touch, attach, detach and visibility events stop and
 * restart.
 */
package com.quavivik.dsp.templates.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavivik.dsp.R;
import com.quavivik.dsp.templates.views.TouchFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.proto.AndroidSdkNames;
import app.proto.ListenerRegistry;
import app.proto.NodeGroup;
import app.proto.ScreenUtils3;
import app.proto.SizeInfo;
import app.proto.TemplateElement;
import app.proto.ViewLayoutHelper;

public class ForeverSlide extends NodeGroup {
	private static final int MATCH_PARENT = FrameLayout.LayoutParams.MATCH_PARENT;
	private static final int FILL_PARENT = ViewGroup.LayoutParams.FILL_PARENT;
	/**
	 * Default delay; an "interval" prop parsed by one instance is kept in that instance's
	 * SlideHandler.
	 */
	private static int autoScrollInterval = 3000;
	private Context context;
	/**
	 * Added to the shared ListenerRegistry only while the frame is attached to a window; a new one
	 * is created on each onPrepare.
	 */
	private ListenerRegistry.Listener loadListener;

	/**
	 * Both default to true and are overridden only when the matching prop is non-empty.
	 */
	private boolean autoScroll = true;
	private boolean pageAnchor = true;

	private SlideHandler handler;
	/**
	 * Built only when indicators are added; it stays null otherwise, and the page listener checks
	 * for that before updating dots.
	 */
	private LinearLayout indicatorLayout;
	private ViewPager viewPager;
	private TouchFrameLayout touchContainer;
	/**
	 * Counts matching load events since the last onPrepare; the frame is shown when this equals
	 * getIndex().
	 */
	private int loadedCount;

	/**
	 * Child views in the order they were added; the adapter's page count and the start position
	 * both depend on its size.
	 */
	private List<View> views = new ArrayList<View>();

	/**
	 * The only message code that SlideHandler acts on.
	 */
	private static final int MSG_AUTO_SCROLL = 100001;

	/**
	 * Counts children passed to onChildAdded; it only grows, so it equals getIndex() once and the
	 * pager is set up that one time.
	 */
	private int addedCount;
	private GradientDrawable dotNormal;
	private GradientDrawable dotSelected;
	private int dotSize;
	/**
	 * Pixel gap below the dots; zero or less falls back to twice the dot size.
	 */
	private int anchorOffset;
	private int itemWidth;
	private int pagerHeight;

	/**
	 * Children are placed through onChildAdded, so this override adds nothing.
	 */
	@Override
	public void arrangeChildren(List<TemplateElement> children) {
	}

	public ForeverSlide(Context context) {
		super();
		this.context = context;
		touchContainer = new TouchFrameLayout(context);
		viewPager = new ViewPager(context);
		handler = new SlideHandler(new WeakReference<ViewPager>(viewPager));
	}

	@Override
	public View createView() {
		return touchContainer;
	}

	@Override
	public void onPrepare() {
		// 解析尺寸
		SizeInfo spec = ViewLayoutHelper.resolveSize(context, getProps(), this);
		setSizeSpec(spec);
		itemWidth = spec.getWidth();
		pagerHeight = spec.getHeight();

		FrameLayout.LayoutParams pagerLp = new FrameLayout.LayoutParams(
				MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Clearing first keeps a repeated onPrepare from adding the pager twice.
		touchContainer.removeAllViews();
		touchContainer.addView(viewPager, pagerLp);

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

		// Each side falls back to the shared padding prop when its own prop is empty.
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
		touchContainer.setPadding(paddingl, paddingt, paddingr, paddingb);

		// auto scroll and page anchor
		String autoScrollVal = getProps().get("auto_scroll");
		if (!TextUtils.isEmpty(autoScrollVal)) {
			autoScroll = AndroidSdkNames.toBoolean(autoScrollVal);
		}

		String pranchorVal = getProps().get("page_anchor");
		if (!TextUtils.isEmpty(pranchorVal)) {
			pageAnchor = AndroidSdkNames.toBoolean(pranchorVal);
		}

		String intervalVal = getProps().get("interval");
		if (!TextUtils.isEmpty(intervalVal)) {
			// The prop is in seconds, so "5" becomes 5000 ms on this instance's handler.
			handler.interval = AndroidSdkNames.toInt(intervalVal) * 1000;
		}

		String anchorOffsetVal = getProps().get("anchor_offset");
		if (!TextUtils.isEmpty(anchorOffsetVal)) {
			// Given in dp and converted to pixels for the indicator row's bottom padding.
			anchorOffset = ScreenUtils3.dipToPx(context,
					AndroidSdkNames.toFloat(anchorOffsetVal));
		}

		// The frame stays hidden until the load listener has counted getIndex() matching events.
		loadedCount = 0;
		touchContainer.setVisibility(View.GONE);

		// Copied into finals so the listener can add the vertical padding to the reported height.
		final int fixedTop = paddingt, fixedBottom = paddingb;
		loadListener = new ListenerRegistry.Listener() {

			@Override
			public void onEvent(String type, int result, int height) {
				// Only events whose type equals the frame's template tag count toward loading.
				if (TextUtils.equals(
						(String) createView().getTag(R.id.template_tag), type)) {
					loadedCount++;
					if (loadedCount == getIndex()) {
						// For example, a height of 300 with 16 pixels of top and bottom padding
						// gives a frame 332 pixels tall.
						touchContainer.getLayoutParams().height = height
								+ fixedTop + fixedBottom;
						touchContainer.setVisibility(View.VISIBLE);

						if (viewPager != null) {
							// Returns to the start position now that the frame is shown.
							viewPager.setCurrentItem(startItem());
						}
					}
				}
			}
		};
	}

	@Override
	public void onChildAdded(TemplateElement element) {
		if (element != null) {
			// Every page gets the same fixed size that onPrepare resolved.
			RelativeLayout.LayoutParams elementLP = new RelativeLayout.LayoutParams(
					itemWidth, pagerHeight);
			element.createView().setLayoutParams(elementLP);
			element.setLayoutSpec(new SizeInfo(itemWidth, pagerHeight));
			views.add(element.createView());

			addedCount++;
			// Earlier children are only collected; setup waits for the last expected one.
			if (addedCount == getIndex()) {
				startSlide();
			}
		}
	}

	/**
	 * 所有子项添加完成后：初始化翻页、指示器和触摸监听
	 */
	private void startSlide() {
		setupPager();
		// Dots are drawn only with page_anchor on and getIndex() above one.
		if (pageAnchor && getIndex() > 1) {
			addIndicators();
		}
		bindTouchListener();
	}

	/**
	 * 设置适配器、同步指示器、触发自动滚动
	 */
	private void setupPager() {
		if (viewPager != null) {
			// The adapter holds this same views list, so its count follows the list's size.
			viewPager.setAdapter(new SlideAdapter(views));
			// 从中间位置开始，以便向两侧无限滑动
			viewPager.setCurrentItem(startItem());
			viewPager
					.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int arg0) {
							if (indicatorLayout != null
									&& indicatorLayout.getChildCount() > 0) {
								for (int i = 0; i < indicatorLayout
										.getChildCount(); i++) {
									ImageView img = (ImageView) indicatorLayout
											.getChildAt(i);
									// The dot for position modulo getIndex() is selected; with 4
									// children, page 1073741825 selects dot 1.
									img.setImageDrawable(i == arg0 % getIndex() ? dotSelected
											: dotNormal);
								}
							}
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
			startAutoScroll();
		}
	}

	private int startItem() {
		// Fewer than three views start at page 0. Otherwise the start is the largest multiple of
		// getIndex() not above 0x3FFFFFFF (1073741823), about half of Integer.MAX_VALUE, so it
		// maps to the first child; with 4 children, 1073741823 % 4 = 3 gives 1073741820.
		return views.size() < 3 ? 0 : 0x3FFFFFFF - 0x3FFFFFFF % getIndex();
	}

	private void addIndicators() {
		initIndicatorStyle();
		for (int i = 0; i < getIndex(); i++) {
			ImageView indicator = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Half a dot of margin on each side leaves one dot-width between neighbours.
			lp.leftMargin = dotSize / 2;
			lp.rightMargin = dotSize / 2;
			// The first dot starts selected, matching the start position, which always maps to
			// child 0.
			indicator.setImageDrawable(i == 0 ? dotSelected : dotNormal);
			indicatorLayout.addView(indicator, lp);
		}

		// The row spans the pager height and sits at the bottom; it is added after the pager, so
		// it draws on top of it.
		FrameLayout.LayoutParams container = new FrameLayout.LayoutParams(
				MATCH_PARENT, pagerHeight);
		container.gravity = Gravity.BOTTOM;
		touchContainer.addView(indicatorLayout, container);
	}

	private void bindTouchListener() {
		if (touchContainer != null) {
			touchContainer
					.setOnFrameLayoutEventListener(new TouchFrameLayout.OnFrameLayoutEventListener() {

						@Override
						public void onDown() {
							// Pausing while the finger is down keeps the timer from moving the
							// page under it.
							stopAutoScroll();
						}

						@Override
						public void onUp() {
							startAutoScroll();
						}

						@Override
						public void onCancel() {
							startAutoScroll();
						}

						@Override
						public void onAttached() {
							// Load events are counted only while the frame is in a window.
							ListenerRegistry.getInstance().addListener(
									loadListener);
							startAutoScroll();
						}

						@Override
						public void onDetached() {
							ListenerRegistry.getInstance().removeListener(
									loadListener);
							stopAutoScroll();
						}

						@Override
						public void onVisibilityChanged(int visibility) {
							if (visibility == View.VISIBLE) {
								startAutoScroll();
							} else {
								stopAutoScroll();
							}
						}
					});
		}
	}

	class SlideAdapter extends PagerAdapter {

		/**
		 * The same list object as the outer views field, since the constructor stores the
		 * reference it is given.
		 */
		private List<View> items;

		SlideAdapter(List<View> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// Reads the outer views list, not items; with fewer than three children the count is
			// the child count, so each View is held at one position only.
			return views.size() < 3 ? views.size() : Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			if (items != null && items.size() > 0) {
				// Positions map back to a child by modulo; with 4 children, position 1073741822
				// shows child 2.
				View currentView = items.get(position % items.size());
				// A view can have only one parent and destroyItem removes nothing, so a view still
				// in the container is detached before it is added at its new position.
				if (container.equals(currentView.getParent())) {
					container.removeView(currentView);
				}
				container.addView(currentView);
				return currentView;
			}
			return null;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the child views themselves, so an identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	private void initIndicatorStyle() {
		// 6 dp rounded to pixels; at density 2.0 this is 12.
		dotSize = (int) (context.getResources().getDisplayMetrics().density
				* (6) + 0.5f);
		// A round white dot, dotSize square, with corner radius dotSize.
		dotNormal = createDot(dotSize, dotSize, dotSize, Color.WHITE);
		// The selected dot is a pill 2.5 times as wide; at dotSize 12 it is 30 by 12.
		dotSelected = createDot((int) (dotSize * 2.5), dotSize, dotSize,
				Color.WHITE);

		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		indicatorLayout.setGravity(Gravity.CENTER);

		int bottomPadding = anchorOffset;
		if (bottomPadding <= 0) {
			bottomPadding = dotSize * 2;
		}

		indicatorLayout.setPadding(dotSize * 2, dotSize * 2, dotSize * 2,
				bottomPadding);
	}

	private GradientDrawable createDot(int width, int height, int radius,
			int color) {
		GradientDrawable gd = new GradientDrawable();
		gd.setSize(width, height);
		gd.setCornerRadius(radius);
		gd.setColor(color);
		return gd;
	}

	private void startAutoScroll() {
		// Clearing first keeps at most one pending message, so repeated starts never stack up
		// extra loops.
		stopAutoScroll();
		// Nothing is scheduled when auto_scroll is off or no child has been added yet.
		if (autoScroll && views.size() > 0) {
			handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, handler.interval);
		}
	}

	private void stopAutoScroll() {

		if (viewPager != null) {
			// Jumps to the current item without animation, ending any scroll in progress.
			viewPager.setCurrentItem(viewPager.getCurrentItem(), false);
		}

		if (handler != null) {
			handler.removeMessages(MSG_AUTO_SCROLL);
		}
	}

	/**
	 * Static, so it holds no reference to the outer slide; it keeps the pager read once from the
	 * WeakReference in the constructor.
	 */
	static class SlideHandler extends Handler {

		ViewPager pager;
		int interval = autoScrollInterval;

		public SlideHandler(WeakReference<ViewPager> ref) {
			this.pager = ref.get();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A pager with no window token is not in a window; the message is then dropped without
			// rescheduling, which ends the loop.
			if (msg != null && msg.what == MSG_AUTO_SCROLL && pager != null
					&& pager.getWindowToken() != null) {
				int count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
				// Moves one page ahead, wrapping by the adapter count; with 2 children, page 1
				// goes to (1 + 1) % 2 = 0, and with no adapter it just adds one.
				pager.setCurrentItem(count > 0 ? (pager.getCurrentItem() + 1) % count : pager.getCurrentItem() + 1, true);
				// Reschedules itself, so one message keeps the loop going until removeMessages is
				// called or the pager is no longer attached to a window.
				sendEmptyMessageDelayed(MSG_AUTO_SCROLL, interval);
			}
		}
	}
}
