/*
 * Adapts the rating service reached through ServiceHub to typed callbacks for getting, creating,
 * replying to, listing, deleting, reporting and flagging ratings. Each public method forwards its
 * arguments unchanged to the matching service call with an anonymous raw ResultCallback, whose
 * onSuccess casts the result and runs a local handleResult. handleResult maps a null result to
 * FAILURE_CODE with NULL_DATA_MESSAGE, a non-zero status to that status and the server message,
 * and status 0 to success, while service failures pass through as they arrive. One instance is
 * created lazily by getInstance and holds no state besides static constants.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.RatingCreateVo;
import com.quavivik.ralnotor.model.business.RatingLimitedListVo;
import com.quavivik.ralnotor.model.business.RatingListVo;
import com.quavivik.ralnotor.model.business.RatingReplyVo;
import com.quavivik.ralnotor.model.business.RatingTagVo;
import com.quavivik.ralnotor.model.business.RatingVo;
import com.quavivik.ralnotor.model.business.UserRatingVo;

import java.util.List;

/**
 * Implements RatingApi4 as a stateless pass-through; results reach the caller on whatever thread
 * the rating service invokes its callback, since nothing here switches threads.
 */
public class RatingApiImpl implements RatingApi4 {

    /**
     * The log tag is the fully qualified class name, so log filters must match
     * app.proto.RatingApiImpl rather than the simple name.
     */
    private static final String TAG = RatingApiImpl.class.getName();

    /**
     * Message paired with FAILURE_CODE when the service reports success but the body is null, or,
     * for the String-based calls, when parsing the body yields null.
     */
    private static final String NULL_DATA_MESSAGE = "data is null";

    /**
     * Local code used only for the null-data case; a caller seeing -1 can tell it apart from
     * server status codes unless the server also uses -1.
     */
    private static final int FAILURE_CODE = -1;

    /**
     * Status value a response object carries on success; any other value, negative or positive, is
     * treated as a failure.
     */
    private static final int SUCCESS_STATUS = 0;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private RatingApiImpl() {}

    /**
     * Set once by getInstance and never reset.
     */
    private static RatingApiImpl instance = null;

    /**
     * Zero-length array used only as the monitor for first-time creation; any object can serve as
     * a synchronized lock.
     */
    private static byte[] LOCK = new byte[0];

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check inside the lock stops two threads that both saw null from each building one. The
     * return type is the interface, so callers can reach only what RatingApi4 declares.
     */
    public static RatingApi4 getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RatingApiImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches rating and comment details for classId; userId and isOrg go to the service as given,
     * and only classId is logged.
     */
    @Override
    public void getRating(String userId, boolean
                          isOrg, String classId, final ResultCallback<RatingVo> callback) {
        // 获取评分与评论详情
        Logger.d(TAG, "getRating-videoId = " + classId);
        // The anonymous callback is raw, so onSuccess receives Object and must cast; a result of
        // any other type throws ClassCastException inside onSuccess instead of reaching callback.
        ServiceHub.getInstance().getRatingService().getRating(userId, isOrg, classId,
            new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((RatingVo) result);
            }

            // A helper called from onSuccess, not part of ResultCallback. Example: status 0 calls
            // onSuccess with the same object; status 3 with message "x" becomes onFailure(3, "x");
            // a null result becomes onFailure(-1, "data is null").
            public void handleResult(RatingVo ratingVo) {
                // Every branch checks callback for null, so with a null callback the request is
                // still sent but every outcome is discarded.
                if (ratingVo == null) {
                    if (callback != null) {
                        callback.onFailure(FAILURE_CODE, NULL_DATA_MESSAGE);
                    }
                } else {
                    int status = ratingVo.getStatus();
                    if (status != SUCCESS_STATUS) {
                        if (callback != null) {
                            // Passes the server's own status rather than FAILURE_CODE, so the
                            // caller sees the real code and message.
                            callback.onFailure(ratingVo.getStatus(), ratingVo.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(ratingVo);
                        }
                    }
                }
            }

            // Transport or service errors are forwarded without translation; the Integer errCode
            // is handed on as the same reference.
            @Override
            public void onFailure(Integer errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Submits a score, tag ids, comment and org flag for a lesson in a class; nothing is validated
     * here, so score ranges or an empty or null tag list are left to the service.
     */
    @Override
    public void createRating(String classId, String lessonId, float score, List<Integer> tags,
                             String comment, boolean isOrg,
                             final ResultCallback<RatingCreateVo> callback) {
        // 上报评分与评论详情
        ServiceHub.getInstance().getRatingService().createRating(classId, lessonId,
            score, tags, comment, isOrg, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Casts to RatingCreateVo; on success the caller gets the whole create response,
                // status and message included.
                handleResult((RatingCreateVo) result);
            }

            public void handleResult(RatingCreateVo createVo) {
                if (createVo == null) {
                    if (callback != null) {
                        callback.onFailure(FAILURE_CODE, NULL_DATA_MESSAGE);
                    }
                } else {
                    int status = createVo.getStatus();
                    if (status != SUCCESS_STATUS) {
                        if (callback != null) {
                            callback.onFailure(createVo.getStatus(), createVo.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(createVo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Posts content as a reply linked to replyId; on success the reply response object is returned
     * as is.
     */
    @Override
    public void replyRating(String classId, String lessonId, String content, String replyId,
                            final ResultCallback<RatingReplyVo>
                                callback) {
        // 创建评论回复
        ServiceHub.getInstance().getRatingService().replyRating(classId, lessonId,
            content, replyId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Casts to RatingReplyVo; the status mapping below is the same as in getRating.
                handleResult((RatingReplyVo) result);
            }

            public void handleResult(RatingReplyVo vo) {
                if (vo == null) {
                    if (callback != null) {
                        callback.onFailure(FAILURE_CODE, NULL_DATA_MESSAGE);
                    }
                } else {
                    int status = vo.getStatus();
                    if (status != SUCCESS_STATUS) {
                        if (callback != null) {
                            callback.onFailure(vo.getStatus(), vo.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(vo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Loads the tag list and takes no arguments; it and getRating are the only methods here that
     * log before calling the service.
     */
    @Override
    public void getTags(final ResultCallback<RatingTagVo> callback) {
        // 获取标签
        Logger.d(TAG, "getTags...");
        ServiceHub.getInstance().getRatingService().getTags(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Casts to RatingTagVo, so the service must deliver that type for this request.
                handleResult((RatingTagVo) result);
            }

            public void handleResult(RatingTagVo tagVo) {
                if (tagVo == null) {
                    if (callback != null) {
                        callback.onFailure(FAILURE_CODE, NULL_DATA_MESSAGE);
                    }
                } else {
                    int status = tagVo.getStatus();
                    if (status != SUCCESS_STATUS) {
                        if (callback != null) {
                            callback.onFailure(tagVo.getStatus(), tagVo.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(tagVo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Fetches user rating details for lessonId and classId, passing rsn through untouched; a
     * failure status from the server reaches the caller as onFailure, not as an empty success.
     */
    @Override
    public void getUserRating(String lessonId, String classId, String rsn,
                              final ResultCallback<UserRatingVo> callback) {
        // 获取用户评分详情
        ServiceHub.getInstance().getRatingService().getUserRating(lessonId, classId,
            rsn, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Casts to UserRatingVo before the shared null and status checks.
                handleResult((UserRatingVo) result);
            }

            public void handleResult(UserRatingVo ratingVo) {
                if (ratingVo == null) {
                    if (callback != null) {
                        callback.onFailure(FAILURE_CODE, NULL_DATA_MESSAGE);
                    }
                } else {
                    int status = ratingVo.getStatus();
                    if (status != SUCCESS_STATUS) {
                        if (callback != null) {
                            callback.onFailure(ratingVo.getStatus(), ratingVo.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(ratingVo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * type and lessonId are forwarded as is; this call returns RatingLimitedListVo while
     * getRatingList returns RatingListVo, so the method is chosen by the response type needed.
     */
    @Override
    public void getRatingLimitedList(int type, String lessonId,
                                     final ResultCallback<RatingLimitedListVo> callback) {
        // 获取有限评论列表
        ServiceHub.getInstance().getRatingService().getRatingLimitedList(type,
            lessonId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((RatingLimitedListVo) result);
            }

            public void handleResult(RatingLimitedListVo ratingLimitedListVo) {
                if (ratingLimitedListVo == null) {
                    if (callback != null) {
                        callback.onFailure(FAILURE_CODE, NULL_DATA_MESSAGE);
                    }
                } else {
                    int status = ratingLimitedListVo.getStatus();
                    if (status != SUCCESS_STATUS) {
                        if (callback != null) {
                            callback.onFailure(ratingLimitedListVo.getStatus(),
                                ratingLimitedListVo.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(ratingLimitedListVo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * page, size and filter go to the service unchecked, so zero or negative values get whatever
     * handling the server applies.
     */
    @Override
    public void getRatingList(int page, int size, int type, String lessonId, int filter,
                              String rsn, final ResultCallback<RatingListVo> callback) {
        // 获取评论综合列表
        ServiceHub.getInstance().getRatingService().getRatingList(page, size,
            type, lessonId, filter, rsn, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Casts to RatingListVo; the list object is delivered whole on status 0.
                handleResult((RatingListVo) result);
            }

            public void handleResult(RatingListVo ratingListVo) {
                if (ratingListVo == null) {
                    if (callback != null) {
                        callback.onFailure(FAILURE_CODE, NULL_DATA_MESSAGE);
                    }
                } else {
                    int status = ratingListVo.getStatus();
                    if (status != SUCCESS_STATUS) {
                        if (callback != null) {
                            callback.onFailure(ratingListVo.getStatus(),
                                ratingListVo.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(ratingListVo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Here the service hands back a raw String, which is parsed into BaseResponseVo before the
     * status check; on success the caller learns only true, not the body.
     */
    @Override
    public void deleteRating(String lessonId, String classId, String rsn,
                             final ResultCallback<Boolean> callback) {
        // 删除评论
        ServiceHub.getInstance().getRatingService().deleteRating(lessonId, classId,
            rsn, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Casts to String; a result of another type throws ClassCastException inside
                // onSuccess.
                handleResult((String) result);
            }

            public void handleResult(String result) {
                // A null from parseBaseResponse is reported the same way as a null body, as
                // FAILURE_CODE with NULL_DATA_MESSAGE.
                BaseResponseVo vo = NameFormatter.parseBaseResponse(result);
                if (vo == null) {
                    if (callback != null) {
                        callback.onFailure(FAILURE_CODE, NULL_DATA_MESSAGE);
                    }
                } else {
                    int status = vo.getStatus();
                    if (status != SUCCESS_STATUS) {
                        if (callback != null) {
                            callback.onFailure(vo.getStatus(), vo.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            // Success carries a fixed true; false is never delivered, because
                            // every failure goes to onFailure instead.
                            callback.onSuccess(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Same String-then-parse flow as deleteRating, for reporting the rating identified by rsn.
     */
    @Override
    public void reportRating(String lessonId, String classId, String rsn,
                             final ResultCallback<Boolean> callback) {
        // 举报评论
        ServiceHub.getInstance().getRatingService().reportRating(lessonId, classId,
            rsn, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            public void handleResult(String result) {
                // Parsing happens inside the service callback, so a parse result of null surfaces
                // as the -1 failure rather than an exception.
                BaseResponseVo vo = NameFormatter.parseBaseResponse(result);
                if (vo == null) {
                    if (callback != null) {
                        callback.onFailure(FAILURE_CODE, NULL_DATA_MESSAGE);
                    }
                } else {
                    int status = vo.getStatus();
                    if (status != SUCCESS_STATUS) {
                        if (callback != null) {
                            callback.onFailure(vo.getStatus(), vo.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Adds flagCode and flagInfo to the lesson, class and rsn arguments; the result mapping
     * matches deleteRating and reportRating and ends in true or onFailure.
     */
    @Override
    public void flagRating(String lessonId, String classId, int flagCode, String flagInfo,
                           String rsn, final ResultCallback<Boolean> callback) {
        // 标记评论
        ServiceHub.getInstance().getRatingService().flagRating(lessonId, classId,
                flagCode, flagInfo, rsn, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            public void handleResult(String result) {
                BaseResponseVo vo = NameFormatter.parseBaseResponse(result);
                if (vo == null) {
                    if (callback != null) {
                        callback.onFailure(FAILURE_CODE, NULL_DATA_MESSAGE);
                    }
                } else {
                    int status = vo.getStatus();
                    if (status != SUCCESS_STATUS) {
                        if (callback != null) {
                            callback.onFailure(vo.getStatus(), vo.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            // As with the other Boolean calls, only true is ever passed to
                            // onSuccess.
                            callback.onSuccess(true);
                        }
                    }
                }
            }

            // Same failure path as every other method here: the service's own code and message
            // reach the caller unchanged.
            @Override
            public void onFailure(Integer errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        });
    }
}
