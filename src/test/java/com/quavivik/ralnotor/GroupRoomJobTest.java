package com.quavivik.ralnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.emoticon.core.widget.EmoticonsToolBarView;
import com.quavivik.ralnotor.model.business.GroupDiscussBasicVO;
import com.quavivik.ralnotor.model.business.GroupUserVo;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.MessageDbManager;
import stubs.im.ImWorld;
import stubs.im.StandInRelay;
import stubs.server.StandIn;

/**
 * A signed-in pupil's groups come from the IM relay (the group list sync and each group's
 * details); Me -> my groups lists them, and tapping one opens its room, whose title bar shows the
 * group's name; a manager goes live from the room's chat panel (the camera preview). The group's
 * members come from the relay with their names.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRoomJobTest {
    private static final String MOBILE = "+86 13900000046";
    private static final int GROUP = 9601;

    @After
    public void tearDown() {
        if (shown != null && !shown.get().isDestroyed()) { // the room closes and its media ends
            shown.get().finish();
            shown.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        MessageDbManager.getTaskService().deleteByGroup(GROUP);
        LoginPage.forget();
        ImWorld.reset();
        StandIn.server().reset();
    }

    @Test
    public void myGroupsListsTheRelaysGroupAndOpensItsRoomUnderItsName() throws Exception {
        signIn(0, 0);
        FragmentActivity host = openRoom();
        assertNotNull(roomView(host).findViewById(com.quavivik.ralnotor.live.R.id.layer_chat));
        TextView title = host.findViewById(com.quavivik.ralnotor.live.R.id.menu_title);
        assertEquals("Evening Reading", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    /**
     * A manager in the room with no class running taps "+" and "Go live" in the chat input and allows
     * the camera and microphone: the go-live form (the lecturer's camera preview) shows with the camera on,
     * and once the group's media is up the lecturer's camera view is in it.
     */
    @Test
    public void aManagerGoesLiveFromTheChatPanel() throws Exception {
        long manager = signIn(1, 0);
        com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView preview = openGoLiveForm();
        assertTrue(preview.isCameraOn());
        View noProgramme = preview.findViewById(com.quavivik.ralnotor.live.R.id.relative_program_empty_prompt_container);
        LoginPage.await(noProgramme::isShown);
        assertNotNull(GroupTaps.withText(noProgramme, "No programmes yet")); // no programme to pick: the form says so
        android.widget.FrameLayout camera = preview.findViewById(com.quavivik.ralnotor.live.R.id.preview_camera);
        LoginPage.await(() -> camera.getChildCount() > 0);
        com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView mine =
                (com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView) camera.getChildAt(0);
        assertEquals(manager, mine.getVoiceUserId());
        shown.get().finish(); // the manager leaves: the room closes and its media ends
        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The go-live form of a group with a programme lists it (content/v1.1/me/groups/{id}/series). */
    @Test
    public void aManagersGoLiveFormListsTheGroupsProgramme() throws Exception {
        signIn(1, 0);
        StandIn.server().addProgramme(9701, "Evening algebra", GROUP);
        com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView preview = openGoLiveForm();
        TextView programme = preview.findViewById(com.quavivik.ralnotor.live.R.id.text_program_title);
        LoginPage.await(programme::isShown);
        assertEquals("Evening algebra", programme.getText().toString());
        assertFalse(preview.findViewById(com.quavivik.ralnotor.live.R.id.relative_program_empty_prompt_container).isShown());
        shown.get().finish(); // the manager leaves: the room closes and its media ends
        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * In the go-live form a space-only theme starts nothing; with a theme, the group's programme
     * picked, Start and "Keep going" at the mobile-data question, the relay makes the manager the lecturer of the
     * group's class (named by the theme); after the countdown his room shows his live (his camera in it, the chat
     * input hidden). His Back, asked, ends it.
     */
    @Test
    public void aManagerStartsALiveFromTheFormAndHisBackEndsIt() throws Exception {
        long manager = signIn(1, 0);
        StandIn.server().addProgramme(9701, "Evening algebra", GROUP);
        com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView preview = openGoLiveForm();
        ImWorld.Group group = ImWorld.GROUPS.get(GROUP);
        View voice = roomView((FragmentActivity) shown.get()).findViewById(com.quavivik.ralnotor.live.R.id.input_state);
        assertTrue(voice.isShown());
        long starts = startsSent();
        tapStart(preview, "   ");
        GroupTaps.pause(); // he looks at the form: its refusal (theme_empty, no word), from checks off the main thread, is in before he types
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isShown());
        assertEquals(starts, startsSent()); // nothing sent
        assertEquals(0, group.lecturer);

        goLive(preview, "Fractions");
        assertEquals(manager, group.lecturer);
        assertEquals("Fractions", group.theme);
        assertFalse(voice.isShown());
        assertFalse(roomView((FragmentActivity) shown.get()).findViewById(com.quavivik.ralnotor.live.R.id.props_container).isShown());

        endLive(group);
    }

    /**
     * A lecturer (manager of two groups) opens her first group's room and leaves it (Back); in her
     * second group's room she goes live with her camera on, with no "You may not go live with video"; ended, she goes
     * live again, camera on, in the first.
     */
    @Test
    public void aLecturersSecondGroupOfTheSessionGoesLiveWithHerCamera() throws Exception {
        signIn(1, 0, "Morning Maths");
        StandIn.server().addProgramme(9701, "Evening algebra", GROUP);
        StandIn.server().addProgramme(9702, "Morning algebra", GROUP + 1);
        ImWorld.GROUPS.get(GROUP).engineType = app.proto.EngineConfig.ENGINE_ALIYUN; // the media engine the group names
        openRoom(GROUP, "Evening Reading");
        back();
        goLive(openGoLiveForm(GROUP + 1, "Morning Maths"), "Fractions");
        endLive(ImWorld.GROUPS.get(GROUP + 1));
        back();
        goLive(openGoLiveForm(GROUP, "Evening Reading"), "Decimals");
    }

    /** The phone's Back in the room: a live ends if asked to, else the room closes. */
    private void back() throws InterruptedException {
        GroupTaps.pause();
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            shown.get().getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (shown.get().isFinishing()) {
            shown.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The lecturer's Back, asked, ends her live in this group. */
    private void endLive(ImWorld.Group group) throws InterruptedException {
        back();
        View asked = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(GroupTaps.withText(asked, "End the live?").isShown());
        for (View row : asked.getTouchables()) {
            if (row instanceof TextView && "End the live".equals(((TextView) row).getText().toString())) {
                assertTrue(row.isShown());
                row.performClick();
            }
        }
        LoginPage.await(() -> group.lecturer == 0);
        assertEquals(0, group.lecturer);
    }

    /**
     * While the owner's class runs (started from his phone after the manager opened the form),
     * the manager's Start is answered 32816: the form stays, with no word, and the class is still the owner's.
     */
    @Test
    public void aSecondManagersStartWhileAClassRunsChangesNoClass() throws Exception {
        long manager = signIn(1, 0);
        com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView preview = openGoLiveForm();
        ImWorld.Group group = ImWorld.GROUPS.get(GROUP).liveClass(manager + 1);
        long starts = startsSent();
        tapStart(preview, "Fractions");
        LoginPage.await(() -> startsSent() > starts);
        GroupTaps.pause(); // its answer
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isShown());
        assertEquals(starts + 1, startsSent());
        assertEquals(null, org.robolectric.shadows.ShadowToast.getLatestToast());
        assertEquals(manager + 1, group.lecturer);
        assertEquals(null, group.theme);
    }

    /**
     * The manager's live, started from the form, runs on when he leaves his room; a member signing in
     * then (Me -> Settings -> Sign out first) opens the room and finds the class running with the manager lecturing
     * (the gifts, no voice switch); the lecturer ending it from his phone (the relay's side now) ends it in her room.
     */
    @Test
    public void aMemberOpeningTheRoomFindsTheManagersLiveAndSeesItEnd() throws Exception {
        long manager = signIn(1, 0);
        StandIn.server().addProgramme(9701, "Evening algebra", GROUP);
        goLive(openGoLiveForm(), "Fractions");
        shown.get().finish(); // the manager leaves his room, his class going on
        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        ImWorld.Group group = ImWorld.GROUPS.get(GROUP);
        assertEquals(manager, group.lecturer);

        LoginPage.home = home;
        Activity settings = GroupTaps.tapMeRow(R.id.rl_setting, "Settings");
        GroupTaps.pause();
        settings.findViewById(R.id.btn_logout).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        GroupTaps.signInImMember("+86 13900000049", "Bo", GROUP, "Evening Reading", 0);
        FragmentActivity room = GroupTaps.openRoom();
        GroupLiveClassJobTest.goOnWithoutWifi();
        LoginPage.await(app.proto.MediaServiceImpl.INSTANCE::isMediaEnter);
        View gifts = roomView(room).findViewById(com.quavivik.ralnotor.live.R.id.props_container);
        View voice = roomView(room).findViewById(com.quavivik.ralnotor.live.R.id.input_state);
        assertTrue(gifts.isShown());
        assertFalse(voice.isShown());
        assertEquals(manager, group.lecturer);

        StandInRelay.pushLiveStop(GROUP);
        LoginPage.await(() -> !gifts.isShown() && voice.isShown());
        assertFalse(gifts.isShown());
        assertTrue(voice.isShown());
        GroupTaps.close();
    }

    /** The manager writes the theme and taps Start, going on at the mobile-data question if asked. */
    private static void tapStart(com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView preview, String theme) throws InterruptedException {
        EditText title = preview.findViewById(com.quavivik.ralnotor.live.R.id.live_title);
        assertTrue(title.isShown());
        GroupTaps.pause(); // a user's pause before he types the theme
        title.setText(theme);
        View start = preview.findViewById(com.quavivik.ralnotor.live.R.id.live_begin);
        assertTrue(start.isShown());
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View keepGoing = asked == null || !asked.isShowing() ? null : GroupTaps.withText(asked.getWindow().getDecorView(), "Keep going");
        if (keepGoing != null) {
            assertTrue(keepGoing.isShown());
            keepGoing.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Start with this theme (his camera in the form), then the countdown: the form goes and, his video start
     * answered, the manager's camera is in his room, with no "You may not go live with video".
     */
    private void goLive(com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView preview, String theme) throws Exception {
        TextView programme = preview.findViewById(com.quavivik.ralnotor.live.R.id.text_program_title);
        LoginPage.await(programme::isShown); // the group's programme, picked
        ViewGroup form = preview.findViewById(com.quavivik.ralnotor.live.R.id.preview_camera);
        LoginPage.await(() -> form.getChildCount() > 0); // his camera in the form before he starts
        long videoStarts = videoStartsSent();
        tapStart(preview, theme);
        View room = roomView((FragmentActivity) shown.get());
        int me = (int) app.proto.UserManager.getInstance().getCurrentUid();
        View gifts = room.findViewById(com.quavivik.ralnotor.live.R.id.props_container);
        View voice = room.findViewById(com.quavivik.ralnotor.live.R.id.input_state);
        for (int i = 0; i < 800 && (preview.isShown() || !preview.isLiving() || camera(room, me) == null
                || gifts.isShown() || voice.isShown() || videoStartsSent() == videoStarts); i++) { // the room turned the lecturer's
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the countdown's seconds
        }
        Thread.sleep(500); // his video start's answer
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.isShown());
        assertTrue(preview.isLiving());
        assertNotNull(camera(room, me)); // in the preview window, or on the board once his local video is open
        assertFalse("You may not go live with video".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** The shown camera view of this user in the room, if any. */
    private static View camera(View view, int userId) {
        if (view instanceof com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView
                && ((com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView) view).getVoiceUserId() == userId) {
            return view.isShown() ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = camera(((ViewGroup) view).getChildAt(i), userId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The live starts (12,16643) the app sent so far. */
    private static long startsSent() {
        return stubs.im.ShadowNativeClient.SENT.stream().filter(r -> r.getServiceId() == 12 && r.getCommandId() == 16643).count();
    }

    /** The video starts (12,34403) the app sent so far. */
    private static long videoStartsSent() {
        return stubs.im.ShadowNativeClient.SENT.stream().filter(r -> r.getServiceId() == 12 && r.getCommandId() == 34403).count();
    }

    /** + -> Go live in the room's chat panel, the permissions allowed: the go-live form. */
    private com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView openGoLiveForm() throws Exception {
        return openGoLiveForm(GROUP, "Evening Reading");
    }

    private com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView openGoLiveForm(int groupId, String name) throws Exception {
        ImWorld.GROUPS.get(groupId).engineType = app.proto.EngineConfig.ENGINE_ALIYUN; // the media engine the group names
        FragmentActivity host = openRoom(groupId, name);
        View add = roomView(host).findViewById(com.quavivik.ralnotor.live.R.id.iv_add_View);
        assertTrue(add.isShown());
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View goLive = ((View) GroupTaps.withText(roomView(host), "Go live").getParent())
                .findViewById(com.quavivik.ralnotor.live.R.id.iv_chat_panel_pic);
        assertTrue(goLive.isShown());
        GroupTaps.pause();
        goLive.performClick();
        com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView preview =
                roomView(host).findViewById(com.quavivik.ralnotor.live.R.id.live_preview);
        LoginPage.await(() -> allowWhatIsAsked() && preview.isShown());
        assertTrue(preview.isShown());
        return preview;
    }

    /** The room asks for the phone, camera and microphone (the permission screen): the user allows them. Always true. */
    private static boolean allowWhatIsAsked() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && com.quavivik.permissiondispatcher.ShadowPermissionActivity.class.getName()
                    .equals(next.getComponent().getClassName())) {
                String[] asks = next.getStringArrayExtra("permissions");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asks);
                com.quavivik.permissiondispatcher.ShadowPermissionActivity permissions = Robolectric.buildActivity(
                        com.quavivik.permissiondispatcher.ShadowPermissionActivity.class, next).setup().get();
                permissions.onRequestPermissionsResult(0x30, asks, new int[asks.length]);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return true;
    }

    /** The relay's member answer (8,52, paged as 8,53) keeps the members with their names. */
    @Test
    public void theRelaysMembersAreKeptWithTheirNames() throws Exception {
        long pupil = signIn(0, 24);
        LoginPage.await(() -> membersKept() == 26);
        String teacher = null;
        for (GroupUserVo member : MessageDbManager.getTaskService().findByGroup(GROUP)) {
            if (member.getUserId() == pupil + 1) {
                teacher = member.getNickName();
            }
        }
        assertEquals("Teacher Wu", teacher);
    }

    /**
     * In the room's chat a manager types "@", picks the teacher from the group's members
     * (the @ picker) and sends: the message goes out to the relay with the mention. The teacher's
     * answer, pushed by the relay, shows in the chat.
     */
    @Test
    public void theChatSendsAMessageWithAMention() throws Exception {
        long pupil = signIn(1, 0);
        LoginPage.await(() -> membersKept() == 2);
        FragmentActivity host = openRoom();
        EditText input = roomView(host).findViewById(com.quavivik.ralnotor.live.R.id.edittext_mymessage);
        input.requestFocus();
        input.getText().append("@");
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(pick);
        Activity picker = Robolectric.buildActivity(
                Class.forName(pick.intent.getComponent().getClassName()).asSubclass(Activity.class), pick.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView members = picker.findViewById(com.quavivik.ralnotor.live.R.id.recyclerView);
        members.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 480, 800);
        View teacher = null;
        for (int i = 0; i < members.getChildCount(); i++) {
            TextView name = members.getChildAt(i).findViewById(com.quavivik.ralnotor.live.R.id.tv_member_name);
            if (name != null && "Teacher Wu".equals(name.getText().toString())) {
                teacher = members.getChildAt(i);
            }
        }
        assertNotNull(teacher);
        teacher.performClick();
        shadowOf(host).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        input.getText().append("read page 3");
        GroupTaps.pause(); // typing takes the user a while after the pick
        roomView(host).findViewById(com.quavivik.ralnotor.live.R.id.tv_send_msg).performClick();
        LoginPage.await(() -> !ImWorld.GROUPS.get(GROUP).chat.isEmpty());
        ImWorld.Said said = ImWorld.GROUPS.get(GROUP).chat.get(0);
        assertEquals(pupil, said.userId);
        assertEquals(java.util.Collections.singletonList((int) pupil + 1), said.mentions);
        assertTrue(said.content, said.content.contains("read page 3"));

        StandInRelay.deliverGroupText(GROUP, pupil + 1, "Teacher Wu", "Well done, Mia");
        RecyclerView chat = roomView(host).findViewById(com.quavivik.ralnotor.live.R.id.lv_msg_detail);
        LoginPage.await(() -> shownTexts(chat).contains("Well done, Mia"));
        assertTrue(shownTexts(chat).toString(), shownTexts(chat).contains("Well done, Mia"));

        // The sticker bar under the input shows the sticker groups' icons
        ViewGroup icons = (ViewGroup) ((ViewGroup) GroupTaps.firstOf(roomView(host), EmoticonsToolBarView.class)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertNotNull(((ImageView) icons.getChildAt(icons.getChildCount() - 1)).getDrawable());
        for (int i = 0; i < icons.getChildCount(); i++) { // recent, favourites and each shipped group
            assertNotNull(String.valueOf(i), ((ImageView) icons.getChildAt(i)).getDrawable());
        }
        // The cc group's first sticker, tapped, is sent; a tap on it in the chat opens its preview
        roomView(host).findViewById(com.quavivik.ralnotor.live.R.id.imageview_chat_emoji).performClick();
        icons.getChildAt(4).performClick();
        View sticker = null;
        for (int i = 0; i < 100 && sticker == null; i++) {
            shownTexts(host.getWindow().getDecorView());
            sticker = shownSticker(roomView(host), "001/ccaa");
        }
        sticker.performClick();
        LoginPage.await(() -> ImWorld.GROUPS.get(GROUP).chat.size() == 3);
        View sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            shownTexts(host.getWindow().getDecorView());
            sent = firstShown(roomView(host).findViewById(com.quavivik.ralnotor.live.R.id.lv_msg_detail), com.quavivik.ralnotor.live.R.id.rl_chatcontent);
        }
        assertTrue(sent.findViewById(com.quavivik.ralnotor.live.R.id.tv_chatcontent).isShown());
        sent.performClick();
        assertEquals(com.quavivik.ralnotor.emoticon.core.GifPreviewActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cell of the sticker with this code in a sticker grid on screen. */
    private static View shownSticker(View view, String code) {
        if (view instanceof android.widget.GridView && view.isShown()) {
            android.widget.GridView grid = (android.widget.GridView) view;
            for (int i = 0; i < grid.getChildCount(); i++) {
                Object item = grid.getAdapter().getItem(grid.getFirstVisiblePosition() + i);
                if (item instanceof com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
                        && code.equals(((com.quavivik.ralnotor.emoticon.core.data.model.Emoticon) item).getCode())) {
                    return grid.getChildAt(i);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownSticker(((ViewGroup) view).getChildAt(i), code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view with this id that is on screen. */
    private static View firstShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstShown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the rows the list has laid out. */
    private static List<String> shownTexts(View list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new java.util.ArrayList<>();
        collectTexts(list, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static int membersKept() {
        List<GroupUserVo> members = MessageDbManager.getTaskService().findByGroup(GROUP);
        return members == null ? 0 : members.size();
    }

    /**
     * A pupil of the relay's group (with the given identity there, the teacher and the classmates)
     * signs in through the login page.
     */
    private long signIn(int identity, int classmates, String... others) throws Exception {
        long pupil = StandIn.server().addAccount(MOBILE, "Quiet-Harbor-1", "Mia");
        StandIn.server().addSchool(StandIn.server().tokenOf(pupil), 78, "East School", true);
        ImWorld.Group group = ImWorld.addGroup(GROUP, "Evening Reading").member(pupil, "Mia", identity)
                .member(pupil + 1, "Teacher Wu", 2);
        for (int i = 1; i <= classmates; i++) {
            group.member(pupil + 100 + i, "Pupil " + i, 0);
        }
        for (int i = 1; i <= others.length; i++) { // her other groups (GROUP + i), with her the same there
            ImWorld.addGroup(GROUP + i, others[i - 1]).member(pupil, "Mia", identity).member(pupil + 1, "Teacher Wu", 2);
        }
        LoginPage.signIn(MOBILE);
        home = awaitIntent(IndexActivity.class.getName());
        LoginPage.await(() -> MessageDbManager.getGroupDao().findById(GROUP + others.length) != null);
        return pupil;
    }

    private Intent home;
    /** The room last opened. */
    private org.robolectric.android.controller.ActivityController<? extends Activity> shown;

    private FragmentActivity openRoom() throws Exception {
        return openRoom(GROUP, "Evening Reading");
    }

    /** Me -> my groups lists the group; a tap on its row opens its room. */
    private FragmentActivity openRoom(int groupId, String name) throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, home).setup().get();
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
        Intent groups = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(
                Class.forName(groups.getComponent().getClassName()).asSubclass(Activity.class), groups).setup().get();
        ListView rows = list.findViewById(R.id.lv_discuss_group);
        int row = 0;
        while (((GroupDiscussBasicVO) rows.getAdapter().getItem(row)).getGroupDiscussId() != groupId) {
            row++;
        }
        assertEquals(name, ((GroupDiscussBasicVO) rows.getAdapter().getItem(row)).getGroupDiscussName());

        GroupTaps.pause();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(groupId, room.getLongExtra("extra_subject_id", 0));
        shown = Robolectric.buildActivity(Class.forName(room.getComponent().getClassName()).asSubclass(Activity.class), room).setup();
        FragmentActivity host = (FragmentActivity) shown.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.isFinishing());
        return host;
    }

    private static View roomView(FragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentById(android.R.id.content + 1).getView();
    }

    private static Intent awaitIntent(String name) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && name.equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }
}
