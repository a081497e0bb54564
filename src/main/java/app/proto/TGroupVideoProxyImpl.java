/*
 * Implements TGroupVideoProxy by turning most request methods into an empty protocol request sent
 * over the transport from ARDeviceInfo, wrapped in an adapter callback that pulls the matching
 * response extension out of the reply, logs it and converts it into a value object for the caller.
 * Rendering calls are forwarded to an optional MediaEngine set through setRenderer, and fall back
 * to no-ops or defaults while it is null. Incoming notify packets are unpacked the same way and
 * republished as numbered messages through the callback manager from ProxyFactory. Usable-time
 * notifies go to the UI notify proxy instead. Apart from the log tag and the renderer reference,
 * no state is kept between calls.
 */
package app.proto;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;
import raltedor.pb.tgroup.media.RalteDorTGroupMedia;

import com.google.gson.Gson;
import com.quavivik.ralnotor.business.logic.TGroupVideoProxy;
import com.quavivik.ralnotor.business.logic.object.SpeakChangeNotify;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRecordInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRelayVideoVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoUsableTimeVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGroupVideoProxyImpl implements TGroupVideoProxy {

    /**
     * Log tag passed to every Logger.d call in this class, so changing it changes how all of these
     * log lines are filtered together.
     */
    private String videoTag = "cc_video";

    /**
     * Optional rendering engine; it stays null until setRenderer is called, and createView,
     * startVideoInView, startVideo and getRoomState all check it before each use.
     */
    private MediaEngine renderer;

    /**
     * Each view method reads this field afresh, so setting it, or setting it back to null, takes
     * effect on the next call.
     */
    public void setRenderer(MediaEngine renderer) {
        this.renderer = renderer;
    }

    /**
     * Sends an empty VideoInfoRequest for contextId through sendRequest and, on reply, builds a
     * TGroupMediaUserVo from the operator id, the first entry of the reply's "users" JSON array
     * and its "status". If resultCallback is null the request is still sent, but with a null
     * adapter, so nothing here handles the reply.
     */
    @Override
    public void fetchSpeakers(int contextId,
                              final ResultCallback<TGroupMediaUserVo> resultCallback) {
        TGroupVideoExtensions.VideoInfoRequest.Builder emptymessage = TGroupVideoExtensions.VideoInfoRequest.newBuilder();

        // Stays null when the caller gives no callback; that null is what the transport receives.
        ResultCallback<RalteDorTGroupBase.BuddyNotify> tmpCallback = null;

        if (resultCallback != null) {
            tmpCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
                @Override
                public void onFailure(Integer integer, String resultMsg) {
                    Logger.d(videoTag, String.format("video info response error:%s", resultMsg));
                    if (resultCallback != null) {
                        resultCallback.onFailure(integer, resultMsg);
                    }
                }

                @Override
                public void onSuccess(RalteDorTGroupBase.BuddyNotify s) {
                    // The reply arrives as a BuddyNotify envelope, and the typed response is read
                    // from its videoInfoResponse extension.
                    TGroupVideoExtensions.VideoInfoResponse response = s
                            .getExtension(TGroupVideoExtensions.videoInfoResponse);
                    if (response == null) {
                        return;
                    }
                    Logger.d(
                            videoTag,
                            String.format("video info response code:%d, json:%s, operator:%d",
                                    response.getRetCode(), response.getJson(), response.getOperator()));

                    TGroupMediaUserVo userVo = new TGroupMediaUserVo();
                    userVo.setOperateId(response.getOperator());
                    // Any JSON or Gson error is only printed; onSuccess still receives userVo with
                    // whatever fields were set before the error, at least the operator id.
                    try {
                        Gson gson = new Gson();
                        JSONObject jsonObject = new JSONObject(response.getJson());
                        // This method, unlike fetchMediaUsers and fetchMediaUser, guards against
                        // a missing or empty "users" array. onSuccess then still gets a non-null
                        // userVo that has only the operator id and the status.
                        if (!jsonObject.isNull("users")) {
                            JSONArray array = jsonObject.optJSONArray("users");
                            if (array != null && array.length() > 0) {
                                // Only the first user is used; for users [A, B] only A's fields
                                // are copied and B is ignored.
                                JSONObject userJson = array.getJSONObject(0);
                                // Gson maps the user object onto TGroupUserVo, whose six fields
                                // are then copied one by one, because the result type is a
                                // different class.
                                TGroupUserVo vo = gson.fromJson(userJson.toString(),
                                        TGroupUserVo.class);
                                userVo.setAcc(vo.getAcc());
                                userVo.setGnick(vo.getGnick());
                                userVo.setIdentity(vo.getIdentity());
                                userVo.setNick(vo.getNick());
                                userVo.setTitle(vo.getTitle());
                                userVo.setUid(vo.getUid());
                            }
                        }

                        // A missing "status" key yields 0; for {"users":[]} the result has status
                        // 0 and no user fields.
                        userVo.setStatus(jsonObject.optInt("status", 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (resultCallback != null) {
                        resultCallback.onSuccess(userVo);
                    }
                }
            };
        }

        // fetchSpeakers goes through sendRequest, fetchMediaUsers through sendMediaRequest and
        // fetchMediaUser through sendQueryRequest. The three channels are not interchangeable.
        ARDeviceInfo.getInstance().getTransport().sendRequest(contextId, emptymessage.build(), tmpCallback);

    }

    @Override
    public void checkSpeakState(int groupId,
                                ResultCallback<Boolean> resultCallback) {
    }

    /**
     * Sends an empty DesktopInfoRequest through sendMediaRequest and reads the desktopInfoResponse
     * extension of the reply. It parses the first user like fetchSpeakers but never sets a status,
     * so status keeps its default in TGroupMediaUserVo.
     */
    @Override
    public void fetchMediaUsers(int contextId,
                                 final ResultCallback<TGroupMediaUserVo> resultCallback) {
        TGroupVideoExtensions.DesktopInfoRequest.Builder emptymessage = TGroupVideoExtensions.DesktopInfoRequest.newBuilder();

        ResultCallback<RalteDorTGroupBase.BuddyNotify> tmpCallback = null;

        if (resultCallback != null) {
            tmpCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
                @Override
                public void onFailure(Integer integer, String resultMsg) {
                    Logger.d(videoTag, String.format("desktop info response error:%s", resultMsg));
                    // No null check is needed here because the adapter is only built when
                    // resultCallback is non-null.
                    resultCallback.onFailure(integer, resultMsg);
                }

                @Override
                public void onSuccess(RalteDorTGroupBase.BuddyNotify s) {
                    TGroupVideoExtensions.DesktopInfoResponse response = s
                            .getExtension(TGroupVideoExtensions.desktopInfoResponse);
                    if (response == null) {
                        return;
                    }
                    Logger.d(
                            videoTag,
                            String.format("desktop info response code:%d, json:%s",
                                    response.getRetCode(), response.getJson()));

                    TGroupMediaUserVo userVo = new TGroupMediaUserVo();
                    userVo.setOperateId(response.getOperator());
                    try {
                        Gson gson = new Gson();
                        // optJSONArray gives null when "users" is absent or not an array, and
                        // getJSONObject(0) throws on an empty array; both cases end in the catch
                        // below.
                        JSONObject userJson = new JSONObject(response.getJson())
                                .optJSONArray("users").getJSONObject(0);
                        TGroupUserVo vo = gson.fromJson(userJson.toString(),
                                TGroupUserVo.class);
                        userVo.setAcc(vo.getAcc());
                        userVo.setGnick(vo.getGnick());
                        userVo.setIdentity(vo.getIdentity());
                        userVo.setNick(vo.getNick());
                        userVo.setTitle(vo.getTitle());
                        userVo.setUid(vo.getUid());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure is reported as onSuccess(null), not onFailure, so
                        // callers must null-check the delivered value.
                        userVo = null;
                    }

                    resultCallback.onSuccess(userVo);
                }
            };
        }

        ARDeviceInfo.getInstance().getTransport().sendMediaRequest(contextId, emptymessage.build(), tmpCallback);
    }

    /**
     * Sends an empty MediaVideoInfoRequest through sendQueryRequest and reads
     * mediaVideoInfoResponse. It builds the same user value as fetchSpeakers, including status,
     * but without the guard on the users array.
     */
    @Override
    public void fetchMediaUser(int contextId,
                               final ResultCallback<TGroupMediaUserVo> resultCallback) {
        TGroupVideoExtensions.MediaVideoInfoRequest.Builder marker = TGroupVideoExtensions.MediaVideoInfoRequest
                .newBuilder();

        ResultCallback<RalteDorTGroupBase.BuddyNotify> tmpCallback = null;

        if (resultCallback != null) {
            tmpCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
                @Override
                public void onFailure(Integer integer, String resultMsg) {
                    Logger.d(videoTag, String.format("video info response error:%s", resultMsg));
                    resultCallback.onFailure(integer, resultMsg);
                }

                @Override
                public void onSuccess(RalteDorTGroupBase.BuddyNotify s) {
                    TGroupVideoExtensions.MediaVideoInfoResponse response = s
                            .getExtension(TGroupVideoExtensions.mediaVideoInfoResponse);
                    if (response == null) {
                        return;
                    }
                    Logger.d(
                            videoTag,
                            String.format(
                                    "meida video info response code:%d, json:%s, operator:%d",
                                    response.getRetCode(), response.getJson(), response.getOperator()
                            ));

                    TGroupMediaUserVo userVo = new TGroupMediaUserVo();
                    userVo.setOperateId(response.getOperator());
                    try {
                        Gson gson = new Gson();
                        JSONObject jsonObject = new JSONObject(response.getJson());
                        // With no "users" array this is null and the next line throws, so the
                        // catch turns the result into null.
                        JSONArray array = jsonObject.optJSONArray("users");
                        JSONObject userJson = array.getJSONObject(0);
                        TGroupUserVo vo = gson.fromJson(userJson.toString(),
                                TGroupUserVo.class);
                        userVo.setAcc(vo.getAcc());
                        userVo.setGnick(vo.getGnick());
                        userVo.setIdentity(vo.getIdentity());
                        userVo.setNick(vo.getNick());
                        userVo.setTitle(vo.getTitle());
                        userVo.setUid(vo.getUid());
                        // Status is read last inside the try, after the user fields; a failure
                        // above skips it, but userVo is set to null in that case anyway.
                        userVo.setStatus(jsonObject.optInt("status", 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // As in fetchMediaUsers, a failed parse reaches the caller as
                        // onSuccess(null).
                        userVo = null;
                    }

                    resultCallback.onSuccess(userVo);
                }
            };
        }

        ARDeviceInfo.getInstance().getTransport().sendQueryRequest(contextId, marker.build(), tmpCallback);
    }

    /**
     * Returns the renderer's view when a renderer is set, and otherwise a plain TextView, so
     * callers get a placeholder view while no engine is attached.
     */
    @Override
    public View createView(Context context) {
        if (renderer != null) {
            return renderer.createView(context);
        }
        return new TextView(context);
    }

    /**
     * Binds the remote stream of uid to target through setRemoteView, choosing the third argument
     * from the type: real_time 0, desktop 1, file 2. For example desktop with uid 42 calls
     * setRemoteView(target, 42, 1). The boolean result is only logged and not returned, and
     * without a renderer the call does nothing.
     */
    @Override
    public void startVideoInView(VideoType type, int uid, View target) {
        if (renderer != null) {
            switch (type) {
                case real_time:
                {
                    boolean success = renderer
                            .setRemoteView(target, uid, 0);
                    Logger.d(videoTag,
                            String.format("add video render user:%d success:%b", uid, success));
                    break;
                }
                case desktop:
                {
                    boolean success = renderer
                            .setRemoteView(target, uid, 1);
                    Logger.d(videoTag,
                            String.format("add desktop render user:%d success%b", uid, success));
                    break;
                }
                case file:
                {
                    boolean success = renderer
                            .setRemoteView(target, uid, 2);
                    Logger.d(videoTag,
                            String.format("add file render user:%d success%b", uid, success));
                    break;
                }
                // Any other VideoType falls through here and nothing is rendered.
                default:
                    break;
            }
        }
    }

    /**
     * Uses the same type mapping as startVideoInView (real_time 0, desktop 1, file 2) but calls
     * setRenderMode(uid, n) with no target view. The result is only logged, and without a renderer
     * nothing happens.
     */
    @Override
    public void startVideo(VideoType type, int uid) {
        if (renderer != null) {
            switch (type) {
                case real_time:
                {
                    boolean success = renderer
                            .setRenderMode(uid, 0);
                    Logger.d(videoTag,
                            String.format("remove video render user:%d success%b", uid, success));
                    break;
                }
                case desktop:
                {
                    boolean success = renderer
                            .setRenderMode(uid, 1);
                    Logger.d(videoTag,
                            String.format("remove desktop render user:%d success%b", uid, success));
                    break;
                }
                case file:
                {
                    boolean success = renderer
                            .setRenderMode(uid, 2);
                    Logger.d(videoTag,
                            String.format("remove file render user:%d success%b", uid, success));
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Forwards groupId to the renderer; with no renderer it returns 0, which callers cannot tell
     * apart from a renderer that reports 0.
     */
    @Override
    public int getRoomState(int groupId) {
        if (renderer != null) {
            return renderer.getCurrentState(groupId);
        }

        return 0;
    }

    /**
     * Parses the JSON text straight into SpeakChangeNotify; Gson returns null for null input, and
     * a malformed string throws out of this method because nothing here catches it.
     */
    @Override
    public SpeakChangeNotify parseSpeakChange(String info) {
        Gson gson = new Gson();
        return gson.fromJson(info, SpeakChangeNotify.class);
    }

    @Override
    public void checkPermission(int groupId, ResultCallback<Boolean> resultCallback) {

    }

    /**
     * Sends an empty VideoStartRequest through sendVideoRequest and delivers the reply's retCode
     * as the Integer result. A nonzero code still arrives through onSuccess, so callers must check
     * the value. Unlike the user fetches above, the adapter is always created, so failures are
     * logged even when resultCallback is null.
     */
    @Override
    public void fetchLastIndex(int contextId,
                               final ResultCallback<Integer> resultCallback) {
        Logger.d(videoTag, "requestVideoStart");
        TGroupVideoExtensions.VideoStartRequest.Builder emptymessage = TGroupVideoExtensions.VideoStartRequest.newBuilder();

        ResultCallback<RalteDorTGroupBase.BuddyNotify> tmpCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onFailure(Integer integer, String resultMsg) {
                Logger.d(videoTag,
                        String.format("requestVideoStart onFailure: result = %d, resultMsg = %s",
                                integer, resultMsg));
                if (resultCallback != null) {
                    resultCallback.onFailure(integer, resultMsg);
                }
            }

            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify s) {
                // The reply is a BuddyNotify, and the typed result comes from its
                // videoStartResponse extension.
                TGroupVideoExtensions.VideoStartResponse response = s.getExtension(TGroupVideoExtensions.videoStartResponse);
                if (response == null) {
                    Logger.d(videoTag, String.format("requestVideoStart onFailure: response = null"));
                    if (resultCallback != null) {
                        // Code 1001 with an empty message is what fetchLastIndex,
                        // fetchOnlineCount, fetchUsableTime, fetchMaxCount, fetchUserCount and
                        // fetchRecordInfo all report when the reply lacks their extension.
                        resultCallback.onFailure(1001, "");
                    }

                    return;
                }
                Logger.d(videoTag,
                        String.format("requestVideoStart onSuccess: response.getRetCode() = %d",
                                response.getRetCode()));
                if (resultCallback != null) {
                    resultCallback.onSuccess(response.getRetCode());
                }
            }
        };

        ARDeviceInfo.getInstance().getTransport().sendVideoRequest(contextId, emptymessage.build(), tmpCallback);
    }

    /**
     * Sends an empty VideoStopRequest through sendRequest and passes the reply's retCode to
     * onSuccess unchanged. A missing extension becomes onFailure(1001, ""), and transport failures
     * are passed on as they came.
     */
    @Override
    public void fetchOnlineCount(int contextId,
                                 final ResultCallback<Integer> resultCallback) {
        Logger.d(videoTag, "requestVideoStop");
        // The message is built at once rather than kept as a builder; the result is the same empty
        // request.
        TGroupVideoExtensions.VideoStopRequest msg = TGroupVideoExtensions.VideoStopRequest.newBuilder().build();

        ResultCallback<RalteDorTGroupBase.BuddyNotify> tmpCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onFailure(Integer integer, String resultMsg) {
                Logger.d(videoTag,
                        String.format("requestVideoStop onFailure: result = %d, resultMsg = %s",
                                integer, resultMsg));
                if (resultCallback != null) {
                    resultCallback.onFailure(integer, resultMsg);
                }
            }

            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify s) {
                TGroupVideoExtensions.VideoStopResponse response = s.getExtension(TGroupVideoExtensions.videoStopResponse);
                if (response == null) {
                    Logger.d(videoTag, String.format("requestVideoStop onFailure: response = null"));
                    if (resultCallback != null) {
                        resultCallback.onFailure(1001, "");
                    }

                    return;
                }

                Logger.d(videoTag,
                        String.format("requestVideoStop onSuccess: response.getRetCode() = %d",
                                response.getRetCode()));
                if (resultCallback != null) {
                    resultCallback.onSuccess(response.getRetCode());
                }
            }
        };

        ARDeviceInfo.getInstance().getTransport().sendRequest(contextId, msg, tmpCallback);
    }

    /**
     * Converts fetchUsableTime's result into the GroupLiveUsableTimeVo form, adding the remaining
     * time. Transport and server failures are passed through unchanged.
     */
    @Override
    public void requestLiveUsableTime(long groupId, final ResultCallback<com.quavivik.ralnotor.model.business.GroupLiveUsableTimeVo> callback) {
        // The cast narrows groupId to int, which in Java keeps only its low 32 bits.
        fetchUsableTime((int) groupId, new ResultCallback<TGroupVideoUsableTimeVo>() {
            @Override
            public void onSuccess(TGroupVideoUsableTimeVo vo) {
                com.quavivik.ralnotor.model.business.GroupLiveUsableTimeVo time = new com.quavivik.ralnotor.model.business.GroupLiveUsableTimeVo();
                time.setAvailableTime(vo.getAvaliableTime());
                // Remaining time is available minus used; for available 3600 and used 1000 it is
                // 2600. Nothing clamps it, so used above available gives a negative value.
                time.setRemainingAvailableTime(vo.getAvaliableTime() - vo.getUsedTime());
                // callback is used without a null check, so callers of this method must pass a
                // non-null callback.
                callback.onSuccess(time);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * Sends an empty VideoUsableTimeRequest through sendQueryRequest. Only a retCode of 0 produces
     * a TGroupVideoUsableTimeVo with the available and used times. Any other code becomes
     * onFailure(code, ""), and a missing extension becomes onFailure(1001, "").
     */
    @Override
    public void fetchUsableTime(int contextId,
                                final ResultCallback<TGroupVideoUsableTimeVo> resultCallback) {
        Logger.d(videoTag, "requestVideoUsableTime groupId = " + contextId);
        TGroupVideoExtensions.VideoUsableTimeRequest.Builder emptymessage = TGroupVideoExtensions.VideoUsableTimeRequest.newBuilder();

        ResultCallback<RalteDorTGroupBase.BuddyNotify> tmpCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onFailure(Integer integer, String resultMsg) {
                Logger.d(videoTag,
                        String.format(
                                "requestVideoUsableTime onFailure: result = %d, resultMsg = %s",
                                integer, resultMsg));
                if (resultCallback != null) {
                    resultCallback.onFailure(integer, resultMsg);
                }
            }

            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify s) {
                TGroupVideoExtensions.VideoUsableTimeResponse response = s.getExtension(TGroupVideoExtensions.videoUsableTimeResponse);
                if (response == null) {
                    Logger.d(videoTag, String.format("requestVideoUsableTime onFailure: response = null"));
                    if (resultCallback != null) {
                        resultCallback.onFailure(1001, "");
                    }

                    return;
                }
                Logger.d(videoTag,
                        String.format("requestVideoUsableTime onSuccess: response.getRetCode() = %d",
                                response.getRetCode()));

                // For example retCode 5 reaches the caller as onFailure(5, "") and no value object
                // is built.
                if (response.getRetCode() == 0) {
                    TGroupVideoUsableTimeVo vo = new TGroupVideoUsableTimeVo();
                    vo.setAvaliableTime(response.getAvailableTime());
                    vo.setUsedTime(response.getUsedTime());
                    if (resultCallback != null) {
                        resultCallback.onSuccess(vo);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onFailure(response.getRetCode(), "");
                    }
                }
            }
        };

        // This shares the query channel with fetchMediaUser, not the plain request channel used by
        // fetchOnlineCount.
        ARDeviceInfo.getInstance().getTransport().sendQueryRequest(contextId, emptymessage.build(), tmpCallback);
    }

    /**
     * Turns a pushed usable-time notify into a TGroupVideoUsableTimeVo and hands it to the UI
     * notify proxy for contextId, with no request or callback involved. With a null msg only the
     * group is logged and the UI is not notified.
     */
    @Override
    public void setVideoConfig(int contextId, TGroupVideoExtensions.VideoUsableTimeNotify msg) {
        Logger.d(videoTag, "notifyVideoUsableTime notify , group is : >>" + contextId);
        if (msg != null) {
            Logger.d(videoTag,
                    "notifyVideoUsableTime notify , notify getWbId : >>" + msg.getAvailableTime());
            Logger.d(videoTag, "notifyVideoUsableTime notify , notify json : >>"
                    + msg.getUsedTime());

            // Builds the same value object as fetchUsableTime's success path, so UI code sees
            // pushed and fetched times in one shape.
            TGroupVideoUsableTimeVo vo = new TGroupVideoUsableTimeVo();
            vo.setAvaliableTime(msg.getAvailableTime());
            vo.setUsedTime(msg.getUsedTime());

            ProxyFactory.getInstance().getUiNotifyProxyForTGroup()
                    .onVideoUsableTime(contextId, vo);

        }
    }

    /**
     * Sends an empty RecordStartRequest through sendRequest and delivers the reply's
     * recordStartResponse retCode through onSuccess, whatever its value. A missing extension
     * becomes onFailure(1001, "").
     */
    @Override
    public void fetchMaxCount(int contextId,
                              final ResultCallback<Integer> resultCallback) {
        Logger.d(videoTag, "requestRecordStart groupId = " + contextId);
        RalteDorTGroupMedia.RecordStartRequest.Builder emptymessage = RalteDorTGroupMedia.RecordStartRequest.newBuilder();

        ResultCallback<RalteDorTGroupBase.BuddyNotify> tmpCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onFailure(Integer integer, String resultMsg) {
                Logger.d(videoTag,
                        String.format("requestRecordStart onFailure: result = %d, resultMsg = %s",
                                integer, resultMsg));
                if (resultCallback != null) {
                    resultCallback.onFailure(integer, resultMsg);
                }
            }

            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify s) {
                RalteDorTGroupMedia.RecordStartResponse response = s
                        .getExtension(RalteDorTGroupMedia.recordStartResponse);
                if (response == null) {
                    Logger.d(videoTag,
                            String.format("requestRecordStart onFailure: response = null"));
                    if (resultCallback != null) {
                        resultCallback.onFailure(1001, "");
                    }

                    return;
                }
                Logger.d(videoTag,
                        String.format("requestRecordStart onSuccess: response.getRetCode() = %d",
                                response.getRetCode()));

                if (resultCallback != null) {
                    resultCallback.onSuccess(response.getRetCode());
                }
            }
        };

        ARDeviceInfo.getInstance().getTransport().sendRequest(contextId, emptymessage.build(), tmpCallback);
    }

    /**
     * Sends an empty RecordStopRequest through sendMediaRequest, not sendRequest. The
     * recordStopResponse retCode goes to onSuccess unchanged, and a missing extension becomes
     * onFailure(1001, "").
     */
    @Override
    public void fetchUserCount(int contextId,
                               final ResultCallback<Integer> resultCallback) {
        Logger.d(videoTag, "requestRecordStop groupId = " + contextId);
        RalteDorTGroupMedia.RecordStopRequest.Builder emptymessage = RalteDorTGroupMedia.RecordStopRequest.newBuilder();

        ResultCallback<RalteDorTGroupBase.BuddyNotify> tmpCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onFailure(Integer integer, String resultMsg) {
                Logger.d(videoTag,
                        String.format("requestRecordStop onFailure: result = %d, resultMsg = %s",
                                integer, resultMsg));
                if (resultCallback != null) {
                    resultCallback.onFailure(integer, resultMsg);
                }
            }

            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify s) {
                RalteDorTGroupMedia.RecordStopResponse response = s
                        .getExtension(RalteDorTGroupMedia.recordStopResponse);
                if (response == null) {
                    Logger.d(videoTag,
                            String.format("requestRecordStop onFailure: response = null"));
                    if (resultCallback != null) {
                        resultCallback.onFailure(1001, "");
                    }

                    return;
                }
                Logger.d(videoTag,
                        String.format("requestRecordStop onSuccess: response.getRetCode() = %d",
                                response.getRetCode()));

                if (resultCallback != null) {
                    resultCallback.onSuccess(response.getRetCode());
                }
            }
        };

        ARDeviceInfo.getInstance().getTransport().sendMediaRequest(contextId, emptymessage.build(), tmpCallback);
    }

    @Override
    public void fetchDuration(int contextId,
                              final ResultCallback<Integer> resultCallback) {
    }

    /**
     * Sends an empty RecordInfoRequest through sendRequest and parses the reply's JSON into
     * TGroupRecordInfo with Gson. The retCode is only logged, never checked, so a nonzero code
     * still reaches onSuccess with whatever the JSON holds.
     */
    @Override
    public void fetchRecordInfo(int contextId,
                                final ResultCallback<TGroupRecordInfo> resultCallback) {
        Logger.d(videoTag, "requestRecordInfo groupId = " + contextId);
        RalteDorTGroupMedia.RecordInfoRequest.Builder emptymessage = RalteDorTGroupMedia.RecordInfoRequest.newBuilder();

        ResultCallback<RalteDorTGroupBase.BuddyNotify> tmpCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onFailure(Integer integer, String resultMsg) {
                Logger.d(videoTag,
                        String.format("requestRecordInfo onFailure: result = %d, resultMsg = %s",
                                integer, resultMsg));
                if (resultCallback != null) {
                    resultCallback.onFailure(integer, resultMsg);
                }
            }

            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify s) {
                RalteDorTGroupMedia.RecordInfoResponse response = s
                        .getExtension(RalteDorTGroupMedia.recordInfoResponse);
                if (response == null) {
                    Logger.d(videoTag,
                            String.format("requestRecordInfo onFailure: response = null"));
                    if (resultCallback != null) {
                        resultCallback.onFailure(1001, "");
                    }

                    return;
                }
                Logger.d(videoTag,
                        String.format("requestRecordInfo onSuccess: response.getRetCode() = %d",
                                response.getRetCode()));

                Logger.d(videoTag,
                        String.format("requestRecordInfo onSuccess: response.getJson() = %s",
                                response.getJson()));

                if (resultCallback != null) {
                    // Parsing only runs when a callback exists; a Gson syntax error here is not
                    // caught and propagates out of onSuccess to whatever invoked the adapter.
                    Gson gson = new Gson();
                    TGroupRecordInfo info = gson.fromJson(response.getJson(),
                            TGroupRecordInfo.class);

                    resultCallback.onSuccess(info);
                }
            }
        };

        ARDeviceInfo.getInstance().getTransport().sendRequest(contextId, emptymessage.build(), tmpCallback);
    }

    /**
     * Handles a pushed film play-status notify. Status 1 is published as message 12 and any other
     * status as message 13, both with a null payload.
     */
    @Override
    public void onSpeakPacket(PacketBase.TGroupNotify notify) {
        Logger.d(videoTag, "notifyFilmMediaPlayStatusChange");
        // Checking hasExtension first means notifies carrying some other extension, or a null
        // notify, only reach the log line in the else branch.
        if (notify != null && notify.hasExtension(PacketTGroup.filmMediaPlayStatusNotify)) {
            PacketTGroup.FilmMediaPlayStatusNotify notifyResponse = notify
                    .getExtension(PacketTGroup.filmMediaPlayStatusNotify);
            if (notifyResponse != null) {
                Logger.d(videoTag, "notifyFilmMediaPlayStatusChange:"
                        + notifyResponse.getStatus());

                if (notifyResponse.getStatus() == 1) {
                    // film state changed start
                    ProxyFactory.getInstance().getCallbackManager()
                            .notifyMessage(12, null);

                } else {
                    // film state changed stop
                    ProxyFactory.getInstance().getCallbackManager()
                            .notifyMessage(13, null);
                }

            }
        } else {
            Logger.d(videoTag, "notifyFilmMediaPlayStatusChange response result is null");
        }
    }

    /**
     * Unlike the other requests, this one is wrapped into a full TGroupRequest by PacketFactory
     * and sent with sendPacket, so its reply is a TGroupResponse rather than a BuddyNotify. A
     * retCode of 0 yields a TGroupRelayVideoVo with operator id, relay URL and relay type, and a
     * nonzero code goes to onFailure(code, "").
     */
    @Override
    public void fetchRelayVideo(int contextId,
                                final ResultCallback<TGroupRelayVideoVo> resultCallback) {
        Logger.d(videoTag, "requestRelayVideoInfo request");
        // Errors from the transport are passed to the caller as they came, without logging, unlike
        // the other fetch methods.
        ResultCallback<PacketBase.TGroupResponse> tmpCallback = new ResultCallback<PacketBase.TGroupResponse>() {

            @Override
            public void onFailure(Integer integer, String resultMsg) {
                if (resultCallback != null) {
                    resultCallback.onFailure(integer, resultMsg);
                }
            }

            @Override
            public void onSuccess(PacketBase.TGroupResponse s) {
                Logger.d(videoTag, "requestRelayVideoInfo response");
                if (s != null && s.hasExtension(PacketTGroup.relayVideoInfoResponse)) {

                    PacketTGroup.RelayVideoInfoResponse response = s
                            .getExtension(PacketTGroup.relayVideoInfoResponse);

                    if (response != null && response.getRetCode() == 0) {
                        Logger.d(
                                videoTag,
                                "requestRelayVideoInfo: relay url:" + response.getRelayUrl()
                                        + ";" + " relay type:" + response.getRelayType());

                        if (resultCallback != null) {
                            TGroupRelayVideoVo vo = new TGroupRelayVideoVo();
                            vo.setOperatorId(response.getOperatorId());
                            vo.setRelayUrl(response.getRelayUrl());
                            vo.setRelayVideoType(response.getRelayType());
                            resultCallback.onSuccess(vo);
                        }
                    } else {
                        if (resultCallback != null) {
                            resultCallback.onFailure(response.getRetCode(), "");
                        }
                    }
                } else {
                    Logger.d(videoTag, "requestRelayVideoInfo response is null");
                }

            }
        };

        // The request is built after the adapter; the order does not matter, because nothing is
        // sent until sendPacket.
        PacketTGroup.RelayVideoInfoRequest.Builder emptymessage = PacketTGroup.RelayVideoInfoRequest.newBuilder();
        PacketBase.TGroupRequest msg = PacketFactory
                .createPacket(contextId, PacketTGroup.relayVideoInfoRequest, emptymessage.build());

        ARDeviceInfo.getInstance().getTransport().sendPacket(msg, tmpCallback);
    }

    /**
     * Handles a pushed start-relay notify by copying its operator id, relay URL and relay type
     * into a TGroupRelayVideoVo and publishing it as message 14.
     */
    @Override
    public void onRelayPacket(PacketBase.TGroupNotify notify) {
        Logger.d(videoTag, "notifyStartRelayVideo");

        if (notify != null && notify.hasExtension(PacketTGroup.startRelayVideoNotify)) {
            PacketTGroup.StartRelayVideoNotify notifyResponse = notify
                    .getExtension(PacketTGroup.startRelayVideoNotify);
            if (notifyResponse != null) {
                Logger.d(
                        videoTag,
                        "notifyStartRelayVideo:"
                                + notifyResponse.getRelayType());

                // A new value object is built for each notify, so listeners never share an
                // instance between messages.
                TGroupRelayVideoVo vo = new TGroupRelayVideoVo();

                vo.setOperatorId(notifyResponse.getOperatorId());
                vo.setRelayUrl(notifyResponse.getRelayUrl());
                vo.setRelayVideoType(notifyResponse.getRelayType());
                // relay video start
                ProxyFactory.getInstance().getCallbackManager()
                        .notifyMessage(14, vo);

            }
        } else {
            Logger.d(videoTag, "notifyStartRelayVideo response result is null");
        }
    }

    /**
     * Handles a pushed relay-URL status notify and publishes message 16 with a TGroupRelayVideoVo
     * that carries only the URL and its availability, with no operator id or type.
     */
    @Override
    public void onMediaPacket(PacketBase.TGroupNotify notify) {
        Logger.d(videoTag, "notifyRelayVideoUrlUsableStatus");

        if (notify != null && notify.hasExtension(PacketTGroup.relayVideoUrlStatusNotify)) {
            PacketTGroup.RelayVideoUrlStatusNotify notifyResponse = notify
                    .getExtension(PacketTGroup.relayVideoUrlStatusNotify);
            if (notifyResponse != null) {
                Logger.d(
                        videoTag,
                        "notifyRelayVideoUrlUsableStatus:"
                                + notifyResponse.getStatus());

                TGroupRelayVideoVo vo = new TGroupRelayVideoVo();
                // Only status 0 counts as available; for example status 3 sets urlAvailable to
                // false.
                if (notifyResponse.getStatus() == 0) {
                    vo.setUrlAvailable(true);
                } else {
                    vo.setUrlAvailable(false);
                }

                vo.setRelayUrl(notifyResponse.getRelayUrl());
                // relay video url usable status changed
                ProxyFactory
                        .getInstance()
                        .getCallbackManager()
                        .notifyMessage(16,
                                vo);
            }
        } else {
            Logger.d(videoTag, "notifyRelayVideoUrlUsableStatus response result is null");
        }
    }

    /**
     * Handles a pushed stop-relay notify and publishes message 15 with a TGroupRelayVideoVo
     * holding the operator id and relay type. No URL is set, unlike the start notify.
     */
    @Override
    public void onUserPacket(PacketBase.TGroupNotify notify) {
        Logger.d(videoTag, "notifyStopRelayVideo");

        if (notify != null && notify.hasExtension(PacketTGroup.stopRelayVideoNotify)) {
            PacketTGroup.StopRelayVideoNotify notifyResponse = notify
                    .getExtension(PacketTGroup.stopRelayVideoNotify);
            if (notifyResponse != null) {
                Logger.d(videoTag,
                        "notifyStopRelayVideo:" + notifyResponse.getRelayType());
                TGroupRelayVideoVo vo = new TGroupRelayVideoVo();
                vo.setOperatorId(notifyResponse.getOperatorId());
                vo.setRelayVideoType(notifyResponse.getRelayType());
                // relay video stop
                ProxyFactory.getInstance().getCallbackManager()
                        .notifyMessage(15,
                                vo);
            }
        } else {
            Logger.d(videoTag, "notifyStopRelayVideo response result is null");
        }
    }
}
