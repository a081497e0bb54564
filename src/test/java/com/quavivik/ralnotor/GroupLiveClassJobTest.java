package com.quavivik.ralnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.permissiondispatcher.ShadowPermissionActivity;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.ChatStateService;
import app.proto.EngineConfig;
import app.proto.MessageDbManager;
import stubs.im.ImWorld;
import stubs.im.StandInRelay;
import stubs.server.StandIn;

/**
 * A live class runs in a pupil's group: opening the group's room from Me -> my groups enters it.
 * Media starts through the engine the group names, and the engine's log the room asks for is
 * uploaded when the pupil leaves. A quiz the lecturer shows comes up
 * as the answer card, and the option the pupil taps goes out to the relay; the card stays when she opens and closes
 * the chat's "+", and quizzes pushed then and after come up and are answered. A widget open in the
 * class shows its page from the widget store in the room's widget pane; one the lecturer opens then
 * is pushed there, and its page talks to the room. The control pane's fullscreen and back turn
 * the room; a member playing a media file opens the room's file pane; in fullscreen, a video tapped in
 * the room's video list is put on the board; a member allowed the teacher's intro sees the group's banner;
 * a pupil sees the board the lecturer presents as he enters and the board the lecturer starts in the class,
 * the courseware the lecturer presents as he enters and the courseware he starts in the class (at its page, its picture),
 * following the page he turns, and is told when the lecturer hands him the board or the courseware; the page the
 * lecturer swipes to in his own room is kept and shown when he opens it again. Back (the phone's key) leaves the room,
 * an open widget's pane closing first; the lecturer is asked first (by the title bar's back too) and may end his live;
 * a lecturer ending it from his client ends it in the pupil's room, also where she is on video.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupLiveClassJobTest {
    private static final String MOBILE = "+86 13900000047";
    private static final int GROUP = 9602;

    private FragmentActivity room;
    private org.robolectric.android.controller.ActivityController<? extends Activity> roomShown;

    @After
    public void tearDown() {
        if (room != null) {
            // the pupil leaves the room: it closes and its media ends
            room.finish();
            roomShown.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        MessageDbManager.getTaskService().deleteByGroup(GROUP);
        ChatStateService.getInstance().setNotifyEnabled(true);
        LoginPage.forget();
        ImWorld.reset();
    }

    @Test
    public void mediaStartsThroughTheGroupsEngine() throws Exception {
        ImWorld.Group group = signIn();
        group.engineType = EngineConfig.ENGINE_AGORA;
        group.vendorKey = "agora-key-9602";
        group.agoraLogUpload = true;
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(() -> "agora-key-9602".equals(io.agora.rtc.RtcEngine.createdWith));
        assertEquals("agora-key-9602", io.agora.rtc.RtcEngine.createdWith);
        // the room's media config asks for the engine's log: leaving, the pupil's app uploads it to the log server
        LoginPage.await(() -> app.proto.MediaLogStore.INSTANCE.getLogFiles(room) != null);
        room.finish();
        roomShown.pause().stop().destroy();
        room = null;
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 800 && StandIn.server().mediaLogs().isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertTrue(StandIn.server().mediaLogs().get(0).contains("engine started, app agora-key-9602"));
    }

    @Test
    public void aQuizShownInTheClassIsAnsweredOnItsCard() throws Exception {
        ImWorld.Group group = signIn();
        long pupil = group.lecturer - 1;
        room = openRoom();
        goOnWithoutWifi();
        StandInRelay.pushQuiz(GROUP, 31, "2 + 2 = ?", "3", "4", "5");
        LoginPage.await(() -> room.findViewById(com.quavivik.ralnotor.lib.quiz.R.id.textview_classware_question) != null);
        TextView question = room.findViewById(com.quavivik.ralnotor.lib.quiz.R.id.textview_classware_question);
        assertNotNull(question);
        assertEquals("2 + 2 = ?", question.getText().toString());
        // once its media is ready the room still shows its panes, the card among them
        assertPanesShown();
        assertTrue(question.isShown());
        GridView options = room.findViewById(com.quavivik.ralnotor.lib.quiz.R.id.gridview_classware_selections);
        assertEquals(3, options.getAdapter().getCount());
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        LoginPage.await(() -> group.quizAnswers.containsKey(pupil));
        assertEquals(Integer.valueOf(1), group.quizAnswers.get(pupil));
    }

    @Test
    public void aQuizCardStaysWhenThePupilOpensAndClosesTheChatsPlus() throws Exception {
        ImWorld.Group group = signIn();
        long pupil = group.lecturer - 1;
        room = openRoom();
        goOnWithoutWifi();
        StandInRelay.pushQuiz(GROUP, 31, "2 + 2 = ?", "3", "4", "5");
        LoginPage.await(() -> quizShown("2 + 2 = ?"));
        assertPanesShown();
        assertTrue(queueOffShown());
        // the chat's "+" opens its panel: the card stays
        View plus = room.findViewById(com.quavivik.ralnotor.live.R.id.iv_add_View);
        View panel = room.findViewById(com.quavivik.ralnotor.live.R.id.chat_panel_layout);
        assertTrue(plus.isShown());
        plus.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isShown());
        assertTrue(quizShown("2 + 2 = ?"));
        // a quiz pushed while the panel is open comes up on the card and closes the panel; it is answered
        StandInRelay.pushQuiz(GROUP, 32, "3 + 3 = ?", "5", "6");
        LoginPage.await(() -> quizShown("3 + 3 = ?") && !panel.isShown());
        assertFalse(panel.isShown());
        assertTrue(quizShown("3 + 3 = ?"));
        answer(1);
        LoginPage.await(() -> group.quizAnswers.containsKey(pupil));
        assertEquals(Integer.valueOf(1), group.quizAnswers.get(pupil));
        // and so is the next quiz, the mic queue still off
        StandInRelay.pushQuiz(GROUP, 33, "4 + 4 = ?", "8", "9");
        LoginPage.await(() -> quizShown("4 + 4 = ?"));
        assertTrue(quizShown("4 + 4 = ?"));
        answer(0);
        LoginPage.await(() -> group.quizAnswers.containsKey(pupil));
        assertEquals(Integer.valueOf(0), group.quizAnswers.get(pupil));
        assertTrue(queueOffShown());
        assertPanesShown();
    }

    /** The mic list's prompt: the class's mic queue is off. */
    private boolean queueOffShown() {
        View prompt = GroupTaps.withText(room.getWindow().getDecorView(), "Mic queue off");
        return prompt != null && prompt.isShown();
    }

    /** The pupil taps an option on the card. */
    private void answer(int option) {
        GridView options = room.findViewById(com.quavivik.ralnotor.lib.quiz.R.id.gridview_classware_selections);
        assertTrue(options.isShown());
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
    }

    /** The room's answer card is on screen with this question. */
    private boolean quizShown(String question) {
        TextView shown = room.findViewById(com.quavivik.ralnotor.lib.quiz.R.id.textview_classware_question);
        return shown != null && shown.isShown() && question.equals(shown.getText().toString());
    }

    @Test
    public void aWidgetOpenInTheClassShowsAndAPushedOneTalksToTheRoom() throws Exception {
        ImWorld.Group group = signIn();
        group.widgets.put("vote", group.lecturer);
        StandIn.server().addWidget("vote", "Class vote");
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(() -> "vote".equals(shownKey()));
        assertEquals("vote", shownKey());
        assertPanesShown();
        LoginPage.await(() -> widgetPane().isShown()); // once its page opened
        assertTrue(widgetPane().isShown());
        // the pane loads the widget's page from the store, not its retry view
        android.webkit.WebView shown = (android.webkit.WebView) ((ViewGroup) widgetPane().getChildAt(0)).getChildAt(0);
        LoginPage.await(() -> String.valueOf(shadowOf(shown).getLastLoadedUrl()).endsWith("/widgets/vote/index.html"));
        assertTrue(shadowOf(shown).getLastLoadedUrl().startsWith(StandIn.server().baseUrl()));
        assertEquals(View.GONE, widgetPane().findViewById(com.quavivik.widget.R.id.refreshWidgetView).getVisibility());
        StandInRelay.pushWidgetOpen(GROUP, "dice");
        LoginPage.await(() -> "dice".equals(shownKey()));
        assertEquals("dice", shownKey());
        // the page of the widget the lecturer opened sends the room a message, which goes out under its key
        com.quavivik.widget.WidgetJSInterface page = (com.quavivik.widget.WidgetJSInterface) shadowOf(
                (android.webkit.WebView) ((ViewGroup) widgetPane().getChildAt(0)).getChildAt(0)).getJavascriptInterface("HJApp");
        LoginPage.await(() -> {
            page.invoke("socket.sendMessage", "{\"roll\":6}", "ok_1", "fail_1");
            return group.widgetMessages.containsKey("dice");
        });
        assertTrue(group.widgetMessages.get("dice").contains("{\"roll\":6}"));
    }

    @Test
    public void theControlPanesFullscreenAndBackTurnTheRoom() throws Exception {
        signIn();
        room = openRoom();
        goOnWithoutWifi();
        View fullscreen = room.findViewById(com.quavivik.ralnotor.live.R.id.fullscreen);
        assertTrue(fullscreen.isShown());
        Thread.sleep(600); // a user's pause after the last tap
        fullscreen.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int turned = room.getRequestedOrientation(); // the side the phone's sensor last read
        assertTrue(turned == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || turned == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        Thread.sleep(600);
        room.findViewById(com.quavivik.ralnotor.live.R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
    }

    @Test
    public void aRefreshFiveSecondsAfterAnotherRestoresTheRoomAsTheFirstDid() throws Exception {
        signIn();
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(app.proto.MediaServiceImpl.INSTANCE::isMediaEnter);
        Thread.sleep(600); // a user's pause after the last tap
        room.findViewById(com.quavivik.ralnotor.live.R.id.fullscreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = room.findViewById(com.quavivik.ralnotor.live.R.id.image_wb_media_refresh); // the board bar's
        View voice = room.findViewById(com.quavivik.ralnotor.live.R.id.layer_voice_dialog); // the hold-to-talk layer
        for (long pause : new long[] {600, 5600}) { // the second tap after the refresh's five seconds
            Thread.sleep(pause);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(refresh.isShown());
            refresh.performClick(); // hides the layer until the refresh answers
            LoginPage.await(voice::isShown);
            assertTrue(voice.isShown());
        }
    }

    @Test
    public void aVideoTappedInTheFullscreenRoomsListGoesOnTheBoard() throws Exception {
        ImWorld.Group group = signIn();
        long bo = group.lecturer + 1;
        group.member(bo, "Bo", 0).memberPowers.add(146); // members may switch the board
        group.videos.add(group.lecturer);
        group.videos.add(bo); // the lecturer's and Bo's cameras are on
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(app.proto.MediaServiceImpl.INSTANCE::isMediaEnter);
        Thread.sleep(600); // a user's pause after the last tap
        room.findViewById(com.quavivik.ralnotor.live.R.id.fullscreen).performClick();
        android.support.v7.widget.RecyclerView list = room.findViewById(com.quavivik.ralnotor.live.R.id.video_list);
        LoginPage.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return GroupTaps.firstOf(list, VideoVoiceView.class) != null;
        });
        VideoVoiceView video = (VideoVoiceView) GroupTaps.firstOf(list, VideoVoiceView.class);
        assertTrue(video.isShown());
        assertEquals(bo, video.getVoiceUserId()); // the lecturer's is the main window
        Thread.sleep(600);
        ((View) video.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        GroupTaps.withText(asked.getWindow().getDecorView(), room.getString(R.string.cc_dialog_sure)).performClick();
        LoginPage.await(() -> group.mainVideo == bo);
        assertEquals(bo, group.mainVideo);
    }

    @Test
    public void aMemberPlayingAMediaFileOpensTheRoomsFilePane() throws Exception {
        ImWorld.Group group = signIn();
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(app.proto.MediaServiceImpl.INSTANCE::isMediaEnter);
        View pane = room.findViewById(com.quavivik.ralnotor.live.R.id.ll_media);
        assertFalse(pane.isShown());
        StandInRelay.pushMediaPlay(GROUP, group.lecturer);
        LoginPage.await(pane::isShown);
        assertTrue(pane.isShown());
    }

    @Test
    public void aMemberAllowedTheIntroSeesTheGroupsBannerInTheClass() throws Exception {
        ImWorld.Group group = signIn();
        group.memberShowPowers.add(14); // members are shown the teacher's intro
        group.banner = "{\"groupName\":\"Maths with Wu\",\"videoCount\":12,\"ratingCount\":8,\"rate\":4.8,\"groupType\":1}";
        group.bannerShowSeconds = 60;
        group.bannerAgainSeconds = 600;
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(() -> GroupTaps.withText(room.getWindow().getDecorView(), "Maths with Wu") != null);
        View banner = GroupTaps.withText(room.getWindow().getDecorView(), "Maths with Wu");
        while (!(banner instanceof com.quavivik.ralnotor.module.tgroup.live.widget.GroupLiveBannerView)) {
            banner = (View) banner.getParent();
        }
        LoginPage.await(banner::isShown); // it comes up as its show animation starts
        assertTrue(banner.isShown());
        assertTrue(banner.findViewById(com.quavivik.ralnotor.live.R.id.live_rate).isShown()); // 8 raters, 4.8 up
        assertEquals("12 videos", ((TextView) banner.findViewById(com.quavivik.ralnotor.live.R.id.live_video)).getText().toString());
        assertEquals("Rated 4.8", ((TextView) banner.findViewById(com.quavivik.ralnotor.live.R.id.live_rate)).getText().toString());
        assertEquals("Free", ((TextView) banner.findViewById(com.quavivik.ralnotor.live.R.id.live_activity_price)).getText().toString());
    }

    @Test
    public void aPupilSeesTheBoardTheLecturerPresentsAsHeEnters() throws Exception {
        ImWorld.Group group = signIn();
        group.boardPresenter = group.lecturer; // the lecturer presents the board from his other client
        room = openRoom();
        goOnWithoutWifi();
        View pane = room.findViewById(com.quavivik.ralnotor.live.R.id.ll_board);
        LoginPage.await(pane::isShown);
        assertTrue(pane.isShown());
    }

    @Test
    public void aPupilSeesTheBoardTheLecturerStartsInTheClass() throws Exception {
        ImWorld.Group group = signIn();
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(app.proto.MediaServiceImpl.INSTANCE::isMediaEnter);
        View pane = room.findViewById(com.quavivik.ralnotor.live.R.id.ll_board);
        assertFalse(pane.isShown());
        StandInRelay.pushBoardStart(GROUP, group.lecturer);
        LoginPage.await(pane::isShown);
        assertTrue(pane.isShown());
    }

    @Test
    public void aPupilSeesTheCoursewareTheLecturerPresentsAsHeEnters() throws Exception {
        ImWorld.Group group = signIn();
        group.pptPresenter = group.lecturer; // the lecturer presents courseware he uploaded from his other client
        group.pptTitle = "Lesson one";
        group.pptPages.addAll(java.util.Arrays.asList(page(8), page(9)));
        group.pptPage = 2;
        room = openRoom();
        goOnWithoutWifi();
        View pane = room.findViewById(com.quavivik.ralnotor.live.R.id.ll_ppt);
        LoginPage.await(pane::isShown);
        assertTrue(pane.isShown());
    }

    @Test
    public void aPupilSeesTheCoursewareTheLecturerStartsInTheClassOnItsPage() throws Exception {
        ImWorld.Group group = signIn();
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(app.proto.MediaServiceImpl.INSTANCE::isMediaEnter);
        View pane = room.findViewById(com.quavivik.ralnotor.live.R.id.ll_ppt);
        assertFalse(pane.isShown());
        group.pptTitle = "Lesson two"; // the courseware the lecturer uploaded from his other client
        group.pptPages.addAll(java.util.Arrays.asList(page(8), page(9), page(10))); // its pages' pictures
        group.pptPage = 2;
        StandInRelay.pushPptStart(GROUP, group.lecturer);
        LoginPage.await(pane::isShown);
        assertTrue(pane.isShown());
        android.support.v4.view.ViewPager pages = room.findViewById(com.quavivik.ralnotor.live.R.id.viewPager);
        assertTrue(pages.isShown());
        assertEquals(1, pages.getCurrentItem()); // its second page
        assertEquals(3, pages.getAdapter().getCount());
        // the page's picture, loaded from the courseware's address, is on screen
        View shown = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (((com.quavivik.ralnotor.module.tgroup.ui.widget.CoursewareView) pages.getChildAt(i)).getPosition() == 1) {
                shown = pages.getChildAt(i);
            }
        }
        android.widget.ImageView picture = (android.widget.ImageView) GroupTaps.firstOf(shown, android.widget.ImageView.class);
        LoginPage.await(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(picture.isShown());
        assertEquals(9, ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        StandInRelay.pushPptTurn(GROUP, 3); // the lecturer turns to the third page
        LoginPage.await(() -> pages.getCurrentItem() == 2);
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void theLecturersPageTurnIsKeptAndHisRoomReopensOnIt() throws Exception {
        long lecturer = StandIn.server().addAccount(MOBILE, "Quiet-Harbor-1", "Wu");
        StandIn.server().addSchool(StandIn.server().tokenOf(lecturer), 78, "East School", true);
        ImWorld.Group group = ImWorld.addGroup(GROUP, "Maths Live").member(lecturer, "Teacher Wu", 2)
                .member(lecturer + 1, "Mia", 0).liveClass(lecturer);
        group.engineType = EngineConfig.ENGINE_ALIYUN;
        group.pptPresenter = lecturer; // he presents courseware he uploaded from his other client, on its third page
        group.pptPages.addAll(java.util.Arrays.asList(page(8), page(9), page(10)));
        group.pptPage = 3;
        LoginPage.signIn(MOBILE);
        LoginPage.await(() -> MessageDbManager.getGroupDao().findById(GROUP) != null);
        room = openRoom();
        goOnWithoutWifi();
        android.support.v4.view.ViewPager pages = room.findViewById(com.quavivik.ralnotor.live.R.id.viewPager);
        LoginPage.await(() -> pages.isShown() && pages.getCurrentItem() == 2);
        assertEquals(2, pages.getCurrentItem());
        // he swipes back to the second page: the relay keeps the page he turned to
        long at = android.os.SystemClock.uptimeMillis();
        int x = pages.getWidth() / 10;
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int i = 1; i <= 20; i++) {
            pages.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 20 * i, android.view.MotionEvent.ACTION_MOVE, x + i * pages.getWidth() / 25, 50, 0));
        }
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 500, android.view.MotionEvent.ACTION_UP, x + pages.getWidth() * 4 / 5, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());
        LoginPage.await(() -> group.pptPage == 2);
        assertEquals(2, group.pptPage);
        // he leaves the room and opens it again: the courseware shows the page he turned to
        room.finish();
        roomShown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        room = openRoom();
        android.support.v4.view.ViewPager reopened = room.findViewById(com.quavivik.ralnotor.live.R.id.viewPager);
        LoginPage.await(() -> reopened.isShown() && reopened.getCurrentItem() == 1);
        assertTrue(reopened.isShown());
        assertEquals(1, reopened.getCurrentItem());
    }

    /** A courseware page's picture (PNG) of this width. */
    private static byte[] page(int width) {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(width, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void aPupilTheLecturerHandsTheBoardAndTheCoursewareIsToldSo() throws Exception {
        ImWorld.Group group = signIn();
        long pupil = group.lecturer - 1;
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(app.proto.MediaServiceImpl.INSTANCE::isMediaEnter);
        View decor = room.getWindow().getDecorView();
        StandInRelay.inviteToUse(GROUP, pupil, false);
        LoginPage.await(() -> GroupTaps.withText(decor, "The teacher invites you to use the whiteboard") != null);
        assertTrue(GroupTaps.withText(decor, "The teacher invites you to use the whiteboard").isShown());
        StandInRelay.inviteToUse(GROUP, pupil, true);
        LoginPage.await(() -> GroupTaps.withText(decor, "The teacher invites you to present slides") != null);
        assertTrue(GroupTaps.withText(decor, "The teacher invites you to present slides").isShown());
    }

    @Test
    public void backLeavesThePupilsRoom() throws Exception {
        signIn();
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(app.proto.MediaServiceImpl.INSTANCE::isMediaEnter);
        pressBack();
        assertTrue(room.isFinishing());
    }

    @Test
    public void backClosesAnOpenWidgetFirstThenLeaves() throws Exception {
        ImWorld.Group group = signIn();
        group.widgets.put("vote", group.lecturer);
        StandIn.server().addWidget("vote", "Class vote");
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(() -> "vote".equals(shownKey()) && widgetPane().isShown());
        pressBack();
        assertFalse(widgetPane().isShown());
        assertFalse(room.isFinishing());
        pressBack();
        assertTrue(room.isFinishing());
    }

    /**
     * The user giving the class, a member on video, presses Back: asked, she ends the live (the relay hears it)
     * and her room shows the end as the member's does (his video out, the board's window, the voice switch back);
     * Back then leaves.
     */
    @Test
    public void backAsksTheLecturerAndEndsHisLive() throws Exception {
        ImWorld.Group group = signIn("+86 13900000048", 1);
        long member = group.lecturer + 1;
        group.videos.add(member); // he took her video invite
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(app.proto.MediaServiceImpl.INSTANCE::isMediaEnter);
        LoginPage.await(() -> isOnVideo(member));
        View voice = room.findViewById(com.quavivik.ralnotor.live.R.id.input_state);
        assertFalse(voice.isShown());
        pressBack();
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        View decor = asked.getWindow().getDecorView();
        assertTrue(GroupTaps.withText(decor, "End the live?").isShown());
        for (View row : decor.getTouchables()) { // the rows under the question
            if (row instanceof TextView && "End the live".equals(((TextView) row).getText().toString())) {
                assertTrue(row.isShown());
                row.performClick();
            }
        }
        LoginPage.await(() -> group.lecturer == 0);
        assertEquals(0, group.lecturer);
        LoginPage.await(() -> !isOnVideo(member) && voice.isShown()); // the stop's notice
        assertFalse(isOnVideo(member));
        assertTrue(room.findViewById(com.quavivik.ralnotor.live.R.id.content_main).isShown()); // the board's window again
        assertTrue(voice.isShown());
        pressBack();
        assertTrue(room.isFinishing());
    }

    /** The lecturer taps the title bar's back: as with the phone's Back, she is asked before she leaves. */
    @Test
    public void theTitleBarsBackAsksTheLecturerToo() throws Exception {
        signIn("+86 13900000048", 1);
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(app.proto.MediaServiceImpl.INSTANCE::isMediaEnter);
        View back = room.findViewById(com.quavivik.ralnotor.live.R.id.menu_back);
        assertTrue(back.isShown());
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertTrue(GroupTaps.withText(asked.getWindow().getDecorView(), "End the live?").isShown());
        assertFalse(room.isFinishing());
    }

    /** The lecturer ends his live from his client: the pupil's input bar leaves the live (no gifts, the voice switch back). */
    @Test
    public void aPupilsRoomHearsTheLecturerEndHisLive() throws Exception {
        signIn();
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(app.proto.MediaServiceImpl.INSTANCE::isMediaEnter);
        View gifts = room.findViewById(com.quavivik.ralnotor.live.R.id.props_container);
        View voice = room.findViewById(com.quavivik.ralnotor.live.R.id.input_state);
        assertTrue(gifts.isShown());
        assertFalse(voice.isShown());
        StandInRelay.pushLiveStop(GROUP);
        LoginPage.await(() -> !gifts.isShown() && voice.isShown()); // the push is taken on the IM's receive thread
        assertFalse(gifts.isShown());
        assertTrue(voice.isShown());
    }

    /**
     * The same end in the room of a pupil on video (she took the teacher's video invite): the room shows
     * the end as without video (no gifts, the voice switch back, the board's window), and its chat still sends.
     */
    @Test
    public void aPupilOnVideoSeesTheLecturerEndHisLive() throws Exception {
        ImWorld.Group group = signIn();
        long pupil = group.lecturer - 1;
        group.videos.add(pupil); // she took the teacher's video invite
        room = openRoom();
        goOnWithoutWifi();
        LoginPage.await(() -> {
            View video = GroupTaps.firstOf(room.getWindow().getDecorView(), VideoVoiceView.class);
            return video != null && ((VideoVoiceView) video).getVoiceUserId() == pupil && video.isShown();
        });
        View gifts = room.findViewById(com.quavivik.ralnotor.live.R.id.props_container);
        View voice = room.findViewById(com.quavivik.ralnotor.live.R.id.input_state);
        assertTrue(gifts.isShown());
        StandInRelay.pushLiveStop(GROUP);
        LoginPage.await(() -> !gifts.isShown() && voice.isShown());
        assertFalse(gifts.isShown());
        assertTrue(voice.isShown());
        assertTrue(room.findViewById(com.quavivik.ralnotor.live.R.id.content_main).isShown()); // the board's window again
        android.widget.EditText input = room.findViewById(com.quavivik.ralnotor.live.R.id.edittext_mymessage);
        input.requestFocus();
        input.getText().append("thank you");
        GroupTaps.pause();
        room.findViewById(com.quavivik.ralnotor.live.R.id.tv_send_msg).performClick();
        LoginPage.await(() -> !group.chat.isEmpty());
        assertTrue(group.chat.get(0).content.contains("thank you"));
    }

    /** The member's video shows in the room. */
    private boolean isOnVideo(long member) {
        View video = GroupTaps.firstOf(room.getWindow().getDecorView(), VideoVoiceView.class);
        return video != null && ((VideoVoiceView) video).getVoiceUserId() == member && video.isShown();
    }

    /** The user presses the phone's Back key in the room. */
    private void pressBack() {
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            room.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The room's title, its courseware and whiteboard, and the chat input are on screen. */
    private void assertPanesShown() throws InterruptedException {
        LoginPage.await(() -> app.proto.MediaServiceImpl.INSTANCE.isMediaEnter());
        assertTrue(app.proto.MediaServiceImpl.INSTANCE.isMediaEnter());
        View title = GroupTaps.withText(room.getWindow().getDecorView(), "Maths Live");
        assertTrue(title != null && title.isShown());
        assertTrue(room.findViewById(com.quavivik.ralnotor.live.R.id.content_main).isShown());
        assertTrue(((ViewGroup) room.findViewById(com.quavivik.ralnotor.live.R.id.layer_input)).getChildAt(0).isShown());
        // a pupil's chat bar takes his words while the teacher leaves student chat on: the input, no tip
        assertTrue(room.findViewById(com.quavivik.ralnotor.live.R.id.edittext_mymessage).isShown());
        assertFalse(room.findViewById(com.quavivik.ralnotor.live.R.id.edit_mute).isShown());
        // no end-of-live summary in a pupil's room
        assertFalse(room.findViewById(com.quavivik.ralnotor.live.R.id.mobile_live_finish_btn).isShown());
    }

    /** The room's widget pane. */
    private com.quavivik.widget.browser.WidgetView widgetPane() {
        Fragment pane = room.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("fg_widget");
        return pane.getView().findViewById(com.quavivik.ralnotor.live.R.id.widgetWebView);
    }

    /** The key of the widget the pane opened (its reports carry it). */
    private String shownKey() {
        com.quavivik.widget.bi.BIParameter shown = widgetPane().getBIParameter();
        return shown == null ? null : shown.getWidgetKey();
    }

    /** Off Wi-Fi, the room asks before the class uses mobile data: the pupil goes on. */
    public static void goOnWithoutWifi() {
        android.app.AlertDialog asked = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(asked);
        asked.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && ShadowPermissionActivity.class.getName().equals(next.getComponent().getClassName())) {
                // the pupil allows the phone, camera and microphone the class asks for
                String[] asks = next.getStringArrayExtra("permissions");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asks);
                ShadowPermissionActivity permissions = Robolectric.buildActivity(ShadowPermissionActivity.class, next).setup().get();
                permissions.onRequestPermissionsResult(0x30, asks, new int[asks.length]);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** A pupil of the relay's group, where the teacher gives a live class, signs in through the login page. */
    private ImWorld.Group signIn() throws Exception {
        return signIn(MOBILE, 0);
    }

    /** The same for the user of this mobile; lecturing 1: she gives the class. */
    private ImWorld.Group signIn(String mobile, int lecturing) throws Exception {
        long pupil = StandIn.server().addAccount(mobile, "Quiet-Harbor-1", "Mia");
        StandIn.server().addSchool(StandIn.server().tokenOf(pupil), 78, "East School", true);
        ImWorld.Group group = ImWorld.addGroup(GROUP, "Maths Live").member(pupil, "Mia", 0)
                .member(pupil + 1, "Teacher Wu", 2).liveClass(pupil + 1 - lecturing);
        // the native engine enters the class's media with no channel address, so the room gets ready
        group.engineType = EngineConfig.ENGINE_ALIYUN;
        LoginPage.signIn(mobile);
        LoginPage.await(() -> MessageDbManager.getGroupDao().findById(GROUP) != null);
        return group;
    }

    /** Home, Me -> my groups lists the group; a tap opens its room. */
    private FragmentActivity openRoom() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) index.findViewById(R.id.index_tabs)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View me = null;
        for (Fragment fragment : index.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                me = fragment.getView();
            }
        }
        GroupTaps.pause();
        me.findViewById(R.id.tv_addressbook).performClick();
        Activity list = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.lv_discuss_group);
        GroupTaps.pause();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        roomShown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        FragmentActivity host = (FragmentActivity) roomShown.get();
        shadowOf(Looper.getMainLooper()).idle();
        index.finish();
        list.finish();
        return host;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }
}
