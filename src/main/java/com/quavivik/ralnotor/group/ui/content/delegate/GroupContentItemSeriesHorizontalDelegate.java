/*
 * Binds one horizontal, paged row of program series inside the group content list. The row ends in
 * a footer that the user can drag left to reach all programmes. onCreateViewHolder inflates a
 * single holder and returns it on every later call. bindSeriesItem passes the group's items to
 * bindRecyclerView. On the first bind, bindRecyclerView builds the adapter, drag handling and page
 * listener; on later binds it only scrolls back to the remembered page. While the user drags, the
 * footer widens; on release it animates back to mScrollWidth, and a pull past the threshold calls
 * the OnScrollLeftListener. Page changes report the new series id and the pager's screen location
 * and log an event. reset() clears the adapter and selection so that the next bind rebuilds
 * everything.
 */
package com.quavivik.ralnotor.group.ui.content.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.business.content.vo.GroupProgramItemVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.base.GroupContentBaseItemDelegate;
import com.quavivik.ralnotor.group.ui.content.widget.GroupContentAllProgrammeFooterView;
import com.quavivik.ralnotor.group.ui.content.widget.recyclerviewpager.GroupContentRecyclerViewPager;
import com.quavivik.ralnotor.group.ui.widget.BetterRecyclerView;

import java.util.List;

import app.proto.UserManager;
import app.proto.BiEventBuilder;
import app.proto.DensityUtils;
import app.proto.GroupSeriesHorizontalAdapter;
import app.proto.IdsListener;
import app.proto.Logger4;
import app.proto.ProgramGroupBean;
import app.proto.ProgramGroupViewHolder;
import app.proto.ProgramListGroup;
import app.proto.PagerAdapterWrapper;

/**
 * 课程系列横向滑动的recyclerview封装类
 */
public class GroupContentItemSeriesHorizontalDelegate extends GroupContentBaseItemDelegate {
    private static final String TAG = "GroupContentItemSeriesHorizontalDelegate";

    // 横向滑动的每个item的默认宽度 单位dp
    private static final int DEFAULT_WIDTH_DP = 252;
    // 横向滑动的每个item的宽度计算公式 屏幕宽度 * ITEM_WIDTH_RATIO
    private static final double ITEM_WIDTH_RATIO = 0.7;
    // 横向滑动的最大宽度 即ITEM_WIDTH_RATIO * 屏幕宽度计算出来的值和该值取最小值
    private static final int MAX_ITEM_WIDTH_DP = 320;
    // 判定为滑动到更多课程的最小距离 单位dp
    private static final int SCROLL_THRESHOLD_DP = 80;
    //动画时长 单位ms
    private static final int ANIM_DURATION = 100;

    /**
     * Created once in onCreateViewHolder and returned for every later call, so this delegate
     * serves a single row at a time.
     */
    private SeriesViewHolder mViewHolder;
    /**
     * Stored on each bind so that reset() can call release() on the pager.
     */
    private GroupContentRecyclerViewPager mRecyclerView;
    /**
     * Null until the first bind. Whether it is null decides if bindRecyclerView builds the row or
     * only restores the scroll position, and reset() sets it back to null to force a rebuild.
     */
    private GroupSeriesHorizontalAdapter mAdapter;
    /**
     * Receives the series id and the pager's on-screen position whenever a page with a different
     * series is selected.
     */
    private IdsListener mLocationReporter;
    /**
     * Pixel width of each series card, computed once in the constructor by computeItemWidth.
     */
    private int mItemWidth;
    /**
     * Pixel size of the 60dp footer icon, used to centre the icon inside the footer's resting
     * width.
     */
    private int mIconWidthAndHeight;
    // 记录当前显示的系列id 用于定位到相应系列
    private long mCurrentSeriesId;
    // 滑动到最后一个系列时 提示用户可滑动查看全部课程的footer部分右移的距离 即整个footer的宽度的大小
    private int mScrollWidth;
    /**
     * Kept so that later binds can restore the scroll position without rebuilding the row.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Index of the last page that was selected or clicked; later binds scroll back to it.
     */
    private int mCurrentChecked;
    // 定位是否滑动到 "查看更多课程" 的阈值 即滑动距离超过该值就是查看更多课程 否则就回弹
    private int mThreshHold = DensityUtils.dp(context, SCROLL_THRESHOLD_DP);
    /**
     * One animator is reused across releases to spring the footer back to its resting width.
     */
    private ValueAnimator mAnimator;
    /**
     * Called from onFling when a release has pulled the footer past the threshold.
     */
    private OnScrollLeftListener mScrollLeftListener;

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // The cast assumes that every item in this list is a ProgramGroupBean.
        return acceptsItem((ProgramGroupBean) item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindSeriesItem((ProgramGroupBean) item, position, holder, payloads);
    }

    public GroupContentItemSeriesHorizontalDelegate(Context ctx) {
        super(ctx);
        // The resting footer width is the screen width minus 16dp minus one card. For example, on
        // a 1080px screen at density 3 the card is 756px and 16dp is 48px, so mScrollWidth is 1080
        // - 48 - 756 = 276px.
        Point point = DensityUtils.getScreenSize(context);
        mItemWidth = computeItemWidth(point);
        mScrollWidth = point.x - DensityUtils.dp(context, 16.0F) - mItemWidth;
        mIconWidthAndHeight = DensityUtils.dp(context, 60.0F);
    }

    private int computeItemWidth(Point point) {
        // The card width is 70% of the screen width, capped at 320dp. For example, a 1440px screen
        // at density 3.5 gives 1008px against a 1120px cap, so the card is 1008px.
        int width = (int) (point.x * ITEM_WIDTH_RATIO);
        final int maxWidth = DensityUtils.dp(context, MAX_ITEM_WIDTH_DP);

        width = width > maxWidth ? maxWidth : width;
        // The 252dp default applies only when the computed width is 0, for example when the screen
        // width is 0 or 1 pixel.
        if (width == 0) {
            width = DensityUtils.dp(context, DEFAULT_WIDTH_DP);
        }

        return width;
    }


    protected boolean acceptsItem(@NonNull ProgramGroupBean item, int position) {
        // Only ProgramListGroup items are claimed by this delegate.
        return item instanceof ProgramListGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The layout is inflated only on the first call, so every caller gets the same holder.
        if (mViewHolder == null) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cc_group_item_content_series_horizontal, parent, false);
            mViewHolder = new SeriesViewHolder(v);
        }

        return mViewHolder;
    }

    protected void bindSeriesItem(@NonNull final ProgramGroupBean item, int position, @NonNull final RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ProgramListGroup group = (ProgramListGroup) item;
        List<GroupProgramItemVo> data = group.getItems();
        final SeriesViewHolder seriesViewHolder = (SeriesViewHolder) holder;
        // The pager is remembered so that reset() can release it. isChecked() on the group decides
        // whether the footer is shown and whether left drag is enabled.
        mRecyclerView = seriesViewHolder.recyclerViewPager;

        bindRecyclerView(data, seriesViewHolder, group.isChecked());
    }

    private void bindRecyclerView(final List<GroupProgramItemVo> data, final SeriesViewHolder holder, boolean showFooter) {
        // First-time setup. The footer views looked up below are captured by the listeners and
        // keep working across later binds.
        if (mAdapter == null) {
            mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            final GroupContentAllProgrammeFooterView footer = new GroupContentAllProgrammeFooterView(context);
            final LinearLayout footerLayout = (LinearLayout) footer.findViewById(R.id.cc_group_content_all_programme_footer_layout);
            final ImageView footerIcon = (ImageView) footer.findViewById(R.id.cc_group_content_all_programme_icon);
            final TextView footerText = (TextView) footer.findViewById(R.id.cc_group_content_all_programme_text);

            mAdapter = new GroupSeriesHorizontalAdapter(context, data, mItemWidth);

            holder.recyclerViewPager.setLayoutManager(mLayoutManager);
            holder.recyclerViewPager.setFocusableInTouchMode(false);
            holder.recyclerViewPager.requestFocus();
            holder.recyclerViewPager.setHasFixedSize(true);
            // 设置是否可以左滑
            holder.recyclerViewPager.setHorizontalDrag(showFooter);
            holder.recyclerViewPager.setDragListener(new BetterRecyclerView.DragListener() {
                @Override
                public int consumeDragDelta(int distance) {
                    // Each drag step adds its distance to the footer width, and the text changes
                    // to the release prompt once the width reaches mScrollWidth plus the
                    // threshold. The return value is how far the footer is stretched past rest.
                    // For example, with mScrollWidth 276 and a threshold of 240px (80dp at density
                    // 3), a width of 516 shows the prompt and returns 240.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerLayout.getLayoutParams();
                    params.width += distance;
                    if (params.width >= mScrollWidth + mThreshHold) {
                        footerText.setText(R.string.cc_group_content_scroll_release);
                    }
                    footerLayout.setLayoutParams(params);
                    return params.width - mScrollWidth;
                }

                @Override
                public int getFlingDistance() {
                    // On release, the footer animates from its current width back to mScrollWidth
                    // over 100ms. The return value is the distance to travel, which is negative
                    // while the footer is stretched.
                    final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerLayout.getLayoutParams();
                    // 要移动的距离
                    int offset = mScrollWidth - params.width;

                    if (mAnimator == null) {
                        mAnimator = ValueAnimator.ofInt(params.width, mScrollWidth);
                    } else {
                        if (mAnimator.isStarted() || mAnimator.isRunning()) {
                            Logger4.d(TAG, "animator.isStarted() = " + mAnimator.isStarted() + "; animator.isRunning() = " + mAnimator.isRunning());
                            // Cancelling here runs the cancel listener from the previous release,
                            // which snaps the width to mScrollWidth before the listeners are
                            // replaced.
                            mAnimator.cancel();
                        }
                        mAnimator.setIntValues(params.width, mScrollWidth);
                    }
                    mAnimator.setDuration(ANIM_DURATION);
                    // Earlier listeners are removed so the reused animator holds only the pair
                    // added on this release.
                    mAnimator.removeAllUpdateListeners();
                    mAnimator.removeAllListeners();
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            params.width = (Integer) animation.getAnimatedValue();
                            footerLayout.setLayoutParams(params);
                        }
                    });
                    mAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            Logger4.d(TAG, "onAnimationCancel layoutParams.width = " + params.width + "; originalWidth = " + mScrollWidth);
                            // If the animation is cancelled, for example by the next release or by
                            // reset(), the width jumps straight to the resting value so the footer
                            // does not stay part-stretched.
                            if (params.width != mScrollWidth) {
                                params.width = mScrollWidth;
                                footerLayout.setLayoutParams(params);
                            }
                        }
                    });
                    mAnimator.start();

                    // The text returns to the swipe-left prompt as soon as the spring-back starts.
                    footerText.setText(R.string.cc_group_content_scroll_left);

                    return offset;
                }

                @Override
                public void onFling(int distance) {
                    footerText.setText(R.string.cc_group_content_scroll_left);
                    // The absolute value is compared with the threshold, so a release of at least
                    // 80dp in either sign calls onScrollLeft. The text is reset even when no call
                    // is made.
                    if (Math.abs(distance) >= mThreshHold && mScrollLeftListener != null) {
                        mScrollLeftListener.onScrollLeft();
                    }
                }
            });
            // 禁用item变化动画
            SimpleItemAnimator animator = (SimpleItemAnimator) holder.recyclerViewPager.getItemAnimator();
            // With change animations off, the notifyItemRangeChanged at the end of each bind
            // redraws the cards without the default change animation.
            animator.setSupportsChangeAnimations(false);
            // 设置footer是否显示
            if (showFooter) {
                // INVISIBLE, unlike GONE, keeps the footer's space in the layout even when it is
                // not shown.
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                footerLayout.setVisibility(View.INVISIBLE);
            }
            // Setting a listener makes the footer clickable, so taps on it are consumed without
            // any action.
            footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerLayout.getLayoutParams();
            // The footer starts at its resting width, and the icon is centred in it. For example,
            // with mScrollWidth 276 and a 180px icon, the margin is 138 - 90 = 48px.
            params.width = mScrollWidth;
            footerLayout.setLayoutParams(params);
            LinearLayout.LayoutParams footerIconParams = (LinearLayout.LayoutParams) footerIcon.getLayoutParams();
            footerIconParams.leftMargin = mScrollWidth / 2 - mIconWidthAndHeight / 2;
            footerIcon.setLayoutParams(footerIconParams);

            mAdapter.setFooterView(footer);
            mAdapter.setItemClickListener(new GroupSeriesHorizontalAdapter.OnSeriesItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A tapped card becomes the remembered position and is smooth-scrolled into
                    // place.
                    mCurrentChecked = position;
                    holder.recyclerViewPager.smoothScrollToPosition(position);
                }
            });

            // An empty list on the first bind leaves the id at 0. The first series is treated as
            // current without notifying mLocationReporter.
            mCurrentSeriesId = data.isEmpty() ? 0 : data.get(0).getSeriesId();
            holder.recyclerViewPager.setAdapter(new PagerAdapterWrapper(holder.recyclerViewPager, mAdapter));
            holder.recyclerViewPager.setOnPageChangedListener(new GroupContentRecyclerViewPager.OnPageChangedListener() {
                @Override
                public void onPageSelected(int index) {
                    mCurrentChecked = index;
                    // The index must lie within data, the item must be non-null and its series
                    // must differ from the current one. Only then does the adapter highlight it,
                    // the location get reported and the switch get logged. Reselecting the same
                    // series only updates mCurrentChecked.
                    if (index < data.size() && data.get(index) != null && data.get(index).getSeriesId() != mCurrentSeriesId) {
                        mCurrentSeriesId = data.get(index).getSeriesId();
                        if (mAdapter != null) mAdapter.setSeriesId(mCurrentSeriesId);
                        int[] location = new int[2];
                        // Fills location with the pager's x and y on screen, which go to the
                        // reporter with the new id.
                        holder.recyclerViewPager.getLocationOnScreen(location);
                        GroupContentItemSeriesHorizontalDelegate.this.mLocationReporter.onIdsChanged(mCurrentSeriesId, location);
                        trackSwitchCourse(data.get(index).getGroupId(), data.get(index).getSeriesId());
                    }
                }
            });
        } else {
            // 已绑定过时 恢复到当前选中的位置
            if (mLayoutManager != null) {
                // Restores the remembered page, placed 12dp from the start edge.
                mLayoutManager.scrollToPositionWithOffset(mCurrentChecked, DensityUtils.dp(context, 12.0F));
            }
        }

        // Every bind, first or later, refreshes data.size() items starting at 0, with false as the
        // payload.
        mAdapter.notifyItemRangeChanged(0, data.size(), false);
    }

    /**
     * 设置内容定位接口
     */
    public void setLocationReporter(IdsListener locationReporter) {
        mLocationReporter = locationReporter;
    }

    /**
     * Clears the adapter and selection so that the next bind runs the full setup, and releases the
     * stored pager.
     */
    public void reset() {
        mAdapter = null;
        mCurrentSeriesId = 0;
        mCurrentChecked = 0;

        if (mRecyclerView != null) {
            mRecyclerView.release();
        }

        // A running animator is cancelled, which fires its cancel listener and snaps the footer to
        // rest, and is then dropped. An idle animator is kept for reuse.
        if (mAnimator != null && (mAnimator.isStarted() || mAnimator.isRunning())) {
            Logger4.d(TAG, "animator.isStarted() = " + mAnimator.isStarted() + "; animator.isRunning() = " + mAnimator.isRunning());
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * 系列向左滑动事件的监听器
     */
    public interface OnScrollLeftListener {
        void onScrollLeft();
    }

    public void setSeriesListener(OnScrollLeftListener scrollLeftListener) {
        this.mScrollLeftListener = scrollLeftListener;
    }

    /**
     * Holds the paged RecyclerView found by id in the inflated row.
     */
    class SeriesViewHolder extends ProgramGroupViewHolder {
        private GroupContentRecyclerViewPager recyclerViewPager;

        SeriesViewHolder(View itemView) {
            super(itemView);
            this.recyclerViewPager = (GroupContentRecyclerViewPager) itemView.findViewById(R.id.cc_group_content_series_recycler_view);
        }

    }

    /**
     * 打点 切换课程 课程切换抛出的事件
     *
     * @param groupId 群id
     * @param menuId  课程id
     */
    private void trackSwitchCourse(long groupId, long menuId) {
        // Sends the course-switch event with the current user id, the platform, the group id and
        // the series id passed in as menuid.
        BiEventBuilder.getInstance()
                .begin(context, "group_switch_multi_courses")
                .addParam("userid", UserManager.getInstance().getCurrentUid())
                .addParam("source", "android")
                .addParam("groupid", groupId)
                .addParam("menuid", menuId)
                .commit();
    }
}
