/*
 * Runs the screen where a lesson's cards are edited. It reads the course id, lesson id and lesson
 * name from the launching intent, loads the lesson's cards from the server, and appends one
 * trailing special page. It then shows the cards in a horizontal pager with a bottom bar for add,
 * delete, sort, template and preview. Adapter callbacks, dialogs, image upload and recording
 * change cardList in place and set hasChanges. currentPosition2 holds the visible page; after add,
 * remove or scroll, updatePageNumber and updateButtonStates refresh the page label and buttons.
 * The complete button strips special pages and saves the list in one batch request.
 */
package com.quavivik.ralnotor.weike.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.core.widget.CustomTipView;
import com.quavivik.ralnotor.course.common.remote.model.vo.CardListVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CardVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CreateCardRequestVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CreateCardResultVo;
import com.quavivik.ralnotor.course.common.remote.rxjava.exception.BusinessException;
import com.quavivik.ralnotor.model.business.UploadFileItemInfoVo;
import com.quavivik.ralnotor.model.business.UploadFileResVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.ui.widget.AudioTipsView;
import com.quavivik.ralnotor.weike.ui.widget.ScrollLinearLayoutManager;
import com.quavivik.ralnotor.weike.ui.widget.WeiKeCardBottomBarView;
import com.quavivik.ralnotor.weike.ui.widget.WeiKeCardNavigationBarView;
import com.quavivik.ralnotor.weike.ui.widget.WeiKeTemplateSelectDialog;
import com.quavivik.ralnotor.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.proto.ActivityNavigator;
import app.proto.UserManager;
import app.proto.AlertDialog2;
import app.proto.ApiFactory;
import app.proto.AppConfig2;
import app.proto.AspectManager;
import app.proto.BiEventBuilder;
import app.proto.CallbackWrapper;
import app.proto.CardAdapter2;
import app.proto.FastClickChecker;
import io.reactivex.functions.Consumer;
import app.proto.CourseApi2;
import app.proto.DeviceInfo5;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.ExecutorManager;
import app.proto.KeyboardListenerHelper;
import app.proto.MainThreadScheduler;
import app.proto.PagerAdapterWrapper;
import app.proto.PhotoCallback;
import app.proto.PhotoPicker;
import app.proto.ProxyFactory;
import app.proto.Logger;
import app.proto.ScreenUtils;
import app.proto.ServiceManager;
import app.proto.ResultCallback;
import app.proto.SingleDataExtractor2;
import app.proto.SortCardDialog;
import app.proto.ToastUtils;
import app.proto.WeikePrefs;
import app.proto.WeikeToaster;
import app.proto.WeiKeEditCardActivityClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the listener for its own card adapter, pager scroll stops, bar clicks, the load-failure
 * tip, the template dialog and the sort dialog, so all of those callbacks land on methods of this
 * class.
 */
public class WeiKeEditCardActivity extends BaseCardActivity implements CardAdapter2.CardActionListener, RecyclerViewPager.OnScrollStopListener, View.OnClickListener, CustomTipView.OnActionListener, WeiKeTemplateSelectDialog.OnTemplateSelectListener, SortCardDialog.OnSortConfirmListener {

    // AspectJ 织入 onCreate 所用的连接点
    private static JoinPoint.StaticPart ON_CREATE_JOIN_POINT;

    private WeiKeCardNavigationBarView navigationBar;
    private RecyclerViewPager cardPager;
    private WeiKeCardBottomBarView bottomBarView;
    private CustomTipView failTipView;
    private View rootView;
    private View loadingView;
    private KeyboardListenerHelper keyboardHelper;
    private View addAudioTipsView;
    private ScrollLinearLayoutManager layoutManager;

    protected CourseApi2 cardApi;
    protected CompositeDisposable compositeDisposable;


    /**
     * Upper limit on real cards. The list can hold maxCardCount + 1 entries because the trailing
     * special page is counted in cardList.size().
     */
    private int maxCardCount = 20;
    private long courseId;
    private long lessonId;
    private String lessonName;
    /**
     * Index of the page the pager last stopped on. Add, remove, template and button state all act
     * on this index.
     */
    private int currentPosition2;
    /**
     * Set by any edit; confirmExit asks for confirmation only when it is true.
     */
    private boolean hasChanges;
    /**
     * False while recording is in progress; the back key and back button do nothing until
     * onRecordingReset sets it again.
     */
    private boolean isEditable;
    /**
     * Hides audio controls while the soft keyboard is up and restores them when it closes. It is
     * registered in bindListeners and removed in onDestroy.
     */
    private KeyboardListenerHelper.KeyboardVisibilityListener keyboardListener = new KeyboardListenerHelper.KeyboardVisibilityListener() {
        @Override
        public void onKeyboardShown(int height) {
            // The add-audio hint would otherwise sit over the keyboard area.
            addAudioTipsView.setVisibility(View.GONE);
            if (cardAdapter != null) {
                cardAdapter.setAudioHidden(true);
                // Uses the "hideAudioBtn" payload so the adapter can do a partial rebind instead
                // of a full one.
                cardAdapter.notifyItemRangeChanged(0, cardList.size() - 1, "hideAudioBtn");
            }
        }

        @Override
        public void onKeyboardHidden() {
            // Clears focus from a text field when the keyboard closes, so the field no longer
            // holds the cursor once the keyboard is gone.
            View currentFocusView = getWindow().getDecorView().findFocus();
            if (currentFocusView instanceof EditText) {
                currentFocusView.clearFocus();
            }
            if (cardAdapter != null) {
                cardAdapter.setAudioHidden(false);
                cardAdapter.notifyItemRangeChanged(0, cardList.size() - 1, "hideAudioBtn");
            }
        }
    };
    /**
     * Receives the result of the recording tips view. Cancelling is logged as an audio delete with
     * option value 0.
     */
    private AudioTipsView.AudioTipsListener audioTipsListener = new AudioTipsView.AudioTipsListener() {
        @Override
        public void onComplete() {
            sendEvent(16);
        }

        @Override
        public void onCancel() {
            sendEventWithArg(17, 1);
            logDeleteAudio(true);
        }
    };

    static {
        // Runs once at class load so ON_CREATE_JOIN_POINT is ready before any onCreate call uses
        // it.
        initJoinPoints();
    }

    /**
     * Builds the static join point describing the execution of onCreate(Bundle). onCreate passes
     * it to Factory.makeJP for each call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("WeiKeEditCardActivity.java", WeiKeEditCardActivity.class);
        ON_CREATE_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.quavivik.ralnotor.weike.ui.WeiKeEditCardActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 134);
    }

    /**
     * The extra keys written here are the ones onCreateBody reads back. If the caller is an
     * Activity, it is also handed to ActivityNavigator.closeWithAnimation after the new screen is
     * started.
     */
    public static void start(Context context, long courseId, long lessonId, String lessonName) {
        Intent intent = new Intent(context, WeiKeEditCardActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("lessonName", lessonName);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.closeWithAnimation((Activity) context);
        }
    }

    @Override
    public boolean setupStatusBar() {
        // Colours the status bar with the screen's background colour; the method returns false
        // after doing so.
        setStatusBarColor(getResources().getColor(R.color.cc_weike_bg_color));
        return false;
    }

    public boolean setupNavigationBar() {
        // Same background colour is applied to the system navigation bar.
        ScreenUtils.setNavigationBarColor(this, getResources().getColor(R.color.cc_weike_bg_color));
        return false;
    }

    /**
     * onCreate 的实际内容，由切面闭包回调
     */
    public static final void onCreateBody(WeiKeEditCardActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // superOnCreate is needed because this method is static and cannot call super.onCreate
        // itself.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.cc_weike_activity_edit_card);
        // A missing extra comes back as -1, and either id being -1 closes the screen before any
        // view is bound.
        activity.courseId = activity.getIntent().getLongExtra("courseId", -1);
        activity.lessonId = activity.getIntent().getLongExtra("lessonId", -1);
        activity.lessonName = activity.getIntent().getStringExtra("lessonName");
        if (activity.courseId == -1 || activity.lessonId == -1) {
            activity.finish();
            ActivityNavigator.closeActivity(activity);
        } else {
            // The order matters. bindViews creates cardApi, compositeDisposable and
            // keyboardHelper, which bindListeners and loadCards then use.
            activity.bindViews();
            activity.bindListeners();
            activity.initViewState();
            // 获取卡片列表
            activity.loadCards();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Wraps this call in a join point. The args array carries the activity, the bundle and
            // the join point, matching the three parameters of onCreateBody.
            JoinPoint joinPoint = Factory.makeJP(ON_CREATE_JOIN_POINT, this, this, savedInstanceState);
            AspectManager aspectManager = AspectManager.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            aspectManager.aroundOnCreate(new WeiKeEditCardActivityClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets checked throwables from the advice leave onCreate without being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the keyboard listener and disposing subscriptions stops pending callbacks from
        // touching views after the screen is destroyed.
        super.onDestroy();
        if (keyboardHelper != null) {
            keyboardHelper.removeListener(keyboardListener);
        }
        sendEvent(12);
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sends events 6 and then 17 with argument 1 each time the screen stops.
        sendEvent(6);
        sendEventWithArg(17, 1);
        Logger.d("WeiKeEditCardActivity", "foreground onStop: " + this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. While recording, isEditable is false, so the key does nothing
        // at all instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEditable) {
                confirmExit();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void bindViews() {
        // The uploading, audio tips and recording views are also looked up here; bindListeners and
        // initViewState use them.
        rootView = findViewById(R.id.root_view);
        navigationBar = findViewById(R.id.weike_card_nav_bar_view);
        bottomBarView = findViewById(R.id.weike_card_bottom_bar_view);
        cardPager = findViewById(R.id.weike_recyclerviewpager);
        failTipView = findViewById(R.id.weike_fail_tip);
        loadingView = findViewById(R.id.weike_global_loading);
        uploadingView = findViewById(R.id.weike_loading);
        audioTipsView = findViewById(R.id.weike_audio_upload_view);
        recordingView = findViewById(R.id.weike_audio_upload_root);

        cardApi = ApiFactory.createServiceWithDefaults(CourseApi2.class);
        compositeDisposable = new CompositeDisposable();
        keyboardHelper = new KeyboardListenerHelper(rootView);

        addAudioTipsView = findViewById(R.id.weike_add_audio_tips_tv);

        // On the first edit only, cards slide in with a layout animation. The add-audio hint then
        // shows for 2000 ms after the animation ends, and the preference is cleared so this never
        // repeats.
        if (WeikePrefs.isFirstEditCard(this)) {
            cardPager.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.cc_weike_card_in_layoutanim));
            cardPager.setLayoutAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    addAudioTipsView.setVisibility(View.VISIBLE);
                    addAudioTipsView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            addAudioTipsView.setVisibility(View.GONE);
                        }
                    }, 2000L);
                }
            });
            cardPager.startLayoutAnimation();
            WeikePrefs.setFirstEditCard(this, false);
        }
    }

    private void bindListeners() {
        // The pager reports each settled page to onScrollStopAtPosition.
        cardPager.addOnSrcollStopListener(this);

        navigationBar.setOnSelfClickListener(this);
        bottomBarView.setOnSelfClickListener(this);
        failTipView.setOnActionListener(this);

        keyboardHelper.addListener(keyboardListener);

        audioTipsView.setAudioTipsListener(audioTipsListener);

        // Returning true swallows every touch while the upload overlay is visible, so cards and
        // buttons underneath cannot be used during an upload.
        uploadingView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void initViewState() {
        // 左上角状态
        navigationBar.setBtnCompleteVisibility(true);
        // Complete stays disabled until loadCards succeeds, or until an edit calls markDirty or
        // onCardAudioUpdated.
        navigationBar.setBtnCompleteEnabled(false);
        navigationBar.setTtitle(lessonName);

        // 底部状态
        bottomBarView.setBarStyle(WeiKeCardBottomBarView.ShowStyle.EDIT);
        // The bottom bar stays hidden until showBottomBar runs after the first successful load.
        bottomBarView.setVisibility(View.GONE);

        // 右下角语音样式
        audioTipsView.setMaxTimeNumber(60000L);
        audioTipsView.setCountDownTimeNumber(10000L);

        failTipView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        uploadingView.setVisibility(View.GONE);
        // Resets paging and edit flags, so the first page shown is page 1 with no unsaved changes.
        currentPosition2 = 0;
        hasChanges = false;
        isEditable = true;
    }

    private void loadCards() {
        // The request runs on the common scheduler and results are delivered on the main thread.
        // The subscription is added to compositeDisposable so onDestroy can cancel it.
        loadingView.setVisibility(View.VISIBLE);
        compositeDisposable.add(cardApi.queryCardList(lessonId)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2<CardListVo>())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<CardListVo>() {
                    @Override
                    public void accept(CardListVo cardListVo) throws Exception {
                        loadingView.setVisibility(View.GONE);
                        // A null result leaves cardList as it was; ensurePlaceholderCards then
                        // creates an empty list if it is still null.
                        if (cardListVo != null) {
                            cardList = cardListVo.getItems();
                            markTextCards(cardList);
                        }
                        // 补齐默认卡片及末尾的特殊页
                        ensurePlaceholderCards();
                        // 填充至PagerView
                        setupPager();
                        // 显示底部按钮条，并刷新页码
                        showBottomBar();
                        navigationBar.setBtnCompleteEnabled(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the retry tip is shown; tapping its action calls
                        // onActionClick, which hides the tip and loads again.
                        loadingView.setVisibility(View.GONE);
                        failTipView.setVisibility(View.VISIBLE);
                        failTipView.setTipActionText(getResources().getString(R.string.cc_pubres_action_refresh));
                        failTipView.setTipImageResource(R.drawable.cc_pubres_vacant_04);
                        failTipView.setTipText(getResources().getString(R.string.cc_pubres_network_error_tip));
                    }
                }));
    }

    private void ensurePlaceholderCards() {
        // Pads the list so the pager always has content. For example, 0 loaded cards become one
        // type 0 card plus a type 3 tail, so size is 2. With 5 cards a type 3 tail is added, so
        // size is 6. With 20 cards, 20 is not below maxCardCount, so a type 4 tail is added, so
        // size is 21.
        if (cardList == null) {
            cardList = new ArrayList<>();
        }

        CardVo card;
        if (cardList.size() == 0) {
            card = new CardVo();
            card.setCardTempletType(0);
            card.setCoursewareId(courseId);
            cardList.add(card);
        }

        if (cardList.size() < maxCardCount) {
            card = new CardVo();
            card.setCardTempletType(3);
            card.setCoursewareId(courseId);
            cardList.add(card);
        } else {
            card = new CardVo();
            card.setCardTempletType(4);
            card.setCoursewareId(courseId);
            cardList.add(card);
        }
    }

    /**
     * 设置卡片PagerView
     */
    private void setupPager() {
        // The layout manager and adapter are created only on the first call. A reload after a
        // failed load reuses them and just notifies the adapter.
        if (layoutManager == null) {
            layoutManager = new ScrollLinearLayoutManager(this, RecyclerViewPager.HORIZONTAL, false);
            layoutManager.setScrollEnabled(true);
            cardPager.setLayoutManager(layoutManager);
        }
        if (cardAdapter == null) {
            cardAdapter = new CardAdapter2(this, this, cardList, true);
            // The adapter is wrapped before being set on the pager.
            cardPager.setAdapter(new PagerAdapterWrapper(cardPager, cardAdapter));
        } else {
            cardAdapter.notifyDataSetChanged();
        }
        cardPager.setVisibility(View.VISIBLE);
        updateButtonStates();
    }

    private void showBottomBar() {
        // Nothing to show for an empty list. Otherwise the page label is refreshed for the current
        // position.
        if (cardList == null || cardList.size() == 0) {
            return;
        }
        bottomBarView.setVisibility(View.VISIBLE);
        updatePageNumber(currentPosition2, cardList.size());
    }

    // 将特殊页类型的卡片置为纯文本
    private void markTextCards(List<CardVo> cardVos) {
        // Any loaded card whose type is outside 0, 1 and 2 is turned into type 2. The server data
        // therefore never carries a tail type into the list before ensurePlaceholderCards adds its
        // own.
        if (cardVos == null || cardVos.size() == 0) {
            return;
        }

        for (CardVo itemVO : cardVos) {
            if (isMediaCard(cardVos.indexOf(itemVO))) {
                itemVO.setCardTempletType(2);
            }
        }
    }

    /**
     * Removes every entry isMediaCard flags, that is every type other than 0, 1 and 2. submitCards
     * uses this on a copy so the displayed list keeps its tail.
     */
    private void removeFlaggedCards(List<CardVo> cardVos) {
        if (cardVos == null || cardVos.size() == 0) {
            return;
        }

        Iterator<CardVo> itemVOIterator = cardVos.iterator();
        while (itemVOIterator.hasNext()) {
            CardVo itemVO = itemVOIterator.next();
            if (isMediaCard(cardVos.indexOf(itemVO))) {
                itemVOIterator.remove();
            }
        }
    }

    /**
     * 更新底部页码
     */
    private void updatePageNumber(int index, int totalNum) {
        // Example: index 0 with totalNum 5 shows 1 and 4. Index 4 is the tail page, so both labels
        // are blank.
        String currentPage = String.valueOf(index + 1);// 显示页码从1开始
        String totalPages = String.valueOf(totalNum - 1);// 排除多余的一页，即加号页
        if (index == cardList.size() - 1) {
            // 特殊页
            currentPage = "";
            totalPages = "";
        }
        bottomBarView.setPageNumber(currentPage, totalPages);
    }

    /**
     * 点击添加新卡片
     */
    private void addCard() {

        // A negative position means no page has been selected, so nothing is added.
        if (currentPosition2 < 0) {
            return;
        }

        // Size includes the tail, so the add is refused only once size exceeds maxCardCount. With
        // maxCardCount 20, 21 entries means 20 real cards.
        if (cardList.size() > maxCardCount) {
            ToastUtils.showShort(this, getString(R.string.cc_weike_card_item_data_full_toast_text, maxCardCount));
            return;
        }

        CardVo cardVO = new CardVo();
        // 最后一个是多余卡片（＋），将下一个增加的卡片样式与前一个相同
        cardVO.setCardTempletType(getCardVo(currentPosition2 == cardList.size() - 1 ? currentPosition2 - 1 : currentPosition2).getCardTempletType());
        cardVO.setCoursewareId(courseId);
        int toIndex = currentPosition2 == cardList.size() - 1 ? currentPosition2 : currentPosition2 + 1;
        cardList.add(toIndex, cardVO);
        // Reaching maxCardCount + 1 entries marks the tail as type 4, so the add page is no longer
        // offered. This is also logged once as a full-lesson event.
        if (cardList.size() == maxCardCount + 1) {
            cardList.get(cardList.size() - 1).setCardTempletType(4);
            // 课件满的散点
            BiEventBuilder.getInstance()
                    .begin(this, "WeikeMake_EditLesson_20")
                    .addParam("weikeid", courseId)
                    .addParam("lessonid", lessonId)
                    .addParam("creatorid", UserManager.getInstance().getCurrentUid())
                    .commit();
        }
        cardAdapter.notifyItemInserted(toIndex);
        // Rebinds everything from the insert point to the end, since positions after it all
        // shifted by one.
        cardAdapter.notifyItemRangeChanged(toIndex, cardList.size() - toIndex);

        // The pager moves to the new card, and currentPosition2 follows so page label and buttons
        // match it.
        layoutManager.scrollToPosition(toIndex);

        currentPosition2 = toIndex;
        updatePageNumber(currentPosition2, cardList.size());

        updateButtonStates();
        markDirty();
    }


    /**
     * 点击移除当前卡片
     */
    private void removeCard() {
        // A negative position means no page is selected, so nothing is removed.
        if (currentPosition2 < 0) {
            return;
        }

        // 小于3张不允许删除
        if (cardList.size() <= 2) {
            // Size 2 or less means one real card plus the tail, so the last real card cannot be
            // deleted.
            ToastUtils.showShort(this, getString(R.string.cc_weike_card_item_remove_toast_text));
            return;
        }

        // 删除前校验是否为特殊页，如果是则提示不能删除
        int cardType = getCardVo(currentPosition2).getCardTempletType();
        if (cardType == 3
                || cardType == 4) {

            // The tail page, whether type 3 or type 4, cannot be deleted.
            ToastUtils.showShort(this, getString(R.string.cc_weike_card_item_remove_no_text));
            return;
        }

        // After removal, currentPosition2 points at the card that slid into the deleted slot, or
        // at the tail if the last real card was removed.
        cardList.remove(currentPosition2);
        // 未满时，最后一张复位为可继续添加的特殊页
        if (cardList.size() < maxCardCount + 1) {
            // Example: 21 entries with a type 4 tail drop to 20, which is below 21, so the tail
            // goes back to type 3 and adding is possible again.
            cardList.get(cardList.size() - 1).setCardTempletType(3);
        }
        cardAdapter.notifyItemRemoved(currentPosition2);
        cardAdapter.notifyItemRangeChanged(currentPosition2, cardList.size() - currentPosition2);

        updatePageNumber(currentPosition2, cardList.size());

        updateButtonStates();
        markDirty();
    }

    /**
     * 打开选择模板对话框
     */
    private void showTemplateDialog() {
        // Without a selected page there is no template to change.
        if (currentPosition2 < 0) {
            return;
        }

        WeiKeTemplateSelectDialog.TemplateType currentTemplateType = null;
        // Only types 0, 1 and 2 map to a dialog preset; special pages return without showing
        // anything.
        int type = getCardVo(currentPosition2).getCardTempletType();
        if (type == 0) {// 默认图横排
            currentTemplateType = WeiKeTemplateSelectDialog.TemplateType.horizontal;
        } else if (type == 1) {// 默认图竖排
            currentTemplateType = WeiKeTemplateSelectDialog.TemplateType.vertical;
        } else if (type == 2) {// 纯文本
            currentTemplateType = WeiKeTemplateSelectDialog.TemplateType.text;
        } else {// 特殊页面，不出现选择对话框
            return;
        }

        WeiKeTemplateSelectDialog dialog = new WeiKeTemplateSelectDialog.Builder()
                .setListener(this)
                .setTemplateType(currentTemplateType)
                .setContext(this)
                .build();
        dialog.show();
    }

    /**
     * 打开预览界面
     */
    private void previewCards() {
        // Passes the whole list, tail page included, to the preview screen.
        WeiKePreviewCardActivity.start(this, cardList);
    }

    /**
     * 保存
     */
    private void submitCards() {
        // The overlay blocks input until the save succeeds or fails.
        uploadingView.setVisibility(View.VISIBLE);

        // 去掉特殊页后再上传
        List<CardVo> submitCardVoList = new ArrayList<>(cardList);

        removeFlaggedCards(submitCardVoList);
        // 转换为上传所需的数据
        for (CardVo cardVO : submitCardVoList) {
            // Each remaining card is passed through CardVo.convertToCreateData before it is placed
            // in the request.
            CardVo.convertToCreateData(cardVO);
        }

        CreateCardRequestVo request = new CreateCardRequestVo();
        request.setLessonId(lessonId);
        request.setCardList(submitCardVoList);
        // On success the screen closes. On failure the overlay is hidden and the user stays on the
        // screen, with the list unchanged, to try again.
        compositeDisposable.add(cardApi.batchSaveCard(request)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2<CreateCardResultVo>())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<CreateCardResultVo>() {
                    @Override
                    public void accept(CreateCardResultVo responseVO) throws Exception {
                        uploadingView.setVisibility(View.GONE);
                        finish();
                        ActivityNavigator.closeActivity(WeiKeEditCardActivity.this);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        uploadingView.setVisibility(View.GONE);
                        if (throwable instanceof BusinessException) {
                            // Business errors show a toast chosen from the error code and message;
                            // anything else gets the generic network retry text.
                            WeikeToaster.showToast(WeiKeEditCardActivity.this, ((BusinessException) throwable).getErrorCode(), throwable.getMessage());
                        } else {
                            ToastUtils.showShortRes(WeiKeEditCardActivity.this, R.string.cc_pubres_network_retry_tip);
                        }
                    }
                }));
    }


    /** The shown item view of the card at position, or null when it is not laid out. */
    private View getCardView(int position) {
        // Used to find the view whose window token hideKeyboard needs; null makes hideKeyboard do
        // nothing.
        return layoutManager != null ? layoutManager.findViewByPosition(position) : null;
    }

    protected void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window works here, because the token belongs to the window
        // rather than to the field.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * position is final so the callback can still update the card that was tapped, even if the
     * pager moves meanwhile.
     */
    private void pickImage(final int position, int ratioX, int ratioY) {

        PhotoPicker.getInstance().showChoosePhotoDialog(this, true, ratioX, ratioY, new PhotoCallback() {
            @Override
            public void onSuccess(String path) {
                // An empty path counts as a failed pick; a real path shows the overlay and starts
                // the upload.
                if (!TextUtils.isEmpty(path)) {
                    uploadingView.setVisibility(View.VISIBLE);
                    uploadImage(path, position);
                } else {
                    ToastUtils.showShortRes(WeiKeEditCardActivity.this, R.string.cc_weike_choose_picture_fail);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShortRes(WeiKeEditCardActivity.this, R.string.cc_weike_choose_picture_fail);
            }
        });
    }

    /**
     * 根据当前索引对卡片超过上限的的添加卡片，与少于下限的删除卡片按钮置灰处理
     */
    private void updateButtonStates() {

        // Every rule below reads the same state, size and whether currentPosition2 is a special
        // page. Example: 6 entries on page index 5, the tail, disables every button except delete
        // and sort? No: delete and sort are also disabled on a special page. So on the tail every
        // listed button is off, while on index 2 all are on.
        if (cardList == null || cardList.size() == 0) {
            return;
        }

        // 如果超过规定数量上限，需要置灰“新增”按钮
        if (cardList.size() >= maxCardCount + 1) {
            // maxCardCount + 1 entries means the lesson is full, so add is off on every page.
            bottomBarView.setBtnAddCardEnabled(false);
        } else {
            // 当前为特殊页时，也需要置灰该按钮
            if (isMediaCard(currentPosition2)) {
                bottomBarView.setBtnAddCardEnabled(false);
            } else {
                bottomBarView.setBtnAddCardEnabled(true);
            }
        }

        // With only one real card plus the tail, there is nothing to delete or reorder.
        if (cardList.size() <= 2) {
            // 如果低于规定数量下限，需要置灰“删除”按钮
            bottomBarView.setBtnDeleteCardEnabled(false);
        } else {
            // 当前为特殊页时，也需要置灰该按钮
            if (isMediaCard(currentPosition2)) {
                bottomBarView.setBtnDeleteCardEnabled(false);
            } else {
                bottomBarView.setBtnDeleteCardEnabled(true);
            }
        }

        if (cardList.size() <= 2) {
            // 如果低于规定数量下限，需要置灰“调整顺序”按钮
            bottomBarView.setBtnSortEnabled(false);
        } else {
            // 当前为特殊页时，也需要置灰该按钮
            if (isMediaCard(currentPosition2)) {
                bottomBarView.setBtnSortEnabled(false);
            } else {
                bottomBarView.setBtnSortEnabled(true);
            }
        }

        if (isMediaCard(currentPosition2)) {
            bottomBarView.setBtnPreviewEnabled(false);
        } else {
            bottomBarView.setBtnPreviewEnabled(true);
        }

        if (isMediaCard(currentPosition2)) {
            bottomBarView.setBtnTemplateEnabled(false);
            bottomBarView.setBtnMoreEnabled(false);
        } else {
            bottomBarView.setBtnTemplateEnabled(true);
            bottomBarView.setBtnMoreEnabled(true);
        }
    }


    @Override
    protected void onRecordingStarted() {
        // Rebinds the recording card with false and locks paging, back and complete, so the user
        // cannot leave or change pages mid-recording.
        cardAdapter.notifyItemChanged(currentPosition, false);
        isEditable = false;
        layoutManager.setScrollEnabled(false);
        navigationBar.setBtnBackEnabled(false);
        navigationBar.setBtnCompleteEnabled(false);
        BiEventBuilder.getInstance()
                .begin(this, "WeikeMake_EditLesson_AddAudio")
                .addParam("weikeid", courseId)
                .addParam("lessonid", lessonId)
                .commit();
    }

    @Override
    protected void onRecordingReset() {
        // Reverses every lock set in onRecordingStarted and rebinds the card with true.
        cardAdapter.notifyItemChanged(currentPosition, true);
        isEditable = true;
        layoutManager.setScrollEnabled(true);
        navigationBar.setBtnBackEnabled(true);
        navigationBar.setBtnCompleteEnabled(true);
    }

    @Override
    protected void onUploadSucceeded() {
        // 录语音上传成功
        BiEventBuilder.getInstance()
                .begin(this, "WeikeMake_EditLesson_AddAudio_Completed")
                .addParam("weikeid", courseId)
                .addParam("lessonid", lessonId)
                .commit();
    }

    @Override
    protected void onCardAudioUpdated(CardVo cardVO) {
        // Despite its name, this is the shared change marker used for audio, image, text and
        // template changes. It flags the card and the lesson as changed and enables complete.
        if (cardVO == null) {
            return;
        }
        cardVO.isChange = true;
        hasChanges = true;
        navigationBar.setBtnCompleteEnabled(true);
    }

    private void markDirty() {
        // Same lesson-level change marker used for structural changes such as add, remove and
        // sort, without flagging any one card.
        hasChanges = true;
        navigationBar.setBtnCompleteEnabled(true);
    }

    private void confirmExit() {
        // With unsaved changes, a dialog asks before leaving; without them the screen closes at
        // once.
        if (hasChanges) {
            AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder();
            builder.setTitle(getString(R.string.cc_weike_card_card_edit_quit_title_text))
                    .setMessage(getString(R.string.cc_weike_card_card_edit_quit_msg_text))
                    .setSureText(getString(R.string.cc_weike_card_quit_text))
                    .setCancelText(getString(R.string.cc_weike_card_delete_dialog_cancle_text))
                    .setListener(new AlertDialog2.AlertListener() {
                        @Override
                        public void onSureClick(DialogInterface dialog) {
                            WeiKeEditCardActivity.this.finish();
                            ActivityNavigator.closeActivity(WeiKeEditCardActivity.this);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create(this)
                    .show();
        } else {
            finish();
            ActivityNavigator.closeActivity(this);
        }
    }

    private boolean isMediaCard(int index) {
        // True for every type other than 0, 1 and 2, which covers the type 3 and type 4 tail
        // pages. Empty lists and negative indexes count as normal cards.
        if (cardList == null || cardList.size() == 0 || index < 0) {
            return false;
        }
        int cardType = cardList.get(index).getCardTempletType();
        return !(cardType == 0
                || cardType == 2
                || cardType == 1);
    }

    /**
     * The parameter name opition is sent unchanged as the event key.
     */
    private void logMoreOption(String opition) {
        BiEventBuilder.getInstance()
                .begin(this, "WeikeMake_EditLesson_MoreOpen")
                .addParam("weikeid", courseId)
                .addParam("lessonid", lessonId)
                .addParam("opition", opition)
                .commit();
    }

    /**
     * true is sent as 0 and false as 1. Cancelling from the tips view sends 0; confirming the
     * delete dialog sends 1.
     */
    private void logDeleteAudio(boolean opition) {
        BiEventBuilder.getInstance()
                .begin(this, "WeikeMake_EditLesson_AddAudio_delete")
                .addParam("weikeid", courseId)
                .addParam("lessonid", lessonId)
                .addParam("opition", opition ? 0 : 1)
                .commit();
    }


    private void uploadImage(String path, final int position) {
        // The upload address is built from the configured domain plus a fixed path and query.
        String domain = AppConfig2.getInstance().getConfig("ct_program_url");
        String url = domain + "/file/v1/upload_image?type=weike";
        ServiceManager.getInstance().getUploadApi().uploadFile(url, path, CallbackWrapper.wrap(new ResultCallback<UploadFileResVo>() {
            @Override
            public void onSuccess(UploadFileResVo result) {
                uploadingView.setVisibility(View.GONE);

                boolean succ = false;
                // Only the first returned item is used. An empty URL is still written to the card,
                // but is reported to the user as a failed upload.
                if (result != null && result.getInfo() != null && result.getInfo().size() > 0) {
                    String imgUrl = ((UploadFileItemInfoVo) result.getInfo().get(0)).getUrl();
                    succ = !TextUtils.isEmpty(imgUrl);
                    CardVo changeCard = getCardVo(position);
                    if (changeCard != null) {
                        changeCard.imageUrl = imgUrl;
                        cardAdapter.notifyItemChanged(position);
                        // Marks the card and lesson as changed so the new image is included when
                        // saving.
                        onCardAudioUpdated(changeCard);
                    }
                }
                if (!succ) {
                    ToastUtils.showShortRes(WeiKeEditCardActivity.this, R.string.cc_weike_upload_picture_fail);
                }
            }

            @Override
            public void onFailure(Integer code, String errorResponse) {
                uploadingView.setVisibility(View.GONE);
                ToastUtils.showShortRes(WeiKeEditCardActivity.this, R.string.cc_weike_upload_picture_fail);
            }
        }), null);
    }

    @Override
    public void onCardClicked(View view, int position) {


        // Positions past the end are ignored, which can happen if the list shrank before a click
        // arrived.
        if (cardList == null || position >= cardList.size()) {
            return;
        }
        CardVo cardVO = getCardVo(position);
        int id = view.getId();
        int cardType = cardVO.getCardTempletType();
        //当前卡片为特殊页，点击卡片效果与点击添加按钮效果一样
        if (cardType == 3) {
            addCard();
            //右边卡片区域的增加散点(特殊页添加卡片)
            BiEventBuilder.getInstance()
                    .begin(this, "WeikeMake_EditLesson_AddCardRight")
                    .addParam("weikeid", courseId)
                    .addParam("lessonid", lessonId)
                    .commit();
        } else if (id == R.id.weike_item_audio_play_view) {
            // If audio was active on another card, events 3 and 6 are sent first, then event 10
            // for this position and event 11.
            if (currentPosition != -1 && position != currentPosition) {
                sendEvent(3);
                sendEvent(6);
            }
            sendEventWithArg(10, position);
            sendEvent(11);
        } else if (id == R.id.weike_item_audio_delete_view) {
            AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder();
            builder.setTitle(getString(R.string.cc_weike_audio_audio_delete_msg_text))
                    .setMessage(getString(R.string.cc_weike_audio_audio_delete_title_text))
                    .setSureText(getString(R.string.cc_weike_card_delete_dialog_commit_text))
                    .setCancelText(getString(R.string.cc_weike_card_delete_dialog_cancle_text))
                    .setListener(new AlertDialog2.AlertListener() {
                        @Override
                        public void onSureClick(DialogInterface dialog) {
                            // Event 22 is sent only after the user confirms; cancelling just
                            // closes the dialog.
                            sendEvent(22);
                            dialog.dismiss();
                            logDeleteAudio(false);
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create(this)
                    .show();
        }
    }

    @Override
    public void onSelectClicked(View view, int position) {

        if (cardList == null || position >= cardList.size()) {
            return;
        }

        // A type 0 card asks for a 13 by 9 crop. Every other type asks for 9 by 13.
        if (cardList.get(position).getCardTempletType() == 0) {
            pickImage(position, 13, 9);
        } else {
            pickImage(position, 9, 13);
        }
    }

    @Override
    public void onTextEdited(int position) {
        if (cardList == null || position >= cardList.size()) {
            return;
        }
        // A text edit flags the card as changed through the shared change marker.
        onCardAudioUpdated(getCardVo(position));
    }

    @Override
    public void onScrollStopAtPosition(int position) {
        // Settling on the same page again does nothing.
        if (position == currentPosition2) {
            return;
        }
        currentPosition2 = position;
        updatePageNumber(currentPosition2, cardList.size());
        updateButtonStates();
        // Leaving a page sends event 6 and hides the keyboard of whichever text field still has
        // focus.
        sendEvent(6);
        // 切屏 时，隐藏键盘
        if (keyboardHelper.isKeyboardShown()) {
            View currentFocusView = getWindow().getDecorView().findFocus();
            if (currentFocusView instanceof EditText) {
                currentFocusView.clearFocus();
                hideKeyboard(currentFocusView);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Repeated taps within the checker's window are dropped, so a double tap cannot submit or
        // add twice.
        if (FastClickChecker.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_back) {
            // 返回键
            if (isEditable) {
                confirmExit();
            }
        } else if (id == R.id.tv_complete) {
            //判断是否有网络
            if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
                ToastUtils.createToast(this, getResources().getString(R.string.cc_weike_network_error_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            // 完成编辑
            submitCards();
            // 课件编辑页中，点击"完成按钮"
            BiEventBuilder.getInstance()
                    .begin(this, "WeikeMake_EditLesson_Completed")
                    .addParam("weikeid", courseId)
                    .addParam("lessonid", lessonId)
                    .addParam("page", cardList.size() - 1)
                    .commit();
        } else if (id == R.id.weike_tv_btn_template) {
            // 修改卡片模板
            showTemplateDialog();
            // 课件编辑页中，点击"切换通用模板"
            BiEventBuilder.getInstance()
                    .begin(this, "WeikeMake_EditLesson_ChooseTemplate")
                    .addParam("weikeid", courseId)
                    .addParam("lessonid", lessonId)
                    .commit();
        } else if (id == R.id.weike_tv_btn_add) {
            // 添加卡片
            hideKeyboard(getCardView(currentPosition2));
            addCard();
            logMoreOption("add");
        } else if (id == R.id.weike_tv_btn_delete) {// 删除卡片
            AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder();
            builder.setTitle(getString(R.string.cc_weike_card_delete_dialog_msg_text))
                    .setMessage(getString(R.string.cc_weike_card_delete_dialog_title_text))
                    .setSureText(getString(R.string.cc_weike_card_delete_dialog_commit_text))
                    .setCancelText(getString(R.string.cc_weike_card_delete_dialog_cancle_text))
                    .setListener(new AlertDialog2.AlertListener() {
                        @Override
                        public void onSureClick(DialogInterface dialog) {
                            // The position is checked again when the user confirms, since the
                            // dialog stays open while state can change.
                            if (currentPosition2 < 0) {
                                return;
                            }
                            hideKeyboard(getCardView(currentPosition2));
                            removeCard();
                            dialog.dismiss();
                            logMoreOption("delete");
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create(this)
                    .show();
        } else if (id == R.id.weike_tv_btn_sort) {
            // 设置卡片顺序
            hideKeyboard(getCardView(currentPosition2));
            // The dialog receives the live list; onConfirm applies its result.
            SortCardDialog dialog = new SortCardDialog.Builder()
                    .setContext(this)
                    .setCards(cardList)
                    .setListener(this)
                    .build();
            dialog.show();
            logMoreOption("sort");
        } else if (id == R.id.weike_tv_btn_preview) {
            // 预览卡片
            hideKeyboard(getCardView(currentPosition2));
            previewCards();
            logMoreOption("preview");
        } else if (id == R.id.weike_iv_more) {
            // 底部更多按钮
            BiEventBuilder.getInstance()
                    .begin(this, "WeikeMake_EditLesson_More")
                    .addParam("weikeid", courseId)
                    .addParam("lessonid", lessonId)
                    .commit();
        }
    }

    @Override
    public void onActionClick() {
        // Retry path from the failure tip; hides the tip and loads again.
        failTipView.setVisibility(View.GONE);
        loadCards();
    }

    @Override
    public void onTemplateSelected(WeiKeTemplateSelectDialog.TemplateType template) {
        if (currentPosition2 < 0) {
            return;
        }
        // text becomes type 2 with log value 3, horizontal becomes type 0 with log value 1, and
        // vertical becomes type 1 with log value 2.
        int textBgType = -1;
        int textTemplateType = 0;
        if (template == WeiKeTemplateSelectDialog.TemplateType.text) {
            textBgType = 3;
            textTemplateType = 2;
        } else if (template == WeiKeTemplateSelectDialog.TemplateType.horizontal) {
            textBgType = 1;
        } else if (template == WeiKeTemplateSelectDialog.TemplateType.vertical) {
            textBgType = 2;
            textTemplateType = 1;
        }

        CardVo cardVO = getCardVo(currentPosition2);
        // 模板类型不变，不需要刷新
        if (cardVO.getCardTempletType() == textTemplateType) {
            return;
        }
        cardVO.setCardTempletType(textTemplateType);
        cardAdapter.notifyItemChanged(currentPosition2);

        onCardAudioUpdated(cardVO);

        BiEventBuilder.getInstance()
                .begin(this, "WeikeMake_EditLesson_ChooseTemplateList")
                .addParam("weikeid", courseId)
                .addParam("lessonid", lessonId)
                .addParam("type", textBgType)
                .commit();
    }

    @Override
    public void onDismissed() {

        if (currentPosition2 < 0) {
            return;
        }
        CardVo cardVO = getCardVo(currentPosition2);
        //当前为文字卡片时，清空图片URL
        if (cardVO.getCardTempletType() == 2) {
            // Once a card is plain text, its image URL is cleared when the template dialog closes,
            // so no image is kept for a text card.
            cardVO.imageUrl = "";
        }
    }

    @Override
    public void onConfirm(List<CardVo> list) {
        // 设置完成过后，调整卡片顺序
        if (list != null && list.size() != 0) {
            cardList.clear();
            cardList.addAll(list);
            // 重新补齐特殊页
            ensurePlaceholderCards();
            // 刷新所有内容
            cardAdapter.notifyDataSetChanged();
            markDirty();
        }
    }

    @Override
    public void onAttachClicked(long l) {

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic trick for throwing a checked throwable without declaring it. The
        // RuntimeException return type only lets callers write throw rethrow(t); the method never
        // returns normally.
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives the static onCreateBody a way to reach the superclass onCreate, which is only
        // callable from an instance method.
        super.onCreate(savedInstanceState);
    }
}
