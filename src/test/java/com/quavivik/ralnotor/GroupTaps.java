package com.quavivik.ralnotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ocs.playv5.media.OCSPlayerService;
import com.quavivik.ralnotor.group.ui.content.widget.recyclerviewpager.GroupContentRecyclerViewPager;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.proto.AccountDataManager;
import app.proto.MessageDbManager;
import stubs.im.ImWorld;
import stubs.server.StandIn;

/**
 * A user's taps from home to the group screens: the Me tab's rows, Me -> my groups -> a group's
 * room, and the room's group page icon. Each step builds the screen the app started last.
 */
public final class GroupTaps {
    private GroupTaps() { }

    /**
     * A member of the relay's group (made unless a test gave it; with this identity there: 1 and 2 manage it) signs in through
     * the login page and gets home ({@link LoginPage#home}): answers the user's id.
     */
    public static long signInMember(String mobile, String nick, int groupId, String groupName, int identity) throws Exception {
        StandIn.server().addGroup(groupId, groupName);
        return signInImMember(mobile, nick, groupId, groupName, identity);
    }

    /** The same, for a group the IM relay knows but the stand-in server does not. */
    public static long signInImMember(String mobile, String nick, int groupId, String groupName, int identity) throws Exception {
        long user = StandIn.server().addAccount(mobile, "Quiet-Harbor-1", nick);
        StandIn.server().addSchool(StandIn.server().tokenOf(user), 77, "North School", true);
        (ImWorld.GROUPS.containsKey(groupId) ? ImWorld.GROUPS.get(groupId) : ImWorld.addGroup(groupId, groupName)).member(user, nick, identity);
        signInHome(mobile, () -> MessageDbManager.getGroupDao().findById(groupId) != null);
        return user;
    }

    /** The user of this mobile signs in on the login page and gets home ({@link LoginPage#home}), once {@code ready} holds. */
    public static void signInHome(String mobile, java.util.function.BooleanSupplier ready) throws Exception {
        LoginPage.signIn(mobile);
        LoginPage.home = null;
        LoginPage.await(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && IndexActivity.class.getName().equals(next.getComponent().getClassName())) {
                    LoginPage.home = next;
                }
            }
            return LoginPage.home != null && ready.getAsBoolean();
        });
    }

    /** The first view of this type in the view or its descendants. */
    public static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screens the taps opened, in order. */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** After a test: the screens the taps opened close, last first. */
    public static void close() {
        List<ActivityController<? extends Activity>> opened = new ArrayList<>(OPENED);
        OPENED.clear();
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (opened.get(i).get().getApplication() == RuntimeEnvironment.getApplication()) { // an earlier test's (one that failed before closing them) went with its app
                opened.get(i).get().finish(); // left as a user leaves it: a live room's media ends with it
                opened.get(i).pause().stop().destroy();
            }
        }
    }

    /** After a test: the screens opened, the sign-in, the relay's groups and the members kept of this group go. */
    public static void forget(int groupId) {
        close();
        MessageDbManager.getTaskService().deleteByGroup(groupId);
        LoginPage.forget();
        ImWorld.reset();
    }

    /** Home (the screen the sign-in opened) with this bottom tab tapped (0 main, 1 discovery, 2 schedule, 3 me). */
    public static IndexActivity openTab(int tab) {
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup();
        OPENED.add(home);
        IndexActivity index = home.get();
        ((ViewGroup) index.findViewById(R.id.index_tabs)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    /** Home's Me tab (the fourth), as shown. */
    public static View openMe() {
        IndexActivity index = openTab(3);
        View me = null;
        for (Fragment fragment : index.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                me = fragment.getView();
            }
        }
        return me;
    }

    /** Taps the Me tab's row (showing this label): the screen it opens. */
    public static <T extends Activity> T tapMeRow(int rowId, String label) throws Exception {
        View row = openMe().findViewById(rowId);
        if (withText(row, label) == null) {
            throw new AssertionError("the row does not show " + label);
        }
        return tap(row);
    }

    /** Me -> My subscriptions -> the row of this programme (one the user subscribed to): its page. */
    public static <T extends Activity> T openSubscribedProgramme(String name) throws Exception {
        View rows = tapMeRow(R.id.rl_my_subscribe, "My subscriptions").getWindow().getDecorView();
        LoginPage.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 1280);
            return withText(rows, name) != null;
        });
        View row = withText(rows, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        pause();
        long now = android.os.SystemClock.uptimeMillis(); // a finger's tap on the row
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            ((View) row.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50 * action, action, row.getLeft() + 10, row.getTop() + 10, 0));
        }
        return next();
    }

    /**
     * A teacher of a school signs in and opens Me -> Teaching management: answers the manage
     * page's web view (its JS bridge is what the page's script calls).
     */
    public static android.webkit.WebView openManagePage(String mobile) throws Exception {
        long user = StandIn.server().addAccount(mobile, "Quiet-Harbor-1", "Lee");
        StandIn.server().addSchool(StandIn.server().tokenOf(user), 77, "North School", true);
        StandIn.server().setTeacher(StandIn.server().tokenOf(user), 77);
        signInHome(mobile, () -> app.proto.UserManager.getInstance().getOptionalInfo() != null);
        com.quavivik.browser.view.X5HJWebViewActivity page = tapMeRow(R.id.rl_teacher_manager, "Teaching management");
        return (android.webkit.WebView) page.getWebView().getView();
    }

    /** Taps a view and builds the screen that the tap started. */
    public static <T extends Activity> T tap(View view) throws Exception {
        pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    /** Builds (creates, starts, resumes) the screen the app started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        LoginPage.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null); // some open after a server's answer
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing opened");
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        OPENED.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) screen.get();
    }

    /** The share menu (app.proto.ShareDialog) a share tap opened: picks its row of this channel and builds the share SDK's hand-off screen. */
    public static <T extends Activity> T pickShare(String channel) throws Exception {
        LoginPage.await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ListView rows = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView();
        if (!rows.isShown()) {
            throw new AssertionError("no share menu shown");
        }
        int row = 0;
        while (!channel.equals(rows.getItemAtPosition(row))) {
            row++;
        }
        pause();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        return next();
    }

    /** WeChat is installed on the device. */
    public static void installWeChat() throws Exception {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** What the share SDK's hand-off screen sent WeChat (the message's fields). */
    public static android.os.Bundle sentToWeChat() throws Exception {
        Intent[] sent = new Intent[1];
        LoginPage.await(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (sent[0] == null || !"com.tencent.mm".equals(sent[0].getComponent().getPackageName())) {
            throw new AssertionError("WeChat was not opened: " + sent[0]);
        }
        return sent[0].getExtras();
    }

    /**
     * A link opened from outside (a web page, a message) while the signed-in app runs (its task holds
     * home): the link screen hands it to home, which opens it; answers the screen it opened.
     */
    public static <T extends Activity> T openLink(String link) throws Exception {
        linkHome(link);
        return next();
    }

    /** The same link's way to home (the link screen hands it over): answers home. */
    public static IndexActivity linkHome(String link) throws Exception {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.baseActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), IndexActivity.class);
        task.numActivities = 2;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        Robolectric.buildActivity(com.quavivik.ralnotor.activity.SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup();
        return next(); // home, with the link
    }

    /**
     * A signed-in user buys the course (its course_detail link; the stand-in sells it) and pays
     * with the channel of this platform code (added with addPayChannel) at the cashier: the screen
     * the pay tap opens (for a web-paid channel, the pay page in the app's browser).
     */
    public static <T extends Activity> T payForCourse(long courseId, String platformCode) throws Exception {
        Activity course = openLink(app.proto.SchemeConstants.SCHEME_PREFIX + "course_detail?courseId=" + courseId);
        View buy = course.findViewById(R.id.course_detail_buy_button);
        LoginPage.await(buy::isShown);
        pause();
        buy.performClick();
        android.app.Dialog order = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) order.findViewById(R.id.course_order_phone)).setText("13800000000");
        Activity cashier = tap(order.findViewById(R.id.course_order_pay_layout));
        ListView channels = cashier.findViewById(com.quavivik.pay.R.id.paycash_platform_list);
        LoginPage.await(channels::isShown);
        int row = 0;
        while (!platformCode.equals(((com.quavivik.pay.api.model.sdk.result.data.ChannelInfo) channels.getAdapter().getItem(row)).getPlatformCode())) {
            row++;
        }
        channels.performItemClick(channels.getAdapter().getView(row, null, channels), row, row);
        return tap(cashier.findViewById(com.quavivik.pay.R.id.button_paycash_immediately));
    }

    /** Me -> my groups -> the (first) group: its room. */
    public static FragmentActivity openRoom() throws Exception {
        Activity list = tap(openMe().findViewById(R.id.tv_addressbook));
        ListView rows = list.findViewById(R.id.lv_discuss_group);
        pause();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    /** The room's group page icon (in its title bar): the group's page. */
    public static <T extends Activity> T openGroupPage(FragmentActivity room) throws Exception {
        return tap(room.findViewById(com.quavivik.ralnotor.live.R.id.image_group_content));
    }

    /** The group's page (Me -> my groups -> the group's room -> its group page icon). */
    public static Activity openGroupPage() throws Exception {
        return openGroupPage(openRoom());
    }

    /**
     * A manager of a group with an assignment signs in and opens the group's create-assignment
     * panel: Me -> My assignments -> the group -> view all -> create.
     */
    public static <T extends Activity> T openAssignmentPanel(String mobile, int groupId) throws Exception {
        signInMember(mobile, "Lee", groupId, "Grammar club", 1);
        StandIn.server().addAssignment(AccountDataManager.getInstance().getToken(), groupId, "Grammar club", groupId + 1000, "Write five sentences", 2);
        Activity mine = tapMeRow(R.id.rl_my_assignment, "My assignments");
        Activity group = tap(rows(mine, 2).getChildAt(1).findViewById(com.quavivik.ralnotor.group.space.R.id.rl_assignment_content_group_container));
        Activity assignments = tap(rows(group, 2).getChildAt(1)); // view all
        String create = assignments.getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_assignment_create);
        LoginPage.await(() -> withText(assignments.getWindow().getDecorView(), create) != null);
        return tap(withText(assignments.getWindow().getDecorView(), create));
    }

    /** The screen's assignment list once it holds this many rows, laid out. */
    private static RecyclerView rows(Activity screen, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(com.quavivik.ralnotor.group.space.R.id.assignment_recycler_view);
        LoginPage.await(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the content of this name on the group page's study board: the screen it opens. */
    public static <T extends Activity> T openBoardItem(Activity page, String name) throws Exception {
        View item = null;
        for (int i = 0; i < 2000 && item == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            item = withText(page.getWindow().getDecorView(), name);
        }
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        return tap(item);
    }

    /**
     * A member of the replay's group taps it on the group page's study board and, on mobile data
     * (Robolectric's network), plays it from the mask that asks first: the content screen.
     */
    public static Activity playBoardReplay(String mobile, int groupId, String contentId, String name) throws Exception {
        signInMember(mobile, "Amy", groupId, "Greetings club", 0);
        StandIn.server().addBoardContent(groupId, contentId, 1, name); // a manager put it on the study board
        Activity content = openBoardItem(openGroupPage(), name);
        View play = content.findViewById(com.quavivik.ralnotor.content.R.id.content_no_network_play);
        View screen = content.getWindow().getDecorView();
        LoginPage.await(() -> play.isShown() && withText(screen, name) != null);
        pause();
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return content;
    }

    /**
     * Robolectric runs no started service: the replay's player service gets the commands the app
     * sent (its play, and the reset of a closed screen, which releases the media), as the system would hand them.
     */
    public static void runPlayerCommands() {
        for (Intent command; (command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (OCSPlayerService.class.getName().equals(command.getComponent().getClassName())) {
                Robolectric.buildService(OCSPlayerService.class, command).create().startCommand(0, 1);
            }
        }
    }

    /** The group page's programme pager (of this view or its descendants). */
    public static GroupContentRecyclerViewPager pager(View view) {
        if (view instanceof GroupContentRecyclerViewPager) {
            return (GroupContentRecyclerViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GroupContentRecyclerViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * On the group page, a finger swipes the programme pager to its last series and on past it,
     * then lifts: the group's programme list it opens.
     */
    public static <T extends Activity> T openAllProgrammes(Activity page) throws Exception {
        GroupContentRecyclerViewPager pager = pager(page.getWindow().getDecorView());
        long at = android.os.SystemClock.uptimeMillis();
        int x = 600;
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int i = 0; i < 300; i++) {
            x -= 60;
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, 50, 0));
        }
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 3000, android.view.MotionEvent.ACTION_UP, x, 50, 0));
        return next();
    }

    /** The first text view (of this view or its descendants) showing this text. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static long lastTap;

    /**
     * A user's pause between taps: the app drops a tap closer than 500 ms to the last one it took
     * (FastClickChecker), whichever screen took it, or to the last this pause let through.
     */
    public static void pause() throws InterruptedException {
        long taken;
        try {
            java.lang.reflect.Field lastClickTime = app.proto.FastClickChecker.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            taken = lastClickTime.getLong(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        long wait = Math.max(lastTap, taken) + 600 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastTap = System.currentTimeMillis();
    }
}
