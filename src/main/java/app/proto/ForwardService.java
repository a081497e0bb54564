/*
 * Declares the calls that open the comment screens, each starting from the caller's Android
 * Context. These cover the comment list, creating and editing comments, privacy settings and the
 * reply list. Creating and editing each come in a plain form and an assignment form.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption;

import java.util.List;

/**
 * Comment router (CommentRouterImpl, registered in ServiceLocator2 by CommentModuleInitializer):
 * opens the comment screens.
 */
public interface ForwardService {
    /**
     * Topic and group ids are longs, and businessType names the kind of item being commented on.
     */
    void openCommentList(Context context, String businessType, long topicId, long groupId, String title);

    void openCreateComment(Context context, long parentTopicId, String businessType, RichTextEditorContent content);

    void openCreateAssignmentComment(Context context, long parentTopicId, String businessType, RichTextEditorContent content);

    void openEditComment(Context context, long parentTopicId, long commentId, String businessType);

    void openEditAssignmentComment(Context context, long parentTopicId, long commentId, String businessType);

    /**
     * These variants also pass the comment's current rich-text content and its view-privacy status
     * to the editor.
     */
    void openEditCommentWithStatus(Context context, long parentTopicId, long commentId, String businessType, RichTextEditorContent commentHtmlContent, RichTextEditorIntentOption.RichTextEditorCommentViewStatus viewPrivateStatus);

    void openEditAssignmentCommentWithStatus(Context context, long parentTopicId, long commentId, String businessType, RichTextEditorContent commentHtmlContent, RichTextEditorIntentOption.RichTextEditorCommentViewStatus viewPrivateStatus);

    /**
     * Passes the view and reply statuses the user can choose from, along with the current one of
     * each.
     */
    void openPermissionsSetting(Context context, List<RichTextEditorIntentOption.RichTextEditorArticleViewStatus> availableViewStatus, RichTextEditorIntentOption.RichTextEditorArticleViewStatus currentViewStatus, List<RichTextEditorIntentOption.RichTextEditorArticleReplyStatus> availableReplyViewStatus, RichTextEditorIntentOption.RichTextEditorArticleReplyStatus currentReplyViewStatus);

    void openReplyList(Context context, String businessType, long parentTopicId, long commentId);
}
