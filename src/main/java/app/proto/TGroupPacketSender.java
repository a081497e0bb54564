/*
 * A lazily created singleton behind GroupSettingService that sends group-setting requests over
 * HttpApi, all under packet type 12. Most methods pass a caller-built TGroupRequest to
 * HttpApi.sendPacketBody with a fixed subtype and read the reply from the TGROUP_RESPONSE body.
 * sendGroupSetting5 and sendGroupSetting3 go through sendExtension instead. sendExtension sends
 * one message as a BuddyNotify extension through HttpApi.sendLiteExtensionWithType, under subtype
 * 32832 or 32849, with the caller's int as the child extension id.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;

public class TGroupPacketSender implements GroupSettingService {

    private static TGroupPacketSender instance;
    private static final int TGROUP_TYPE = 12;
    private static final int TGROUP_SUB_TYPE = 12;

    /**
     * An empty array used only as the monitor that guards creation of the singleton.
     */
    private static byte[] lock = new byte[0];

    private TGroupPacketSender() {

    }

    /**
     * The second null check inside the lock makes sure that threads racing past the first check
     * still create only one sender.
     */
    public static TGroupPacketSender getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new TGroupPacketSender();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendGroupSetting5(int ret, TGroupExtensions8.GroupConfig parent, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        // The caller's ret is passed to sendExtension as childExtId, after the message even though
        // it comes first here. For example, sendGroupSetting5(7, cfg, cb) sends cfg as the
        // groupConfig extension under subtype 32832 with child id 7.
        sendExtension(32832, TGroupExtensions8.groupConfig, parent, ret, callback);
    }

    @Override
    public void sendGroupSetting3(int ret, TGroupExtensions8.TGroupSetting parent, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(32849, TGroupExtensions8.tgroupExtension717, parent, ret, callback);
    }

    @Override
    public void sendGroupSetting2(PacketBase.TGroupRequest fieldElevenMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        // Subtype 41. The other sendPacketBody methods differ only in subtype: 53, 56, 59, 65, 68
        // and 71.
        HttpApi.sendPacketBody(12, 41, PacketBase.Packet.BodyCase.TGROUP_REQUEST, fieldElevenMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupSetting4(PacketBase.TGroupRequest fieldElevenMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(12, 53, PacketBase.Packet.BodyCase.TGROUP_REQUEST, fieldElevenMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupSetting7(PacketBase.TGroupRequest fieldElevenMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(12, 56, PacketBase.Packet.BodyCase.TGROUP_REQUEST, fieldElevenMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupSetting1(PacketBase.TGroupRequest fieldElevenMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(12, 59, PacketBase.Packet.BodyCase.TGROUP_REQUEST, fieldElevenMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupSetting6(PacketBase.TGroupRequest fieldElevenMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(12, 65, PacketBase.Packet.BodyCase.TGROUP_REQUEST, fieldElevenMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupSetting9(PacketBase.TGroupRequest fieldElevenMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(12, 68, PacketBase.Packet.BodyCase.TGROUP_REQUEST, fieldElevenMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupSetting8(PacketBase.TGroupRequest fieldElevenMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(12, 71, PacketBase.Packet.BodyCase.TGROUP_REQUEST, fieldElevenMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    /**
     * T1 ties the message to the value type of the extension, so a mismatched extension and
     * message pair does not compile. The extension's containing type is BuddyNotify. T2 is fixed
     * only by the callback, so the reply type is whatever the caller's callback declares.
     */
    private <T1 extends MessageLite, T2 extends MessageLite> void sendExtension(int extensionSubType, GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, T1> extension, T1 parent, int childExtId, ResultCallback<T2> callback) {
        HttpApi.sendLiteExtensionWithType(TGROUP_TYPE, extensionSubType, extension, parent, childExtId, callback);
    }

}
