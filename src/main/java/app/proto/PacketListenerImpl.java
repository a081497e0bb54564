package app.proto;

import com.quavivik.pb.PacketBase;
import com.quavivik.ralnotor.business.logic.object.TGroupPptNotify;

/**
 * The PacketListener ProxyFactory.getNotificationManager() hands out. A courseware started (onAux)
 * and a page turned (onUpdate) go to the courseware pane; the other contents handed to it (ResultData,
 * PageInfo2, LabeledRecord, PageDescriptor, ...) carry no fields read in this version, so each packet
 * is logged with its id and kind; onCounts answers the total it is given.
 */
public class PacketListenerImpl implements PacketListener {
    private static final PacketListenerImpl INSTANCE = new PacketListenerImpl();

    private PacketListenerImpl() {
    }

    public static PacketListenerImpl getInstance() {
        return INSTANCE;
    }

    private void log(int packetId, String kind) {
        Logger4.d("packet " + packetId + ": " + kind);
    }

    @Override
    public void onPacket(PacketBase.TGroupNotify message) {
        Logger4.d("packet: " + message);
    }

    @Override
    public void onResult(int packetId, ResultCallback<ResultData> resultData) {
        log(packetId, "result");
    }

    @Override
    public void onCodeResult(int packetId, int resultCode) {
        log(packetId, "result code " + resultCode);
    }

    @Override
    public void onItem(int packetId, TGroupExtensions6.PageInfo2 pageInfo) {
        log(packetId, "item");
    }

    @Override
    public void onMedia(int packetId, TGroupExtensions6.LabeledRecord media) {
        log(packetId, "media");
    }

    @Override
    public void onPacketError(PacketBase.TGroupNotify message) {
        Logger4.e("packet not parsed: " + message);
    }

    @Override
    public void onCode(int packetId) {
        log(packetId, "code");
    }

    @Override
    public void onText(int packetId, String text) {
        log(packetId, "text " + text);
    }

    @Override
    public void onSignal(int packetId, TGroupExtensions6.PageDescriptor reply) {
        log(packetId, "signal");
    }

    @Override
    public void onEvent(int packetId, TGroupExtensions6.Record event) {
        log(packetId, "event");
    }

    @Override
    public void onNotice(int packetId, TGroupExtensions6.Notice notice) {
        log(packetId, "notice");
    }

    /**
     * A courseware started in the class of group packetId (12,32772): the courseware pane hears it as a
     * START notify at the page shown (index), with the courseware's JSON (label), as
     * WhiteboardHandler.notifyWbStartDemonstrate hands on the board's start.
     */
    @Override
    public void onAux(int packetId, TGroupExtensions6.AuxMessage supply) {
        log(packetId, "aux");
        TGroupPptNotify notify = new TGroupPptNotify();
        notify.setGroupId(packetId);
        notify.setNotifyType(TGroupPptNotify.NotifyType.START);
        notify.setPage(supply.hasPriority());
        notify.setDemonstrateInfo(NameFormatter.parseDemonstrate(supply.getLabel()));
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onPptNotify(packetId, notify);
    }

    /**
     * The courseware's page turned in the class of group packetId (12,32778): the courseware pane hears a
     * TURN_PAGE notify at the page (the state's first field, a guess).
     */
    @Override
    public void onUpdate(int packetId, TGroupExtensions6.TGroupPolicy state) {
        log(packetId, "update");
        TGroupPptNotify notify = new TGroupPptNotify();
        notify.setGroupId(packetId);
        notify.setNotifyType(TGroupPptNotify.NotifyType.TURN_PAGE);
        notify.setPage(state.getTimeout());
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onPptNotify(packetId, notify);
    }

    @Override
    public void onList(int packetId, TGroupExtensions6.Header2 group) {
        log(packetId, "list");
    }

    @Override
    public void onCounts(int packetId, int total, int offset, ResultCallback<Integer> callback) {
        log(packetId, "counts " + total + " from " + offset);
        if (callback != null) {
            callback.onSuccess(total);
        }
    }
}
