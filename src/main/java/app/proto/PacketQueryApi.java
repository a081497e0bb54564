/*
 * Declares one asynchronous notice query answered through a typed callback.
 */
package app.proto;

import com.quavivik.pb.PacketBase;

public interface PacketQueryApi {

    void queryPacket(PacketBase.NoticeRequest request,
                     ResultCallback<PacketBase.NoticeResponse> callback);
}
