/*
 * Fills the protobuf extension registry so that incoming packets parse with their extension
 * fields. registerAllPackets first has ParserRegistry2 register its parsers. It then hands the
 * registry from ExtensionRegistryProvider to the generated registerAllExtensions of each login,
 * native, group, official-account and packet proto class.
 */
package app.proto;

import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase;
import raltedor.pb.tgroup.media.RalteDorTGroupMedia;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.buddy.PacketBuddy;
import com.quavivik.pb.legality.PacketLegality;
import com.quavivik.pb.login.RalteDorLogin;
import com.quavivik.pb.login.PacketLogin;
import com.quavivik.pb.misc.PacketMisc;
import com.quavivik.pb.notice.PacketNotice;
import com.quavivik.pb.publicaccount.PacketPublicAccount;
import com.quavivik.pb.tgroup.PacketTGroup;
import com.quavivik.pb.user.PacketUser;
import com.quavivik.pb.widget.PacketWidget;

public class PacketRegistry {

    /**
     * Call this before the first packet is parsed. Protobuf only recognizes extensions that are in
     * the registry at parse time, and a message parsed earlier is not re-read when an extension is
     * added later.
     */
    public static void registerAllPackets() {
        // Parsers are registered before any extension. This call takes no registry argument, so
        // what it fills is held inside ParserRegistry2 itself.
        ParserRegistry2.registerAll();

        //注册扩展协议
        RalteDorLogin.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        // Each line fetches the registry from ExtensionRegistryProvider again rather than keeping
        // it in a local, so every set goes wherever getRegistry() points at that moment.
        NativeCoreProto.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        RalteDorTGroupMedia.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());

        NativeSessionProto.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        NativeMessageProto.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        NativeContactProto.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        NativeGroupProto.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        NativeMessageProto.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        NativeStatusProto.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        NativeConfigProto.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        NativeSyncProto.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        // Needed for the OfficialAccountExtendableRoot extensions used by
        // PacketDispatcher.sendExtension. A missing set here raises no error; it shows up only as
        // default values after parsing.
        RalteDorOfficialAccountBase.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        PacketPublicAccount.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        PacketTGroup.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        // The extensions of the group envelope RalteDorTGroupBase.BuddyNotify that the group
        // answers and pushes carry; without them a parsed envelope reads every one as its default.
        TGroupExtensions9.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        // TGroupExtensions through TGroupExtensions8 and TGroupVideoExtensions are further group
        // extension sets. A new set must get its own call here, or it will not be recognized when
        // parsing.
        TGroupExtensions.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        TGroupExtensions2.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        TGroupExtensions3.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        TGroupExtensions4.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        TGroupExtensions5.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        TGroupExtensions6.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        TGroupExtensions7.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        TGroupExtensions8.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        TGroupVideoExtensions.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        RalteDorExtensions.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());

        // Packet-layer sets, beginning with PacketBase, whose Packet is what PacketDispatcher's
        // sendPacket and sendBody carry.
        PacketBase.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        PacketUser.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        PacketBuddy.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        PacketLogin.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        PacketLegality.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        PacketMisc.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        PacketWidget.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
        PacketNotice.registerAllExtensions(ExtensionRegistryProvider.getInstance().getRegistry());
    }

}
