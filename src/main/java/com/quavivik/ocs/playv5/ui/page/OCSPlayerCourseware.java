/*
 * Stacks an OCSViewPager of course pages in a RelativeLayout and adds a laser-pen WhiteBoardView
 * above it once that data has loaded. setupPager builds the adapter from the model's page count
 * and starts the laser download; after that, onPlayProgress pushes playback time to the whiteboard
 * and the current page. Pages turn by swipe, by setCurrentItem or from the question dialog. The
 * page-change listener then records the new index in OcsPlayerModel and, when notifications are on
 * and media exists, either seeks the player to the page's start time or dispatches 1012.
 * notifyEnabled is lowered only while a setCurrentItem call made with notify false is running.
 */
package com.quavivik.ocs.playv5.ui.page;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.whiteboard.extra.RecycleBitmapPool;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.PageInfo;
import com.quavivik.ocs.player.djinni.WbElementInfo;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.entity.OCSPageInfo;
import com.quavivik.ocs.player.ui.QuestionAlertDialog;
import com.quavivik.ocs.playv5.ui.ele.WhiteBoardView;

import java.util.ArrayList;

import android.support.v4.view.ViewPager;

import app.proto.ActionDispatcher;
import app.proto.AnswerTipHelper;
import app.proto.AsyncDataTask;
import app.proto.ContentConfig;
import app.proto.GestureListener;
import app.proto.ItemEntityNotifier;
import app.proto.OcsPlayerModel;
import app.proto.PlayerController2;
import app.proto.ScreenMetrics;
import app.proto.UserPlayState;

/**
 * 交互式课件内容展示页面(通俗来说 就是个view 自定义view  效果图层) 把viewPager 及白板 及 题目选择页面 进行叠加显示
 */
public class OCSPlayerCourseware extends RelativeLayout {

    private Context context;
    // 因为拖动页面 和程序设定页面 不需要 通知 进度事件  (拖动时发生跳页) 所以添加标志进行区分
    private boolean notifyEnabled = true;
    // 白板绘制
    private WhiteBoardView whiteBoardView;
    // 页面翻滚器
    private OCSViewPager viewPager;
    // 页面适配器
    private OCSPagerAdapter pagerAdapter;
    // 手势接口实现
    private GestureListener gestureListener;
    // 激光笔划
    private AsyncDataTask laserPenLoader;
    // 选择题 dialog
    private QuestionAlertDialog questionDialog;
    // 回调cctalk 接口
    private ActionDispatcher notifyCommand;
    // 联动图层 bitmap 池;
    private RecycleBitmapPool bitmapPool = new RecycleBitmapPool();

    public OCSPlayerCourseware(Context context) {
        this(context, null);
    }

    public OCSPlayerCourseware(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OCSPlayerCourseware(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OCSPlayerCourseware(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * The pager has no adapter until setupPager runs; the swipe handlers read the adapter's count
     * through viewPager.
     */
    private void init(Context context) {
        this.context = context;
        viewPager = new OCSViewPager(this.context, null);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // 进行手势滑动事件监听
        viewPager.setOnSwipeListener(new OCSViewPager.OnSwipeListener() {

            @Override
            public void onSwipeForward() {
                // Example: with 5 pages and page 4 current, the next index 5 is clamped to 4,
                // which equals the current page, so nothing happens. Turning forward is blocked,
                // with a tip, when the current page is not available, and blocked silently when
                // its page info forbids going forward.
                int nextItem = viewPager.getCurrentItem() + 1;
                int count = viewPager.getAdapter().getCount();
                if (count > 0 && nextItem >= count) {
                    nextItem = count - 1;
                }
                if (viewPager.getCurrentItem() != nextItem) {
                    if (!UserPlayState.getInstance().isCurrentPageAvailable()) {
                        AnswerTipHelper.showAnswerTip(getContext());
                        return;
                    } else {
                        int currentPageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
                        PageInfo pageInfo = OcsPlayerModel.getInstance().getPageInfo(currentPageIndex);
                        if (pageInfo == null || !pageInfo.getPageForwardEnabled()) {
                            return;
                        }

                        if (OcsPlayerModel.getInstance().hasMediaSource()) {
                            PlayerController2.getInstance().pause();
                        }
                        // Because the pager is driven directly, notifyEnabled stays true and the
                        // listener may seek to the new page's start time.
                        viewPager.setCurrentItem(nextItem);
                    }
                }
            }

            @Override
            public void onSwipeBackward() {
                // At the first page the only way back is history: when it holds more than one
                // entry, one is popped and 1011 is dispatched; otherwise the swipe does nothing.
                int nextItem = viewPager.getCurrentItem() - 1;
                if (nextItem < 0) {
                    if (notifyCommand != null) {
                        if (ContentConfig.getInstance().getHistoryCount() > 1) {
                            ContentConfig.getInstance().popHistory();
                            notifyCommand.dispatch(1011, null, null);
                        }
                    }
                } else {
                    int currentPageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
                    PageInfo pageInfo = OcsPlayerModel.getInstance().getPageInfo(currentPageIndex);
                    if (pageInfo == null || !pageInfo.getPageBackwardEnabled()) {
                        return;
                    }
                    if (OcsPlayerModel.getInstance().hasMediaSource()) {
                        PlayerController2.getInstance().pause();
                    }
                    viewPager.setCurrentItem(nextItem);
                }
            }
        });
        addView(viewPager);
    }

    /**
     * 设置当前页面 并跳转到指定页面
     *
     * @param item
     * @param notify
     */
    public void setCurrentItem(int item, boolean notify) {
        setCurrentItem(item, notify, true);
    }

    /**
     * 设置当前页面 并跳转到指定页面
     *
     * @param item         目标index 索引
     * @param notify       是否执行通知事件
     * @param smoothScroll 是否有滚动动画
     */
    public void setCurrentItem(int item, boolean notify, boolean smoothScroll) {
        // Index 0 is always accepted, even with no pages; any other index must be below the page
        // count, so with 3 pages, item 3 is ignored.
        if (item != 0) {
            int pageCount = OcsPlayerModel.getInstance().getPageCount();
            if (item >= pageCount) {
                return;
            }
        }

        // Selecting the page already shown is skipped, so the listener does not fire. The flag is
        // restored afterwards, which relies on the listener running during
        // viewPager.setCurrentItem.
        if (item != getCurrentItem()) {
            notifyEnabled = notify;
            viewPager.setCurrentItem(item, smoothScroll);
            notifyEnabled = true;
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setNotifyCommand(ActionDispatcher notifyCommand) {
        this.notifyCommand = notifyCommand;
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    /**
     * Example: position 5 with count 5 falls back to page 0.
     */
    public void setItemClamped(int position, int count) {
        setCurrentItem((position < count ? position : 0), true);
    }

    /**
     * 更新时间
     *
     * @param timePos 播放播放时间
     */
    public void updatePlayTime(long timePos) {
        // Unlike onPlayProgress, this updates only the current page and leaves the whiteboard
        // alone.
        if (pagerAdapter != null) {
            pagerAdapter.updateTime((int) timePos);
        }
    }

    /**
     * 更新 白板绘制数据
     *
     * @param playbackTime
     */
    private void updateWhiteBoard(int playbackTime) {
        // The board updates its elements first and then follows the current page's layout. The
        // page's own whiteboard is seeked even when no laser board exists.
        if (whiteBoardView != null) {
            whiteBoardView.updateElements(playbackTime);
            if (pagerAdapter != null && pagerAdapter.getCurrentPageView() != null) {
                // 白板绑定位置
                LayoutAttributes attributes = pagerAdapter.getCurrentPageView().getLayoutAttributes();
                // The whiteboard follows the current page's layout attributes, which it ignores if
                // null or of unchanged size, position and auto-adjust.
                whiteBoardView.setLayoutAttributes(attributes);
            }

        }
        if (pagerAdapter != null && pagerAdapter.getCurrentPageView() != null) {
            pagerAdapter.getCurrentPageView().seekWhiteboard(playbackTime);
        }
    }

    /**
     * 加载激光笔数据
     */
    private void loadLaserPen() {
        // The download starts only when the lesson has a non-empty laser-pen URL; a null or empty
        // result leaves any existing board in place.
        if (OcsPlayerModel.getInstance().getLessonInfo() != null
                && !TextUtils.isEmpty(OcsPlayerModel.getInstance().getLessonInfo().getLaserpenUrl())) {
            laserPenLoader = new AsyncDataTask(OcsPlayerModel.getInstance().getLessonInfo().getLaserpenUrl(), true) {

                @Override
                public void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    if (result == null) {
                        return;
                    }
                    ArrayList<WbElementInfo> elements = (ArrayList<WbElementInfo>) result;
                    if (elements.size() > 0) {
                        // The old board is removed from its parent and released before the new
                        // one takes its place.
                        if (whiteBoardView != null && whiteBoardView.getParent() != null) {
                            ((ViewGroup) whiteBoardView.getParent()).removeView(whiteBoardView);
                            whiteBoardView.release();
                        }
                        // createWhiteBoard also stores the new board in the field, which is what
                        // later updates and release use.
                        WhiteBoardView whiteBoardView = createWhiteBoard(elements);
                        addView(whiteBoardView);
                    }
                }

            };
            laserPenLoader.execute();
        }
    }

    /**
     * 创建白板实例
     *
     * @param elementInfos
     * @return
     */
    private WhiteBoardView createWhiteBoard(ArrayList<WbElementInfo> elementInfos) {
        // The laser board covers the whole screen from the origin, without auto-adjust.
        int screenWidth = ScreenMetrics.getInstance().getScreenWidth();
        int screenHeight = ScreenMetrics.getInstance().getScreenHeight();
        whiteBoardView = new WhiteBoardView(context, elementInfos, 0, 0, screenWidth, screenHeight,
                false, true, bitmapPool);
        return whiteBoardView;
    }

    /**
     * The board is resized at once. notifyDataSetChanged is posted to run after the current work,
     * and it leads getItemPosition to force a rebuild of the current page.
     */
    public void refreshPages() {
        if (whiteBoardView != null) {
            whiteBoardView.refresh();
        }
        if (pagerAdapter != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * The loader is cancelled first so that a late result cannot add a new board after the
     * release.
     */
    public void release() {

        if (laserPenLoader != null && !laserPenLoader.isCancelled()) {
            laserPenLoader.cancel(true);
        }

        if (whiteBoardView != null) {
            whiteBoardView.release();
            whiteBoardView = null;
        }

        if (bitmapPool != null) {
            bitmapPool.clear();
        }

        if (pagerAdapter != null) {
            pagerAdapter.release();
        }
    }

    /**
     * 显示询问选择对话框
     *
     * @param itemEntity
     */
    public void showQuestionDialog(final OCSItemEntity itemEntity) {
        String text = getResources().getString(R.string.ocs_msg_start_question);
        String lBtnText = getResources().getString(R.string.ocs_label_start);
        String rBtnText = getResources().getString(R.string.ocs_label_continue_study);
        int index = UserPlayState.getInstance().getQuestionIndex();
        if (index == 2) {
            text = getResources().getString(R.string.ocs_widget_msg);
            lBtnText = getResources().getString(R.string.ocs_widget_left);
            rBtnText = getResources().getString(R.string.ocs_widget_right);
        }

        UserPlayState.getInstance().setQuestionIndex(0);
        // The dialog is created once; later calls replace the message, button texts and actions.
        if (questionDialog == null) {
            questionDialog = new QuestionAlertDialog(context);
            questionDialog.setMessageTextSize(15);
            questionDialog.setCancelable(false);
        }
        questionDialog.setMessage(text);
        // Jumps to the next question's page with notify on, so the listener can seek the player.
        questionDialog.setNegativeButton(lBtnText, new OnClickListener() {
            @Override
            public void onClick(View v) {
                questionDialog.dismiss();
                int nextIndex = UserPlayState.getInstance().getNextQuestionIndex();
                setCurrentItem(nextIndex, true);
            }
        });

        questionDialog.setPositiveButton(rBtnText, new OnClickListener() {
            @Override
            public void onClick(View v) {
                questionDialog.dismiss();
                // Play resumes only when playback is not locked and the controller is not in timed
                // mode.
                if (!OcsPlayerModel.getInstance().isPlaybackLocked()) {
                    if (!PlayerController2.getInstance().isModeTimed()) {
                        PlayerController2.getInstance().play();
                    }
                }
            }
        });
        questionDialog.show();
    }

    /**
     * 配置 适配器 及页面动画
     */
    public void setupPager() {
        // Swiping is turned off whenever the model allows video gestures.
        int pageCount = OcsPlayerModel.getInstance().getPageCount();
        pagerAdapter = new OCSPagerAdapter(context, pageCount, notifyCommand, bitmapPool);
        if (gestureListener != null) {
            pagerAdapter.setGestureListener(gestureListener);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setSwipeEnabled(!OcsPlayerModel.getInstance().canUseVideoGesture());

        loadLaserPen();

    }

    /**
     * 同步播放时间
     */
    public void syncPlayTime(int playTime) {
        if (pagerAdapter != null) {
            pagerAdapter.updateTime(playTime);
        }
    }

    public void showCurrentPage() {
        if (pagerAdapter != null) {
            if (pagerAdapter.getCurrentPageView() != null) {
                pagerAdapter.getCurrentPageView().hideGestureView();
            }
        }
    }

    /**
     * 进度变化
     *
     * @param time
     * @param totalTime
     */
    public void onPlayProgress(int time, int totalTime) {
        // No update happens when the model reports the current page as unlocked, so both the
        // whiteboard and the page freeze there.
        if (viewPager == null) {
            return;
        }
        int currentPosition = viewPager.getCurrentItem();
        if (OcsPlayerModel.getInstance().isPageUnlocked(currentPosition)) {
            return;
        }
        updateWhiteBoard(time);

        if (pagerAdapter != null) {
            pagerAdapter.updateTime(time);
        }

    }


    /* 主要用来监听滚动事件变化
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            int preIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
            OCSPageInfo pageInfo = null;
            if (preIndex != position) {
                pageInfo = OcsPlayerModel.getInstance().getPageInfoAt(preIndex);
                OcsPlayerModel.getInstance().setCurrentPageIndex(position);
                ItemEntityNotifier.getInstance().notifyItemIndex(position);
                if (!notifyEnabled) {
                    pagerAdapter.updateTime(PlayerController2.getInstance().getCurrentPosition());
                }
            }
            if (!OcsPlayerModel.getInstance().hasMediaSource()) {
                return;
            }
            final boolean isUnlocked = OcsPlayerModel.getInstance().isPageUnlocked(position);
            // Entering an unlocked page pauses playback if it is running.
            if (isUnlocked) {
                boolean isPlaying = PlayerController2.getInstance().isPlaying();
                if (isPlaying) {
                    PlayerController2.getInstance().pause();
                }
            }
            if (notifyEnabled) {
                OCSPageInfo targetPageInfo = OcsPlayerModel.getInstance().getPageInfoAt(position);
                int startTime = targetPageInfo.startTime;
                boolean forceSeek = false;
                if (pageInfo != null) {
                    if (startTime != pageInfo.startTime && startTime != pageInfo.endTime) {
                        forceSeek = true;
                    }
                }
                if (forceSeek) {
                    boolean autoPlay = false;
                    if (!isUnlocked) {
                        if (!PlayerController2.getInstance().isModeTimed()) {
                            autoPlay = true;
                        }
                    }
                    PlayerController2.getInstance().seekTo(startTime, autoPlay);
                } else {
                    if (notifyCommand != null) {
                        notifyCommand.dispatch(1012, new int[]{startTime}, null);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
