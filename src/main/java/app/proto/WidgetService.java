/*
 * Sends a live room's widget requests over the widget channel and turns the answers into plain
 * callback results. Both calls build a WidgetScene from the WidgetCommonInfo with the shared scene
 * helper and wrap the request as an extension of a PacketBase.WidgetRequest. They hand it to
 * WidgetRequester and unpack the matching extension of the answer. A null response becomes failure
 * code -400, and a non-zero retCode is passed on as the failure code with an empty message.
 * Transport failures reach the caller unchanged. The class keeps no state beyond its single eager
 * instance.
 */
package app.proto;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.widget.PacketWidget;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetCommonInfo;

/**
 * The live room's widget channel (ProxyFactory.getWidgetService), over the IM widget service (15,
 * PacketWidget): the widgets open in a scene (command 4) and a widget page's message to the others
 * in its scene (command 7).
 */
public class WidgetService {

    /**
     * Created when the class loads, so every caller shares this one stateless object.
     */
    private static final WidgetService INSTANCE = new WidgetService();

    public static WidgetService getInstance() {
        return INSTANCE;
    }

    public void sendWidgetMessage(WidgetCommonInfo info, String data, final ResultCallback<String> callback) {
        // The data string goes into the request as given, with the scene built from info.
        PacketWidget.WidgetDataRequest request = PacketWidget.WidgetDataRequest.newBuilder().setScene(scene(info)).setData(data).build();
        WidgetRequester.getInstance().sendChannelPacket2(PacketBase.WidgetRequest.newBuilder().setExtension(PacketWidget.widgetDataRequest, request).build(),
                new ResultCallback<PacketBase.WidgetResponse>() {
            @Override
            public void onSuccess(PacketBase.WidgetResponse response) {
                // A null response leaves answer null, so the next check reports -400 instead of
                // throwing.
                PacketWidget.WidgetDataResponse answer = response == null ? null : response.getExtension(PacketWidget.widgetDataResponse);
                if (answer == null || answer.getRetCode() != 0) {
                    // Example: an answer with retCode 5 gives onFailure(5, ""); a null response
                    // gives onFailure(-400, "").
                    callback.onFailure(answer == null ? -400 : answer.getRetCode(), "");
                } else {
                    callback.onSuccess(answer.getData());
                }
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    /**
     * A null widget key is sent as an empty string, because protobuf builders reject null for
     * string fields.
     */
    private static PacketWidget.WidgetScene scene(WidgetCommonInfo info) {
        return PacketWidget.WidgetScene.newBuilder().setBusinessType(info.getBusinessType()).setSceneType(info.getSceneType())
                .setSceneId(info.getSceneId()).setWidgetKey(info.getWidgetKey() == null ? "" : info.getWidgetKey()).build();
    }

    /** The widgets open in a scene for the user: the widget service's list request (command 4, PacketWidget). */
    public void fetchWidgets(WidgetCommonInfo info, int uid, final ResultCallback<java.util.List<com.quavivik.ralnotor.business.tgroup.widget.object.WidgetInfoVo>> callback) {
        PacketWidget.UserWidgetsRequest request = PacketWidget.UserWidgetsRequest.newBuilder().setScene(scene(info)).setUserId(uid).build();
        WidgetRequester.getInstance().sendChannelPacket1(PacketBase.WidgetRequest.newBuilder().setExtension(PacketWidget.userWidgetsRequest, request).build(),
                new ResultCallback<PacketBase.WidgetResponse>() {
            @Override
            public void onSuccess(PacketBase.WidgetResponse response) {
                PacketWidget.UserWidgetsResponse list = response == null ? null : response.getExtension(PacketWidget.userWidgetsResponse);
                if (list == null || list.getRetCode() != 0) {
                    // Same rule as the message call: a null response gives -400, and a non-zero
                    // retCode is passed on with an empty message.
                    callback.onFailure(list == null ? -400 : list.getRetCode(), "");
                    return;
                }
                // Only the widget key and owner id are copied into each WidgetInfoVo; other fields
                // keep their defaults. An empty item list gives an empty list rather than a
                // failure.
                java.util.List<com.quavivik.ralnotor.business.tgroup.widget.object.WidgetInfoVo> widgets = new java.util.ArrayList<>();
                for (PacketWidget.WidgetItem item : list.getWidgetsList()) {
                    com.quavivik.ralnotor.business.tgroup.widget.object.WidgetInfoVo widget = new com.quavivik.ralnotor.business.tgroup.widget.object.WidgetInfoVo();
                    widget.setWidgetKey(item.getWidgetKey());
                    widget.setOwnerId(item.getOwnerId());
                    widgets.add(widget);
                }
                callback.onSuccess(widgets);
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        });
    }
}
