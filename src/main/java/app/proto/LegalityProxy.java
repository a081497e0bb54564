package app.proto;

import com.quavivik.pb.legality.PacketLegality;

/**
 * Asks the server whether a text the user wrote (a nickname, a group card, a remark...) may be
 * used. The callback succeeds when it may; otherwise it fails with the server's result code (1: the
 * text holds a sensitive word).
 */
public interface LegalityProxy {

    void checkLegality(int userId, String text, PacketLegality.BussinessType type, ResultCallback<Integer> callback);
}
