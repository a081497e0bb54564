/*
 * Routes protocol-buffer pushes to the widget registry. dispatch accepts command 15 only when the
 * message is a PacketBase.Packet that carries a widget notify; any other message is logged with
 * its command and sub-command ids and dropped. dispatchWidget turns the first matching widget
 * extension into a value object and passes it to the registry under a message code. commonInfo
 * fills in the scene fields those objects share.
 */
package app.proto;

import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.widget.PacketWidget;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetBroadcastData;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetCommonInfo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetFullObject;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetInfoVo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetUserLeaveVo;

/**
 * The command handler ProxyFactory hands out beside the buddy, group and tgroup dispatchers, for the
 * pushes of the other services. The widget service's pushes (15, PacketWidget) go to the widget
 * registry (ProxyFactory.getWidgetRegistry: 1 open, 2 end, 3 data broadcast, 4 user leave); the rest
 * have no receiver in this version and are logged with their ids.
 */
public class DownloadCommandDispatcher implements TGroupCommandHandler {
    /**
     * A single eager instance with a private constructor, so every getInstance caller shares one
     * dispatcher, and the dispatcher keeps no state.
     */
    private static final DownloadCommandDispatcher INSTANCE = new DownloadCommandDispatcher();

    private DownloadCommandDispatcher() {
    }

    public static DownloadCommandDispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public <T extends MessageLite> void dispatch(int cmdId, int sudId, T message) {
        // The instanceof test also rejects a null message, or any other MessageLite type sent
        // under command 15; those fall through to the log line.
        if (cmdId == 15 && message instanceof PacketBase.Packet && ((PacketBase.Packet) message).hasWidgetNotify()) {
            dispatchWidget(((PacketBase.Packet) message).getWidgetNotify());
            return;
        }
        Logger4.d("cmd = " + cmdId + ",sudCmd = " + sudId + ", no download handler");
    }

    private void dispatchWidget(PacketBase.WidgetNotify notify) {
        // The extensions are tested in this order and only the first one present is sent. A notify
        // carrying none of the four sends nothing.
        CallbackManager registry = ProxyFactory.getInstance().getWidgetRegistry();
        if (notify.hasExtension(PacketWidget.widgetOpenNotify)) {
            PacketWidget.WidgetOpenNotify open = notify.getExtension(PacketWidget.widgetOpenNotify);
            // An open push is sent under code 1 as a full object: the widget's key and owner plus
            // the scene info.
            WidgetInfoVo widget = new WidgetInfoVo();
            widget.setWidgetKey(open.getWidget().getWidgetKey());
            widget.setOwnerId(open.getWidget().getOwnerId());
            WidgetFullObject full = new WidgetFullObject();
            full.setWidgetInfoVo(widget);
            full.setWidgetCommonInfo(commonInfo(open.getScene()));
            registry.notifyMessage(1, full);
        } else if (notify.hasExtension(PacketWidget.widgetEndNotify)) {
            registry.notifyMessage(2, commonInfo(notify.getExtension(PacketWidget.widgetEndNotify).getScene()));
        } else if (notify.hasExtension(PacketWidget.widgetBroadcastNotify)) {
            PacketWidget.WidgetBroadcastNotify broadcast = notify.getExtension(PacketWidget.widgetBroadcastNotify);
            WidgetBroadcastData data = new WidgetBroadcastData();
            data.setWidgetCommonInfo(commonInfo(broadcast.getScene()));
            data.setJsonData(broadcast.getData());
            registry.notifyMessage(3, data);
        } else if (notify.hasExtension(PacketWidget.widgetUserLeaveNotify)) {
            // A user-leave push carries only its JSON data, with no scene info, under code 4.
            WidgetUserLeaveVo leave = new WidgetUserLeaveVo();
            leave.setJsonData(notify.getExtension(PacketWidget.widgetUserLeaveNotify).getData());
            registry.notifyMessage(4, leave);
        }
    }

    /**
     * Copies the four scene fields that the open, end and broadcast pushes share.
     */
    private static WidgetCommonInfo commonInfo(PacketWidget.WidgetScene scene) {
        WidgetCommonInfo info = new WidgetCommonInfo();
        info.setBusinessType(scene.getBusinessType());
        info.setSceneType(scene.getSceneType());
        info.setSceneId(scene.getSceneId());
        info.setWidgetKey(scene.getWidgetKey());
        return info;
    }
}
