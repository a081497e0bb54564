/*
 * A singleton that sends official account commands on service 112 in two forms. Typed messages are
 * attached through a RalteDorOfficialAccountBase extension via HttpApi.sendLiteExtension, and
 * whole PacketBase packets go through HttpApi.sendPacket, whose callback receives a full Packet.
 */
package app.proto;

import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase;

import com.quavivik.pb.PacketBase;

public class OfficialAccountService implements OfficialAccountApi {
    private static OfficialAccountService instance;
    private final int serviceId = 112;

    private OfficialAccountService() {
    }

    public static OfficialAccountService getInstance() {
        if (instance == null) {
            synchronized (BuddyService2.class) {
                if (instance == null) {
                    instance = new OfficialAccountService();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendAccountA(RalteDorOfficialAccountBase.OfficialAccountUintValue officialAccountUintValue, ResultCallback<RalteDorOfficialAccountBase.OfficialAccountExtendableInfo> resultCallback) {
        // The extension constant fixes where the message is carried. This uses command 3, and
        // sendAccountB uses command 2; both are answered, per their callbacks, with
        // OfficialAccountExtendableInfo.
        HttpApi.sendLiteExtension(112, 3, RalteDorOfficialAccountBase.uintValueExtension, officialAccountUintValue, resultCallback);
    }

    @Override
    public void sendAccountPacket(PacketBase.Packet packet, ResultCallback<PacketBase.Packet> resultCallback) {
        // The caller supplies an already built packet, which goes out under command 1 here and
        // command 4 in sendAccountPacketB.
        HttpApi.sendPacket(112, 1, packet, resultCallback);
    }

    @Override
    public void closeAccountA(RalteDorOfficialAccountBase.OfficialAccountPair officialAccountPair) {
        // Command 11 with a null callback. The method returns nothing, so no reply reaches the
        // caller.
        HttpApi.sendLiteExtension(112, 11, RalteDorOfficialAccountBase.pairExtension, officialAccountPair, null);
    }

    @Override
    public void sendAccountB(RalteDorOfficialAccountBase.OfficialAccountUintHolder officialAccountUintHolder, ResultCallback<RalteDorOfficialAccountBase.OfficialAccountExtendableInfo> resultCallback) {
        HttpApi.sendLiteExtension(112, 2, RalteDorOfficialAccountBase.uintHolderExtension, officialAccountUintHolder, resultCallback);
    }

    @Override
    public void sendAccountPacketB(PacketBase.Packet packet, ResultCallback<PacketBase.Packet> resultCallback) {
        HttpApi.sendPacket(112, 4, packet, resultCallback);
    }
}
