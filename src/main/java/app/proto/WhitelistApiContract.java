package app.proto;

import com.quavivik.pb.PacketBase;

/**
 * The whitelist check and the packet-based misc request ({@link WhitelistApi}).
 */
public interface WhitelistApiContract {

    void sendMiscRequest(PacketBase.MiscRequest requestObject, ResultCallback<PacketBase.MiscResponse> resultCallback8);

    void isWhitelisted(String accessToken, int userId, ResultCallback<String> resultCallback8);
}
