package app.proto;

import com.quavivik.ralnotor.business.logic.object.AckMessage;

/**
 * Sends the read acks of group messages (GroupMessageAckManager): started and stopped with the
 * connection, each submitted ack names the group and the newest server message id read.
 */
public interface GroupAckSender {
    void start();

    void stop();

    void submitAck(AckMessage ack);
}
