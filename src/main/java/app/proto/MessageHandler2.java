/*
 * Abstract handler for sending a protobuf lite message or reporting an error.
 */
package app.proto;

import com.google.protobuf.MessageLite;

public abstract class MessageHandler2 {

    public abstract <T extends MessageLite> void sendMessage(T msg);

    public abstract void onError(int errorCode, String msg);

}
