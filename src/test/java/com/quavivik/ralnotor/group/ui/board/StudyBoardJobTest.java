package com.quavivik.ralnotor.group.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.quavivik.ralnotor.group.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.proto.AccountInterceptors;
import app.proto.ApiConfigHolder;
import app.proto.AppConfig2;
import app.proto.AppConfig5;
import app.proto.BoardActionBridge;
import app.proto.DialogPresenter;
import stubs.server.StandIn;

/**
 * J24: a group's study board takes a programme the manager recommends; when the board is full he
 * is shown its contents, picks the one to replace, and the board then holds the new programme in
 * its place.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyBoardJobTest {

    @Test
    public void aFullBoardTakesTheNewContentInPlaceOfThePickedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig5.getInstance().init(app, "1.0", "ralnotor");
        AppConfig2.getInstance().init(app);
        ApiConfigHolder.setConfig(new AccountInterceptors()); // as the account setup does at start
        StandIn.server().addBoardContent(42, "c1", 1, "Lesson 1");
        StandIn.server().addBoardContent(42, "c2", 1, "Lesson 2");
        StandIn.server().addBoardContent(42, "c3", 1, "Lesson 3");
        Activity group = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> results = new ArrayList<>();
        DialogPresenter board = new BoardActionBridge();

        board.showPrompt(group, 1, 42L, "c9", "Lesson 9", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean added) {
                results.add(added);
                return Unit.INSTANCE;
            }
        });
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof BoardReplaceDialog); i++) {
            settle();
        }
        BoardReplaceDialog replace = (BoardReplaceDialog) ShadowDialog.getLatestDialog();
        RecyclerView contents = replace.findViewById(R.id.recycler_view);
        contents.measure(0, 0);
        contents.layout(0, 0, 1000, 2000);
        assertEquals(3, contents.getAdapter().getItemCount());
        contents.getChildAt(1).performClick();
        replace.findViewById(R.id.btn_replace).performClick();
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            settle();
        }

        assertEquals(Arrays.asList(true), results);
        assertEquals(Arrays.asList("Lesson 1", "Lesson 3", "c9"), StandIn.server().boardContents(42));
        assertTrue(!replace.isShowing());
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
