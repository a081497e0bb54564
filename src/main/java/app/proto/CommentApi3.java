/*
 * Retrofit service declaring two GET calls on comment endpoints, each returning an RxJava
 * Observable that wraps a single-data response. Both calls send the business type as a request
 * header rather than in the URL.
 */
package app.proto;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.quavivik.ralnotor.comment.remote.model.vo.CommentEditVO;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyItemVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import io.reactivex.Observable;

public interface CommentApi3 {
    /**
     * Parameter key names; the annotations below repeat the same literals instead of referring to
     * these constants.
     */
    public static final String BUSINESS_TYPE = "businessType";
    public static final String COMMENT_ID = "commentId";
    public static final String OBJECT_ID = "objectId";
    public static final String REPLY_LIMIT = "replyLimit";
    public static final String TASK_ID = "taskId";

    /**
     * Fetches edit info for one comment: commentId fills the path segment and objectId goes into
     * the query string.
     */
    @GET("zone/v1/comment/{commentId}/info")
    Observable<BaseResponseSingleData<CommentEditVO>> getCommentEditInfo(@Header("businessType") int businessType, @Path("commentId") long commentId, @Query("objectId") long objectId);

    /**
     * Fetches the comment replies for one of the current user's tasks, with taskId in the path and
     * replyLimit sent as a query parameter.
     */
    @GET("zone/v1/me/task/{taskId}/comment")
    Observable<BaseResponseSingleData<CommentReplyItemVO>> getTaskReplyComments(@Header("businessType") int businessType, @Path("taskId") long taskId, @Query("replyLimit") long replyLimit);
}
