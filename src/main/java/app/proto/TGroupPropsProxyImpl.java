/*
 * Turns group flower and gift actions into server requests and turns the replies into view objects
 * for a ResultCallback or the TGroup UI notify proxy. Flower calls build a small protobuf message,
 * send it through the group request service and read one extension from the BuddyNotify reply.
 * Prop, reward and pay-order calls receive a JSON string and go through the same steps: parse the
 * envelope, check its status, check its data, then decode into a typed object. The notify entry
 * points convert incoming protobuf extensions with the private converters and forward the result
 * to the UI proxy. One shared instance is created lazily by getInstance.
 */
package app.proto;

import android.text.TextUtils;

import raltedor.pb.im.base.RalteDorBase;
import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerIncResVo;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerPresentVo;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupRecvResVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.PayOrderParamVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.PropsDataVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.PropsSimpleVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.PropsVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.RewardUserListVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.TGroupGiftNtfVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.VideoRewordInfoVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.VideoStatisticsVo;
import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.UserInfoItem;
import com.quavivik.ralnotor.model.business.UserInfoItem2;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;

import java.util.List;

/**
 * Besides the log tag, the only field is the static shared instance, so no per-call state is kept
 * between requests and one instance can serve every caller.
 */
public class TGroupPropsProxyImpl implements TGroupPropsProxy {

    /**
     * Log tag used by Logger.debug in the JSON handlers and in the gift notification path.
     */
    private final String tag = "TGroupPropsProxyImpl";

    /**
     * Set by getInstance on first use; the public constructor still lets other code create
     * separate instances that do not touch this field.
     */
    private static TGroupPropsProxyImpl instance;

    public TGroupPropsProxyImpl() {
    }

    /**
     * Double-checked lazy creation. The outer null test skips the lock once an instance exists.
     * The inner test runs again while holding the lock, so a second thread that also saw null does
     * not replace the instance the first thread made. The lock is the TGroupFileService class
     * object.
     */
    public static TGroupPropsProxy getInstance() {
        if (instance == null) {
            synchronized (TGroupFileService.class) {
                if (instance == null) {
                    instance = new TGroupPropsProxyImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadFlowerCount(int cloudGroupId, final ResultCallback<Integer> callback) {
        // Every outcome below reports through this wrapped callback. The raw callback is not used
        // again after this line.
        final ResultCallback<Integer> resultCallback = CallbackWrapper.wrap(callback);

        // cloudGroupId is not sent; the count comes from a user-level request, and the reply's
        // first value is what the caller receives.
        ServiceHub.getInstance().getUserService().sendUserRequest4(new ResultCallback<ProtoMessages.UIntValueMessage>() {
            @Override
            public void onSuccess(ProtoMessages.UIntValueMessage result) {
                handleFlowerCount(result);
            }

            public void handleFlowerCount(ProtoMessages.UIntValueMessage result) {
                // A null reply has no server error to pass on. It is reported as a failure whose
                // code is the flower-count command number, with a fixed message.
                if (result != null) {
                    // The caller gets the count first, then observers of the flower observable get
                    // only a boolean. For example, a count of 3 publishes true and a count of 0
                    // publishes false.
                    resultCallback.onSuccess(result.getFirstValue());
                    // 更新通知
                    ServiceManager.getInstance().getGroupFlowerService().getFlowerObservable()
                            .notifyObservers(result.getFirstValue() > 0);
                } else {
                    resultCallback.onFailure(RalteDorBase.UserInfoCommandID.CID_USERINFO_REQ_FLOWER_COUNT.getNumber(),
                            "request result is null!");
                }
            }

            @Override
            public void onFailure(Integer errCode, String errInfo) {
                resultCallback.onFailure(errCode, errInfo);
            }
        });
    }

    @Override
    public void requestRecvFlower(int cloudGroupId, int sequence, final ResultCallback<TGroupRecvResVo> callback) {
        final ResultCallback<TGroupRecvResVo> resultCallback = CallbackWrapper.wrap(callback);

        // The sequence travels in a Ticket message. sendFlowerRecvAck later sends a sequence in
        // the same way, but inside a Marker message.
        TGroupExtensions9.Ticket.Builder tBuilder = TGroupExtensions9.Ticket.newBuilder();
        tBuilder.setSequence(sequence);

        // The receive result is read from the WINDOW extension of the BuddyNotify reply. The
        // helper methods are declared inside the anonymous callback, so they can only be reached
        // from its onSuccess.
        ServiceHub.getInstance().getGroupRequestService().sendGroupRequest3(cloudGroupId, tBuilder.build(), new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify result) {
                handleRecvResponse(result);
            }

            public void handleRecvResponse(RalteDorTGroupBase.BuddyNotify result) {
                TGroupExtensions.Window extension = result.getExtension(TGroupExtensions.WINDOW);
                // A null extension fails the call with the receive-response subcommand number as
                // the error code, and the early return keeps convertRecvResponse from running.
                if (extension == null) {
                    Logger.error("subCmd =: " + RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_FLOWER_RECV_RES
                            + ", TGroupFlowerRecvResponse extension error");
                    resultCallback.onFailure(RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_FLOWER_RECV_RES.getNumber(),
                            "TGroupFlowerRecvResponse extension error");
                    return;
                }
                // The converter copies only the fields the message marks as present, so fields
                // that were not sent keep TGroupRecvResVo's defaults.
                TGroupRecvResVo data = convertRecvResponse(extension);
                resultCallback.onSuccess(data);
            }

            @Override
            public void onFailure(Integer errCode, String errInfo) {
                resultCallback.onFailure(errCode, errInfo);
            }
        });
    }

    @Override
    public void notifyFlowerReceived(int cloudGroupId, TGroupExtensions.Notice notice) {
        // The UI proxy is called without a null check. convertRecvNotify returns null for a null
        // notice, and that null is passed on to onRecvResult.
        TGroupRecvResVo data = convertRecvNotify(notice);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onRecvResult(cloudGroupId, data);
    }

    @Override
    public void sendFlowerRecvAck(int cloudGroupId, int sequence) {
        // The sequence goes into the Marker's code field. The request is sent with a null callback
        // and this method returns nothing, so no result of the ack reaches the caller.
        TGroupExtensions9.Marker.Builder mBuilder = TGroupExtensions9.Marker.newBuilder();
        mBuilder.setCode(sequence);

        ServiceHub.getInstance().getGroupRequestService().sendGroupRequest2(cloudGroupId, mBuilder.build(), null);
    }

    @Override
    public void notifyFlowerIncrease(int cloudGroupId, TGroupExtensions.Counters counters) {
        // Same pattern as notifyFlowerReceived: convert, then forward to the UI proxy. A null
        // counters message becomes a null object sent to onFlowerBase.
        TGroupFlowerIncResVo data = convertFlowerIncrease(counters);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onFlowerBase(cloudGroupId, data);
    }

    @Override
    public void sendFlower(int cloudGroupId, int adminUserId, int flowerCount, final ResultCallback<Integer> callback) {
        final ResultCallback<Integer> resultCallback = CallbackWrapper.wrap(callback);

        // The two numbers are packed into a PageInfo2 message. For example, sendFlower(g, 1001, 5,
        // cb) sends pageNumber 1001 and pageSize 5.
        TGroupExtensions9.PageInfo2.Builder pBuilder = TGroupExtensions9.PageInfo2.newBuilder();
        pBuilder.setPageNumber(adminUserId);
        pBuilder.setPageSize(flowerCount);

        ResultCallback<RalteDorTGroupBase.BuddyNotify> requestCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify result) {
                handleSendResponse(result);
            }

            public void handleSendResponse(RalteDorTGroupBase.BuddyNotify result) {
                // The reply's GROUPSTATUS extension holds the outcome. If it is null, the call
                // fails with the fixed code 33799 before mode is read.
                TGroupExtensions.GroupStatus extension = result.getExtension(TGroupExtensions.GROUPSTATUS);
                if (extension == null) {
                    Logger.error("subCmd =: 33799, TGroupFlowerPResponseentResponse extension error");
                    resultCallback.onFailure(33799, "TGroupFlowerPResponseentResponse extension error");
                    return;
                }
                // Only mode 0 counts as success, and the 0 itself is what the caller receives. Any
                // other mode, such as 7, becomes onFailure(7, "") with an empty message.
                int mode = extension.getMode();
                if (mode == 0) {
                    resultCallback.onSuccess(mode);
                } else {
                    resultCallback.onFailure(mode, "");
                }
            }

            @Override
            public void onFailure(Integer errCode, String errInfo) {
                resultCallback.onFailure(errCode, errInfo);
            }
        };

        // Each flower request uses its own sender and message type: sendGroupRequest1 with
        // PageInfo2 here, sendGroupRequest3 with Ticket for receiving, and sendGroupRequest2 with
        // Marker for the ack.
        ServiceHub.getInstance().getGroupRequestService().sendGroupRequest1(cloudGroupId, pBuilder.build(), requestCallback);
    }

    @Override
    public void notifyFlowerPresent(int cloudGroupId, TGroupExtensions.GroupSettings settings) {
        // convertFlowerPresent also resolves presenter and receiver user info from the message's
        // JSON before the result reaches onFlowerPresent. A null settings message is forwarded as
        // null.
        TGroupFlowerPresentVo data = convertFlowerPresent(settings);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onFlowerPresent(cloudGroupId, data);
    }

    @Override
    public void loadProps(final ResultCallback<List<PropsVo>> callback) {
        // Unlike the flower calls, the JSON-based calls report straight to the caller's callback,
        // not to a CallbackWrapper.wrap result.
        ServiceHub.getInstance().getPropsService().getMiscList(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handlePropsResponse(result);
            }

            public void handlePropsResponse(String json) {
                BaseResponseVo response = ResponseMapper.parseBaseResponse(json);
                // An unparseable response is reported as a json convert error. The pay-order
                // handler below returns without calling the callback instead.
                if (response == null) {
                    Logger.debug(tag, "result == null");
                    callback.onFailure(-3, "json convert error");
                    return;
                }
                // After a parse, there are three failure paths. A server-side failure passes on
                // the envelope's status and message. A success with empty data gives -400. Data
                // that cannot be decoded gives -3.
                if (response.isSuccess()) {
                    String data = response.getData();
                    if (TextUtils.isEmpty(data)) {
                        callback.onFailure(-400, "data is empty");
                    } else {
                        PropsDataVo propsDataVo = JsonUtils2.fromJsonClass(data, PropsDataVo.class);
                        if (null != propsDataVo) {
                            // Only the prop list inside the decoded PropsDataVo reaches the
                            // caller, not the wrapper object.
                            callback.onSuccess(propsDataVo.getPropsList());
                        } else {
                            callback.onFailure(-3, "json convert error");
                        }
                    }
                } else {
                    callback.onFailure(response.getStatus(), response.getMessage());
                }
            }

            @Override
            public void onFailure(Integer errCode, String errInfo) {
                // Transport failures pass on the service's error code and text unchanged.
                callback.onFailure(errCode, errInfo);
            }
        });
    }

    @Override
    public void loadVideoRewardInfo(String cloudGroupId, String streamId, final ResultCallback<VideoRewordInfoVo> callback) {
        // Uses the same parse, status, data and decode steps as loadProps, sending both ids to
        // getMiscDetail and decoding the data straight into VideoRewordInfoVo.
        ServiceHub.getInstance().getPropsService().getMiscDetail(cloudGroupId, streamId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleVideoRewardResponse(result);
            }

            public void handleVideoRewardResponse(String json) {
                BaseResponseVo response = ResponseMapper.parseBaseResponse(json);
                if (response == null) {
                    Logger.debug(tag, "result == null");
                    callback.onFailure(-3, "json convert error");
                    return;
                }
                if (response.isSuccess()) {
                    String data = response.getData();
                    if (TextUtils.isEmpty(data)) {
                        callback.onFailure(-400, "data is empty");
                    } else {
                        VideoRewordInfoVo videoRewordInfoVo = JsonUtils2.fromJsonClass(data, VideoRewordInfoVo.class);
                        if (null != videoRewordInfoVo) {
                            callback.onSuccess(videoRewordInfoVo);
                        } else {
                            callback.onFailure(-3, "json convert error");
                        }
                    }
                } else {
                    callback.onFailure(response.getStatus(), response.getMessage());
                }
            }

            @Override
            public void onFailure(Integer errCode, String errInfo) {
                callback.onFailure(errCode, errInfo);
            }
        });
    }

    @Override
    public void loadVideoStatistics(String cloudGroupId, String streamId, final ResultCallback<VideoStatisticsVo> callback) {
        // Same envelope handling as the other JSON calls; the request goes through updateMisc and
        // the data decodes into VideoStatisticsVo.
        ServiceHub.getInstance().getPropsService().updateMisc(cloudGroupId, streamId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleStatisticsResponse(result);
            }

            public void handleStatisticsResponse(String json) {
                BaseResponseVo response = ResponseMapper.parseBaseResponse(json);
                if (response == null) {
                    Logger.debug(tag, "result == null");
                    callback.onFailure(-3, "json convert error");
                    return;
                }
                if (response.isSuccess()) {
                    String data = response.getData();
                    if (TextUtils.isEmpty(data)) {
                        callback.onFailure(-400, "data is empty");
                    } else {
                        VideoStatisticsVo videoStatisticsVo = JsonUtils2.fromJsonClass(data, VideoStatisticsVo.class);
                        if (null != videoStatisticsVo) {
                            callback.onSuccess(videoStatisticsVo);
                        } else {
                            callback.onFailure(-3, "json convert error");
                        }
                    }
                } else {
                    callback.onFailure(response.getStatus(), response.getMessage());
                }
            }

            @Override
            public void onFailure(Integer errCode, String errInfo) {
                callback.onFailure(errCode, errInfo);
            }
        });
    }

    @Override
    public void loadRewardUserList(String cloudGroupId, String streamId, final ResultCallback<RewardUserListVo> callback) {
        // Same envelope handling again; the request goes through deleteMisc and the data decodes
        // into RewardUserListVo.
        ServiceHub.getInstance().getPropsService().deleteMisc(cloudGroupId, streamId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleRewardUserResponse(result);
            }

            public void handleRewardUserResponse(String json) {
                BaseResponseVo response = ResponseMapper.parseBaseResponse(json);
                if (response == null) {
                    Logger.debug(tag, "result == null");
                    callback.onFailure(-3, "json convert error");
                    return;
                }
                if (response.isSuccess()) {
                    String data = response.getData();
                    if (TextUtils.isEmpty(data)) {
                        callback.onFailure(-400, "data is empty");
                    } else {
                        RewardUserListVo rewardUserListVo = JsonUtils2.fromJsonClass(data, RewardUserListVo.class);
                        if (null != rewardUserListVo) {
                            callback.onSuccess(rewardUserListVo);
                        } else {
                            callback.onFailure(-3, "json convert error");
                        }
                    }
                } else {
                    callback.onFailure(response.getStatus(), response.getMessage());
                }
            }

            @Override
            public void onFailure(Integer errCode, String errInfo) {
                callback.onFailure(errCode, errInfo);
            }
        });
    }

    @Override
    public void notifyReceiveGift(PacketBase.TGroupNotify result) {
        Logger.debug(tag, "notifyReceiveGift");
        // The packet is handled only when it is non-null and carries the giftNotify extension.
        // Otherwise the method only logs, and no UI callback fires.
        if (result != null && result.hasExtension(PacketTGroup.giftNotify)) {
            PacketTGroup.TGroupInfo tGroupInfo = result.getExtension(PacketTGroup.giftNotify);
            if (tGroupInfo != null) {
                Logger.debug(tag, "notifyVideoStatusChanged: result.getStatus() = " + tGroupInfo.getPresenterUserId());
                Logger.debug(tag, "notifyVideoStatusChanged: result.getUserid() = " + tGroupInfo.getUserInfo());
                // The gift fields are copied first, because the gift info string is read back from
                // this object later to decode the PropsSimpleVo.
                TGroupGiftNtfVo tGroupGiftNtfVo = new TGroupGiftNtfVo();
                tGroupGiftNtfVo.setReceiverUserId(tGroupInfo.getReceiverUserId());
                tGroupGiftNtfVo.setPresenterUserId(tGroupInfo.getPresenterUserId());
                tGroupGiftNtfVo.setGiftId(tGroupInfo.getGiftId());
                tGroupGiftNtfVo.setGiftNum(tGroupInfo.getGiftNum());
                tGroupGiftNtfVo.setGiftInfo(tGroupInfo.getGiftInfo());
                // 获取所有用户的信息
                List<UserInfoItem> userInfoItemList = ResponseMapper.getUserInfo(tGroupInfo.getUserInfo());
                // The user list is set only when it is non-empty. Each entry is matched by id, so
                // one item can fill both the receiver and the presenter slot when the two ids are
                // equal. If an id repeats, the last matching entry wins.
                if (userInfoItemList != null && userInfoItemList.size() > 0) {
                    tGroupGiftNtfVo.setUserInfoItems(userInfoItemList);
                    for (UserInfoItem item : userInfoItemList) {
                        if (item.getUserId() == tGroupInfo.getReceiverUserId()) {
                            tGroupGiftNtfVo.setReceiverUserInfo(item);
                        }
                        if (item.getUserId() == tGroupInfo.getPresenterUserId()) {
                            tGroupGiftNtfVo.setPresenterUserInfo(item);
                        }
                    }
                }
                // The gift info JSON is decoded whether or not any user info was found, so the
                // props detail does not depend on the user list.
                tGroupGiftNtfVo.setPropsSimpleVo(JsonUtils2.fromJsonClass(tGroupGiftNtfVo.getGiftInfo(), PropsSimpleVo.class));
                // Both UI callbacks receive the same object, keyed by the packet's id, so a change
                // one of them makes to the object is visible to the other.
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onGift(result.getId(), tGroupGiftNtfVo);
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onGiftAlt(result.getId(), tGroupGiftNtfVo);
            }
        } else {
            Logger.debug(tag, "notifyReceiveGift response result is null");
        }
    }

    @Override
    public void createPayOrder(String propsId, String streamId, String displayId, final ResultCallback<PayOrderParamVo> callback) {
        // The three string arguments are passed to submitMisc in the order this method receives
        // them.
        ServiceHub.getInstance().getPropsService().submitMisc(propsId, streamId, displayId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handlePayOrderResponse(result);
            }

            public void handlePayOrderResponse(String json) {
                BaseResponseVo response = ResponseMapper.parseBaseResponse(json);
                if (response == null) {
                    Logger.debug(tag, "result == null");
                    return;
                }
                // When the envelope reports success, the checks match the loaders: empty data
                // gives -400 and a failed decode into PayOrderParamVo gives -3.
                if (response.isSuccess()) {
                    String data = response.getData();
                    if (TextUtils.isEmpty(data)) {
                        callback.onFailure(-400, "data is empty");
                    } else {
                        PayOrderParamVo payOrderParamVo = JsonUtils2.fromJsonClass(data, PayOrderParamVo.class);
                        if (null != payOrderParamVo) {
                            callback.onSuccess(payOrderParamVo);
                        } else {
                            callback.onFailure(-3, "json convert error");
                        }
                    }
                } else {
                    callback.onFailure(response.getStatus(), response.getMessage());
                }
            }

            @Override
            public void onFailure(Integer errCode, String errInfo) {
                callback.onFailure(errCode, errInfo);
            }
        });
    }

    /***
     * 把领取鲜花的响应转换为 TGroupRecvResVo
     */
    private TGroupRecvResVo convertRecvResponse(TGroupExtensions.Window tyPackage) {
        // A null message gives a null result. Otherwise only the fields the message marks as
        // present are copied, including retCode, which the Notice path never sets.
        if (tyPackage == null) {
            return null;
        }
        TGroupRecvResVo item = new TGroupRecvResVo();
        if (tyPackage.hasRetCode()) {
            item.setRetCode(tyPackage.getRetCode());
        }
        if (tyPackage.hasUserId()) {
            item.setUserId(tyPackage.getUserId());
        }
        if (tyPackage.hasRecvFlower()) {
            item.setRecvFlower(tyPackage.getRecvFlower());
        }
        if (tyPackage.hasJson()) {
            item.setJson(tyPackage.getJson());
        }
        return item;
    }

    /**
     * Same mapping as convertRecvResponse but without retCode, so objects built from notifications
     * keep TGroupRecvResVo's default retCode.
     */
    private TGroupRecvResVo convertRecvNotify(TGroupExtensions.Notice tyPackage) {
        if (tyPackage == null) {
            return null;
        }
        TGroupRecvResVo item = new TGroupRecvResVo();
        if (tyPackage.hasUserId()) {
            item.setUserId(tyPackage.getUserId());
        }
        if (tyPackage.hasRecvFlower()) {
            item.setRecvFlower(tyPackage.getRecvFlower());
        }
        if (tyPackage.hasJson()) {
            item.setJson(tyPackage.getJson());
        }
        return item;
    }

    /**
     * Copies retCode and the two flower counts only when each is present. Fields that were not
     * sent stay at TGroupFlowerIncResVo's defaults.
     */
    private TGroupFlowerIncResVo convertFlowerIncrease(TGroupExtensions.Counters tyPackage) {
        if (tyPackage == null) {
            return null;
        }
        TGroupFlowerIncResVo item = new TGroupFlowerIncResVo();
        if (tyPackage.hasRetCode()) {
            item.setRetCode(tyPackage.getRetCode());
        }
        if (tyPackage.hasFlower()) {
            item.setFlower(tyPackage.getFlower());
        }
        if (tyPackage.hasSendFlower()) {
            item.setSendFlower(tyPackage.getSendFlower());
        }
        return item;
    }

    /**
     * The ids are copied before the JSON step because the user matching below reads them back from
     * the new object, so it only sees ids that were present in the message.
     */
    private TGroupFlowerPresentVo convertFlowerPresent(TGroupExtensions.GroupSettings tyPackage) {
        if (tyPackage == null) {
            return null;
        }
        TGroupFlowerPresentVo item = new TGroupFlowerPresentVo();
        if (tyPackage.hasOperateUserId()) {
            item.setOperateUserId(tyPackage.getOperateUserId());
        }
        if (tyPackage.hasUserId()) {
            item.setUserId(tyPackage.getUserId());
        }
        if (tyPackage.hasFlower()) {
            item.setFlower(tyPackage.getFlower());
        }
        if (tyPackage.hasRecvFlower()) {
            item.setRecvFlower(tyPackage.getRecvFlower());
        }
        // User details exist only inside the message's json field. When json is absent, the result
        // carries the ids and counts with no user info.
        if (tyPackage.hasJson()) {
            item.setJson(tyPackage.getJson());
            // 获取所有用户的信息
            String json = JsonUtils2.getStringFromJson(tyPackage.getJson(), "users", null);
            // A missing "users" key returns the null default, and TextUtils.isEmpty treats that
            // the same as an empty string, so the list step is skipped.
            if (!TextUtils.isEmpty(json)) {
                List<UserInfoItem2> userInfoItemList = JsonUtils2.fromJsonType(json, new TypeToken<List<UserInfoItem2>>() {
                }.getType());
                // Each decoded user whose uid equals the operator id becomes the presenter, and
                // one equal to userId becomes the receiver. For example, with operator 7 and user
                // 9, the entries with uid 7 and uid 9 fill the two slots.
                if (userInfoItemList != null && userInfoItemList.size() > 0) {
                    item.setUserBaseInfoVo2List(userInfoItemList);
                    for (UserInfoItem2 u : userInfoItemList) {
                        if (u.getUid() == item.getOperateUserId()) {
                            item.setPresenterUserInfo(u);
                        }
                        if (u.getUid() == item.getUserId()) {
                            item.setReceiverUserInfo(u);
                        }
                    }
                }
            }
        }
        return item;
    }
}
