/*
 * Turns a tap in a reply's bottom menu into an action by matching the tapped label against the
 * three labels captured when the listener was built. The delete path shows a confirmation dialog,
 * then a loading indicator, then calls CommentApi2.deleteComment with the activity's businessType
 * and objectId and the reply's id. On success it hides the indicator and removes the row at the
 * captured position. The activity is the shared state for every path, and each network callback
 * checks isFinishing before touching it. The report and reply paths hand straight off to activity
 * methods.
 */
package com.quavivik.ralnotor.comment.ui;

import android.content.DialogInterface;

import com.quavivik.ralnotor.comment.R;
import com.quavivik.ralnotor.comment.remote.model.BooleanResult;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyItemVO;
import com.quavivik.ralnotor.http.model.BaseResponseData;
import com.quavivik.ralnotor.widget.BottomItemDialog;

import java.util.List;

import app.proto.AlertDialog2;
import app.proto.CommentApi2;
import app.proto.ResultCallback9;

/**
 * Handles the entry picked from a reply's bottom menu: delete, report or reply.
 */
class CommentMoreMenuListener implements BottomItemDialog.OnItemClickListener
{
    /**
     * The activity supplies businessType, objectId, the loading indicator and row removal, so
     * every branch depends on it.
     */
    final CommentListActivity activity;
    /**
     * Menu labels in display order; the index passed to onItemClick is looked up here.
     */
    final List items;
    final String labelDelete;
    final CommentReplyItemVO reply;
    /**
     * Adapter position of the reply, fixed at construction and later passed to removeComment once
     * the delete succeeds.
     */
    final int position;
    final String labelReport;
    final String labelReply;
    
    CommentMoreMenuListener(final CommentListActivity activity, final List items, final String labelDelete, final CommentReplyItemVO reply, final int position, final String labelReport, final String labelReply) {
        this.activity = activity;
        this.items = items;
        this.labelDelete = labelDelete;
        this.reply = reply;
        this.position = position;
        this.labelReport = labelReport;
        this.labelReply = labelReply;
    }
    
    @Override
    public void onItemClick(final int n) {
        // Matching uses String.equals in the order delete, report, reply, so if two labels were
        // equal the earlier branch wins. A label matching none of the three does nothing.
        final String s = (String) this.items.get(n);
        if (s.equals(this.labelDelete)) {
            new AlertDialog2.AlertBuilder().setTitle(this.activity.getString(R.string.cc_comment_delete_text))
                    .setMessage(this.activity.getString(R.string.cc_comment_sure_delete_tips_text))
                    .setSureText(this.activity.getString(R.string.cc_comment_delete_text))
                    .setCancelText(this.activity.getString(R.string.cc_comment_cancel_text))
                    .setListener(new AlertDialog2.AlertListener() {
                        @Override
                        public void onSureClick(final DialogInterface dialogInterface) {
                            // The dialog is dismissed before the request starts, so it is gone by
                            // the time the loading indicator shows.
                            dialogInterface.dismiss();
                            activity.showNetworkLoading();
                            CommentApi2.deleteComment(activity.businessType, reply.getId(), activity.objectId, new ResultCallback9() {
                                @Override
                                public void onSuccess(final BaseResponseData baseResponseData) {
                                    // The response is cast to BooleanResult, and onDeleteResult
                                    // removes the row without reading any of its fields.
                                    this.onDeleteResult((BooleanResult) baseResponseData);
                                }

                                public void onDeleteResult(final BooleanResult booleanResult) {
                                    // A finishing activity gets no UI updates; the indicator and
                                    // list are left alone.
                                    if (activity.isFinishing()) {
                                        return;
                                    }
                                    activity.hideNetworkLoading();
                                    activity.removeComment(position);
                                }

                                @Override
                                public boolean onError(final int code, final String message) {
                                    if (activity.isFinishing()) {
                                        return true;
                                    }
                                    activity.hideNetworkLoading();
                                    return false;
                                }
                            });
                        }

                        @Override
                        public void onCancelClick(final DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                        }
                    }).create(this.activity).show();
        }
        else if (s.equals(this.labelReport)) {
            // Report uses the same three identifiers as delete: the activity's businessType and
            // objectId plus the reply id.
            this.activity.openReportDialog(this.activity.businessType, this.activity.objectId, this.reply.getId());
        }
        else if (s.equals(this.labelReply)) {
            // The reply label passes the whole reply object to the activity's reportReply.
            this.activity.reportReply(this.reply);
        }
    }
}
