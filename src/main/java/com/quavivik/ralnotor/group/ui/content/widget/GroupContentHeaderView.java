/*
 * Renders the header above a group's content list. It shows a featured-video card in live,
 * forecast or updating states, a board strip, a study-record bar, a course tag row and a
 * punch-card entry with a once-per-day guide. Callers set the group id and then pass a
 * GroupContentBoardVo to setupGroupContentData, which runs the five bind methods in a fixed order
 * unless the load status is LOADING. showLoadingState sets that status and hides every section.
 * Timers and async requests live in two CompositeDisposables that releaseResources clears. Reserve
 * taps go to an ActionListener, and the result must come back through finishReserve before another
 * tap is accepted.
 */
package com.quavivik.ralnotor.group.ui.content.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotor.module.group.GroupInfo;
import com.ralnotor.module.group.GroupSelfInfo;
import com.quavivik.ralnotor.business.group.object.GroupContentBoardVo;
import com.quavivik.ralnotor.common.rxjava.exception.RxException;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.model.GroupContentLoadStatus;
import com.quavivik.ralnotor.group.ui.content.viewmodel.GroupContentViewModel;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.StudyRecordVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.widget.CircleImageViewV2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.proto.AccountListenerRegistry;
import app.proto.UserManager;
import app.proto.ActivityLauncher;
import app.proto.AppPreferences;
import app.proto.BiEventBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.proto.ChatService;
import app.proto.FastClickChecker;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import app.proto.DateTimeUtils;
import app.proto.DensityUtils;
import app.proto.DensityUtils2;
import app.proto.DeviceInfo5;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.proto.GroupPrefs;
import app.proto.GroupServiceImpl;
import app.proto.ImageLoaderHolder2;
import app.proto.ImageViewExtKt;
import app.proto.IndexListener;
import app.proto.Logger4;
import app.proto.MainThreadScheduler;
import app.proto.NumberFormats;
import app.proto.PaletteCallbacks;
import app.proto.PaletteLoader;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.SchedulerProvider;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;
import com.bumptech.glide.load.Transformation;
import io.reactivex.Observable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Inflates its layout into itself, so every child view is looked up once in initView and kept in
 * the fields below for the rebinds that follow.
 */
public class GroupContentHeaderView extends RelativeLayout {

    /**
     * Shown only when the course item count is above 1; every bindCourseTag call hides it first.
     */
    private TextView courseTagCount;
    /**
     * Last data passed to setupGroupContentData. updateStudyRecord, updateProgramInfo and the
     * reserve methods change it in place, and refreshContent binds it again.
     */
    private GroupContentBoardVo           boardVo;
    /**
     * Used for the recommend lookup, the reserve checks, the per-group daily guide preference and
     * every analytics event, so it should be set before data is bound.
     */
    private long                          groupId;
    private RelativeLayout                recommendLayout;
    private ImageView                     recommendCover;
    private TextView                      courseTagText;
    private ImageView                     recommendPlay;
    private TextView                      recommendTitle;
    private TextView                      recommendDesc;
    private GroupContentBoardView         boardView;
    private ImageView                     recommendTag;
    private RelativeLayout                courseTagLayout;
    private RelativeLayout                courseTagView;
    private RelativeLayout                studyRecordLayout;
    private RelativeLayout                loadingLayout;
    private TextView                      studyRecordText;
    private View                          placeholder;
    private ImageView                     liveTagAnim;
    private AnimationDrawable             liveAnimDrawable;
    private LinearLayout                  timeCountLayout;
    private TextView                      countMinute;
    private TextView                      countSecond;
    private TextView                      subscribeButton;
    /**
     * Receives the cover's palette color, the header default color, or white when there is no
     * featured video.
     */
    private IndexListener                 recommendCoverColorListener;
    private LinearLayout                  recommendTagLayout;
    /**
     * Holds only the live viewer-count request, so clearing it leaves the countdown timers
     * running.
     */
    private CompositeDisposable           liveCountSubscription;
    /**
     * Seconds left in the minute/second countdown; startRestCountDown adds one and every tick
     * subtracts one.
     */
    private long                          restTimeCount;
    /**
     * Reused buffer of days, hours, minutes and seconds that getRestTimeParts fills in place
     * instead of allocating a new array each tick.
     */
    private long[]                        restTimeLong       = new long[4];
    /**
     * Shared by both countdown timers and by the recommend-content lookup in bindCourseTag. The
     * clear() that starts a new timer therefore also disposes a pending lookup.
     */
    private CompositeDisposable           countDownSubscription;
    /**
     * Last known viewer count, written by fetchLiveViewersCount and by setAccumulatedNumber.
     */
    private int                           accumulatedNumber;
    private ImageView                     modeImage;
    /**
     * Starts as MODE_SCROLL. It changes only through setDisplayMode and resetDisplayMode, and it
     * picks both the mode icon and the analytics value sent on a mode click.
     */
    private GroupContentViewModel.GroupContentMode displayMode           = GroupContentViewModel.GroupContentMode.MODE_SCROLL;
    private ActionListener                actionListener;
    private GroupContentLoadStatus        loadStatus;
    /**
     * Set to true when a reserve tap is handed to the listener, and reset only in finishReserve.
     * Until that call arrives, every later reserve tap is ignored.
     */
    private boolean                       isReserveProcessRunning;
    private RelativeLayout                punchView;
    private TextView                      punchText;
    /**
     * Found through ServiceLocator2 and possibly null; bindCourseTag checks it before use.
     */
    private AccountListenerRegistry groupService;
    /**
     * Possibly null as well; every navigation call below checks it first.
     */
    private ChatService liveRouter;

    /**
     * 签到
     */
    private RelativeLayout punchGuide;
    private CircleImageViewV2 punchGuideIcon;
    private TextView         punchGuideDelete;
    private ImageView        punchGuideDuck;
    private RelativeLayout   unsignPunchView;
    private TextView         unsignPunchText;
    private TextView         unsignPunchCount;
    private TextView         unsignPunchAdd;
    /**
     * Records whether the guide is currently animated in, so show and hide each run only when the
     * state actually flips.
     */
    private boolean punchGuideShow = false;

    /**
     * Code-only constructor; it goes through the XML constructor with no attributes.
     */
    public GroupContentHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public GroupContentHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The disposables are created before initView so that no bind path can reach a null container.
     * The two services are looked up once for the life of the view.
     */
    public GroupContentHeaderView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        countDownSubscription = new CompositeDisposable();
        liveCountSubscription = new CompositeDisposable();
        groupService = ServiceLocator2.getInstance().get(AccountListenerRegistry.class);
        liveRouter = ServiceLocator2.getInstance().get(ChatService.class);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.cc_group_header_group_content, this, true);
        recommendLayout = findViewById(R.id.cc_group_recommend_layout);
        recommendCover = findViewById(R.id.cc_group_content_header_recommend_cover);
        recommendPlay = findViewById(R.id.cc_group_content_header_recommend_play);
        recommendTitle = findViewById(R.id.cc_group_content_header_recommend_title);
        recommendDesc = findViewById(R.id.cc_group_content_header_recommend_desc);
        subscribeButton = findViewById(R.id.cc_group_content_header_recommend_subscribe);
        recommendTag = findViewById(R.id.cc_group_content_header_recommend_tag);
        boardView = findViewById(R.id.cc_group_content_board_view);
        courseTagLayout = findViewById(R.id.cc_group_content_header_course_tag_layout);
        courseTagView = findViewById(R.id.cc_group_content_header_course_tag_view);
        courseTagText = findViewById(R.id.cc_group_content_header_course_tag);
        courseTagCount = findViewById(R.id.cc_group_content_header_course_tag_count);
        recommendTagLayout = findViewById(R.id.cc_group_content_header_recommend_tag_layout);
        studyRecordLayout = findViewById(R.id.cc_group_content_study_record_layout);
        studyRecordText = findViewById(R.id.cc_group_content_header_study_record);
        loadingLayout = findViewById(R.id.cc_group_content_header_loading_layout);
        placeholder = findViewById(R.id.cc_group_content_header_placeholder);
        liveTagAnim = findViewById(R.id.cc_group_content_header_recommend_tag_live_anim);
        // The cast needs the live tag image in the layout to carry an AnimationDrawable; that same
        // drawable is started and stopped on every bind.
        liveAnimDrawable = (AnimationDrawable) liveTagAnim.getDrawable();
        timeCountLayout = findViewById(R.id.cc_group_content_header_recommend_time_count_layout);
        countMinute = findViewById(R.id.cc_group_content_header_recommend_time_count_minute);
        countSecond = findViewById(R.id.cc_group_content_header_recommend_time_count_second);
        modeImage = findViewById(R.id.cc_group_content_image_mode);
        punchView = findViewById(R.id.cc_group_content_punch_view);
        punchText = findViewById(R.id.cc_group_content_punch_text_view);
        unsignPunchView = findViewById(R.id.cc_group_content_punch_view_unsign);
        unsignPunchText = findViewById(R.id.cc_group_content_punch_text_view_unsign);
        unsignPunchCount = findViewById(R.id.cc_group_content_punch_count_view_unsign);
        unsignPunchAdd = findViewById(R.id.cc_group_content_punch_view_unsign_add);
        punchGuide = findViewById(R.id.cc_group_content_punch_guide);
        punchGuideIcon = findViewById(R.id.cc_group_content_punch_guide_icon);
        punchGuideDelete = findViewById(R.id.cc_group_content_punch_guide_delete);
        punchGuideDuck = findViewById(R.id.cc_group_content_punch_guide_duck);
        modeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing, and no analytics event is sent
                // either.
                if (actionListener != null) {
                    String mode = "";

                    // Sends "crosswise" when the current mode is MODE_LIST and "list" for any
                    // other mode; displayMode itself is not changed here.
                    if (displayMode == GroupContentViewModel.GroupContentMode.MODE_LIST) {
                        mode = "crosswise";
                    } else {
                        mode = "list";
                    }
                    actionListener.onModeSwitch();

                    BiEventBuilder.getInstance().begin(getContext(), "click_course_switch")
                                  .addParam("mode", mode)
                                  .commit();
                }
            }
        });

    }


    /**
     * Resets only the field; the icon keeps whatever setDisplayMode drew last.
     */
    public void resetDisplayMode() {
        this.displayMode = GroupContentViewModel.GroupContentMode.MODE_SCROLL;
    }

    public void setDisplayMode(GroupContentViewModel.GroupContentMode mode) {
        this.displayMode = mode;
        if (displayMode == GroupContentViewModel.GroupContentMode.MODE_LIST) {
            // Each mode has its own selector drawable, so the pressed and normal states come from
            // the resource.
            modeImage.setImageResource(R.drawable.cc_group_bg_content_program_model_list_selector);
        } else {
            modeImage.setImageResource(R.drawable.cc_group_bg_content_program_model_scroll_selector);
        }
    }

    /**
     * getLocationOnScreen fills x at index 0 and y at index 1, so this returns the icon's top edge
     * in screen pixels.
     */
    public int getModeImageTop() {
        int[] main = new int[2];
        modeImage.getLocationOnScreen(main);
        return main[1];
    }


    /**
     * 学习记录是否展示
     */

    public boolean isStudyRecordShown() {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        if (studyRecordLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void setModeImageVisibility(int visibility) {
        modeImage.setVisibility(visibility);
    }


    public void setGroupId(long groupId) {
        this.groupId = groupId;
        // The board view gets the same id so its own content refers to this group.
        boardView.setGroupId(this.groupId);
    }

    public void setupGroupContentData(GroupContentBoardVo contentBoardVo) {
        // While the status is LOADING the data is dropped and not even stored, so the caller has
        // to move the status on with setLoadStatus before calling this.
        if (loadStatus == GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_LOADING) {
            return;
        }
        // Hides the spinner that showLoadingState turned on; each bind then decides its own
        // section's visibility.
        loadingLayout.setVisibility(View.GONE);
        boardVo = contentBoardVo;
        // The featured card is bound first because it also decides whether the placeholder is
        // shown.
        bindRecommendVideo(groupId, boardVo);
        bindBoardList(boardVo);
        bindStudyRecord(boardVo);
        bindCourseTag(boardVo);
        bindPunchCard(boardVo);
    }

    public void showLoadingState() {
        // Later data is ignored until setLoadStatus changes this value.
        loadStatus = GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_LOADING;
        placeholder.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        recommendLayout.setVisibility(View.GONE);
        courseTagLayout.setVisibility(View.GONE);
        studyRecordLayout.setVisibility(View.GONE);
        setModeImageVisibility(View.GONE);
        // The board strip is emptied here; the countdown and viewer-count subscriptions are left
        // running.
        boardView.clearBoard();
        // Clearing the cover tag makes loadCover reload the image even when the next data carries
        // the same URL.
        recommendCover.setTag(R.id.cc_group_content_header_image_tag, "");
        punchView.setVisibility(View.GONE);
        unsignPunchView.setVisibility(View.GONE);
        punchGuide.setVisibility(GONE);
        punchGuideDuck.setVisibility(GONE);
        // With the punch views gone, the course row goes back under the punch view with no top
        // margin.
        adjustCourseTagBelowPunch();
    }

    /**
     * 课程 Tag 栏
     */
    private void bindCourseTag(GroupContentBoardVo boardVo) {
        if (boardVo != null) {
            // A non-null board always shows the course row with the default course label; only the
            // count and the recommend tag vary.
            courseTagLayout.setVisibility(View.VISIBLE);
            courseTagCount.setVisibility(View.GONE);
            courseTagText.setText(getStringById(R.string.cc_group_content_course));
            if (boardVo.getBoardCourseItem() != null
                    && boardVo.getBoardCourseItem().getCount() > 1) {
                courseTagCount.setVisibility(View.VISIBLE);
                // For example, a count of 3 passes "3" into the count format, while a count of 1
                // or a missing course item leaves the count hidden.
                courseTagCount.setText(String.format(getStringById(R.string.cc_group_content_study_count_format), "" + boardVo.getBoardCourseItem().getCount()));
            }

            // Only checked for the RALNOTOR product and only when the service was found in the
            // locator.
            if (groupService != null && ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
                // Added to countDownSubscription, so releaseResources disposes it.
                countDownSubscription.add(groupService.hasRecommendContent(groupId)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean result) throws Exception {
                                // Visible only when the service reports true. The click listener
                                // is attached on every success, so any stale listener is replaced.
                                recommendTagLayout.setVisibility(result == true ? VISIBLE : GONE);
                                recommendTagLayout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // FastClickChecker drops rapid repeat taps so the
                                        // recommend page is not opened twice.
                                        if (FastClickChecker.isFastClick()) {
                                            return;
                                        }
                                        if (liveRouter != null) {
                                            liveRouter.openGroupRecommend(getContext(), groupId);
                                        }
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a lookup failure the tag is hidden and made unclickable, not
                                // left in its previous state.
                                recommendTagLayout.setVisibility(GONE);
                                recommendTagLayout.setOnClickListener(null);
                            }
                        }));

            }
        } else {
            // Without board data only the recommend tag is cleared; courseTagLayout keeps its
            // current visibility.
            recommendTagLayout.setVisibility(GONE);
            recommendTagLayout.setOnClickListener(null);
        }
    }

    /**
     * 学习记录
     */
    private void bindStudyRecord(GroupContentBoardVo boardVo) {
        // A record is shown only when its content id is positive and its name is non-empty;
        // anything else hides the bar and clears its text and click.
        if (boardVo != null && boardVo.getRecordVideo() != null && boardVo.getRecordVideo().getContentId() > 0 && !TextUtils
                .isEmpty(boardVo.getRecordVideo().getContentName())) {
            studyRecordLayout.setVisibility(View.VISIBLE);
            studyRecordText.setText(String.format(getStringById(R.string.cc_group_content_study_record_format), boardVo.getRecordVideo().getContentName()));
            studyRecordLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickChecker.isFastClick()) {
                        return;
                    }
                    // The analytics event is sent before navigating, and it is sent even when no
                    // router is available.
                    trackStudyRecordClick(boardVo.getRecordVideo().getContentId());
                    if (liveRouter != null) {
                        liveRouter.openContent(getContext(), String.valueOf(boardVo.getRecordVideo().getContentId()));
                    }
                }
            });
        } else {
            studyRecordLayout.setVisibility(View.GONE);
            studyRecordText.setText("");
            studyRecordLayout.setOnClickListener(null);
        }
    }

    /**
     * 栏目
     */
    private void bindBoardList(GroupContentBoardVo boardVo) {
        // Passes null through when there is no board, leaving the empty case to the board view.
        boardView.setBoardItems(boardVo != null ? boardVo.getBoardList() : null);
    }

    /**
     * 头条视频
     */
    private void bindRecommendVideo(long boardId, final GroupContentBoardVo boardVo) {
        // Both callers pass the group id as boardId, and it is used for the viewer count and for
        // the reserve checks.
        if (boardVo != null && boardVo.getRecommendVideo() != null) {
            recommendLayout.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
            recommendLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is tracked before routing: a live video goes to the listener's
                    // onMsgClick, and any other video opens as content by its id.
                    trackHeadVideoClick(boardVo.getRecommendVideo().getContentId(), boardVo
                            .getRecommendVideo().isInLiving());
                    if (boardVo.getRecommendVideo().isInLiving()) {
                        //这是直播
                        if (actionListener != null) {
                            actionListener.onMsgClick();
                        }
                    } else {
                        if (liveRouter != null) {
                            liveRouter.openContent(getContext(), String.valueOf(boardVo.getRecommendVideo().getContentId()));
                        }
                    }

                }
            });

            // 封面
            loadCover(boardVo);
            // The steps below reset the card to a common state (no description, no countdown, tag
            // shown, play icon hidden, animation stopped) before one branch picks live, forecast
            // or updating. Without this, leftovers from an earlier bind would stay on screen.
            recommendTitle.setText(boardVo.getRecommendVideo().getContentName());
            recommendDesc.setText("");
            timeCountLayout.setVisibility(View.GONE);
            recommendTag.setVisibility(View.VISIBLE);
            recommendPlay.setVisibility(View.GONE);
            liveTagAnim.setVisibility(boardVo.getRecommendVideo().isInLiving() ? View.VISIBLE : View.GONE);
            stopLiveAnimation();
            if (boardVo.getRecommendVideo().isInLiving()) {
                //直播
                subscribeButton.setVisibility(View.GONE);
                recommendDesc.setVisibility(View.VISIBLE);
                // Starts from the count carried in the board data; fetchLiveViewersCount then
                // replaces it with a fresh count.
                recommendDesc.setText(String.format(getStringById(R.string.cc_group_content_recommend_live_count_format), NumberFormats.formatWanCountLong(getContext(), boardVo.getRecommendVideo().getLiveCount())));
                fetchLiveViewersCount(boardId);
                startLiveAnimation();
                recommendTag.setImageResource(R.drawable.cc_group_content_recommend_living);
            } else {
                // A block status of 0 gets the forecast treatment with a reserve button and
                // countdown type 0. Any other value gets the updating treatment with type 1 and no
                // button.
                if (boardVo.getRecommendVideo().getBlockStatus() == 0) {
                    //预告
                    subscribeButton.setVisibility(View.VISIBLE);
                    bindReserveButton(boardId, boardVo);
                    // Type 0 makes the countdown end in showReservedTime; type 1 makes it end in
                    // showUpdateTime.
                    startForecastCountDown(boardVo.getRecommendVideo().getForecastStartDate(), boardVo.getRecommendVideo().getForecastEndDate(), 0);
                    recommendTag.setImageResource(R.drawable.cc_group_content_recommend_forecast);
                } else {
                    //更新中
                    subscribeButton.setVisibility(View.GONE);
                    startForecastCountDown(boardVo.getRecommendVideo().getForecastStartDate(), boardVo.getRecommendVideo().getForecastEndDate(), 1);
                    recommendTag.setImageResource(R.drawable.cc_group_content_recommend_upload);
                }
            }

        } else {
            // With no featured video the placeholder takes its place. The cover tag is cleared so
            // a returning cover reloads, and the color listener is sent white.
            placeholder.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.GONE);
            recommendLayout.setOnClickListener(null);
            recommendCover.setTag(R.id.cc_group_content_header_image_tag, "");
            if (recommendCoverColorListener != null) {
                recommendCoverColorListener.onIndexSelected(getResources()
                        .getColor(R.color.white));
            }
        }
    }

    /**
     * Chooses among three displays from how far away the start is, using device time. Under an
     * hour, for example 30 minutes (1,800,000 ms), shows a minute/second countdown. An hour or
     * more, for example 3 hours, shows formatted text and schedules a re-check. A start already
     * reached or passed shows the final state for the given type.
     */
    private void startForecastCountDown(String forecastStartTime, String forecastEndTime, int type) {
        long diffMillis = DateTimeUtils.parseIsoMillis(forecastStartTime) - System.currentTimeMillis();
        if (diffMillis > 0 && diffMillis < 1000 * 3600) {
            // 一小时内显示分秒倒计时
            recommendDesc.setVisibility(View.GONE);
            timeCountLayout.setVisibility(View.VISIBLE);
            // secondsUntil parses the same string with its own format and adds one second to the
            // gap.
            restTimeCount = secondsUntil(forecastStartTime);
            startRestCountDown(forecastStartTime, forecastEndTime, type);
        } else if (diffMillis >= 1000 * 3600) {
            timeCountLayout.setVisibility(View.GONE);
            recommendDesc.setVisibility(View.VISIBLE);
            if (type == 0) {
                // The range and label text are formatted against the server time from
                // AppPreferences, not the device clock used to choose the case.
                recommendDesc.setText(DateTimeUtils.formatDateTimeRangeShort(AppPreferences.getInstance().getServerTime(), forecastStartTime, forecastEndTime));
            } else {
                String time = DateTimeUtils.formatSmartLabel(AppPreferences.getInstance().getServerTime(), forecastStartTime);
                recommendDesc.setText(getContext().getResources().getString(R.string.cc_group_program_update_time, time));
            }
            // 等到距开始一小时时重新计算
            scheduleCountDown((diffMillis / 1000 + 1) - 3600, forecastStartTime, forecastEndTime, type);
        } else {
            if (type == 0) {
                //预告
                showReservedTime(forecastStartTime, forecastEndTime);
            } else {
                //更新中
                showUpdateTime(forecastStartTime);
            }
        }
    }

    /**
     * Final updating state: the tag is hidden but keeps its space, the play icon appears, and the
     * description shows the formatted update label.
     */
    private void showUpdateTime(String time) {
        recommendTag.setVisibility(View.INVISIBLE);
        recommendPlay.setVisibility(View.VISIBLE);
        timeCountLayout.setVisibility(View.GONE);
        recommendDesc.setVisibility(View.VISIBLE);
        String result = DateTimeUtils.formatSmartLabel(AppPreferences.getInstance().getServerTime(), time);
        recommendDesc.setText(getContext().getResources().getString(R.string.cc_group_program_update_time, result));
    }

    /**
     * Final forecast state: shows the time range and turns the reserve button into a disabled,
     * unselected control drawn in the reserved text color.
     */
    private void showReservedTime(String startTime, String endTime) {
        timeCountLayout.setVisibility(View.GONE);
        recommendDesc.setVisibility(View.VISIBLE);
        recommendDesc.setText(DateTimeUtils.formatDateTimeRangeShort(AppPreferences.getInstance().getServerTime(), startTime, endTime));
        subscribeButton.setTextColor(getContext().getResources().getColor(R.color.cc_group_content_recommend_reserved_text_color));
        subscribeButton.setSelected(false);
        subscribeButton.setEnabled(false);
    }

    /**
     * Waits start seconds and then calls startForecastCountDown again with the same arguments.
     * interval(0, 1s) ticks at 0, 1, 2 s and so on, and take(start + 1) stops after the tick at
     * start seconds. For start = 7201 the completion runs about 7201 s later. Ticks and errors are
     * ignored. A start of zero or less schedules nothing and leaves existing timers alone.
     */
    private void scheduleCountDown(long start, final String forecastStartTime, final String forecastEndTime, final int type) {
        if (start > 0) {
            // Disposes any earlier timer, and the pending recommend lookup with it, so only one
            // countdown drives the card.
            countDownSubscription.clear();
            Disposable countDownDisposable = Observable
                                                     .interval(0, 1, TimeUnit.SECONDS)
                                                     .take(start + 1)
                                                     .subscribeOn(MainThreadScheduler.get())
                                                     .observeOn(MainThreadScheduler.get())
                                                     .subscribe(new Consumer<Long>() {
                                                         @Override
                                                         public void accept(Long aLong) throws
                                                                 Exception {
                                                         }
                                                     }, new Consumer<Throwable>() {
                                                         @Override
                                                         public void accept(Throwable throwable)
                                                                 throws Exception {

                                                         }
                                                     }, new Action() {
                                                         @Override
                                                         public void run() {
                                                             startForecastCountDown
                                                                     (forecastStartTime,
                                                                      forecastEndTime, type);
                                                         }
                                                     });
            countDownSubscription.add(countDownDisposable);
        }
    }

    /**
     * 开始倒计时
     */
    private void startRestCountDown(final String forecastStartTime, final String forecastEndTime, final int type) {
        Logger4.d("TIME_COUNT_DOWN", "countDownTime --> mRestTimeCount :: " + restTimeCount);
        // A count of zero or less starts nothing, so the countdown layout keeps its earlier text.
        if (restTimeCount > 0) {
            restTimeCount += 1;
            // Earlier timers are disposed first, so a rebind never leaves two countdowns
            // subtracting from the same counter.
            countDownSubscription.clear();
            Disposable countDownDisposable = Observable
                                                     .interval(0, 1, TimeUnit.SECONDS)
                                                     .take(restTimeCount)
                                                     .subscribeOn(MainThreadScheduler.get())
                                                     .observeOn(MainThreadScheduler.get())
                                                     .subscribe(new Consumer<Long>() {
                                                         @Override
                                                         public void accept(Long aLong) throws
                                                                 Exception {
                                                             // The count is updated before the text, so the first
                                                             // tick already shows one second less than the
                                                             // starting count.
                                                             restTimeCount--;
                                                             refreshCountDownText();
                                                         }
                                                     }, new Consumer<Throwable>() {
                                                         @Override
                                                         public void accept(Throwable throwable)
                                                                 throws Exception {

                                                         }
                                                     }, new Action() {
                                                         @Override
                                                         public void run() {
                                                             // Completion only happens after every tick has run;
                                                             // a disposed subscription never reaches this point.
                                                             if (type == 0) {
                                                                 showReservedTime(forecastStartTime, forecastEndTime);
                                                             } else {
                                                                 showUpdateTime(forecastStartTime);
                                                             }

                                                         }
                                                     });
            countDownSubscription.add(countDownDisposable);
        }
    }

    /**
     * 获取剩余时间数值
     */
    private long[] getRestTimeParts() {
        // Splits the count into parts by integer division. For 3725 seconds that gives 0 days, 1
        // hour, 62 - 60 = 2 minutes and 3725 - 3600 - 120 = 5 seconds. It returns the shared
        // array, or null when the count is zero or less.
        if (restTimeCount > 0) {
            restTimeLong[0] = restTimeCount / (3600 * 24); //获取天
            restTimeLong[1] = restTimeCount / 3600 - 24 * restTimeLong[0]; //获取小时
            restTimeLong[2] = restTimeCount / 60 - 24 * 60 * restTimeLong[0] - 60 *
                    restTimeLong[1];//获取分钟
            restTimeLong[3] = restTimeCount - 24 * 60 * 60 * restTimeLong[0] - 60 * 60 *
                    restTimeLong[1] - 60 * restTimeLong[2];//获取秒
            return restTimeLong;
        } else {
            return null;
        }
    }


    /**
     * Only the minutes and seconds parts are drawn, since this countdown starts under an hour. A
     * null result (count at or below zero) shows 00:00.
     */
    private void refreshCountDownText() {
        long[] restTimeLong = getRestTimeParts();
        Logger4.d("TIME_COUNT_DOWN", "updateForecastRestTime --> mRestTimeCount :: " +
                restTimeCount);
        if (restTimeLong != null) {
            countMinute.setText(padTwoDigits(restTimeLong[2]));
            countSecond.setText(padTwoDigits(restTimeLong[3]));
        } else {
            countMinute.setText("00");
            countSecond.setText("00");
        }
    }

    /**
     * Pads values below 10 to two characters, so 7 becomes "07" and 42 stays "42".
     */
    private String padTwoDigits(long l) {
        if (l < 10) {
            return "0" + l;
        } else {
            return String.valueOf(l);
        }
    }

    /**
     * Returns the whole seconds between now and the start plus one, in either direction. For
     * example, a start 90.4 s away in the future or in the past gives 90 + 1 = 91. An empty string
     * or one that fails to parse gives 0.
     */
    private long secondsUntil(String startTime) {
        if (TextUtils.isEmpty(startTime))
            return 0;
        try {
            // The pattern expects an ISO-style date and time followed by a numeric RFC 822 zone
            // offset, for example +0800; any other form throws ParseException.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.CHINA);
            Date date = simpleDateFormat.parse(startTime);
            Long startSeconds = date.getTime();
            Long nowSeconds = new Date().getTime();
            Long intervalSeconds;
            if (startSeconds < nowSeconds) {
                intervalSeconds = (nowSeconds - startSeconds) / 1000;
                return intervalSeconds + 1;
            }
            intervalSeconds = (startSeconds - nowSeconds) / 1000;
            return intervalSeconds + 1;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Binds the reserve button for the featured video. It is hidden for school products and for
     * the video's own creator. Otherwise it is enabled and drawn as reserved or not, and when
     * canReserve holds the status is forced to reserved first. A null board or video leaves the
     * button untouched.
     */
    private void bindReserveButton(final long boardId, final GroupContentBoardVo boardVo) {
        if (boardVo != null && boardVo.getRecommendVideo() != null) {
            if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                //大学版不能预约
                subscribeButton.setVisibility(View.GONE);
                return;
            }
            // When the current uid equals the creator id, the else branch below hides the button.
            if (UserManager.getInstance()
                            .getCurrentUid() != boardVo.getRecommendVideo().getCreateUserId()) {
                //用户不能预约自己创建的课程
                subscribeButton.setVisibility(View.VISIBLE);
                subscribeButton.setEnabled(true);
                if (canReserve(boardId)) {
                    // Changes the stored data, so later reads of isReserved, including the tap
                    // handler's, see the forced value.
                    boardVo.getRecommendVideo().setReserveStatus(1);
                }
                subscribeButton.setBackgroundResource(boardVo.getRecommendVideo().isReserved() ?
                        R.drawable.cc_group_bg_content_recommend_subscribed :
                        R.drawable.cc_group_bg_content_recommend_subscribe);
                subscribeButton.setText(boardVo.getRecommendVideo().isReserved() ?
                        getStringById(R.string.cc_group_content_recommend_reserved) :
                        getStringById(R.string.cc_group_content_recommend_reserve));
                subscribeButton.setTextColor(boardVo.getRecommendVideo().isReserved() ?
                        getContext().getResources().getColor(R.color.cc_group_content_recommend_reserved_text_color) :
                        getContext().getResources().getColor(R.color.cc_group_content_recommend_reserve_text_color));
                subscribeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap checks run in order: the video must have live status 0, a
                        // network must be available, and the user must be logged in. A charged
                        // group the user belongs to gets a toast, and so does an open group in
                        // school products. A reserve already in progress blocks the tap.
                        if (boardVo.getRecommendVideo().getLiveStatus() != 0) {
                            return;
                        }
                        if (!DeviceInfo5.hasAnyNetworkConnection(getContext())) {
                            ToastUtils.showLong(getContext(), getContext().getString(R.string
                                                                                            .cc_pubres_network_error_tip));
                            return;
                        }

                        if (!UserManager.getInstance().hasLoginToken()) {
                            // Starts the login flow and drops this tap; the user has to tap again
                            // after logging in.
                            UserManager.getInstance().login(getContext(), false, null);
                            return;
                        }

                        //收费群不能取消预约
                        if (canReserve(boardId)) {
                            ToastUtils.showShortRes(getContext(), R.string
                                    .cc_group_charge_cannot_cancel_reverse);
                            return;
                        }
                        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                            if (isOpenGroup(boardId) && hasGroupIdentity(boardId)) {
                                ToastUtils.showShortRes(getContext(), R.string
                                        .cc_group_charge_cannot_cancel_reverse);
                                return;
                            }
                        }

                        if (isReserveProcessRunning) {
                            return;
                        }
                        if (actionListener != null) {
                            // The flag is set only when a listener exists to receive the request,
                            // so without a listener the button never gets stuck.
                            isReserveProcessRunning = true;
                            // Passes the status before the change; finishReserve flips it once the
                            // caller reports success.
                            actionListener.onReserveClick(boardVo
                                    .getRecommendVideo().getContentId(), boardVo
                                    .getRecommendVideo().isReserved());
                        }
                    }
                });
            } else {
                subscribeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only for a charged group where the user has an identity. The same test forces the
     * reserved status and blocks cancelling.
     */
    private boolean canReserve(long groupId) {
        //需判断是否是收费群&&是否加入群
        return isChargeGroup(groupId) && hasGroupIdentity(groupId);
    }

    /**
     * Loads the cover only when the URL is non-empty and differs from the one stored in the view
     * tag, so rebinds with the same cover do nothing. An empty URL leaves the previous image and
     * background in place.
     */
    private void loadCover(final GroupContentBoardVo boardVo) {
        if (!TextUtils.isEmpty(boardVo.getRecommendVideo().getCoverUrl()) && !boardVo
                .getRecommendVideo().getCoverUrl().equals(recommendCover.getTag(R.id
                                                                                        .cc_group_content_header_image_tag))
                ) {
            // The tag is written before the request starts, so a rebind during loading does not
            // start a second request.
            recommendCover.setTag(R.id.cc_group_content_header_image_tag, boardVo
                    .getRecommendVideo().getCoverUrl());
            // Without an image provider or a request manager the card falls back to the default
            // cover and default color, and the listener still receives that color.
            if (ImageLoaderHolder2.ImageLoaderCompanion.getProvider() != null && ImageLoaderHolder2.ImageLoaderCompanion.getProvider().getRequestManager(getContext()) != null) {
                // The request center-crops the cover, rounds all corners by 6 dp, caches every
                // variant on disk, and shows the default cover while loading and on error. The
                // palette loader is attached as the thumbnail so the color is worked out from the
                // same URL.
                ImageLoaderHolder2.ImageLoaderCompanion.getProvider().getRequestManager(getContext()).load(boardVo
                        .getRecommendVideo().getCoverUrl())
                            .apply(new RequestOptions()
                                       .transform(new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dpToPx(getContext(),
                                               6.0f), 0, RoundedCornersTransformation.CornerType.ALL)})
                                       .diskCacheStrategy(DiskCacheStrategy.ALL)
                                       .placeholder(R.drawable.cc_course_default_cover)
                                       .error(R.drawable.cc_course_default_cover))
                            .thumbnail(PaletteLoader.load(boardVo
                                    .getRecommendVideo().getCoverUrl()).into(new PaletteCallbacks.Listener() {
                                @Override
                                public void onGenerated(@Nullable Palette pal) {
                                    if (null != pal) {
                                        // Lays the mask color over the dominant palette color,
                                        // falling back to the first background color when the
                                        // palette has none. The result goes to the listener and
                                        // becomes the card background.
                                        int dominantColor = ColorUtils
                                                                    .compositeColors(getContext().getResources()
                                                                                                                        .getColor(R.color.cc_group_content_mask_color),
                                                                            pal.getDominantColor(getContext().getResources()
                                                                                                               .getColor(R.color.cc_group_content_bg_color_1))
                                                                                    );
                                        if (recommendCoverColorListener != null) {
                                            recommendCoverColorListener.onIndexSelected
                                                    (dominantColor);
                                        }
                                        recommendLayout.setBackgroundColor(dominantColor);
                                    }
                                }
                            })).into(recommendCover);
            } else {
                recommendCover.setImageResource(R.drawable.cc_course_default_cover);
                int defaultColor = getContext().getResources()
                                           .getColor(R.color.cc_group_content_header_default_color);
                if (recommendCoverColorListener != null) {
                    recommendCoverColorListener.onIndexSelected(defaultColor);
                }
                recommendLayout.setBackgroundColor(defaultColor);
            }
        }
    }

    /**
     * Always stores the count. The text is updated only for a positive count while the description
     * is visible and the featured video is live.
     */
    public void setAccumulatedNumber(int accumulatedNumber) {
        this.accumulatedNumber = accumulatedNumber;
        if (accumulatedNumber > 0 && recommendDesc.getVisibility() == View.VISIBLE) {
            if (boardVo != null && boardVo.getRecommendVideo() != null && boardVo
                    .getRecommendVideo().isInLiving()) {
                recommendDesc.setText(String.format(getStringById(R.string.cc_group_content_recommend_live_count_format), NumberFormats.formatWanCount(getContext(), this.accumulatedNumber)));
            }
        }
    }

    /**
     * Turns the callback-based viewer-count request into an Observable so it can be disposed
     * through liveCountSubscription. The id is narrowed to int for the call. On success a null
     * count becomes 0; a failure becomes an RxException carrying the code, or 0 when there is
     * none.
     */
    private void fetchLiveViewersCount(final long boardId) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                ProxyFactory.getInstance().getLiveService().getLiveViewersCount((int) boardId, new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(@Nullable Integer result) {
                        if (result == null) {
                            result = 0;
                        }
                        emitter.onNext(result);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(@Nullable Integer code, @Nullable String mgs) {
                        // An error is raised only while the subscriber is still attached, so a
                        // failure that arrives after disposal is dropped.
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RxException(code == null ? 0 : code, mgs));
                        }
                    }
                });
            }
        }).compose(SchedulerProvider.<Integer>mainTransformer())
                   .subscribe(new Consumer<Integer>() {
                       @Override
                       public void accept(Integer result) throws Exception {
                           Logger4.d("GroupContentHeaderView", "getGroupLiveViewersCount onSuccess " +
                                   "result= " + result);
                           // The fresh count replaces the one from the board data, and
                           // setAccumulatedNumber can overwrite it later.
                           accumulatedNumber = result;
                           recommendDesc.setText(String
                                                         .format(getStringById(R.string.cc_group_content_recommend_live_count_format), NumberFormats
                                                                                                                                                .formatWanCount(getContext(), accumulatedNumber)));
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {
                           // A failure is only logged, so the description keeps the count that
                           // bindRecommendVideo set.
                           if (throwable instanceof RxException) {
                               Logger4.w("GroupContentHeaderView", "getGroupLiveViewersCount " +
                                       "onFailure " +
                                       "result= " + ((RxException) throwable).getResult());
                           } else {
                               Logger4.w("GroupContentHeaderView", "getGroupLiveViewersCount onFailure");
                           }
                       }
                   });
        liveCountSubscription.add(disposable);
    }

    /**
     * 是否是群成员或者创建人
     *
     * @param gid 群 id
     */
    private boolean hasGroupIdentity(long gid) {
        // Reads the cached self info for the group. Identity values 0, 1, 2, 3 and 4 all return
        // true; any other value or missing info returns false.
        GroupSelfInfo groupSelfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(Long.valueOf(gid));
        if (groupSelfInfo != null && groupSelfInfo.getUser() != null) {
            short identity = groupSelfInfo.getUser().getIdentity();
            if (identity == 1 || identity == 3 || identity == 4) {
                return true;
            }

            return identity == 2 || identity == 0;
        }
        return false;
    }

    /**
     * 判断群是否收费
     *
     * @param gid 群 id
     */
    private boolean isChargeGroup(long gid) {
        // Reads the group from the proxy's group service. A missing group counts as not charged;
        // otherwise only an isCharge value of 1 counts.
        GroupVo aGroupInfo = ProxyFactory.getInstance().getGroupService().getGroupById(gid);
        //需判断是否是收费群
        return aGroupInfo != null && aGroupInfo.isCharge() == 1;
    }

    /**
     * 判断群是否公开群
     *
     * @param gid 群 id
     */
    private boolean isOpenGroup(long gid) {
        // A missing group counts as not open; otherwise only an openType of 1 counts.
        GroupVo aGroupInfo = ProxyFactory.getInstance().getGroupService().getGroupById(gid);
        return aGroupInfo != null && aGroupInfo.getOpenType() == 1;
    }

    private String getStringById(int stringId) {
        return getContext().getResources().getString(stringId);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Applies a reserve change made elsewhere, but only when the id matches the current featured
     * content. The rebind may still force the status back to reserved through canReserve.
     */
    public void updateReserveStatus(long id, boolean isReserved) {
        if (boardVo != null && boardVo.getRecommendVideo() != null && boardVo.getRecommendVideo()
                .getContentId() == id) {
            boardVo.getRecommendVideo().setReserveStatus(isReserved ? 1 : 0);
            bindReserveButton(groupId, boardVo);
        }
    }

    /**
     * On success flips the stored status (reserved becomes 0, not reserved becomes 1) and rebinds
     * the button. The running flag is cleared in every case, so a failed request unlocks the
     * button.
     */
    public void finishReserve(boolean isSuccess) {
        if (isSuccess && boardVo != null && boardVo.getRecommendVideo() != null) {
            int status = boardVo.getRecommendVideo().isReserved() ? 0 : 1;
            boardVo.getRecommendVideo().setReserveStatus(status);
            bindReserveButton(groupId, boardVo);
        }
        isReserveProcessRunning = false;
    }

    /**
     * Exposes the course tag row so outside code can measure or anchor to it.
     */
    public View getCourseTagView() {
        return courseTagView;
    }

    /**
     * Delegates to the board view for its own tag view.
     */
    public View getBoardContentView() {
        return boardView.getTagView();
    }

    /**
     * Callbacks owned by the hosting screen: the mode icon tap, a reserve tap with the status
     * before the change, and a tap on a live featured video.
     */
    public interface ActionListener {
        void onModeSwitch();

        void onReserveClick(long contentId, boolean isReserved);

        void onMsgClick();
    }

    /**
     * Stops the live animation, disposes the viewer-count request, the countdown timers and the
     * recommend lookup, and lets the board view release its own resources.
     */
    public void releaseResources() {
        stopLiveAnimation();
        liveCountSubscription.clear();
        countDownSubscription.clear();
        if (boardView != null) {
            boardView.dispose();
        }
    }

    /**
     * Stops only a running animation, which makes calling it on every bind harmless.
     */
    private void stopLiveAnimation() {
        if (liveAnimDrawable != null && liveAnimDrawable.isRunning()) {
            liveAnimDrawable.stop();
        }
    }

    private void startLiveAnimation() {
        if (liveAnimDrawable != null) {
            liveAnimDrawable.start();
        }
    }

    public GroupContentBoardVo getBoardVo() {
        return boardVo;
    }


    /**
     * The listener is called from bindRecommendVideo and loadCover, so it should be set before
     * data is bound to receive the first color.
     */
    public void setRecCoverColorListener(IndexListener recCoverColorListener) {
        this.recommendCoverColorListener = recCoverColorListener;
    }

    /**
     * Rebinds the stored board data and is subject to the same LOADING guard. With no data stored,
     * every section is hidden.
     */
    public void refreshContent() {
        setupGroupContentData(boardVo);
    }

    /**
     * Only users with a group identity get the bar, and a null record does nothing. A missing
     * board object is created so the record can be stored, and only the study-record section is
     * rebound.
     */
    public void updateStudyRecord(long gid, StudyRecordVo studyRecord) {
        if (!hasGroupIdentity(gid) || studyRecord == null) {
            return;
        }
        if (boardVo == null) {
            boardVo = new GroupContentBoardVo();
        }
        GroupContentBoardVo.RecordItem recordItem = new GroupContentBoardVo.RecordItem();
        recordItem.setContentId(studyRecord.getContentId());
        recordItem.setContentName(studyRecord.getContentName());
        boardVo.setRecordVideo(recordItem);
        bindStudyRecord(boardVo);
    }

    /**
     * Applies updated program details to the featured video when the program's video id string
     * matches its content id, for example "123" for id 123. Name and cover are always copied. A
     * program with live status 0 also copies both forecast dates; otherwise a block status of 1
     * copies only the start date. The whole card is then rebound, and a changed cover URL makes
     * loadCover fetch again.
     */
    public void updateProgramInfo(long gid, ProgramInfoVo programInfo) {
        if (boardVo == null || boardVo.getRecommendVideo() == null) {
            return;
        }
        if (!programInfo.getVideoId().equals("" + boardVo.getRecommendVideo().getContentId())) {
            return;
        }
        boardVo.getRecommendVideo().setContentName(programInfo.getVideoName());
        boardVo.getRecommendVideo().setCoverUrl(programInfo.getCoverUrl());

        if (programInfo.getLiveStatus() == 0) {
            //预告
            boardVo.getRecommendVideo().setForecastEndDate(programInfo.getForecastEndDate());
            boardVo.getRecommendVideo().setForecastStartDate(programInfo.getForecastStartDate());
        } else if (programInfo.getBlockStatus() == 1) {
            //更新中
            boardVo.getRecommendVideo().setForecastStartDate(programInfo.getForecastStartDate());
        }
        bindRecommendVideo(gid, boardVo);
    }

    /**
     * Needed to move out of LOADING before setupGroupContentData will accept data.
     */
    public void setLoadStatus(GroupContentLoadStatus loadStatus) {
        this.loadStatus = loadStatus;
    }

    /**
     * Shows the punch entry only when the data has a non-empty account id. With enter 0 and
     * overTime 1 the plain punch view shows the name. With enter 0 and any other overTime the
     * unsigned view shows counts and may show the daily guide. Any other enter value shows the
     * punch view, using the task-name format when overTime is 0 and a task name exists.
     */
    private void bindPunchCard(GroupContentBoardVo boardVo) {
        if (boardVo != null && boardVo.getDakaInfo() != null
                && !TextUtils
                            .isEmpty(boardVo.getDakaInfo().getAccountId())) {
            final GroupContentBoardVo.BoardPunchItem punch = boardVo.getDakaInfo();
            if (punch.getEnter() == 0) {
                //已过期
                if (punch.getOverTime() == 1) {
                    punchView.setVisibility(View.VISIBLE);
                    unsignPunchView.setVisibility(GONE);
                    punchGuide.setVisibility(GONE);
                    punchGuideDuck.setVisibility(GONE);
                    adjustCourseTagBelowPunch();
                    punchText.setText(punch.getDakaName());
                } else {
                    //展示可报名的提示，提示每日提示一次
                    punchView.setVisibility(View.GONE);
                    unsignPunchView.setVisibility(View.VISIBLE);
                    adjustCourseTagBelowUnsignPunch();
                    unsignPunchText.setText(punch.getDakaName());
                    // Both counts are formatted from string resources and joined with "|" in the
                    // line below.
                    String entryCount = getContext().getResources().getString(R.string.cc_group_entry_count, punch.getEnterCount());
                    String dakaCount = getContext().getResources().getString(R.string.cc_group_daka_count, punch.getDakaCount());
                    unsignPunchCount.setText(entryCount + "|" + dakaCount);

                    // Today's date in yyyyMMdd form, in the default time zone, is compared with
                    // the value stored for this group. Because it is saved before the guide
                    // appears, any later bind on the same day hides the guide.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    String today = simpleDateFormat.format(new Date());
                    String lastShowDate = GroupPrefs.getDakaShown(getContext(), groupId);

                    if (today.equals(lastShowDate)) {
                        punchGuide.setVisibility(GONE);
                        punchGuideDuck.setVisibility(GONE);
                    } else {
                        // 每天只展示一次
                        GroupPrefs.setDakaShown(getContext(), groupId, today);
                        punchGuide.setVisibility(View.VISIBLE);
                        punchGuideDuck.setVisibility(View.VISIBLE);
                        // The duck image is loaded through the image extension each time the guide
                        // is shown.
                        ImageViewExtKt.loadObject(punchGuideDuck, (Object)(R.drawable.cc_group_gif_duck));
                        // The owner avatar loads asynchronously and fills the guide icon when it
                        // arrives.
                        loadOwnerAvatar();
                        showPunchGuideAnimation();
                        punchGuideDelete.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hidePunchGuide();
                            }
                        });
                    }
                }
            } else {
                //显示打卡
                punchView.setVisibility(View.VISIBLE);
                unsignPunchView.setVisibility(GONE);
                punchGuide.setVisibility(GONE);
                punchGuideDuck.setVisibility(GONE);
                adjustCourseTagBelowPunch();
                if (punch.getOverTime() == 0) {
                    if (punch.getTaskInfo() != null && !TextUtils.isEmpty(punch.getTaskInfo().getTaskName())) {
                        punchText.setText(getContext().getResources().getString(R.string.cc_group_content_punch_text_format, punch.getTaskInfo().getTaskName()));
                    } else {
                        punchText.setText(punch.getDakaName());
                    }
                } else {
                    punchText.setText(punch.getDakaName());
                }
            }

            // The punch view and the unsigned view open the same page and send the same event; the
            // add button below also hides the guide and sends a different event.
            punchView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickChecker.isFastClick()) {
                        return;
                    }
                    openPunchPage(punch);
                    trackPunchClick(punch.getDakaId());
                }
            });
            unsignPunchView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickChecker.isFastClick()) {
                        return;
                    }
                    openPunchPage(punch);
                    trackPunchClick(punch.getDakaId());
                }
            });

            unsignPunchAdd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickChecker.isFastClick()) {
                        return;
                    }
                    hidePunchGuide();
                    openPunchPage(punch);
                    trackOpenPunchClick(punch.getDakaId());
                }
            });
        } else {
            // Without punch data all punch views are hidden and the course row is anchored back
            // under the punch view.
            punchView.setVisibility(View.GONE);
            punchText.setText("");
            punchView.setOnClickListener(null);
            unsignPunchView.setVisibility(GONE);
            punchGuide.setVisibility(GONE);
            punchGuideDuck.setVisibility(GONE);
            adjustCourseTagBelowPunch();
        }
    }

    /**
     * Loads the group owner's small avatar into the guide icon. Nothing happens when the group
     * info is not cached, and failures are ignored, leaving the icon as it was.
     */
    private void loadOwnerAvatar() {
        final GroupInfo groupInfo = GroupServiceImpl.INSTANCE.getGroupInfo(Long.valueOf(groupId));
        if (groupInfo != null) {
            ProxyFactory.getInstance().getUserHeadInfoProxy().getSmallUserHeadInfo(groupInfo.getOwnerId(), false, new ResultCallback<UserHeadInfoVo>() {
                @Override
                public void onSuccess(UserHeadInfoVo userHeadInfoVo) {
                    if (userHeadInfoVo != null) {
                        ImageViewExtKt.loadImage(punchGuideIcon, userHeadInfoVo.getAvatarUrl());
                    }
                }

                @Override
                public void onFailure(Integer retCode, String msg) {

                }
            });
        }
    }

    /**
     * The launcher is looked up on each tap; when it is missing the tap does nothing.
     */
    private void openPunchPage(GroupContentBoardVo.BoardPunchItem punch) {
        ActivityLauncher router = ServiceLocator2.getInstance().get(ActivityLauncher.class);
        if (router != null) {
            router.launch(getContext(), punch.getAccountId(), punch.getPagePath());
        }
    }

    /**
     * Sets both views transparent, then over 500 ms together slides the duck up 35 dp, fades it
     * in, and fades the guide to 0.95 alpha. A second call while shown does nothing.
     */
    private void showPunchGuideAnimation() {
        if (punchGuideShow) {
            return;
        }
        punchGuideShow = true;
        punchGuide.setAlpha(0.0f);
        punchGuideDuck.setAlpha(0.0f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(punchGuideDuck, "translationY", 0, -DensityUtils.dpToPx(getContext(), 35.0f));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(punchGuideDuck, "alpha", 0.0f, 1.0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(punchGuide, "alpha", 0.0f, 0.95f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2).with(animator3);
        set.setDuration(500);
        set.start();
    }

    /**
     * Plays the reverse of the show animation. The views stay VISIBLE at alpha 0, and it does
     * nothing when the guide is not shown.
     */
    public void hidePunchGuide() {
        if (!punchGuideShow) {
            return;
        }
        punchGuideShow = false;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(punchGuideDuck, "translationY", -DensityUtils.dpToPx(getContext(), 35.0f), 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(punchGuideDuck, "alpha", 1.0f, 0.0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(punchGuide, "alpha", 0.95f, 0.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2).with(animator3);
        set.setDuration(500);
        set.start();
    }

    private void adjustCourseTagBelowPunch() {
        RelativeLayout.LayoutParams params = (LayoutParams) courseTagLayout.getLayoutParams();
        // addRule replaces any earlier BELOW anchor, so switching between the two punch views
        // never leaves two anchors on the course row.
        params.addRule(RelativeLayout.BELOW, R.id.cc_group_content_punch_view);
        // Margins are 16 dp left, 10 dp right and no top margin under the plain punch view.
        params.setMargins(DensityUtils2.dpToPx(16), 0, DensityUtils2.dpToPx(10), 0);
        courseTagLayout.setLayoutParams(params);
    }

    private void adjustCourseTagBelowUnsignPunch() {
        RelativeLayout.LayoutParams params = (LayoutParams) courseTagLayout.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.cc_group_content_punch_view_unsign);
        // The unsigned view gets an extra 5 dp top margin; the side margins match the plain
        // version.
        params.setMargins(DensityUtils2.dpToPx(16), DensityUtils2.dpToPx(5), DensityUtils2.dpToPx(10), 0);
        courseTagLayout.setLayoutParams(params);
    }

    /**
     * Sends the head-video click with user, group, program and a type string of "live" or
     * "annouce" that follows the live flag.
     */
    private void trackHeadVideoClick(long contentId, boolean inLive) {
        BiEventBuilder.getInstance().begin(getContext(), "group_head_video")
                      .addParam("userid", UserManager.getInstance().getCurrentUid())
                      .addParam("source", "android")
                      .addParam("groupid", groupId)
                      .addParam("type", inLive ? "live" : "annouce")
                      .addParam("programid", contentId)
                      .commit();
    }

    /**
     * Sends the study-record click with user, group and program ids.
     */
    private void trackStudyRecordClick(long contentId) {
        BiEventBuilder.getInstance().begin(getContext(),
                "learning_records_bar")
                      .addParam("userid", UserManager.getInstance().getCurrentUid())
                      .addParam("source", "android")
                      .addParam("groupid", groupId)
                      .addParam("programid", contentId)
                      .commit();
    }

    /**
     * Sends the punch entry click with the group and punch ids.
     */
    private void trackPunchClick(long dakaId) {
        BiEventBuilder.getInstance().begin(getContext(),
                "group_daka")
                      .addParam("groupid", groupId)
                      .addParam("dakaid", dakaId)
                      .commit();
    }

    /**
     * Sends the add-button click with a fixed source value, separate from the plain punch event.
     */
    private void trackOpenPunchClick(long dakaId) {
        BiEventBuilder.getInstance().begin(getContext(),
                "GroupSpace_opendaka")
                      .addParam("groupid", groupId)
                      .addParam("dakaid", dakaId)
                      .addParam("source", "GroupSpace_app")
                      .commit();
    }
}
