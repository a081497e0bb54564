/*
 * Implements the person service as one lazily created instance that sends each request to the
 * person API from ApiProvider and turns the reply into a typed result for a ResultCallback. Most
 * methods get a JSON string and parse it with ResponseMapper.parseBaseResponse into an envelope of
 * status, message and data. They then either deserialize the data string or report the envelope's
 * status and message as a failure. Other methods get an already typed object and check its own
 * isSuccess, and transport failures are passed through unchanged. Some calls also update shared
 * state after success (HotWordStore, the stored fans count and red dot, and the account service's
 * follow target). getSellerSignAndState zips two callback-backed Observables into one pair.
 */
package app.proto;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.main.object.RedDotVo;
import com.quavivik.ralnotor.business.person.object.IsSellerResVo;
import com.quavivik.ralnotor.business.person.object.PersonCardVo;
import com.quavivik.ralnotor.business.person.object.PersonFollowCountVo;
import com.quavivik.ralnotor.business.person.object.PersonFollowResVo;
import com.quavivik.ralnotor.business.person.object.SearchFansVo;
import com.quavivik.ralnotor.business.person.object.UserBaseInfoVo;
import com.quavivik.ralnotor.business.tgroup.fission.object.ChargeGroupListResVo;
import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.business.UserHeadListVo;
import com.quavivik.ralnotor.model.business.UserHeadVo;
import com.quavivik.ralnotor.model.personal.ClassToRemindVo;
import com.quavivik.ralnotor.model.personal.FocusFansVo;
import com.quavivik.ralnotor.model.personal.ReverseAlertVo;
import com.quavivik.ralnotor.model.personal.SellerInfoVo;
import com.quavivik.ralnotor.model.personal.SellerSignInfoDataVo;
import com.quavivik.ralnotor.model.personal.SellerSignInfoVo;
import com.quavivik.ralnotor.model.personal.SellerUserPermission;

import java.lang.reflect.Type;
import java.util.List;
import io.reactivex.Observable;
import android.support.annotation.NonNull;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Emitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.BiFunction;

/**
 * The outer class declares only static fields, so the single instance from getInstance carries no
 * per-request state; each request's context lives in its own anonymous callback.
 */
public class PersonServiceImpl implements PersonService {
    /**
     * Tag passed to every Logger4.d call in this class.
     */
    private final static String TAG = PersonServiceImpl.class.getSimpleName();
    /**
     * Set on the first getInstance call and never reset or replaced in this class.
     */
    private static PersonServiceImpl instance = null;
    /**
     * Zero-length array whose only use is as the monitor for the creation block in getInstance.
     */
    private static byte[] LOCK = new byte[0];

    /**
     * Private so that instances are obtained only through getInstance.
     */
    private PersonServiceImpl() {
    }

    /**
     * The unsynchronized null check lets later calls return without taking the lock. The second
     * check inside the lock means that two threads which both saw null construct only one object.
     */
    public static PersonServiceImpl getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PersonServiceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 获取个人卡片信息
     *
     * @param userId   current user id
     * @param targetId target user id
     */
    @Override
    public void getPersonCard(String userId, int targetId, final ResultCallback<PersonCardVo> callback) {
        // The raw reply is a JSON envelope. Only its data string is deserialized into
        // PersonCardVo, while the status and message decide the failure path.
        ApiProvider.getInstance().getPersonApi().fetchPersonCard(userId, targetId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponseVo confirmVo = ResponseMapper.parseBaseResponse(result);
                // A null envelope is reported as -2 before any status check, so isSuccess is never
                // called on null.
                if (confirmVo == null) {
                    callback.onFailure(-2, "data is null");
                    return;
                }
                if (confirmVo.isSuccess()) {
                    String data = confirmVo.getData();
                    // TextUtils.isEmpty covers both null and "", so a successful status with no
                    // data is reported as -1 rather than delivering a missing card.
                    if (!TextUtils.isEmpty(data)) {
                        PersonCardVo personCardRes = JsonUtils3.fromJsonClass(data, PersonCardVo.class);
                        callback.onSuccess(personCardRes);
                    } else {
                        callback.onFailure(-1, "data is empty");
                    }
                } else {
                    // A server-side failure forwards the envelope's own status and message, so
                    // callers see the server's codes here and the local -2/-1 codes above.
                    callback.onFailure(confirmVo.getStatus(), confirmVo.getMessage());
                }
            }

            @Override
            public void onFailure(Integer stateCode, String msg) {
                // Request-level failures from the API reach the caller with their original code
                // and message.
                callback.onFailure(stateCode, msg);
            }
        });
    }

    /**
     * 关注用户
     *
     * @param userId    current user id
     * @param followUid target user id
     */
    @Override
    public void followPerson(String userId, final int followUid, final ResultCallback<PersonFollowResVo> callback) {
        // followUid is final because the inner callback reads it after the reply arrives, to
        // record the follow locally.
        ApiProvider.getInstance().getPersonApi().followPerson(userId, followUid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponseVo confirmVo = ResponseMapper.parseBaseResponse(result);
                if (confirmVo == null) {
                    callback.onFailure(-2, "data is null");
                    return;
                }
                if (confirmVo.isSuccess()) {
                    String data = confirmVo.getData();
                    if (!TextUtils.isEmpty(data)) {
                        // parseFollowResult turns the data string into the follow result handed to
                        // the caller.
                        PersonFollowResVo resVo = ResponseMapper.parseFollowResult(data);
                        callback.onSuccess(resVo);
                        // Runs only after callback.onSuccess returns, so HotWordStore records the
                        // follow only on a successful status with non-empty data.
                        HotWordStore.getInstance().addFollowedUser(followUid);
                    } else {
                        callback.onFailure(-1, "data is empty");
                    }
                } else if (confirmVo.getStatus() == -42004 && confirmVo.getData() != null) {
                    PersonFollowResVo resVo = ResponseMapper.parseFollowResult(confirmVo.getData());
                    callback.onSuccess(resVo);
                } else {
                    callback.onFailure(confirmVo.getStatus(), confirmVo.getMessage());
                }
            }

            @Override
            public void onFailure(Integer stateCode, String msg) {
                callback.onFailure(stateCode, msg);
            }
        });
    }

    /**
     * 获取与用户的关系状态
     *
     * @param userId   current user id
     * @param targetId target user id
     */
    @Override
    public void getRelationStatus(String userId, final int targetId, final ResultCallback<Integer> callback) {
        // Same envelope handling as getPersonCard, except that the result is a single int read
        // from the data JSON and one extra status is accepted as a result.
        ApiProvider.getInstance().getPersonApi().fetchRelationStatus(userId, targetId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponseVo confirmVo = ResponseMapper.parseBaseResponse(result);
                if (confirmVo == null) {
                    callback.onFailure(-2, "data is null");
                    return;
                }
                if (confirmVo.isSuccess()) {
                    String data = confirmVo.getData();
                    if (!TextUtils.isEmpty(data)) {
                        // relationStatus is read with -1 as its default, so a data object without
                        // that key delivers -1 instead of a failure. For example, data {"other":1}
                        // gives onSuccess(-1).
                        int relation = JsonUtils3.getIntValueFromJson(data, "relationStatus", -1);
                        callback.onSuccess(relation);
                        // Only this normal success path saves targetId to HotWordStore, and it
                        // does so after the caller has been told. The relation value itself is not
                        // passed to the store.
                        HotWordStore.getInstance().saveRelationStatus(targetId);
                    } else {
                        callback.onFailure(-1, "data is empty");
                    }
                } else if (confirmVo.getStatus() == -42002 && confirmVo.getData() != null) {
                    int relation = JsonUtils3.getIntValueFromJson(confirmVo.getData(), "relationStatus", -1);
                    callback.onSuccess(relation);
                } else {
                    callback.onFailure(confirmVo.getStatus(), confirmVo.getMessage());
                }
            }

            @Override
            public void onFailure(Integer stateCode, String msg) {
                callback.onFailure(stateCode, msg);
            }
        });
    }

    /**
     * 获取关注数等信息
     *
     * @param targetId target user id
     */
    @Override
    public void getFollowCount(int targetId, final ResultCallback<PersonFollowCountVo> callback) {
        // Besides delivering the counts, success can update the stored fans count for the current
        // user and raise the new-fans signal.
        ApiProvider.getInstance().getPersonApi().fetchFollowCount(targetId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponseVo confirmVo = ResponseMapper.parseBaseResponse(result);
                if (confirmVo == null) {
                    callback.onFailure(-2, "data is null");
                    return;
                }
                if (confirmVo.isSuccess()) {
                    String data = confirmVo.getData();
                    if (!TextUtils.isEmpty(data)) {
                        PersonFollowCountVo followCountVo = ResponseMapper.parseFollowCount(data);
                        // The fans bookkeeping below runs only when the requested targetId equals
                        // the logged-in uid from UserManager, so viewing someone else's counts
                        // leaves the stored values alone.
                        int currentUser = UserManager.getInstance().getCurrentUid();
                        if (currentUser == targetId) {
                            int fansCount = followCountVo.getFollowedMeCount();
                            // The previous count is read before being overwritten, so the
                            // comparison is against the value saved by the last call. For example,
                            // stored 10 and new 12 saves 12, sets the new-fans flag and posts a
                            // FANS red dot, while a new value of 8 just saves 8.
                            int oldCount = AppPreferences.getInstance().getLastFansCount(currentUser);
                            AppPreferences.getInstance().setLastFansCount(currentUser, fansCount);
                            // The comparison is strictly greater, so an unchanged count neither
                            // raises the flag nor posts a red dot, and a lower count does not
                            // clear a flag set earlier.
                            if (fansCount > oldCount) {
                                AppPreferences.getInstance().setNewFans(currentUser, true);
                                RedDotVo redDotVo = new RedDotVo();
                                redDotVo.setType(RedDotVo.TYPE.FANS);
                                // The red dot goes out through ProxyFactory's red dot service
                                // before callback.onSuccess is called.
                                ProxyFactory.getInstance().getRedDotService().postRedDot(redDotVo);
                            }
                        }
                        // followCountVo is delivered whether or not the target is the current
                        // user.
                        callback.onSuccess(followCountVo);
                    } else {
                        callback.onFailure(-1, "data is empty");
                    }
                } else {
                    callback.onFailure(confirmVo.getStatus(), confirmVo.getMessage());
                }
            }

            @Override
            public void onFailure(Integer stateCode, String msg) {
                callback.onFailure(stateCode, msg);
            }
        });
    }

    /**
     * 获取用户关注和粉丝列表
     *
     * @param userId current user id
     */
    @Override
    public void getFocusFans(String userId, int type, String nextCursor, int direction, final ResultCallback<FocusFansVo> callback) {

        // The API already returns a typed FocusFansVo, so no envelope parsing happens here. type,
        // nextCursor and direction go through unchanged, and a null result is reported as -400.
        ApiProvider.getInstance()
                .getPersonApi()
                .fetchFocusFans(userId,
                        type,
                        nextCursor,
                        direction,
                        new ResultCallback<FocusFansVo>() {
                            @Override
                            public void onSuccess(FocusFansVo result) {
                                if (result == null) {
                                    Logger4.d(TAG, "result is null");
                                    callback.onFailure(-400, "data is null");
                                    return;
                                }
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                            }

                            @Override
                            public void onFailure(Integer status, String message) {
                                if (callback != null) {
                                    callback.onFailure(status, message);
                                }
                            }
                        });
    }

    /**
     * 获取粉丝列表
     *
     * @param userId current user id
     */
    @Override
    public void getFansList(String userId, int type, String nextCursor, int direction, final ResultCallback<FocusFansVo> callback) {

        // Same typed pass-through as getFocusFans but against fetchFansList. A null result is only
        // logged, with no call to either callback method.
        ApiProvider.getInstance().getPersonApi().fetchFansList(userId, type, nextCursor, direction, new ResultCallback<FocusFansVo>() {
            @Override
            public void onSuccess(FocusFansVo fetchFansInfoResult) {
                if (fetchFansInfoResult == null) {
                    Logger4.d(TAG, "result == null");
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(fetchFansInfoResult);
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }

    /**
     * 查询是否已经关注对方
     *
     * @param userId   current user id
     * @param targetId target user id
     * @param callback ResultCallback
     */
    @Override
    public void queryRelationStatus(String userId, int targetId, final ResultCallback<Integer> callback) {
        // Differs from getRelationStatus in its endpoint and in defaulting a missing
        // relationStatus to 0 instead of -1. It also has no special-status branch and no
        // HotWordStore update.
        ApiProvider.getInstance().getPersonApi().queryRelation(userId, targetId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponseVo confirmVo = ResponseMapper.parseBaseResponse(result);
                if (confirmVo == null) {
                    callback.onFailure(-2, "data is null");
                    return;
                }
                if (confirmVo.isSuccess()) {
                    String data = confirmVo.getData();
                    if (!TextUtils.isEmpty(data)) {
                        if (callback != null) {
                            // With default 0, data {} delivers 0, and a missing key is not
                            // reported as a failure.
                            int relationStatus = JsonUtils3.getIntValueFromJson(data, "relationStatus", 0);
                            callback.onSuccess(relationStatus);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(-1, "data is empty");
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onFailure(confirmVo.getStatus(), confirmVo.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Integer status, String message) {
                // The failure message is logged before it is forwarded.
                Logger4.d(TAG, "onFailure msg:" + message);
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }

    /**
     * 查询用户预约信息
     *
     * @param userId   current user id
     * @param targetId target user id
     */
    @Override
    public void getClassToRemind(String userId, int targetId, final ResultCallback<ClassToRemindVo> callback) {
        // ClassToRemindVo carries its own success flag, status and message, so the reply is judged
        // with isSuccess directly instead of through parseBaseResponse.
        ApiProvider.getInstance().getPersonApi().fetchClassToRemind(userId, targetId, new ResultCallback<ClassToRemindVo>() {
            @Override
            public void onSuccess(ClassToRemindVo result) {
                if (result == null) {
                    Logger4.d(TAG, "result == null");
                    return;
                }
                // The outcome is delivered only when a callback was given. A failed isSuccess
                // forwards the object's status and message.
                if (callback != null) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(result.getStatus(), result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }

    /**
     * 请求预约数据列表
     *
     * @param userId   current user id
     * @param targetId target user id
     */
    @Override
    public void getClassToRemindList(String userId, int targetId, final ResultCallback<ClassToRemindVo> callback) {
        // Same handling as getClassToRemind, against the list endpoint: a null result is logged
        // only, and isSuccess chooses between onSuccess and onFailure.
        ApiProvider.getInstance().getPersonApi().fetchClassToRemindList(userId, targetId, new ResultCallback<ClassToRemindVo>() {
            @Override
            public void onSuccess(ClassToRemindVo result) {
                if (result == null) {
                    Logger4.d(TAG, "result == null");
                    return;
                }
                if (callback != null) {
                    if (result.isSuccess()) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(result.getStatus(), result.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Integer status, String message) {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }


    /**
     * 请求用户头像
     */
    @Override
    public void getUserHeadInfo(int headpic, int type, ResultCallback<UserHeadInfoVo> callback) {
        // The string reply is parsed into UserHeadVo by parseUserHead. An empty reply makes that
        // return null, and the method then ends without calling the callback.
        ApiProvider.getInstance().getPersonApi().fetchUserHeadInfo(headpic, type, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                UserHeadVo result = parseUserHead(json);
                if (result == null) {
                    return;
                }

                // Success requires getCode() == 0. On any other code the caller receives the
                // object's status and message fields, not the code.
                if (result.getCode() != 0) {
                    if (callback == null) {
                        return;
                    }
                    callback.onFailure(result.getStatus(), result.getMessage());
                    return;
                }

                UserHeadInfoVo userHeadInfoVo = result.getUserHeadInfoVo();
                // A zero code without head info is reported as onFailure(0, null), since the code
                // is known to be 0 at this point.
                if (userHeadInfoVo == null) {
                    if (callback == null) {
                        return;
                    }
                    callback.onFailure(result.getCode(), null);
                    return;
                } else {
                    if (callback == null) {
                        return;
                    }
                    callback.onSuccess(userHeadInfoVo);
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(status, message);
            }
        });
    }

    /**
     * 批量请求用户头像
     *
     * @param targetIds 请求的用户id列表
     */
    @Override
    public void getUserHeadList(List<Integer> targetIds, int type, final ResultCallback<List<UserHeadInfoVo>> callback) {
        // The size is used only for the log line, with a null list counted as 0. The list itself,
        // null or not, goes unchanged to fetchUserHeadList.
        int size = targetIds != null ? targetIds.size() : 0;
        Logger4.d(TAG, "getUserHead:请求用户头像个数 = " + size);
        ApiProvider.getInstance().getPersonApi().fetchUserHeadList(targetIds, type, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // Same code checks as getUserHeadInfo, applied to UserHeadListVo and its list.
                UserHeadListVo result = parseUserHeadList(json);
                if (result == null) {
                    return;
                }

                if (result.getCode() != 0) {
                    if (callback == null) {
                        return;
                    }
                    callback.onFailure(result.getStatus(), result.getMessage());
                    return;
                }

                List<UserHeadInfoVo> userHeadInfoList = result.getUserHeadInfoList();
                if (userHeadInfoList == null) {
                    if (callback == null) {
                        return;
                    }
                    // A missing list with code 0 yields onFailure(0, null). An empty but present
                    // list is delivered as a success.
                    callback.onFailure(result.getCode(), null);
                    return;
                } else {
                    if (callback == null) {
                        return;
                    }
                    callback.onSuccess(userHeadInfoList);
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(status, message);
            }
        });
    }

    /**
     * 请求反向提醒信息
     *
     * @param currentUid 当前用户id
     * @param uid        请求的用户id
     * @param callback   请求后的回调
     */
    @Override
    public void getReverseAlert(int currentUid, String uid, final ResultCallback<ReverseAlertVo> callback) {
        // currentUid and uid are passed to fetchReverseAlert as given, and the reply string is
        // parsed as a whole into ReverseAlertVo.
        ApiProvider.getInstance().getPersonApi().fetchReverseAlert(currentUid, uid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // Empty replies are caught here before parsing, and parseReverseAlert repeats the
                // same check. In both cases the callback is not called.
                if (TextUtils.isEmpty(json)) {
                    Logger4.d(TAG, "result == null");
                    return;
                }
                ReverseAlertVo result = parseReverseAlert(json);
                if (result == null) {
                    return;
                }

                if (callback != null) {
                    // ReverseAlertVo is the whole envelope, so its isSuccess decides between
                    // delivering the object itself and forwarding its status and message.
                    if (result.isSuccess()) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(result.getStatus(), result.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Integer status, String message) {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }

    /**
     * 搜索粉丝
     *
     * @param uid      当前用户id
     * @param keyword  搜索关键字
     * @param callback 请求后的回调
     */
    @Override
    public void searchFans(int uid, String keyword, long nextCurse, int getcount, int dir, final ResultCallback<SearchFansVo> callback) {
        // nextCurse, getcount and dir are passed unchanged to fetchSearchFans along with uid and
        // keyword.
        ApiProvider.getInstance().getPersonApi().fetchSearchFans(uid, keyword, nextCurse, getcount, dir, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (TextUtils.isEmpty(json)) {
                    Logger4.d(TAG, "result == null");
                    return;
                }
                // Only the top-level data field is extracted, with "" when it is absent; no status
                // field is read. A non-empty reply without data therefore reaches parseSearchFans
                // as "", which returns null, so the caller gets onSuccess(null).
                String stringFromJson = JsonUtils3.getStringFromJson(json, "data", "");
                SearchFansVo fansVo = parseSearchFans(stringFromJson);
                if (callback != null) {
                    callback.onSuccess(fansVo);
                }

            }

            @Override
            public void onFailure(Integer status, String message) {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }

    /**
     * 解析用户头像数据
     *
     * @param json
     * @return 解析结果，json 为空时返回 null
     */
    private UserHeadVo parseUserHead(String json) {
        // Builds the target Type with a Gson TypeToken and casts the JsonUtils3.fromJsonType
        // result back to UserHeadVo. Null or empty json returns null without parsing.
        UserHeadVo userHeadRepsVo;

        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Type type = new TypeToken<UserHeadVo>() {
            }.getType();
            userHeadRepsVo = (UserHeadVo) JsonUtils3.fromJsonType(json, type);
            return userHeadRepsVo;
        }
    }


    /**
     * Same empty check and TypeToken-based parse as parseUserHead, for a ReverseAlertVo envelope.
     */
    private ReverseAlertVo parseReverseAlert(String json) {
        ReverseAlertVo reverseAlertVo;

        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Type type = new TypeToken<ReverseAlertVo>() {
            }.getType();
            reverseAlertVo = (ReverseAlertVo) JsonUtils3.fromJsonType(json, type);
            return reverseAlertVo;
        }
    }

    /**
     * Parses a whole head-list envelope the same way, returning null for null or empty input.
     */
    private UserHeadListVo parseUserHeadList(String json) {
        UserHeadListVo userHeadListVo;

        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Type type = new TypeToken<UserHeadListVo>() {
            }.getType();
            userHeadListVo = (UserHeadListVo) JsonUtils3.fromJsonType(json, type);
            return userHeadListVo;
        }
    }

    /**
     * Receives the extracted data field rather than the full reply, so the "" produced for a
     * missing field becomes null here.
     */
    private SearchFansVo parseSearchFans(String json) {
        SearchFansVo fansVo;

        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Type type = new TypeToken<SearchFansVo>() {
            }.getType();
            fansVo = (SearchFansVo) JsonUtils3.fromJsonType(json, type);
            return fansVo;
        }
    }

    /**
     * Unlike getFocusFans, the cursor here is a long and a keyword is sent. The typed result is
     * passed through, and a null result is only logged.
     */
    @Override
    public void getFocusFansByTime(String userId, long nextCursor, int direction, String keyword, int type, final ResultCallback<FocusFansVo> callback) {
        ApiProvider.getInstance().getPersonApi().fetchFocusFansByTime(userId,
                nextCursor,
                direction,
                keyword,
                type,
                new ResultCallback<FocusFansVo>() {
                    @Override
                    public void onSuccess(FocusFansVo result) {
                        if (result == null) {
                            Logger4.d(TAG, "result == null");
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Integer status, String message) {
                        callback.onFailure(status, message);
                    }
                });
    }

    /**
     * Inner BaseObserver subclass that holds an int state and a SellerSignInfoVo behind
     * package-private accessors. Its onNext, onError and onComplete have empty bodies, so its
     * fields change only through the setters.
     */
    class SellerSignObserver<T> extends BaseObserver<T> {
        private int state;
        private SellerSignInfoVo sellerSignInfo;

        SellerSignInfoVo getSellerSignInfo() {
            return sellerSignInfo;
        }

        void setSellerSignInfo(SellerSignInfoVo sellerSignInfo) {
            this.sellerSignInfo = sellerSignInfo;
        }

        int getState() {
            return state;
        }

        void setState(int state) {
            this.state = state;
        }

        @Override
        public void onNext(T t) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }

    @Override
    public void checkSeller(int userId, final ResultCallback<IsSellerResVo> callback) {
        // Uses the same fetchSellerSignInfo endpoint as getSellerSignInfo, but wraps only the data
        // part in IsSellerResVo. A null result or null data is reported as -400.
        ApiProvider.getInstance().getPersonApi().fetchSellerSignInfo(userId, new ResultCallback<SellerSignInfoVo>() {
            @Override
            public void onSuccess(SellerSignInfoVo result) {
                if (result == null) {
                    Logger4.d(TAG, "result == null");
                    callback.onFailure(-400, "data is null");
                    return;
                }
                if (result.isSuccess()) {
                    SellerSignInfoDataVo sellerSignInfo = result.getData();
                    if (sellerSignInfo != null) {
                        // IsSellerResVo is built from the data object alone; the envelope's status
                        // and message are not carried over.
                        IsSellerResVo vo = new IsSellerResVo(sellerSignInfo);
                        callback.onSuccess(vo);
                    } else {
                        callback.onFailure(-400, "data is empty");
                    }
                } else {
                    callback.onFailure(result.getStatus(), result.getMessage());
                }

            }

            @Override
            public void onFailure(Integer status, String message) {
                callback.onFailure(status, message);
            }
        });
    }

    @Override
    public void submitRequest(String userId, int cs_type, String task, String request_details, int token_coins, int draw_cash, final ResultCallback<Boolean> callback) {
        // All six request values go to the API unchanged. The caller gets only a confirmation
        // flag, never the reply content.
        ApiProvider.getInstance().getPersonApi().submitRequest(userId, cs_type, task, request_details, token_coins, draw_cash, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponseVo confirmVo = ResponseMapper.parseBaseResponse(result);
                if (confirmVo == null) {
                    Logger4.d(TAG, "result == null");
                    callback.onFailure(-400, "data is null");
                    return;
                }
                if (confirmVo.isSuccess()) {
                    String data = confirmVo.getData();
                    if (!TextUtils.isEmpty(data)) {
                        // The data content is not parsed: any non-empty data means true, while a
                        // successful status with empty data is reported as a -400 failure.
                        callback.onSuccess(true);
                    } else {
                        callback.onFailure(-400, "data is empty");
                    }
                } else {
                    callback.onFailure(confirmVo.getStatus(), confirmVo.getMessage());
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }

    @Override
    public void getUserBaseInfo(int targetId, final ResultCallback<UserBaseInfoVo> callback) {
        // Same envelope parse as getPersonCard, deserializing data into UserBaseInfoVo. Here,
        // though, both a null envelope and empty data are reported as -400 instead of -2 and -1.
        ApiProvider.getInstance().getPersonApi().fetchUserBaseInfo(targetId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponseVo confirmVo = ResponseMapper.parseBaseResponse(result);
                if (confirmVo == null) {
                    Logger4.d(TAG, "result == null");
                    callback.onFailure(-400, "data is null");
                    return;
                }
                if (confirmVo.isSuccess()) {
                    String data = confirmVo.getData();
                    if (!TextUtils.isEmpty(data)) {
                        UserBaseInfoVo personCardRes = JsonUtils3.fromJsonClass(data, UserBaseInfoVo.class);
                        callback.onSuccess(personCardRes);
                    } else {
                        callback.onFailure(-400, "data is empty");
                    }
                } else {
                    callback.onFailure(confirmVo.getStatus(), confirmVo.getMessage());
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }

    @Override
    public void getSellerInfo(String userId, final ResultCallback<SellerInfoVo> callback) {
        // The typed SellerInfoVo is judged by its own isSuccess. A null result is logged without a
        // callback, and the object itself is delivered on success.
        ApiProvider.getInstance().getPersonApi().fetchSellerInfo(userId, new ResultCallback<SellerInfoVo>() {
            @Override
            public void onSuccess(SellerInfoVo result) {
                if (result == null) {
                    Logger4.d(TAG, "result == null");
                    return;
                }
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(result.getStatus(), result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }

    @Override
    public void getDataString(String requestUrl, final ResultCallback<String> callback) {
        // The caller supplies the request URL, and the reply is read field by field as raw JSON
        // instead of through parseBaseResponse.
        ApiProvider.getInstance().getPersonApi().fetchDataString(requestUrl, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Logger4.d(TAG, "result == null");
                    return;
                }
                // A missing status defaults to -1 and so counts as failure. For example,
                // {"status":0,"data":"abc"} delivers "abc", while {"message":"m"} fails with (-1,
                // "m") and a missing message becomes "".
                int status = JsonUtils3.getIntValueFromJson(result, "status", -1);
                if (status == 0) {
                    if (callback != null) {
                        String data = JsonUtils3.getStringFromJson(result, "data", "");
                        callback.onSuccess(data);
                    }
                } else {
                    String message = JsonUtils3.getStringFromJson(result, "message", "");
                    if (callback != null) {
                        callback.onFailure(status, message);
                    }
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }

    @Override
    public void getSellerSignInfo(int userId, final ResultCallback<SellerSignInfoVo> callback) {
        // Delivers the whole SellerSignInfoVo envelope when isSuccess holds, whereas checkSeller
        // delivers only its data wrapped in IsSellerResVo.
        ApiProvider.getInstance().getPersonApi().fetchSellerSignInfo(userId, new ResultCallback<SellerSignInfoVo>() {
            @Override
            public void onSuccess(SellerSignInfoVo result) {
                if (result == null) {
                    Logger4.d(TAG, "result == null");
                    return;
                }
                if (result.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(result.getStatus(), result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }

    /**
     * 获取转为收费邀请群列表
     *
     * @param userId current user id
     */
    @Override
    @Deprecated
    public void getChargeGroupList(String userId, int nextCursor, int direction, int pageSize, int status, long versionId, final ResultCallback<ChargeGroupListResVo> callback) {
        // Deprecated variant with the same envelope handling as getChargeGroups. It also sends
        // pageSize and status, but takes no from argument.
        ApiProvider.getInstance().getPersonApi().fetchChargeGroupList(userId, nextCursor, direction, pageSize, status, versionId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponseVo confirmVo = ResponseMapper.parseBaseResponse(result);
                if (confirmVo == null) {
                    Logger4.d(TAG, "result == null");
                    callback.onFailure(-400, "data is null");
                    return;
                }
                if (confirmVo.isSuccess()) {
                    String data = confirmVo.getData();
                    if (!TextUtils.isEmpty(data)) {
                        ChargeGroupListResVo chargeGroupListResVo = JsonUtils3.fromJsonClass(data, ChargeGroupListResVo.class);
                        callback.onSuccess(chargeGroupListResVo);
                    } else {
                        callback.onFailure(-400, "data is empty");
                    }
                } else {
                    callback.onFailure(confirmVo.getStatus(), confirmVo.getMessage());
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                callback.onFailure(status, message);
            }
        });
    }

    @Override
    public void getChargeGroups(String userId, int nextCursor, int direction, long versionId, String from, final ResultCallback<ChargeGroupListResVo> callback) {
        // Parses data into ChargeGroupListResVo. A null envelope and empty data both map to -400,
        // and other failures forward the server status and message.
        ApiProvider.getInstance().getPersonApi().fetchChargeGroups(userId, nextCursor, direction, versionId, from, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponseVo confirmVo = ResponseMapper.parseBaseResponse(result);
                if (confirmVo == null) {
                    Logger4.d(TAG, "result == null");
                    callback.onFailure(-400, "data is null");
                    return;
                }
                if (confirmVo.isSuccess()) {
                    String data = confirmVo.getData();
                    if (!TextUtils.isEmpty(data)) {
                        ChargeGroupListResVo chargeGroupListResVo = JsonUtils3.fromJsonClass(data, ChargeGroupListResVo.class);
                        callback.onSuccess(chargeGroupListResVo);
                    } else {
                        callback.onFailure(-400, "data is empty");
                    }
                } else {
                    callback.onFailure(confirmVo.getStatus(), confirmVo.getMessage());
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                callback.onFailure(status, message);
            }
        });
    }

    @Override
    public void saveFollowState(String userId, int targetId, String state, final ResultCallback<Boolean> callback) {
        // No data is required here: any successful status delivers true, even when data is empty.
        ApiProvider.getInstance().getPersonApi().saveFollowState(userId, targetId, state, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponseVo confirmVo = ResponseMapper.parseBaseResponse(result);
                if (confirmVo == null) {
                    Logger4.d(TAG, "result == null");
                    callback.onFailure(-400, "data is null");
                    return;
                }
                if (confirmVo.isSuccess()) {
                    String data = confirmVo.getData();
                    callback.onSuccess(true);
                    // The follow state is saved through the account service only after a
                    // successful status, and only after the caller has been notified.
                    ProxyFactory.getInstance().getAccountService().saveFollowTarget(targetId, state);
                } else {
                    callback.onFailure(confirmVo.getStatus(), confirmVo.getMessage());
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                callback.onFailure(status, message);
            }
        });
    }

    @Override
    public void getUserExtraInfo(String userId, int userType, final ResultCallback<TeacherInfo> callback) {
        // Only this method checks the deserialized object: a null from fromJsonClass becomes -3
        // ("json convert error"), alongside -2 for a null envelope and -400 for empty data.
        ApiProvider.getInstance().getPersonApi().fetchUserExtraInfo(userId, userType, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponseVo confirmVo = ResponseMapper.parseBaseResponse(result);
                if (confirmVo == null) {
                    Logger4.d(TAG, "result == null");
                    callback.onFailure(-2, "data is null");
                    return;
                }
                if (confirmVo.isSuccess()) {
                    String data = confirmVo.getData();
                    if (!TextUtils.isEmpty(data)) {
                        TeacherInfo teacherInfo = JsonUtils3.fromJsonClass(data, TeacherInfo.class);
                        if (teacherInfo != null) {
                            callback.onSuccess(teacherInfo);
                        } else {
                            callback.onFailure(-3, "json convert error");
                        }
                    } else {
                        callback.onFailure(-400, "data is empty");
                    }
                } else {
                    callback.onFailure(confirmVo.getStatus(), confirmVo.getMessage());
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                callback.onFailure(status, message);
            }
        });
    }

    @Override
    public void getSellerSignAndState(final ResultCallback<Pair<SellerSignInfoVo, Integer>> callback) {
        // The uid is read once, at call time, for the sign-info request, while the other stream
        // fetches a user id on its own when subscribed.
        int userId = UserManager.getInstance().getCurrentUid();
        Observable<Integer> sellerStateObservable = observeCurrentUserId();
        Observable<SellerSignInfoVo> signInfoObservable = observeSellerSignInfo(userId);
        // zip pairs the first item of each stream, so the pair exists only after both fetches
        // succeed, and an error from either ends the combined stream. The pair puts the sign info
        // first and the Integer from observeCurrentUserId second, then hands it to
        // SellerSignSubscriber with this service and the caller's callback.
        Observable.zip(sellerStateObservable, signInfoObservable, new BiFunction<Integer, SellerSignInfoVo, Pair<SellerSignInfoVo, Integer>>() {
            @Override
            public Pair<SellerSignInfoVo, Integer> apply(@NonNull Integer state, @NonNull SellerSignInfoVo signInfo) throws Exception {
                return new Pair<>(signInfo, state);
            }
        }).subscribe(new SellerSignSubscriber(this, callback));
    }

    /**
     * 检查用户权限
     */
    @Override
    public void checkSellerPermission(String userId, String templateCode, final ResultCallback<Boolean> callback) {
        // Delivers the isPermission flag from the result's data. A null result or null data
        // becomes -2.
        ApiProvider.getInstance().getPersonApi().fetchSellerPermission(userId, templateCode, new ResultCallback<SellerUserPermission>() {
            @Override
            public void onSuccess(@Nullable SellerUserPermission result) {
                if (result != null && result.getData() != null) {
                    callback.onSuccess(result.getData().isPermission());
                } else {
                    callback.onFailure(-2, "data is null");
                }
            }

            @Override
            public void onFailure(@Nullable Integer status, @Nullable String message) {
                // Forwards status and message as received, including nulls, which the annotations
                // on this override allow.
                callback.onFailure(status, message);
            }
        });
    }

    /**
     * Turns a callback-style user-id fetch into a cold Observable: each subscription starts a new
     * fetch, which either emits one value and completes, or signals an error.
     */
    private Observable<Integer> observeCurrentUserId() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Integer> emitter) throws Exception {
                ResultCallback<Integer> subscriber = new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer userId) {
                        emitter.onNext(userId);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Integer stateCode, String msg) {
                        // The isDisposed guard keeps an error from being signalled after the
                        // subscriber has disposed. The failure code and message are not carried
                        // into the Throwable, so downstream sees only a bare error.
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable());
                        }
                    }
                };
                // The token starts as "" and is replaced by AccountDataManager's user id string
                // only when UserManager reports a login token. Whichever value results is passed
                // to fetchUserId.
                String token = "";
                if (UserManager.getInstance().hasLoginToken()) {
                    token = AccountDataManager.getInstance().getUserIdString();
                }
                ProxyFactory.getInstance().getUserInfoService().fetchUserId(token, subscriber);
            }
        });
    }

    /**
     * The same callback-to-Observable bridge, here for the seller sign info of the given userId.
     * It fetches through ProxyFactory's seller service instead of the person API.
     */
    private Observable<SellerSignInfoVo> observeSellerSignInfo(final int userId) {
        return Observable.create(new ObservableOnSubscribe<SellerSignInfoVo>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<SellerSignInfoVo> emitter) throws Exception {
                ResultCallback<SellerSignInfoVo> subscriber = new ResultCallback<SellerSignInfoVo>() {
                    @Override
                    public void onSuccess(SellerSignInfoVo result) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Integer stateCode, String msg) {
                        // Mirrors observeCurrentUserId: the error is skipped once disposed, and
                        // the failure code and message are dropped.
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable());
                        }
                    }
                };
                ProxyFactory.getInstance().getSellerService().fetchSellerSignInfo(userId, subscriber);
            }
        });
    }
}
