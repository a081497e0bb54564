/*
 * Connects a group's whiteboard and PPT drawing features to the packet layer, in both directions.
 * Request methods build a protobuf message and either wrap it with PacketFactory or pass it with
 * the group id to one of TGroupPacketSender's sendGroupSetting methods. Most of them install a
 * ResultCallback that unpacks the matching response extension. It then hands the caller a
 * TGroupWBDrawInfo, an id list or a TGroupWBAuthorizedInfo, or pushes a notify to the UI. Notify
 * methods copy fields from a server message into a TGroupWBNotify tagged with a NotifyType and
 * push it through ProxyFactory's UI notify proxy. The only shared state is the lazily created
 * singleton.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.quavivik.ralnotor.business.logic.object.TGroupUserInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizeNotify;
import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizedInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupWBDrawInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupWBNotify;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteWriteNotifyVo;
import com.quavivik.ralnotor.business.tgroup.whiteboard.object.WBElementVo;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Process-wide singleton that turns whiteboard packets and server responses into TGroupWBNotify or
 * draw-info objects and hands them on, through ProxyFactory's notify callback or a caller's
 * ResultCallback.
 */
public class WhiteboardHandler implements WhiteboardListener {
    /**
     * Zero-length array used only as the monitor for creating the singleton in getInstance; it
     * holds no data.
     */
    private static byte[] LOCK = new byte[0];
    /**
     * Set once, on the first getInstance call, and never reassigned afterwards.
     */
    private static WhiteboardHandler instance;

    /**
     * Private so that getInstance is the only way to obtain a handler, and every caller shares one
     * object.
     */
    private WhiteboardHandler() {
    }

    /**
     * Double-checked creation. The outer null test lets calls after the first skip the lock. The
     * inner test runs under LOCK, so two threads that both saw null still create only one handler.
     */
    public static WhiteboardHandler getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new WhiteboardHandler();
                }
                // The thread that entered the lock returns from inside the block; every later call
                // returns through the unlocked path below.
                return instance;
            }
        }
        return instance;
    }



    /**
     * Log tag shared by most log calls in the class; requestWbElement uses its own local tag
     * instead.
     */
    private final String tag = WhiteboardHandler.class.getSimpleName();

    /**
     * 请求申请演示
     *
     * @param groupId
     */
    @Override
    public void requestWbDemonstrate(final int groupId) {

        // The config message is built without setting any field; the group id travels as a
        // separate argument to sendGroupSetting5.
        TGroupExtensions8.GroupConfig.Builder builder = TGroupExtensions8.GroupConfig.newBuilder();
        // This callback does not report to any caller. On success it pushes a RESPONSE notify to
        // the UI; on failure it only logs.
        ResultCallback<RalteDorTGroupBase.BuddyNotify> callback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                handleResponse(response);
            }

            // Returns without notifying or logging if the response is null, lacks the groupStatus
            // extension, or that extension is null. The UI then gets nothing for this request.
            public void handleResponse(RalteDorTGroupBase.BuddyNotify response) {

                if (response == null)
                    return;
                if (!response.hasExtension(TGroupExtensions8.groupStatus))
                    return;
                TGroupExtensions8.DetailsMessage detailsMessage = response
                        .getExtension(TGroupExtensions8.groupStatus);
                if (detailsMessage == null)
                    return;

                Logger4.d(tag, "response.getRetCode() = "
                        + detailsMessage.getRetCode());
                Logger4.d(tag, "response.getJson() = "
                        + detailsMessage.getJson());
                Logger4.d(tag, "response.getOperatorId() = "
                        + detailsMessage.getOperatorId());
                Logger4.d(tag, "response.getWbId = "
                        + detailsMessage.getWbId());

                // Only return codes 0 and 32769 lead to a notify; any other code is logged above
                // and then dropped.
                if (detailsMessage.getRetCode() == 0 || detailsMessage.getRetCode() == 32769) {

                    // Reads the "wb_ids" array from the message's JSON text, with null as the
                    // fallback. A null result ends processing here, so no notify is sent.
                    JSONArray myJsonArray = JsonUtils3
                            .getJSONArrayFromJson(detailsMessage.getJson(), "wb_ids", null);
                    if (myJsonArray == null) {
                        return;
                    }
                    int size = myJsonArray.length();
                    // The id array has the same length as the JSON array, so indexes match one to
                    // one. For example, [3,5] gives wbIds {3,5}.
                    int[] wbIds = new int[size];
                    for (int i = 0; i < size; i++) {
                        try {
                            wbIds[i] = myJsonArray.getInt(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // groupId comes from the enclosing method's final parameter, captured by this
                    // anonymous callback. The notify carries the current wbId from the response
                    // and the full list of ids.
                    TGroupWBNotify tGroupWBNotify = new TGroupWBNotify();
                    tGroupWBNotify.setGroupId(groupId);
                    tGroupWBNotify
                            .setNotifyType(TGroupWBNotify.NotifyType.RESPONSE);
                    tGroupWBNotify.setWbId(detailsMessage.getWbId());
                    tGroupWBNotify.setWbIds(wbIds);

                    ProxyFactory.getInstance().getUiNotifyProxyForTGroup()
                            .onWbNotify(groupId, tGroupWBNotify);
                    Logger4.d(tag, "notify ....");
                }
            }

            // Transport failures are only logged; this request has no caller callback to report
            // them to.
            @Override
            public void onFailure(Integer code, String errMsg) {
                Logger4.d(tag, "erro >>" + code + " msg: >>" + errMsg);
            }
        };
        Logger4.d(tag, "requestWBDemonstrate ... , group is : >>" + groupId);
        TGroupPacketSender.getInstance().sendGroupSetting5(groupId, builder.build(), callback);
    }

    @Override
    public void requestWbElement(final int groupId, final int wbId
    ) {

        String LOG_TAG = "DDD_FFF";
        Logger4.d(LOG_TAG, "请求白板元素：groupId = " + groupId + ", wbId =" + wbId);

        // Only the whiteboard id is set on the setting message; the group id is passed alongside
        // it to sendGroupSetting3.
        TGroupExtensions8.TGroupSetting.Builder builder = TGroupExtensions8.TGroupSetting.newBuilder();
        builder.setWbId(wbId);
        ResultCallback<RalteDorTGroupBase.BuddyNotify> callback = null;

        TGroupPacketSender.getInstance()
                .sendGroupSetting3(groupId, builder.build(), callback);
    }

    /**
     * Handles the server's answer to an add-element request and pushes it to the UI as an
     * ADD_ELEMENT notify. A null response is ignored.
     */
    @Override
    public void onWbAddElementResponse(final int groupId, TGroupExtensions8.Rating2 response) {
        if (response == null)
            return;
        Logger4.d(tag, "response.getRetCode() = " + response.getRetCode());
        Logger4.d(tag, "response.getJson() = " + response.getJson());
        Logger4.d(tag, "response.getWbId = " + response.getWbId());
        Logger4.d(tag, "response.getElementId = " + response.getElementId());

        // Accepts the same two return codes as the demonstrate response; other codes are only
        // logged.
        if (response.getRetCode() == 0 || response.getRetCode() == 32769) {
            TGroupWBNotify notify = new TGroupWBNotify();
            notify.setGroupId(groupId);
            notify.setNotifyType(TGroupWBNotify.NotifyType.ADD_ELEMENT);
            notify.setWbId(response.getWbId());
            // The element content is the whole JSON text with surrounding whitespace trimmed.
            // notifyWbAddElement, by contrast, extracts only the "element" key.
            notify.setWBElementVo(new WBElementVo(response.getElementId(),
                    response.getJson().trim()));

            ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onWbNotify(groupId, notify);
        }
    }

    /***************** notify ******************************/

    @Override
    public void notifyWbStartDemonstrate(int groupId, TGroupExtensions8.ThreadInfo acceptsMessage) {
        // The start notice carries only the group id, the notify type and the whiteboard id; the
        // JSON text is logged but never parsed.
        Logger4.d(tag, "notifyWBStartDemonstrate notify , group is : >>" + groupId);
        Logger4.d(tag, "notifyWBStartDemonstrate notify , notify json : >>" + acceptsMessage.getJson());

        TGroupWBNotify tGroupWBNotify = new TGroupWBNotify();
        tGroupWBNotify.setGroupId(groupId);
        tGroupWBNotify.setNotifyType(TGroupWBNotify.NotifyType.START);
        tGroupWBNotify.setWbId(acceptsMessage.getWbId());

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup()
                .onWbNotify(groupId, tGroupWBNotify);
    }

    @Override
    public void notifyWbStopDemonstrate(int groupId, TGroupExtensions8.Labelled titledPacket) {
        // The STOP notify carries no whiteboard id, only the group id and the type.
        Logger4.d(tag, "notifyWBStopDemonstrate notify , group is : >>" + groupId);
        Logger4.d(tag, "notifyWBStopDemonstrate notify , notify json : >>" + titledPacket.getJson());

        TGroupWBNotify tGroupWBNotify = new TGroupWBNotify();
        tGroupWBNotify.setGroupId(groupId);
        tGroupWBNotify.setNotifyType(TGroupWBNotify.NotifyType.STOP);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup()
                .onWbNotify(groupId, tGroupWBNotify);
    }

    @Override
    public void notifyWbAddPage(int groupId, TGroupExtensions8.GroupStatus fieldSevenTeenMessage) {
        // An ADD_PAGE notify carries three ids from the message: the new page's wbId, the
        // afterWbId copied into addAfterWbId, and turnToWbId copied into turnToWBId.
        Logger4.d(tag, "notifyWBAddPage notify , group is : >>" + groupId);
        Logger4.d(tag, "notifyWBAddPage notify , afterWbId is : >>" + fieldSevenTeenMessage.getAfterWbId());
        Logger4.d(tag, "notifyWBAddPage notify , wbId is : >>" + fieldSevenTeenMessage.getWbId());
        Logger4.d(tag, "notifyWBAddPage notify , notify json : >>" + fieldSevenTeenMessage.getJson());

        TGroupWBNotify tGroupWBNotify = new TGroupWBNotify();
        tGroupWBNotify.setGroupId(groupId);
        tGroupWBNotify.setWbId(fieldSevenTeenMessage.getWbId());
        tGroupWBNotify.setAddAfterWbId(fieldSevenTeenMessage.getAfterWbId());
        tGroupWBNotify.setTurnToWBId(fieldSevenTeenMessage.getTurnToWbId());
        tGroupWBNotify.setNotifyType(TGroupWBNotify.NotifyType.ADD_PAGE);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup()
                .onWbNotify(groupId, tGroupWBNotify);

    }

    @Override
    public void notifyWbDelPage(int groupId, TGroupExtensions8.Item fieldEigthteenMessage) {
        // DEL_PAGE carries the removed wbId and turnToWbId, but no afterWbId, unlike ADD_PAGE.
        Logger4.d(tag, "notifyWBDelPage notify , group is : >>" + groupId);
        Logger4.d(tag, "notifyWBDelPage notify , group is : >>" + fieldEigthteenMessage.getWbId());
        Logger4.d(tag, "notifyWBDelPage notify , notify json : >>" + fieldEigthteenMessage.getJson());

        TGroupWBNotify tGroupWBNotify = new TGroupWBNotify();
        tGroupWBNotify.setGroupId(groupId);
        tGroupWBNotify.setWbId(fieldEigthteenMessage.getWbId());
        tGroupWBNotify.setTurnToWBId(fieldEigthteenMessage.getTurnToWbId());
        tGroupWBNotify.setNotifyType(TGroupWBNotify.NotifyType.DEL_PAGE);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup()
                .onWbNotify(groupId, tGroupWBNotify);
    }

    @Override
    public void notifyWbTurnPage(int groupId, TGroupExtensions8.TurnPage fieldNineteenMessage) {
        // TURN_PAGE carries only the wbId from the message.
        Logger4.d(tag, "notifyWBTurnPage notify , group is : >>" + groupId);
        Logger4.d(tag, "notifyWBTurnPage notify , notify getWbId : >>" + fieldNineteenMessage.getWbId());
        Logger4.d(tag, "notifyWBTurnPage notify , notify json : >>" + fieldNineteenMessage.getJson());

        TGroupWBNotify tGroupWBNotify = new TGroupWBNotify();
        tGroupWBNotify.setGroupId(groupId);
        tGroupWBNotify.setWbId(fieldNineteenMessage.getWbId());
        tGroupWBNotify.setNotifyType(TGroupWBNotify.NotifyType.TURN_PAGE);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup()
                .onWbNotify(groupId, tGroupWBNotify);
    }

    @Override
    public void notifyWbAddElement(int groupId, TGroupExtensions8.GroupInfo3 fieldTwentyMessage) {

        // The element content is taken from the "element" key of the message JSON, with an empty
        // string as the fallback; the element id comes from its own message field.
        Logger4.d(tag, "notifyWBAddElement notify , group is : >>" + groupId);
        Logger4.d(tag, "notifyWBAddElement notify , notify json : >>" + fieldTwentyMessage.getJson());

        WBElementVo elementVo = new WBElementVo();
        elementVo.setElementId(fieldTwentyMessage.getElementId());
        elementVo.setElementContent(JsonUtils3.getStringFromJson(
                fieldTwentyMessage.getJson(), "element", ""));

        TGroupWBNotify tGroupWBNotify = new TGroupWBNotify();
        tGroupWBNotify.setGroupId(groupId);
        tGroupWBNotify.setWbId(fieldTwentyMessage.getWbId());
        tGroupWBNotify.setNotifyType(TGroupWBNotify.NotifyType.ADD_ELEMENT);
        tGroupWBNotify.setWBElementVo(elementVo);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup()
                .onWbNotify(groupId, tGroupWBNotify);
    }

    @Override
    public void notifyWbDelElement(int groupId, TGroupExtensions8.PageInfo2 fieldTwentyOneMessage) {
        // The element value object gets an empty content string, since a delete only needs the
        // element id and whiteboard id.
        Logger4.d(tag, "notifyWBDelElement notify , group is : >>" + groupId);
        Logger4.d(tag, "notifyWBDelElement notify , getElementId is : >>" + fieldTwentyOneMessage.getElementId());
        Logger4.d(tag, "notifyWBDelElement notify , notify json : >>" + fieldTwentyOneMessage.getJson());

        TGroupWBNotify tGroupWBNotify = new TGroupWBNotify();
        tGroupWBNotify.setGroupId(groupId);
        tGroupWBNotify.setWbId(fieldTwentyOneMessage.getWbId());
        tGroupWBNotify.setNotifyType(TGroupWBNotify.NotifyType.DEL_ELEMENT);
        tGroupWBNotify.setWBElementVo(new WBElementVo(fieldTwentyOneMessage
                .getElementId(), ""));
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup()
                .onWbNotify(groupId, tGroupWBNotify);
    }

    @Override
    public void notifyWbClearElements(int groupId, TGroupExtensions8.RetryPolicy fieldTwentyTwoMessage) {
        // CLEAR_ELEMENT names the whiteboard to clear and attaches no element object.
        Logger4.d(tag, "notifyWBClearElements notify , group is : >>" + groupId);
        Logger4.d(tag, "notifyWBClearElements notify , notify getWbId : >>" + fieldTwentyTwoMessage.getWbId());
        Logger4.d(tag, "notifyWBClearElements notify , notify json : >>" + fieldTwentyTwoMessage.getJson());

        TGroupWBNotify tGroupWBNotify = new TGroupWBNotify();
        tGroupWBNotify.setGroupId(groupId);
        tGroupWBNotify.setWbId(fieldTwentyTwoMessage.getWbId());
        tGroupWBNotify.setNotifyType(TGroupWBNotify.NotifyType.CLEAR_ELEMENT);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup()
                .onWbNotify(groupId, tGroupWBNotify);
    }

    @Override
    public void notifyWbUseLaserPen(int groupId, TGroupExtensions8.GroupInfo2 fieldTwentyThreeMessage) {
        // The "laser_pen" JSON value, with an empty string as the fallback, is passed through
        // NameFormatter.buildDrawingJson. The result becomes the content of an element whose id is
        // fixed at -1 rather than read from the message.
        Logger4.d(tag, "notifyWBUseLaserPen notify , group is : >>" + groupId);
        Logger4.d(tag, "notifyWBUseLaserPen notify , notify getWbId : >>" + fieldTwentyThreeMessage.getWbId());
        Logger4.d(tag, "notifyWBUseLaserPen notify , notify json : >>" + fieldTwentyThreeMessage.getJson());

        String parseLasId = JsonUtils3.getStringFromJson(fieldTwentyThreeMessage.getJson(), "laser_pen", "");
        WBElementVo vo = new WBElementVo(-1, NameFormatter.buildDrawingJson(parseLasId));
        TGroupWBNotify tGroupWBNotify = new TGroupWBNotify();
        tGroupWBNotify.setGroupId(groupId);
        tGroupWBNotify.setWbId(fieldTwentyThreeMessage.getWbId());
        tGroupWBNotify.setNotifyType(TGroupWBNotify.NotifyType.UPDATE_LASER);
        tGroupWBNotify.setWBElementVo(vo);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup()
                .onWbNotify(groupId, tGroupWBNotify);
    }

    /**
     * Requests the authorized-user list with an empty TGROUP_EXT_114 packet. The groupSetup
     * extension of the response is turned into a TGroupWBAuthorizedInfo for the caller.
     */
    @Override
    public void requestWbAuthorizedInfo(int groupId,
                                        final ResultCallback<TGroupWBAuthorizedInfo> callback) {

        PacketTGroup.EmptyGroupMessage2.Builder builder = PacketTGroup.EmptyGroupMessage2.newBuilder();
        PacketBase.TGroupRequest packet = PacketFactory.createPacket(groupId, PacketTGroup.TGROUP_EXT_114, builder.build());

        ResultCallback<PacketBase.TGroupResponse> responseCallback = new ResultCallback<PacketBase.TGroupResponse>() {
            @Override
            public void onSuccess(PacketBase.TGroupResponse response) {
                handleResponse(response);
            }

            public void handleResponse(PacketBase.TGroupResponse response) {
                PacketTGroup.GroupSetup groupMembersList = response
                        .getExtension(PacketTGroup.groupSetup);
                // getRole() acts as the status here. Zero builds the result; any other value goes
                // to onFailure as the error code, with an empty message.
                if (groupMembersList.getRole() == 0) {
                    TGroupWBAuthorizedInfo info = new TGroupWBAuthorizedInfo();
                    // The authorized value is taken from the message's count field, not from the
                    // size of the member list built below.
                    info.setAuthorized(groupMembersList.getCount());
                    List<TGroupUserInfo> userList = new ArrayList<TGroupUserInfo>();
                    for (PacketTGroup.GroupMember4 mAuthorizedUserInfo : groupMembersList
                            .getMembersList()) {
                        TGroupUserInfo member = new TGroupUserInfo();
                        // The field mapping matches buildAuthorizeNotify and
                        // buildDeAuthorizeNotify: resultCode to userId, fourthText to identity,
                        // info to account, status to gNick and pageCount to nick. All three places
                        // must change together to stay consistent.
                        member.setUserId(mAuthorizedUserInfo.getResultCode());
                        member.setIdentity(mAuthorizedUserInfo.getFourthText());
                        member.setAccount(mAuthorizedUserInfo.getInfo());
                        member.setGNick(mAuthorizedUserInfo.getStatus());
                        member.setNick(mAuthorizedUserInfo.getPageCount());
                        userList.add(member);
                    }
                    info.setList(userList);
                    callback.onSuccess(info);
                } else {
                    callback.onFailure(groupMembersList.getRole(), "");
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                // Transport-level failures are forwarded to the caller unchanged, so callers see
                // the same callback for server and transport errors.
                callback.onFailure(errCode, errMsg);
            }

        };

        TGroupPacketSender.getInstance().sendGroupSetting2(packet, responseCallback);
    }

    /**
     * Handles an authorize notice carried in extension tGroupResultExt113. The notice's id is used
     * as the group id for both UI calls below.
     */
    @Override
    public void notifyWbAuthorize(PacketBase.TGroupNotify mGroupListResponse) {
        if (mGroupListResponse != null
                && mGroupListResponse.hasExtension(PacketTGroup.tGroupResultExt113)) {
            if (mGroupListResponse.hasExtension(PacketTGroup.tGroupResultExt113)) {
                PacketTGroup.GroupList2 acceptsMessage = mGroupListResponse
                        .getExtension(PacketTGroup.tGroupResultExt113);
                if (acceptsMessage != null) {
                    // The UI receives the authorize notice through onWbAuthorizeAlt, and only
                    // after that an invite-write notice, so listeners see the grant before the
                    // invite.
                    TGroupWBAuthorizeNotify notify = buildAuthorizeNotify(acceptsMessage);
                    ProxyFactory
                            .getInstance()
                            .getUiNotifyProxyForTGroup()
                            .onWbAuthorizeAlt(mGroupListResponse.getId(),
                                    notify);
                    // The extra invite-write notice is sent only when the authorized user is the
                    // current user. It carries just the group id.
                    if (notify.getUserID() == UserManager.getInstance().getCurrentUid()) {
                        TGroupInviteWriteNotifyVo tGroupInviteWriteNotifyVo = new TGroupInviteWriteNotifyVo();
                        tGroupInviteWriteNotifyVo.setGroupId(mGroupListResponse.getId());
                        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onInviteWrite(mGroupListResponse.getId(), tGroupInviteWriteNotifyVo);
                    }
                } else {
                    Logger4.d(tag, "no source data");
                }
            }
        } else {
            // A null notice and a notice without the extension both end here with the same log
            // message.
            Logger4.d(tag,
                    "notifyWBAuthorize response result is null");
        }
    }

    /**
     * Mirror of notifyWbAuthorize for extension tGroupResultExt114. It reports through
     * onWbAuthorize, not onWbAuthorizeAlt, and never sends an invite-write notice.
     */
    @Override
    public void notifyWbDeAuthorize(PacketBase.TGroupNotify mGroupMembersResponse) {
        if (mGroupMembersResponse != null
                && mGroupMembersResponse
                .hasExtension(PacketTGroup.tGroupResultExt114)) {
            if (mGroupMembersResponse
                    .hasExtension(PacketTGroup.tGroupResultExt114)) {
                PacketTGroup.GroupMembers acceptsMessage = mGroupMembersResponse
                        .getExtension(PacketTGroup.tGroupResultExt114);
                if (acceptsMessage != null) {
                    TGroupWBAuthorizeNotify notify = buildDeAuthorizeNotify(acceptsMessage);
                    ProxyFactory
                            .getInstance()
                            .getUiNotifyProxyForTGroup()
                            .onWbAuthorize(
                                    mGroupMembersResponse.getId(), notify);
                } else {
                    Logger4.d(tag, "no source data");
                }
            }
        } else {
            Logger4.d(tag,
                    "notifyWBDeAuthorize response result is null");
        }
    }

    /**
     * Sends an empty pptElementIdsExt packet via sendGroupSetting4. The groupRank extension of the
     * response supplies the element id list.
     */
    @Override
    public void requestPptElementIds(int groupId,
                                     final ResultCallback<List<Integer>> callback) {
        Logger4.d(tag, String.format(
                "requestPptElementIds: groupId = %d", groupId));
        PacketTGroup.EmptyMessage4.Builder builder = PacketTGroup.EmptyMessage4.newBuilder();
        PacketBase.TGroupRequest packet = PacketFactory.createPacket(groupId, PacketTGroup.pptElementIdsExt, builder.build());

        ResultCallback<PacketBase.TGroupResponse> responseCallback = new ResultCallback<PacketBase.TGroupResponse>() {
            @Override
            public void onSuccess(PacketBase.TGroupResponse response) {
                handleResponse(response);
            }

            public void handleResponse(PacketBase.TGroupResponse response) {
                PacketTGroup.GroupRank groupRankMessage = response.getExtension(PacketTGroup.groupRank);
                // Unlike the demonstrate and add-element responses, only return code 0 counts as
                // success here. The id list from the message goes straight to the caller.
                if (groupRankMessage.getRetCode() == 0) {
                    Logger4.d(tag, String.format(
                            "requestWbElementIds: getElementidsCount() = %d",
                            groupRankMessage.getElementIdsCount()));
                    callback.onSuccess(groupRankMessage.getElementIdsList());
                } else {
                    callback.onFailure(groupRankMessage.getRetCode(), "");
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }

        };

        TGroupPacketSender.getInstance().sendGroupSetting4(packet, responseCallback);
    }

    /**
     * Sends the page number and drawing content for a PPT page via sendGroupSetting7. The
     * groupCount extension of the response describes the stored element.
     */
    @Override
    public void requestPptAddElement(final int groupId,
                                     int page, String content, final ResultCallback<TGroupWBDrawInfo> callback) {
        Logger4.d(tag, String.format(
                "requestPptAddElement: groupId = %d, page = %d, content = %s",
                groupId, page, content));
        // Content and page are the only fields set. The returned element id is assigned by the
        // server and read from the response.
        PacketTGroup.GroupNotice.Builder builder = PacketTGroup.GroupNotice.newBuilder();
        builder.setContent(content);
        builder.setPage(page);
        PacketBase.TGroupRequest packet = PacketFactory.createPacket(groupId, PacketTGroup.pptAddElementExt, builder.build());
        ResultCallback<PacketBase.TGroupResponse> responseCallback = new ResultCallback<PacketBase.TGroupResponse>() {
            @Override
            public void onSuccess(PacketBase.TGroupResponse response) {
                handleResponse(response);
            }

            public void handleResponse(PacketBase.TGroupResponse response) {
                PacketTGroup.GroupCount pptAddElementMessage = response.getExtension(PacketTGroup.groupCount);
                Logger4.d(tag, "response.getRetCode() = "
                        + pptAddElementMessage.getRetCode());
                Logger4.d(tag, "response.getElementid() = "
                        + pptAddElementMessage.getElementId());
                Logger4.d(tag, "response.getContent() = "
                        + pptAddElementMessage.getContent());
                Logger4.d(tag, "response.getPage() = "
                        + pptAddElementMessage.getPage());

                if (pptAddElementMessage.getRetCode() == 0) {
                    TGroupWBDrawInfo info = new TGroupWBDrawInfo();
                    info.setGroupId(groupId);
                    // The draw info has no separate page field, so the page number from the
                    // response is stored in the wbId slot. For example, page 4 yields getWbId() ==
                    // 4.
                    info.setWbId(pptAddElementMessage.getPage());
                    info.setElementId(pptAddElementMessage.getElementId());
                    info.setContent(pptAddElementMessage.getContent());
                    callback.onSuccess(info);
                } else {
                    callback.onFailure(pptAddElementMessage.getRetCode(), "");
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }

        };

        TGroupPacketSender.getInstance().sendGroupSetting7(packet, responseCallback);
    }

    @Override
    public void requestPptDelElement(final int groupId,
                                     int page, int elementId,
                                     final ResultCallback<TGroupWBDrawInfo> callback) {
        Logger4.d(tag, String.format(
                "requestPptDelElement: groupId = %d, page = %d, elementId = %d",
                groupId, page, elementId));
        // Field order is easy to swap here: the page goes into second and the element id into
        // first.
        PacketTGroup.DoubleUintMessage.Builder builder = PacketTGroup.DoubleUintMessage.newBuilder();
        builder.setSecond(page);
        builder.setFirst(elementId);
        PacketBase.TGroupRequest packet = PacketFactory.createPacket(groupId, PacketTGroup.pptDelElementExt, builder.build());
        ResultCallback<PacketBase.TGroupResponse> responseCallback = new ResultCallback<PacketBase.TGroupResponse>() {
            @Override
            public void onSuccess(PacketBase.TGroupResponse response) {
                handleResponse(response);
            }

            public void handleResponse(PacketBase.TGroupResponse response) {
                PacketTGroup.GroupLock pptDelElementMessage = response.getExtension(PacketTGroup.groupLock);
                Logger4.d(tag, "response.getRetCode() = "
                        + pptDelElementMessage.getRetCode());
                Logger4.d(tag, "response.getElementid() = "
                        + pptDelElementMessage.getElementId());
                Logger4.d(tag, "response.getPage() = "
                        + pptDelElementMessage.getPage());

                // On success the draw info carries the group id, the page, in the wbId slot, and
                // the element id, but no content.
                if (pptDelElementMessage.getRetCode() == 0) {
                    TGroupWBDrawInfo info = new TGroupWBDrawInfo();
                    info.setGroupId(groupId);
                    info.setWbId(pptDelElementMessage.getPage());
                    info.setElementId(pptDelElementMessage.getElementId());
                    callback.onSuccess(info);
                } else {
                    callback.onFailure(pptDelElementMessage.getRetCode(), "");
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }

        };

        TGroupPacketSender.getInstance().sendGroupSetting1(packet, responseCallback);
    }

    /**
     * Same request shape as requestPptElementIds, but for whiteboard elements: an empty
     * wbElementIdsExt packet sent via sendGroupSetting6.
     */
    @Override
    public void requestWbElementIds(int groupId,
                                    final ResultCallback<List<Integer>> callback) {
        Logger4.d(tag, String.format(
                "requestWbElementIds: groupId = %d", groupId));
        PacketTGroup.EmptyPacket2.Builder builder = PacketTGroup.EmptyPacket2.newBuilder();
        PacketBase.TGroupRequest packet = PacketFactory.createPacket(groupId, PacketTGroup.wbElementIdsExt, builder.build());

        ResultCallback<PacketBase.TGroupResponse> responseCallback = new ResultCallback<PacketBase.TGroupResponse>() {
            @Override
            public void onSuccess(PacketBase.TGroupResponse response) {

                // Unlike the other request callbacks, this one parses the groupSign extension
                // directly in onSuccess, with no handleResponse helper.
                PacketTGroup.GroupSign wbElementIdsMessage = response.getExtension(PacketTGroup.groupSign);

                if (wbElementIdsMessage.getRetCode() == 0) {
                    Logger4.d(tag, String.format(
                            "requestWbElementIds: getElementidsCount() = %d",
                            wbElementIdsMessage.getElementIdsCount()));
                    callback.onSuccess(wbElementIdsMessage.getElementIdsList());
                } else {
                    callback.onFailure(wbElementIdsMessage.getRetCode(), "");
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }

        };

        TGroupPacketSender.getInstance().sendGroupSetting6(packet, responseCallback);
    }

    /**
     * Sends the whiteboard id and drawing content via sendGroupSetting9. On return code 0 the
     * groupReward extension is turned into a TGroupWBDrawInfo.
     */
    @Override
    public void requestWbAddElement(final int groupId, int wbId,
                                    String content,
                                    final ResultCallback<TGroupWBDrawInfo> callback) {
        Logger4.d(tag, String.format(
                "requestWbAddElement: groupId = %d, wbId = %d, content = %s",
                groupId, wbId, content));

        PacketTGroup.GroupName.Builder builder = PacketTGroup.GroupName.newBuilder();
        builder.setWbId(wbId);
        builder.setContent(content);
        PacketBase.TGroupRequest packet = PacketFactory.createPacket(groupId, PacketTGroup.wbAddElementExt, builder.build());

        ResultCallback<PacketBase.TGroupResponse> responseCallback = new ResultCallback<PacketBase.TGroupResponse>() {
            @Override
            public void onSuccess(PacketBase.TGroupResponse response) {
                handleResponse(response);
            }

            public void handleResponse(PacketBase.TGroupResponse response) {

                PacketTGroup.GroupReward wbAddElementMessage = response.getExtension(PacketTGroup.groupReward);

                Logger4.d(tag, String.format(
                        "requestWbAddElement: response.getRetCode() = %d",
                        wbAddElementMessage.getRetCode()));
                Logger4.d(tag, String.format(
                        "requestWbAddElement: response.getWbid() = %d",
                        wbAddElementMessage.getWbId()));
                Logger4.d(tag, String.format(
                        "requestWbAddElement: response.getElementid() = %d",
                        wbAddElementMessage.getElementId()));
                Logger4.d(tag, String
                        .format("requestWbAddElement: response.getContent() = %s",
                                wbAddElementMessage.getContent()));

                if (wbAddElementMessage.getRetCode() == 0) {
                    TGroupWBDrawInfo info = new TGroupWBDrawInfo();
                    info.setGroupId(groupId);
                    // The wbId, element id and content all come from the server's response rather
                    // than the request arguments, so the caller sees the stored values.
                    info.setWbId(wbAddElementMessage.getWbId());
                    info.setElementId(wbAddElementMessage.getElementId());
                    info.setContent(wbAddElementMessage.getContent());
                    callback.onSuccess(info);
                } else {
                    callback.onFailure(wbAddElementMessage.getRetCode(), "");
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);

            }

        };

        TGroupPacketSender.getInstance().sendGroupSetting9(packet, responseCallback);
    }

    @Override
    public void requestWbDelElement(final int groupId, int wbId,
                                    int elementId, final ResultCallback<TGroupWBDrawInfo> callback) {
        Logger4.d(tag, String.format(
                "requestWbDelElement: groupId = %d, wbId = %d, elementId = %d",
                groupId, wbId, elementId));

        // value1 holds the whiteboard id and value2 the element id; the server reads them by
        // position.
        PacketTGroup.GroupRange.Builder builder = PacketTGroup.GroupRange.newBuilder();
        builder.setValue1(wbId);
        builder.setValue2(elementId);
        PacketBase.TGroupRequest packet = PacketFactory.createPacket(groupId, PacketTGroup.wbDelElementExt, builder.build());
        ResultCallback<PacketBase.TGroupResponse> responseCallback = new ResultCallback<PacketBase.TGroupResponse>() {
            @Override
            public void onSuccess(PacketBase.TGroupResponse response) {
                handleResponse(response);
            }

            public void handleResponse(PacketBase.TGroupResponse response) {

                PacketTGroup.GroupBan wbDelElementMessage = response.getExtension(PacketTGroup.groupBan);

                Logger4.d(tag, String.format(
                        "requestWbDelElement: response.getRetCode() = %d",
                        wbDelElementMessage.getRetCode()));
                Logger4.d(tag, String
                        .format("requestWbDelElement: response.getWbid() = %d",
                                wbDelElementMessage.getWbId()));
                Logger4.d(tag, String.format(
                        "requestWbDelElement: response.getElementid() = %d",
                        wbDelElementMessage.getElementId()));

                // A successful delete returns draw info with the group id, whiteboard id and
                // element id echoed by the server, and no content.
                if (wbDelElementMessage.getRetCode() == 0) {
                    TGroupWBDrawInfo info = new TGroupWBDrawInfo();
                    info.setGroupId(groupId);
                    info.setWbId(wbDelElementMessage.getWbId());
                    info.setElementId(wbDelElementMessage.getElementId());
                    callback.onSuccess(info);
                } else {
                    callback.onFailure(wbDelElementMessage.getRetCode(), "");
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);

            }

        };

        // Each request kind is sent through its own sendGroupSetting method, so any change to a
        // request's packet type must keep that method in step.
        TGroupPacketSender.getInstance().sendGroupSetting8(packet, responseCallback);
    }

    /**
     * Copies the operator id and the target user id, then converts each member by index using the
     * same field mapping as the authorized-info response. A message with no members yields an
     * empty list, never null.
     */
    private TGroupWBAuthorizeNotify buildAuthorizeNotify(PacketTGroup.GroupList2 acceptsMessage) {
        TGroupWBAuthorizeNotify notify = new TGroupWBAuthorizeNotify();
        notify.setOperatorId(acceptsMessage
                .getOperatorId());
        notify.setUserID(acceptsMessage.getUserId());
        List<TGroupUserInfo> userList = new ArrayList<TGroupUserInfo>();
        for (int i = 0, size = acceptsMessage.getMembersCount();
             i < size; i++) {
            TGroupUserInfo member = new TGroupUserInfo();
            member.setAccount(acceptsMessage.getMembers(i).getInfo());
            member.setGNick(acceptsMessage.getMembers(i).getStatus());
            member.setNick(acceptsMessage.getMembers(i).getPageCount());
            member.setUserId(acceptsMessage.getMembers(i).getResultCode());
            member.setIdentity(acceptsMessage
                    .getMembers(i).getFourthText());
            userList.add(member);
        }
        notify.setList(userList);
        return notify;
    }

    /**
     * Same conversion as buildAuthorizeNotify, but it reads the items list of a GroupMembers
     * message instead of the members of a GroupList2.
     */
    private TGroupWBAuthorizeNotify buildDeAuthorizeNotify(PacketTGroup.GroupMembers acceptsMessage) {
        TGroupWBAuthorizeNotify notify = new TGroupWBAuthorizeNotify();
        notify.setOperatorId(acceptsMessage
                .getOperatorId());
        notify.setUserID(acceptsMessage.getUserId());
        List<TGroupUserInfo> userList = new ArrayList<TGroupUserInfo>();
        for (int i = 0, size = acceptsMessage
                .getItemsCount(); i < size; i++) {
            TGroupUserInfo member = new TGroupUserInfo();
            member.setAccount(acceptsMessage.getItems(i).getInfo());
            member.setGNick(acceptsMessage.getItems(i).getStatus());
            member.setNick(acceptsMessage.getItems(i).getPageCount());
            member.setUserId(acceptsMessage
                    .getItems(i).getResultCode());
            member.setIdentity(acceptsMessage
                    .getItems(i).getFourthText());
            userList.add(member);
        }
        notify.setList(userList);
        return notify;
    }
}
