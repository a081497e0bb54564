/*
 * Declares the whiteboard and courseware calls a live room implementer supplies. Outgoing requests
 * cover demonstrations, board and courseware elements, element ids and the authorized writers.
 * Incoming handlers take typed messages about pages, elements, the laser pen and authorization.
 * Requests that produce data answer through a ResultCallback; every other member returns nothing
 * to its caller.
 */
package app.proto;

import com.quavivik.pb.PacketBase;
import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizedInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupWBDrawInfo;

import java.util.List;

/**
 * The whiteboard and courseware side of a live room (WhiteboardHandler): requests for the boards,
 * their elements and the authorized writers, and the whiteboard pushes TGroupCommandDispatcher
 * hands over (sub-commands 32836 to 32862).
 */
public interface WhiteboardListener {
    /**
     * Takes no ResultCallback, so its outcome is not handed back to the caller of this method.
     */
    void requestWbDemonstrate(int groupId);

    void requestWbElement(int groupId, int wbId);

    /**
     * Receives the answer for one group as an already typed message; nothing is returned to the
     * sender.
     */
    void onWbAddElementResponse(int groupId, TGroupExtensions8.Rating2 response);

    void notifyWbStartDemonstrate(int groupId, TGroupExtensions8.ThreadInfo acceptsMessage);

    void notifyWbStopDemonstrate(int groupId, TGroupExtensions8.Labelled titledPacket);

    void notifyWbAddPage(int groupId, TGroupExtensions8.GroupStatus fieldSevenTeenMessage);

    void notifyWbDelPage(int groupId, TGroupExtensions8.Item fieldEigthteenMessage);

    void notifyWbTurnPage(int groupId, TGroupExtensions8.TurnPage fieldNineteenMessage);

    void notifyWbAddElement(int groupId, TGroupExtensions8.GroupInfo3 fieldTwentyMessage);

    void notifyWbDelElement(int groupId, TGroupExtensions8.PageInfo2 fieldTwentyOneMessage);

    void notifyWbClearElements(int groupId, TGroupExtensions8.RetryPolicy fieldTwentyTwoMessage);

    void notifyWbUseLaserPen(int groupId, TGroupExtensions8.GroupInfo2 fieldTwentyThreeMessage);

    void requestWbAuthorizedInfo(int groupId, ResultCallback<TGroupWBAuthorizedInfo> callback);

    /**
     * Receives the raw group notify packet with no separate group id, unlike the notify methods
     * above; the deauthorize handler below does the same.
     */
    void notifyWbAuthorize(PacketBase.TGroupNotify mGroupListResponse);

    void notifyWbDeAuthorize(PacketBase.TGroupNotify mGroupMembersResponse);

    /**
     * The courseware and whiteboard element calls come in matching triples: list ids, add, delete.
     * The courseware ones key on a page number, the whiteboard ones on a board id.
     */
    void requestPptElementIds(int groupId, ResultCallback<List<Integer>> callback);

    void requestPptAddElement(int groupId, int page, String content, ResultCallback<TGroupWBDrawInfo> callback);

    void requestPptDelElement(int groupId, int page, int elementId, ResultCallback<TGroupWBDrawInfo> callback);

    void requestWbElementIds(int groupId, ResultCallback<List<Integer>> callback);

    void requestWbAddElement(int groupId, int wbId, String content, ResultCallback<TGroupWBDrawInfo> callback);

    void requestWbDelElement(int groupId, int wbId, int elementId, ResultCallback<TGroupWBDrawInfo> callback);
}
