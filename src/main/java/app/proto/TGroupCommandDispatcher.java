/*
 * Routes each incoming group notification to the service or manager that owns it, choosing the
 * branch by the sub-command alone; the command value appears only in log text. Two payload shapes
 * arrive. A PacketBase.Packet supplies its tgroup notify, whose id and one extension are passed
 * on. A RalteDorTGroupBase.BuddyNotify supplies its getSecond() value together with one extension
 * message. Every handled branch fetches its target afresh from ServiceManager or ProxyFactory, so
 * the dispatcher keeps no state beyond its one lazily created instance. Several media branches
 * first turn JSON text inside the extension into a TGroupMediaUserVo or MediaInfo and send it to
 * the callback manager under a fixed integer code, and the answer-card pushes fan out through
 * onQuizPush.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;
import raltedor.pb.tgroup.media.RalteDorTGroupMedia;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.protobuf.MessageLite;
import com.quavivik.ralnotor.business.logic.object.MediaInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;

import org.json.JSONObject;

/**
 * A single shared dispatcher implementing TGroupCommandHandler; its only field is the static
 * instance, and every branch below reaches its handlers through the two global factories instead
 * of holding references.
 */
public class TGroupCommandDispatcher implements TGroupCommandHandler {

    /**
     * Private, so getInstance is the only way to obtain a dispatcher.
     */
    private TGroupCommandDispatcher(){}

    /**
     * Holds the one dispatcher; it stays null until the first getInstance call creates it.
     */
    private static TGroupCommandDispatcher instance;

    /**
     * Creates the instance on first use and returns the same one on every later call.
     */
    public static TGroupCommandDispatcher getInstance(){
        // The outer null test lets calls after creation skip the lock entirely.
        if (null == instance) {
            synchronized (TGroupCommandDispatcher.class) {
                // Tested again under the class lock, so two threads that both saw null in the
                // outer test do not each build an instance; the second one finds it set and
                // returns it.
                if (null == instance) {
                    instance = new TGroupCommandDispatcher();
                }
            }

        }

        return instance;
    }


    /**
     * Only subCmd selects the branch; cmd is read only to build log lines, so equal sub-commands
     * under different commands are handled alike. The generic bound is checked at compile time
     * only: each branch either tests t with instanceof or casts it to the runtime type that branch
     * expects.
     */
    @Override
    public <T extends MessageLite> void dispatch(int cmd, int subCmd, T t) {

        // Cases fall into two families: Packet branches guarded by instanceof, and BuddyNotify
        // branches that cast without a test. A sub-command with no case reaches default and is
        // dropped.
        switch (subCmd) {

            // BuddyNotify branches like this one cast with no type test. A null t passes the cast
            // and reaches the log. A non-null t of another type throws ClassCastException out of
            // dispatch, because this branch has no catch.
            case 14: {

                // The cast comes before the null test; casting null succeeds in Java, so a null t
                // reaches the check on the next line instead of failing here.
                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                // hasExtension is checked before getExtension because protobuf hands back a
                // default instance for an absent extension; the check sends such a notify to the
                // log instead of passing a default message to the service.
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.countLabelExtension)) {
                    TGroupExtensions2.CountLabel notify = tGroup.getExtension(TGroupExtensions2.countLabelExtension);
                    // getSecond() of the notify travels with the extension. Which change overload
                    // runs is fixed at compile time by the static type CountLabel, so changing the
                    // extension type here can silently select another overload.
                    ServiceManager.getInstance().getGroupService().change(tGroup.getSecond(), notify);
                } else {
                    // The same text is logged whether t was null or only lacked the extension, so
                    // the log alone cannot tell these cases apart.
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 24: {
                // Packet branches test with instanceof, so a null t or a BuddyNotify reaches none
                // of the calls here and nothing is logged.
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    // Unlike the BuddyNotify branches, getExtension runs without a hasExtension
                    // check, so a notify lacking tGroupResultExt105 hands apply the extension's
                    // default instance. The first argument is the notify's getId(), not a
                    // getSecond() value.
                    ServiceManager.getInstance().getGroupService().apply(pack.getTgroupNotify().getId(),
                            pack.getTgroupNotify().getExtension(PacketTGroup.tGroupResultExt105));
                }
            }
            break;

            // Same shape as 24 but calls modify, reading tGroupResultExt106 from the notify.
            case 27: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    ServiceManager.getInstance().getGroupService().modify(pack.getTgroupNotify().getId(),
                            pack.getTgroupNotify().getExtension(PacketTGroup.tGroupResultExt106));
                }
            }
            break;

            // Also goes to modify; only the extension read differs, so the modify overload is the
            // one matching the type tGroupResultExt107 yields.
            case 30: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    ServiceManager.getInstance().getGroupService().modify(pack.getTgroupNotify().getId(),
                            pack.getTgroupNotify().getExtension(PacketTGroup.tGroupResultExt107));
                }
            }
            break;

            // Goes to apply like 24, reading tGroupResultExt108; as with 24 to 30, an absent
            // extension is passed as its default.
            case 33: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    ServiceManager.getInstance().getGroupService().apply(pack.getTgroupNotify().getId(),
                            pack.getTgroupNotify().getExtension(PacketTGroup.tGroupResultExt108));
                }
            }
            break;

            // The account manager, not the group service, receives this one, again with the
            // notify's id and an extension read without a presence check.
            case 87: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    // a group chat message pushed to this member (TGROUP_CHAT_MSG_NTF)
                    ProxyFactory.getInstance().getAccountManager().onPacketReceive(pack.getTgroupNotify().getId(),
                            pack.getTgroupNotify().getExtension(PacketTGroup.GROUP_CHAT_MSG_NOTIFY_EXTENSION));
                }
            }
            break;

            case 102: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    // From here down to 289, the whole tgroup notify is passed through and each
                    // sub-command maps to its own handler: the multi-video list pushes of TGroupApi
                    // (reset, video on, off by another, off by oneself), then the film and relay
                    // pushes of the video proxy. Each handler acts only on its own extension.
                    ProxyFactory.getInstance().getRoomManager().handleVideoPacket(pack.getTgroupNotify());
                }
            }
            break;

            // 224, 227 and 233 hand the whole notify to three separate room-manager handlers; no
            // extension is checked or picked at this level.
            case 224: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    ProxyFactory.getInstance().getRoomManager().handleActivePacket(pack.getTgroupNotify());
                }
            }
            break;

            case 227: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    ProxyFactory.getInstance().getRoomManager().handleHandPacket(pack.getTgroupNotify());
                }
            }
            break;

            case 233: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    ProxyFactory.getInstance().getRoomManager().handleMicPacket(pack.getTgroupNotify());
                }
            }
            break;

            // 236 through 289 go to the group video proxy instead of the room manager, each to its
            // own on...Packet method with the whole notify.
            case 236: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    ProxyFactory.getInstance().getGroupVideoProxy().onSpeakPacket(pack.getTgroupNotify());
                }
            }
            break;

            case 237: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    ProxyFactory.getInstance().getGroupVideoProxy().onRelayPacket(pack.getTgroupNotify());
                }
            }
            break;

            case 253: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    ProxyFactory.getInstance().getGroupVideoProxy().onMediaPacket(pack.getTgroupNotify());
                }
            }
            break;

            case 289: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    ProxyFactory.getInstance().getGroupVideoProxy().onUserPacket(pack.getTgroupNotify());
                }
            }
            break;

            case 306: {

                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;
                    // The invitation to the microphone goes to the room's mic handler (TGroupApi)
                    // with the group id of the notify.
                    ProxyFactory.getInstance().getRoomManager().sendGroupPacket(pack.getTgroupNotify().getId(),
                            pack.getTgroupNotify().getExtension(PacketTGroup.tgroupExtension226));
                }

            }
            break;

            // 309 and 312 return to the group service, update and load respectively, each with the
            // notify id and its own extension read without a presence check.
            case 309: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    ServiceManager.getInstance().getGroupService().update(pack.getTgroupNotify().getId(),
                            pack.getTgroupNotify().getExtension(PacketTGroup.tgroupExtension227));
                }
            }
            break;

            case 312: {
                if (t instanceof PacketBase.Packet) {
                    PacketBase.Packet pack = (PacketBase.Packet)t;

                    ServiceManager.getInstance().getGroupService().load(pack.getTgroupNotify().getId(),
                            pack.getTgroupNotify().getExtension(PacketTGroup.tgroupExtension228));
                }
            }
            break;

            // The only BuddyNotify branch that drops getSecond(): the group service's load
            // receives the Record message alone, selecting the one-argument overload.
            case 4097: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.recordExtension)) {
                    TGroupExtensions2.Record notify = tGroup.getExtension(TGroupExtensions2.recordExtension);
                    ServiceManager.getInstance().getGroupService().load(notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            // 8195 through 8227 differ only in the extension read and in which group-service
            // method gets getSecond() and the message: change for 8195, modify for 8224, 8225 and
            // 8227, update for 8226.
            case 8195: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.tripleIntExtension)) {
                    TGroupExtensions2.TripleIntMessage notify = tGroup.getExtension(TGroupExtensions2.tripleIntExtension);
                    ServiceManager.getInstance().getGroupService().change(tGroup.getSecond(), notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 8224: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.descriptionExtension)) {
                    TGroupExtensions2.DescriptionMessage notify = tGroup.getExtension(TGroupExtensions2.descriptionExtension);
                    ServiceManager.getInstance().getGroupService().modify(tGroup.getSecond(), notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 8225: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.titleExtension)) {
                    TGroupExtensions2.TitleMessage notify = tGroup.getExtension(TGroupExtensions2.titleExtension);
                    ServiceManager.getInstance().getGroupService().modify(tGroup.getSecond(), notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 8226: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.textMessage2Extension)) {
                    TGroupExtensions2.TextMessage2 notify = tGroup.getExtension(TGroupExtensions2.textMessage2Extension);
                    ServiceManager.getInstance().getGroupService().update(tGroup.getSecond(), notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 8227: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.pageInfo3Extension)) {
                    TGroupExtensions2.PageInfo3 notify = tGroup.getExtension(TGroupExtensions2.pageInfo3Extension);
                    ServiceManager.getInstance().getGroupService().modify(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            // 8240 and 8241 both call apply; the overload is picked by the message type,
            // TGroupEntry or Message8241.
            case 8240: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.tGroupEntryExtension)) {
                    TGroupExtensions2.TGroupEntry notify = tGroup.getExtension(TGroupExtensions2.tGroupEntryExtension);
                    ServiceManager.getInstance().getGroupService().apply(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 8241: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.message8241Extension)) {
                    TGroupExtensions2.Message8241 notify = tGroup.getExtension(TGroupExtensions2.message8241Extension);
                    ServiceManager.getInstance().getGroupService().apply(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 8449: {

                // this sub command logs nothing when the extension is missing
                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.message8449Extension)) {
                    TGroupExtensions2.Message8449 notify = tGroup.getExtension(TGroupExtensions2.message8449Extension);
                    ServiceManager.getInstance().getGroupService().change(tGroup.getSecond(),notify);
                }
            }
            break;

            // 8450 and 12290 go to the group service's load and 12544 to its update, each with
            // getSecond() and its extension message.
            case 8450: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.tGroupItemExtension)) {
                    TGroupExtensions2.TGroupItem notify = tGroup.getExtension(TGroupExtensions2.tGroupItemExtension);
                    ServiceManager.getInstance().getGroupService().load(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 12290: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.textMessage3Extension)) {
                    TGroupExtensions2.TextMessage3 notify = tGroup.getExtension(TGroupExtensions2.textMessage3Extension);
                    ServiceManager.getInstance().getGroupService().load(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 12544: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.rangeExtension)) {
                    TGroupExtensions2.Range notify = tGroup.getExtension(TGroupExtensions2.rangeExtension);
                    ServiceManager.getInstance().getGroupService().update(tGroup.getSecond(), notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            // 16388 to 16648 use change, apply, load, modify and update in that order, one method
            // per sub-command, all on the group service.
            case 16388: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.message16388Extension)) {
                    TGroupExtensions2.Message16388 notify = tGroup.getExtension(TGroupExtensions2.message16388Extension);
                    ServiceManager.getInstance().getGroupService().change(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 16391: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.message16391Extension)) {
                    TGroupExtensions2.Message16391 notify = tGroup.getExtension(TGroupExtensions2.message16391Extension);
                    ServiceManager.getInstance().getGroupService().apply(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 16397: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.message16397Extension)) {
                    TGroupExtensions2.Message16397 notify = tGroup.getExtension(TGroupExtensions2.message16397Extension);
                    ServiceManager.getInstance().getGroupService().load(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 16645: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.message16645Extension)) {
                    TGroupExtensions2.Message16645 notify = tGroup.getExtension(TGroupExtensions2.message16645Extension);
                    ServiceManager.getInstance().getGroupService().modify(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 16648: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.message16648Extension)) {
                    TGroupExtensions2.Message16648 notify = tGroup.getExtension(TGroupExtensions2.message16648Extension);
                    ServiceManager.getInstance().getGroupService().update(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            // 32772 through 32792 go to the policy service, not the group service. load serves
            // 32772, 32778, 32780, 32789 and 32792; apply serves 32775 and 32786; change serves
            // 32783.
            case 32772: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions6.auxExtension)) {
                    TGroupExtensions6.AuxMessage notify = tGroup.getExtension(TGroupExtensions6.auxExtension);
                    ServiceManager.getInstance().getPolicyService().load(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32775: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions6.pageInfo2Extension)) {
                    TGroupExtensions6.PageInfo2 notify = tGroup.getExtension(TGroupExtensions6.pageInfo2Extension);
                    ServiceManager.getInstance().getPolicyService().apply(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32778: {
                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions6.policyExtension)) {
                    TGroupExtensions6.TGroupPolicy notify = tGroup.getExtension(TGroupExtensions6.policyExtension);

                    ServiceManager.getInstance().getPolicyService().load(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32780: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions6.markerExtension)) {
                    TGroupExtensions6.Marker notify = tGroup.getExtension(TGroupExtensions6.markerExtension);

                    ServiceManager.getInstance().getPolicyService().load(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }

            }
            break;

            case 32783: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions6.recordExtension)) {
                    TGroupExtensions6.Record notify = tGroup.getExtension(TGroupExtensions6.recordExtension);
                    ServiceManager.getInstance().getPolicyService().change(tGroup.getSecond(),notify);

                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32786: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions6.configExtension)) {
                    TGroupExtensions6.Header2 notify = tGroup.getExtension(TGroupExtensions6.configExtension);
                    ServiceManager.getInstance().getPolicyService().apply(tGroup.getSecond(),notify);

                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32789: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions6.noticeExtension)) {
                    TGroupExtensions6.LabeledRecord notify = tGroup.getExtension(TGroupExtensions6.noticeExtension);
                    ServiceManager.getInstance().getPolicyService().load(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32792: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions6.PAGE_INFO3_EXTENSION)) {
                    TGroupExtensions6.PageInfo3 notify = tGroup.getExtension(TGroupExtensions6.PAGE_INFO3_EXTENSION);
                    ServiceManager.getInstance().getPolicyService().load(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            // 32836 through 32862 each map to a distinct method of the group info service with
            // getSecond() and the extension message. 32850 alone calls an on...Response method;
            // the rest call notifyWb methods.
            case 32836: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions8.EXTENSION_704)) {
                    TGroupExtensions8.ThreadInfo notify = tGroup.getExtension(TGroupExtensions8.EXTENSION_704);
                    ServiceManager.getInstance().getGroupInfoService().notifyWbStartDemonstrate(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32839: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions8.tgroupExtension707)) {
                    TGroupExtensions8.Labelled notify = tGroup.getExtension(TGroupExtensions8.tgroupExtension707);
                    ServiceManager.getInstance().getGroupInfoService().notifyWbStopDemonstrate(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32842: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions8.tgroupExtension710)) {
                    TGroupExtensions8.GroupStatus response = tGroup.getExtension(TGroupExtensions8.tgroupExtension710);
                    ServiceManager.getInstance().getGroupInfoService().notifyWbAddPage(tGroup.getSecond(),response);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32845: {
                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions8.tgroupExtension713)) {
                    TGroupExtensions8.Item notify = tGroup.getExtension(TGroupExtensions8.tgroupExtension713);
                    ServiceManager.getInstance().getGroupInfoService().notifyWbDelPage(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32848: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions8.tgroupExtension716)) {
                    TGroupExtensions8.TurnPage notify = tGroup.getExtension(TGroupExtensions8.tgroupExtension716);
                    ServiceManager.getInstance().getGroupInfoService().notifyWbTurnPage(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32850: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions8.tgroupExtension718)) {
                    TGroupExtensions8.Rating2 notify = tGroup.getExtension(TGroupExtensions8.tgroupExtension718);

                    ServiceManager.getInstance().getGroupInfoService().onWbAddElementResponse(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }

            }
            break;

            case 32853: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions8.tgroupExtension721)) {
                    TGroupExtensions8.GroupInfo3 notify = tGroup.getExtension(TGroupExtensions8.tgroupExtension721);

                    ServiceManager.getInstance().getGroupInfoService().notifyWbAddElement(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }

            }
            break;

            case 32856: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions8.tgroupExtension724)) {
                    TGroupExtensions8.PageInfo2 notify = tGroup.getExtension(TGroupExtensions8.tgroupExtension724);

                    ServiceManager.getInstance().getGroupInfoService().notifyWbDelElement(tGroup.getSecond(),notify);
                }else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32859: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions8.tgroupExtension727)) {
                    TGroupExtensions8.RetryPolicy response = tGroup.getExtension(TGroupExtensions8.tgroupExtension727);
                    ServiceManager.getInstance().getGroupInfoService().notifyWbClearElements(tGroup.getSecond(),response);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            case 32862: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions8.tgroupExtension730)) {
                    TGroupExtensions8.GroupInfo2 notify = tGroup.getExtension(TGroupExtensions8.tgroupExtension730);

                    ServiceManager.getInstance().getGroupInfoService().notifyWbUseLaserPen(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            // The whole branch sits in a try that catches ClassCastException, so a t of another
            // type is logged instead of escaping dispatch, unlike the unguarded BuddyNotify
            // branches above.
            case 32900: {
                try {
                    RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                    if (tGroup != null && tGroup.hasExtension(TGroupExtensions7.FIFTH_EXTENSION)) {

                        TGroupExtensions7.FifthTGroupMessage notify = tGroup.getExtension(TGroupExtensions7.FIFTH_EXTENSION);
                        // The operator id is set before parsing, so it is present whenever parsing
                        // succeeds; on a parse failure the object is discarded below.
                        TGroupMediaUserVo userVo = new TGroupMediaUserVo();
                        userVo.setOperateId(notify.getOperatorId());
                        JSONObject jsonObject = null;
                        try {
                            // Malformed JSON text throws here and lands in the catch below.
                            jsonObject = new JSONObject(notify.getJson());
                            // Only the first entry of users is read; extra entries are ignored.
                            // optJSONArray returns null when users is absent or not an array, and
                            // getJSONObject(0) then throws NullPointerException. An empty array
                            // throws JSONException instead. The catch below takes both.
                            JSONObject object =  jsonObject.optJSONArray("users").getJSONObject(0);
                            Gson gson = new Gson();
                            // Gson maps the first user's JSON text onto TGroupUserVo, and its six
                            // fields are copied one by one. For users [{"nick":"a"},{"nick":"b"}],
                            // the nick copied is "a".
                            TGroupUserVo vo = gson.fromJson(object.toString(), TGroupUserVo.class);
                            userVo.setAcc(vo.getAcc());
                            userVo.setGnick(vo.getGnick());
                            userVo.setIdentity(vo.getIdentity());
                            userVo.setNick(vo.getNick());
                            userVo.setTitle(vo.getTitle());
                            userVo.setUid(vo.getUid());

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure replaces the partly filled object with null, so
                            // the callback receives null rather than an object holding only the
                            // operator id.
                            userVo = null;
                        }

                       // Code 7 is sent with the result, which is null after a parse failure.
                       ProxyFactory.getInstance().getCallbackManager().notifyMessage(7, userVo);
                    } else {
                        Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                    }

                } catch (ClassCastException e) {
                    Logger.d(    "TGroupCommandBase ClassCastException");
                }
            }
            break;

            // Same parsing as 32900, with extension 32903 and callback code 8; a parse failure
            // again sends null.
            case 32903: {
                try {
                    RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                    if (tGroup != null && tGroup.hasExtension(TGroupExtensions7.EXTENSION_32903)) {

                        TGroupExtensions7.Message32903 notify = tGroup.getExtension(TGroupExtensions7.EXTENSION_32903);
                        TGroupMediaUserVo userVo = new TGroupMediaUserVo();
                        userVo.setOperateId(notify.getOperatorId());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(notify.getJson());
                            JSONObject object =  jsonObject.optJSONArray("users").getJSONObject(0);
                            Gson gson = new Gson();
                            TGroupUserVo vo = gson.fromJson(object.toString(), TGroupUserVo.class);
                            userVo.setAcc(vo.getAcc());
                            userVo.setGnick(vo.getGnick());
                            userVo.setIdentity(vo.getIdentity());
                            userVo.setNick(vo.getNick());
                            userVo.setTitle(vo.getTitle());
                            userVo.setUid(vo.getUid());

                        } catch (Exception e) {
                            e.printStackTrace();
                            userVo = null;
                        }

                       ProxyFactory.getInstance().getCallbackManager().notifyMessage(8, userVo);
                    } else {
                        Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                    }

                } catch (ClassCastException e) {
                    Logger.d(    "TGroupCommandBase ClassCastException");
                }
            }
            break;

            // Differs from 32900: users is read only if the key exists, and a parse failure does
            // not null the object. When the extension is present, the callback always gets a
            // TGroupMediaUserVo carrying at least the operator id.
            case 32932: {
                try {
                    RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                    if (tGroup != null && tGroup.hasExtension(TGroupExtensions7.CALL_INFO_EXTENSION)) {
                        TGroupExtensions7.CallInfo callInfo =  tGroup.getExtension(TGroupExtensions7.CALL_INFO_EXTENSION);
                        TGroupMediaUserVo userVo = new TGroupMediaUserVo();
                        userVo.setOperateId(callInfo.getOperatorId());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(callInfo.getJson());
                            // has() is true even when users holds a non-array or an empty array.
                            // Then optJSONArray or getJSONObject(0) fails, and the catch keeps
                            // whatever was set before, such as only the operator id.
                            if (jsonObject.has("users")) {
                                JSONObject object =  jsonObject.optJSONArray("users").getJSONObject(0);
                                Gson gson = new Gson();
                                TGroupUserVo vo = gson.fromJson(object.toString(), TGroupUserVo.class);
                                userVo.setAcc(vo.getAcc());
                                userVo.setGnick(vo.getGnick());
                                userVo.setIdentity(vo.getIdentity());
                                userVo.setNick(vo.getNick());
                                userVo.setTitle(vo.getTitle());
                                userVo.setUid(vo.getUid());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                                Logger.d("VIDEO_ACTION: 003");
                       // Code 5 goes out with the object as far as parsing filled it.
                       ProxyFactory.getInstance().getCallbackManager().notifyMessage(5, userVo);
                    } else {
                        Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                    }

                } catch (ClassCastException e) {
                    Logger.d(    "TGroupCommandBase ClassCastException");
                }
            }
            break;

            // The most guarded parse of this group: reason is optional, users must be a non-empty
            // array before its first element is read, and a failure keeps the object instead of
            // nulling it.
            case 32935: {

                try {
                    RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                    if (tGroup != null && tGroup.hasExtension(TGroupExtensions7.NAMED_VALUE_EXTENSION)) {

                        TGroupExtensions7.NamedValue notify = tGroup.getExtension(TGroupExtensions7.NAMED_VALUE_EXTENSION);

                        // The raw operator id and JSON text are written to the log before any
                        // parsing, so they appear even when parsing fails.
                        Logger.d("notify.getOperatorId() = " + notify.getOperatorId()
                                + ",notify.getJson() = " + notify.getJson());
                        TGroupMediaUserVo userVo = new TGroupMediaUserVo();
                        userVo.setOperateId(notify.getOperatorId());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(notify.getJson());

                            // Reason is read before users, so if the users part throws later, the
                            // reason already set stays. For {"reason":3,"users":[5]}, reason 3 is
                            // kept while getJSONObject(0) fails on the non-object element.
                            if (jsonObject.has("reason")) {
                                // getInt throws when the value cannot be converted to an int; the
                                // catch absorbs it, leaves reason unset, and skips the users part.
                                int reason = jsonObject.getInt("reason");
                                userVo.setReason(reason);
                            }
                            
                            if (jsonObject.has("users")) {
                                // These tests keep an absent or empty array from reaching
                                // getJSONObject(0), so such input leaves the user fields unset
                                // without any exception.
                                if (jsonObject.optJSONArray("users") != null 
                                        && jsonObject.optJSONArray("users").length() > 0) {
                                JSONObject object =  jsonObject.optJSONArray("users").getJSONObject(0);
                                Gson gson = new Gson();
                                TGroupUserVo vo = gson.fromJson(object.toString(), TGroupUserVo.class);
                                userVo.setAcc(vo.getAcc());
                                userVo.setGnick(vo.getGnick());
                                userVo.setIdentity(vo.getIdentity());
                                userVo.setNick(vo.getNick());
                                userVo.setTitle(vo.getTitle());
                                userVo.setUid(vo.getUid());
                            }  

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Logger.d("VIDEO_ACTION: 002");
                        // Code 6 is sent whenever the extension is present, with the object
                        // holding whatever parsing managed to fill.
                        ProxyFactory.getInstance().getCallbackManager().notifyMessage(6, userVo);
                    } else {
                        Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                    }

                } catch (ClassCastException e) {
                    Logger.d(    "TGroupCommandBase ClassCastException");
                }
            }
            break;

            case 32938: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                // The usable-time message travels with getSecond() to setVideoConfig; an absent
                // extension is only logged.
                if (tGroup != null && tGroup.hasExtension(TGroupVideoExtensions.videoUsableTimeNotify)) {
                    TGroupVideoExtensions.VideoUsableTimeNotify notify = tGroup.getExtension(TGroupVideoExtensions.videoUsableTimeNotify);
                    // The pushed video time goes to the video proxy, not to the callback manager
                    // that the neighbouring branches use.
                    ProxyFactory.getInstance().getGroupVideoProxy().setVideoConfig(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            // The answer-card (quiz) pushes. One that comes as a tgroup notify goes to QuizManager,
            // whose handlers each act only on their own extension (180, 182-185).
            case 32964:
            case 32967:
            case 32970:
            case 32973: {
                // A t that is not a Packet is ignored here without a log, unlike 32988 and 32991,
                // which fall back to the BuddyNotify path.
                if (t instanceof PacketBase.Packet) {
                    onQuizPush(((PacketBase.Packet) t).getTgroupNotify());
                }
            }
            break;

            // The same sub-command is served in two shapes: a Packet is treated as a quiz push,
            // anything else as a BuddyNotify for the call service.
            case 32988: {
                if (t instanceof PacketBase.Packet) {
                    onQuizPush(((PacketBase.Packet) t).getTgroupNotify());
                    // This break leaves the switch, not just the if, so a Packet never reaches the
                    // BuddyNotify cast below.
                    break;
                }

                // Reached only by a null or non-Packet t. A t of any other type throws
                // ClassCastException here, since this branch has no catch.
                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions9.TRACK_INFO)) {
                    TGroupExtensions9.TrackInfo notify = tGroup.getExtension(TGroupExtensions9.TRACK_INFO);
                    // TrackInfo goes to the call service's update with getSecond().
                    ServiceManager.getInstance().getCallService().update(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }

            }
            break;

            // Mirrors 32988, but the non-Packet path passes LabelInfo to the call service's
            // change.
            case 32991: {
                if (t instanceof PacketBase.Packet) {
                    onQuizPush(((PacketBase.Packet) t).getTgroupNotify());
                    break;
                }

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions9.LABEL_INFO)) {
                    TGroupExtensions9.LabelInfo response = tGroup.getExtension(TGroupExtensions9.LABEL_INFO);
                    ServiceManager.getInstance().getCallService().change(tGroup.getSecond(),response);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            // Same parsing as 32900 with its own extension; callback code 10, or null after a
            // parse failure.
            case 33060: {
                try {
                    RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                    if (tGroup != null && tGroup.hasExtension(TGroupExtensions7.EXTENSION_33060)) {

                        TGroupExtensions7.Message33060 notify = tGroup.getExtension(TGroupExtensions7.EXTENSION_33060);
                        TGroupMediaUserVo userVo = new TGroupMediaUserVo();
                        userVo.setOperateId(notify.getOperatorId());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(notify.getJson());
                            JSONObject object =  jsonObject.optJSONArray("users").getJSONObject(0);
                            Gson gson = new Gson();
                            TGroupUserVo vo = gson.fromJson(object.toString(), TGroupUserVo.class);
                            userVo.setAcc(vo.getAcc());
                            userVo.setGnick(vo.getGnick());
                            userVo.setIdentity(vo.getIdentity());
                            userVo.setNick(vo.getNick());
                            userVo.setTitle(vo.getTitle());
                            userVo.setUid(vo.getUid());

                        } catch (Exception e) {
                            e.printStackTrace();
                            userVo = null;
                        }

                       // The result is null whenever the inner try failed at any step after the
                       // operator id was set.
                       ProxyFactory.getInstance().getCallbackManager().notifyMessage(10, userVo);
                    } else {
                        Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                    }

                } catch (ClassCastException e) {
                    Logger.d(    "TGroupCommandBase ClassCastException");
                }
            }
            break;

            // Same parsing again with extension 33063; callback code 11, or null after a parse
            // failure.
            case 33063: {
                try {
                    RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                    if (tGroup != null && tGroup.hasExtension(TGroupExtensions7.EXTENSION_33063)) {

                        TGroupExtensions7.Message33063 notify = tGroup.getExtension(TGroupExtensions7.EXTENSION_33063);
                        TGroupMediaUserVo userVo = new TGroupMediaUserVo();
                        userVo.setOperateId(notify.getOperatorId());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(notify.getJson());
                            JSONObject object =  jsonObject.optJSONArray("users").getJSONObject(0);
                            Gson gson = new Gson();
                            TGroupUserVo vo = gson.fromJson(object.toString(), TGroupUserVo.class);
                            userVo.setAcc(vo.getAcc());
                            userVo.setGnick(vo.getGnick());
                            userVo.setIdentity(vo.getIdentity());
                            userVo.setNick(vo.getNick());
                            userVo.setTitle(vo.getTitle());
                            userVo.setUid(vo.getUid());

                        } catch (Exception e) {
                            e.printStackTrace();
                            userVo = null;
                        }

                       ProxyFactory.getInstance().getCallbackManager().notifyMessage(11, userVo);
                    } else {
                        Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                    }

                } catch (ClassCastException e) {
                    Logger.d(    "TGroupCommandBase ClassCastException");
                }
            }
            break;

            case 33092: {
                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions.GROUP_DETAIL_ITEM)) {
                    TGroupExtensions.GroupDetail response = tGroup.getExtension(TGroupExtensions.GROUP_DETAIL_ITEM);
                    // Sub-commands from 33092 to 33162 (mic and hand-up) go to the room's mic
                    // handler (TGroupApi). Their log text puts spaces after the commas, unlike the
                    // other branches.
                    ProxyFactory.getInstance().getRoomManager().updateUserState(tGroup.getSecond(),response);
                } else {
                    Logger.d("cmd = " + cmd + ", sudCmd = " + subCmd + ", the response is null");
                }
            }
            break;

            // Each branch from 33092 to 33162 passes getSecond() and its message to a different
            // room-manager method; all but 33109, which calls updateStateCode, are update...State
            // methods.
            case 33095: {
                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions.EXTENSION_407)) {
                    TGroupExtensions.IndexedText notify = tGroup.getExtension(TGroupExtensions.EXTENSION_407);

                    ProxyFactory.getInstance().getRoomManager().updateImageState(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ", sudCmd = " + subCmd + ", the response is null");
                }
            }
            break;

            case 33096: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions.EXTENSION_408)) {
                    TGroupExtensions.LabeledValueMessage notify = tGroup.getExtension(TGroupExtensions.EXTENSION_408);

                    ProxyFactory.getInstance().getRoomManager().updateHandState(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ", sudCmd = " + subCmd + ", the response is null");
                }

            }
            break;

            case 33100: {
                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions.EXTENSION_412)) {
                    TGroupExtensions.LabelledValue notify = tGroup.getExtension(TGroupExtensions.EXTENSION_412);
                    ProxyFactory.getInstance().getRoomManager().updateSpeakerState(tGroup.getSecond(),notify);

                } else {
                    Logger.d("cmd = " + cmd + ", sudCmd = " + subCmd + ", the response is null");
                }
            }
            break;

            case 33103: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions.EXTENSION_415)) {
                    TGroupExtensions.ItemInfo notify = tGroup.getExtension(TGroupExtensions.EXTENSION_415);

                    ProxyFactory.getInstance().getRoomManager().updateMicState(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ", sudCmd = " + subCmd + ", the response is null");
                }

            }
            break;

            case 33106: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions.EXTENSION_418)) {
                    TGroupExtensions.GroupSlot notify = tGroup.getExtension(TGroupExtensions.EXTENSION_418);

                    ProxyFactory.getInstance().getRoomManager().updateLayoutState(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ", sudCmd = " + subCmd + ", the response is null");
                }
            }
            break;

            case 33109: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions.EXTENSION_421)) {
                    TGroupExtensions.Label notify = tGroup.getExtension(TGroupExtensions.EXTENSION_421);
                    ProxyFactory.getInstance().getRoomManager().updateStateCode(tGroup.getSecond(),notify);

                } else {
                    Logger.d("cmd = " + cmd + ", sudCmd = " + subCmd + ", the response is null");
                }

            }
            break;

            case 33110: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions.EXTENSION_422)) {
                    TGroupExtensions.Page notify = tGroup.getExtension(TGroupExtensions.EXTENSION_422);
                    ProxyFactory.getInstance().getRoomManager().updateRoleState(tGroup.getSecond(),notify);

                } else {
                    Logger.d("cmd = " + cmd + ", sudCmd = " + subCmd + ", the response is null");
                }

            }
            break;

            case 33111: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions.EXTENSION_423)) {
                    TGroupExtensions.NameMessage notify = tGroup.getExtension(TGroupExtensions.EXTENSION_423);
                    ProxyFactory.getInstance().getRoomManager().updateCursorState(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ", sudCmd = " + subCmd + ", the response is null");
                }
            }
            break;

            // 33156 to 33162 read their extensions from TGroupExtensions3; the earlier branches of
            // this run read them from TGroupExtensions.
            case 33156: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions3.stringIntExtension)) {
                    TGroupExtensions3.StringIntMessage notify =  tGroup.getExtension(TGroupExtensions3.stringIntExtension);
                    ProxyFactory.getInstance().getRoomManager().updateViewState(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ", sudCmd = " + subCmd + ", the response is null");
                }
            }
            break;

            case 33159: {
                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions3.indexedStringExtension)) {
                    TGroupExtensions3.IndexedStringMessage notify =  tGroup.getExtension(TGroupExtensions3.indexedStringExtension);
                    ProxyFactory.getInstance().getRoomManager().updateAlignState(tGroup.getSecond(),notify);

                } else {
                    Logger.d("cmd = " + cmd + ", sudCmd = " + subCmd + ", the response is null");
                }

            }
            break;

            case 33162: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions3.intStringExtension)) {
                    TGroupExtensions3.IntStringMessage notify =  tGroup.getExtension(TGroupExtensions3.intStringExtension);
                    ProxyFactory.getInstance().getRoomManager().updateVideoState(tGroup.getSecond(),notify);

                } else {
                    Logger.d("cmd = " + cmd + ", sudCmd = " + subCmd + ", the response is null");
                }

            }
            break;

            // The three flower branches read extensions defined in TGroupExtensions4 but get
            // message types declared in TGroupExtensions. Each goes to a different notifyFlower
            // method of the manager fetched here.
            case 33795: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions4.EXTENSION_33795)) {
                    TGroupExtensions.Notice notify = tGroup.getExtension(TGroupExtensions4.EXTENSION_33795);
                    // Sub-commands 33795, 33797 and 33800 (flowers) go to the props proxy.
                    ProxyFactory.getInstance().getDownloadStatusListManager().notifyFlowerReceived(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            // notifyFlowerIncrease receives the Counters message with getSecond().
            case 33797: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions4.EXTENSION_33797)) {
                    TGroupExtensions.Counters notify = tGroup.getExtension(TGroupExtensions4.EXTENSION_33797);
                    ProxyFactory.getInstance().getDownloadStatusListManager().notifyFlowerIncrease(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            // notifyFlowerPresent receives the GroupSettings message with getSecond().
            case 33800: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions4.EXTENSION_33800)) {
                    TGroupExtensions.GroupSettings notify = tGroup.getExtension(TGroupExtensions4.EXTENSION_33800);
                    ProxyFactory.getInstance().getDownloadStatusListManager().notifyFlowerPresent(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            // Builds a MediaInfo from JSON held in the message's name field, then overwrites code
            // and mask with the message's id and count.
            case 34306: {

                try {
                    RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                    if (tGroup != null && tGroup.hasExtension(RalteDorTGroupMedia.mediaConfigInfo)) {

                        RalteDorTGroupMedia.MediaConfigInfo info = tGroup.getExtension(RalteDorTGroupMedia.mediaConfigInfo);
                        // Starts as null, so a parse failure still reaches the callback as null.
                        MediaInfo mediaInfo = null;
                        Gson gson = new Gson();

                        try {
                            // fromJson can yield null, for instance for the JSON literal null; the
                            // check below then skips the field overwrites instead of throwing.
                            mediaInfo = gson.fromJson(info.getName(), MediaInfo.class);
                            if (mediaInfo != null) {
                                // Fields from the message win over the JSON: an id of 12 and a
                                // count of 3 give code 12 and mask 3, whatever code or mask the
                                // JSON held.
                                mediaInfo.code = info.getId();
                                mediaInfo.mask = info.getCount();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Code 9 is sent with a MediaInfo, or with null after a failed parse.
                        ProxyFactory.getInstance().getCallbackManager().notifyMessage(9, mediaInfo);
                    } else {
                        Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                    }

                } catch (ClassCastException e) {
                    Logger.d(    "TGroupCommandBase ClassCastException");
                }

            }
            break;

            // No parsing here: the text of StringInfo goes out directly under code 4, inside the
            // same cast guard as the other media branches.
            case 34309: {
                try {
                    RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                    if (tGroup != null && tGroup.hasExtension(RalteDorTGroupMedia.stringInfo)) {
                        RalteDorTGroupMedia.StringInfo info = tGroup.getExtension(RalteDorTGroupMedia.stringInfo);
                        ProxyFactory.getInstance().getCallbackManager().notifyMessage(4, info.getText());
                    } else {
                        Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                    }

                } catch (ClassCastException e) {
                    Logger.d(    "TGroupCommandBase ClassCastException");
                }

            }
            break;

            // The last group-service route: modify with getSecond() and Message34313.
            case 34313: {

                RalteDorTGroupBase.BuddyNotify tGroup = (RalteDorTGroupBase.BuddyNotify) t;
                if (tGroup != null && tGroup.hasExtension(TGroupExtensions2.message34313Extension)) {
                    TGroupExtensions2.Message34313 notify = tGroup.getExtension(TGroupExtensions2.message34313Extension);
                    ServiceManager.getInstance().getGroupService().modify(tGroup.getSecond(),notify);
                } else {
                    Logger.d("cmd = " + cmd + ",sudCmd = " + subCmd + ",the response is null");
                }
            }
            break;

            // Unknown sub-commands end here silently; nothing is logged, unlike a known
            // sub-command whose payload is missing.
            default:
                break;

        }
    }

    /**
     * Hands one notify to five answer-card handlers in the order listed. The sub-command is not
     * passed on, so every handler is called whichever of the six quiz sub-commands led here.
     */
    private static void onQuizPush(PacketBase.TGroupNotify notify) {
        // The service is fetched once and the same reference is used for all five calls.
        QuizService quiz = ProxyFactory.getInstance().getAnswerCardService();
        quiz.onQuizPacket(notify);
        quiz.onQuizCount(notify);
        quiz.onQuizAnswerStatus(notify);
        quiz.onOptionPacket(notify);
        quiz.onRightOption(notify);
    }
}
