/*
 * Shows a list of cards from the intent as a horizontal pager with a page counter in the bottom
 * bar, and plays a card's audio automatically one second after the pager settles on it. start puts
 * the list into the intent; onCreate drops cards of unsupported template types, wires views and
 * listeners, builds the adapter and schedules playback for the first card. Scroll stops, card
 * clicks and the countdown all report to the base class through numbered sendEvent calls,
 * comparing currentPosition3, the page on screen, with the base class's currentPosition. The
 * countdown is cancelled in onStop and onDestroy and restarted in onRestart while autoPlayPending
 * is set.
 */
package com.quavivik.ralnotor.weike.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.course.common.remote.model.vo.CardVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.ui.widget.WeiKeCardBottomBarView;
import com.quavivik.ralnotor.widget.recyclerviewpager.RecyclerViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.proto.ActivityNavigator;
import app.proto.CardAdapter2;
import app.proto.FastClickChecker;
import app.proto.ImagePreviewService;
import app.proto.Logger;
import app.proto.ScreenUtils;
import app.proto.PagerAdapterWrapper;
import app.proto.ServiceLocator2;

/**
 * 类描述：我的微课卡片预览页
 */
public class WeiKePreviewCardActivity extends BaseCardActivity implements
        View.OnClickListener,
        RecyclerViewPager.OnScrollStopListener, CardAdapter2.CardActionListener {

    private TextView quitView;
    /**
     * Index of the page on screen; bindViews resets it to 0, onScrollStopAtPosition updates it,
     * and the countdown plays the card at this index when it finishes.
     */
    private int currentPosition3;
    private LinearLayoutManager layoutManager;
    private RecyclerViewPager recyclerViewPager;
    private WeiKeCardBottomBarView bottomBarView;
    /**
     * Created on the first scheduleAutoPlay call and reused afterwards, so each reschedule cancels
     * the single pending countdown instead of stacking timers.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from the moment a countdown starts for a non-empty audio URL until it finishes;
     * onRestart relies on it, and it can only be true once countDownTimer exists.
     */
    private boolean autoPlayPending;

    @Override
    public boolean setupStatusBar() {
        setStatusBarColor(getResources().getColor(R.color.cc_weike_bg_color));
        return false;
    }

    public boolean customizeNavigationBar() {
        ScreenUtils.setNavigationBarColor(this, getResources().getColor(R.color.cc_weike_bg_color));
        return false;
    }

    /**
     * 打开预览页
     */
    public static void start(Context context, List<CardVo> cardList) {
        // The list is cast to Serializable, so callers must pass a serializable implementation
        // such as ArrayList or the cast throws ClassCastException.
        Intent starter = new Intent(context, WeiKePreviewCardActivity.class);
        starter.putExtra("card_list", (Serializable) cardList);
        context.startActivity(starter);
        // The transition animation needs an Activity, so a plain Context starts the page without
        // it.
        if (context instanceof Activity) {
            ActivityNavigator.startWithAnimation((Activity) context);
        }
    }

    public WeiKePreviewCardActivity() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_weike_activity_preview_card);

        // The unchecked cast yields null when the extra is missing, which takes the finish branch
        // below.
        cardList = (List<CardVo>) getIntent().getSerializableExtra("card_list");
        if (cardList != null && cardList.size() > 0) {
            // Filtering runs before the counter and adapter are set up, so both see only the kept
            // cards; if every card is removed the pager is empty, the counter reads 1 of 0 and no
            // playback is scheduled.
            removeInvalidCards();
            bindViews();
            releaseRecorder();
            startRecording();
            setupAdapter();
            // Guards against a list emptied by removeInvalidCards; convertData is applied to the
            // first card before its audioUrl is read.
            if (currentPosition3 < cardList.size()) {
                CardVo cardVo = cardList.get(currentPosition3);
                CardVo.convertData(cardVo);
                scheduleAutoPlay(cardVo.audioUrl);
            }

        } else {
            finish();
            ActivityNavigator.finishWithAnimation(this);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        sendEvent(6);
        // A countdown still running is cancelled so its card does not start playing in the
        // background; onRestart starts it again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Logger.d("WeiKePreviewCardActivity", "foreground onStop: " + this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // start() begins a fresh one-second countdown rather than resuming, so returning to the
        // page waits the full second again before playing.
        if (autoPlayPending) {
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendEvent(12);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    //初始化views
    private void bindViews() {
        quitView = (TextView) findViewById(R.id.tv_quit);
        bottomBarView = (WeiKeCardBottomBarView) findViewById(R.id.weike_card_bottom_bar_view);
        recyclerViewPager = (RecyclerViewPager) findViewById(R.id.weike_recyclerviewpager);

        // Starting at page 0 makes startRecording show the counter as 1 of the list size.
        currentPosition3 = 0;
    }


    //设置监听事件
    private void releaseRecorder() {
        // Despite its name this only registers listeners: scroll stops drive page changes and
        // autoplay, and both the bottom bar and the quit text route to onClick.
        recyclerViewPager.addOnSrcollStopListener(this);
        bottomBarView.setOnSelfClickListener(this);
        quitView.setOnClickListener(this);
    }

    //设置底部栏样式和页码
    private void startRecording() {
        bottomBarView.setBarStyle(WeiKeCardBottomBarView.ShowStyle.PREVIEW);
        updatePageNumber(currentPosition3, cardList.size());
    }

    private void setupAdapter() {
        // The layout manager and adapter are created once; a repeat call only refreshes the
        // existing adapter, which the pager reaches through PagerAdapterWrapper.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewPager.setLayoutManager(layoutManager);
        }
        if (cardAdapter == null) {
            cardAdapter = new CardAdapter2(this, this, cardList, false);
            recyclerViewPager.setAdapter(new PagerAdapterWrapper(recyclerViewPager, cardAdapter));

        } else {
            cardAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 移除不合法的卡片数据
     */
    private void removeInvalidCards() {
        //清除不合法的卡片类型
        if (cardList == null || cardList.size() == 0) {
            return;
        }
        // Removal goes through the iterator because removing from a standard list inside the loop
        // would throw ConcurrentModificationException.
        Iterator<CardVo> cardIterator = cardList.iterator();
        while (cardIterator.hasNext()) {
            CardVo cardVo = cardIterator.next();
            // Earlier removals shift indices, so the position is looked up again for each card;
            // example: template types [0, 5, 1] drop the middle card, leaving [0, 1].
            int position = cardList.indexOf(cardVo);
            if (isValidCardType(position)) {
                cardIterator.remove();
            }
        }
    }

    /**
     * Returns true for cards that removeInvalidCards drops: any template type other than 0, 1 and
     * 2. A null or empty list or a negative position returns false, so nothing is removed.
     */
    private boolean isValidCardType(int position) {
        if (cardList == null || cardList.size() == 0 || position < 0) {
            return false;
        }

        int cardTempletType = cardList.get(position).getCardTempletType();
        return cardTempletType != 0
                && cardTempletType != 2
                && cardTempletType != 1;
    }

    /**
     * @param newPageNumber 新的卡片位置
     * @param listSize      数据集合大小
     */
    private void updatePageNumber(int newPageNumber, int listSize) {
        // Positions are zero-based and the counter one-based: position 2 in a list of 5 is shown
        // as 3 of 5.
        String pageNumberText = String.valueOf(newPageNumber + 1);
        String cardListSizeText = String.valueOf(listSize);
        bottomBarView.setPageNumber(pageNumberText, cardListSizeText);
    }


    /**
     * Looks up ImagePreviewService and hands it the URL both as the current item and as a
     * one-element group; with no registered service the call does nothing.
     */
    private void playAudio2(String audioUrl) {
        ServiceLocator2 locator = ServiceLocator2.getInstance();
        ImagePreviewService imagePreviewService = locator.getService(ImagePreviewService.class);
        if (imagePreviewService != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add(audioUrl);
            imagePreviewService.onGroupsLoaded(this, audioUrl, list, false);
        }
    }

    /**
     * 定时器
     */
    private void scheduleAutoPlay(final String url) {
        if (countDownTimer == null) {
            // One second in total with a one-second interval, so only onFinish does work.
            countDownTimer = new CountDownTimer(1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // no-op
                }

                @Override
                public void onFinish() {
                    if (currentPosition != -1 && currentPosition3 != currentPosition) {//停止其他正在播放的音频
                        sendEvent(3);
                        sendEvent(6);
                    }
                    // Clearing the flag before playback keeps a later onRestart from starting the
                    // countdown again for this card.
                    autoPlayPending = false;
                    // currentPosition3 is read when the countdown ends, so the card played is the
                    // one on screen at that moment.
                    sendEventWithArg(10, currentPosition3);
                    sendEvent(11);
                }
            };
        }
        // Cancelling first discards a countdown left from a previous page, so only the latest page
        // plays.
        countDownTimer.cancel();

        // A null or empty audio URL leaves the flag false and no countdown running, so such cards
        // never auto-play.
        autoPlayPending = !TextUtils.isEmpty(url);
        if (autoPlayPending) {
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View view) {
        // Repeated taps within the checker's window are dropped.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_quit) {
            finish();
            ActivityNavigator.finishWithAnimation(this);

        }

    }

    @Override
    public void onScrollStopAtPosition(int newPageNumber) {
        // The listener may report the page already shown; only a real page change updates the
        // counter and reschedules playback.
        if (newPageNumber != currentPosition3) {
            currentPosition3 = newPageNumber;
            updatePageNumber(newPageNumber, cardList.size());
            sendEvent(6);
            CardVo cardVo = cardList.get(newPageNumber);
            String audioUrl = cardVo.audioUrl;
            scheduleAutoPlay(audioUrl);
        }
    }

    @Override
    public void onCardClicked(View view, int position) {
        // Clicks with no list or at or past the end of cardList are ignored.
        if (cardList == null || position >= cardList.size()) {
            return;
        }

        if (view.getId() == R.id.weike_item_audio_play_view) {
            if (currentPosition != -1 && position != currentPosition) {//停止其他正在播放的音频
                sendEvent(3);
                sendEvent(6);
            }
            // Tapping the play view sends the same event sequence as the countdown's onFinish, but
            // for the tapped position.
            sendEventWithArg(10, position);
            sendEvent(11);

        }

    }

    @Override
    public void onSelectClicked(View view, int position) {
        if (cardList == null || position >= cardList.size()) {
            return;
        }
        // The card's imageUrl, not an audio URL, is what playAudio2 hands to the image preview
        // service.
        CardVo cardVo = getCardVo(position);
        playAudio2(cardVo.imageUrl);
    }

    @Override
    public void onAttachClicked(long attachId) {
        // nothing to do
    }

    @Override
    public void onTextEdited(int position) {

    }
}
