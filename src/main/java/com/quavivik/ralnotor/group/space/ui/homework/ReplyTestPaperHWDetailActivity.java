package com.quavivik.ralnotor.group.space.ui.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.proto.ActivityNavigator;

/**
 * The reply detail of a test-paper assignment: the same page as the short-answer reply detail,
 * opened from TestPaperHWDetailActivity.
 */
public class ReplyTestPaperHWDetailActivity extends ReplyShortAnswerHWDetailActivity {

    public static void start(Context context, String threadId, String commentId, boolean isDesc) {
        Intent intent = new Intent(context, ReplyTestPaperHWDetailActivity.class);
        intent.putExtra("threadId", threadId);
        intent.putExtra("commentId", commentId);
        intent.putExtra("packageName", context.getClass().getName());
        intent.putExtra("isDesc", isDesc);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.closeActivity(((Activity) context));
        }
    }
}
