package app.proto;

import android.content.Context;

/**
 * Comment router (CommentRouterImpl, registered in ServiceLocator2 by CommentModuleInitializer):
 * opens the comment screens.
 */
public interface ForwardService {
    void openCommentList(Context context, String businessType, long topicId, long groupId, String title);
}
