package app.proto;

import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetCommonInfo;

/**
 * The live room's widget channel (ProxyFactory.getWidgetService): a widget page's message to the
 * others in its scene. The IM protocol of this tree has no widget message command (the WIDGET
 * service of PacketCmd has start, stop and info only, and PacketWidget carries no messages), so a
 * message cannot be sent: every send reports failure.
 */
public class WidgetService {

    private static final WidgetService INSTANCE = new WidgetService();

    public static WidgetService getInstance() {
        return INSTANCE;
    }

    public void sendWidgetMessage(WidgetCommonInfo info, String data, ResultCallback<String> callback) {
        callback.onFailure(-1, "no widget message command in the IM protocol");
    }

    /** The widgets open in a scene: the protocol has no widget list command either, so the fetch fails. */
    public void fetchWidgets(WidgetCommonInfo info, int uid, ResultCallback<java.util.List<com.quavivik.ralnotor.business.tgroup.widget.object.WidgetInfoVo>> callback) {
        callback.onFailure(-1, "no widget list command in the IM protocol");
    }
}
