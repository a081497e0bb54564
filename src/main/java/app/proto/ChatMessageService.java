package app.proto;

import android.util.Pair;

import com.quavivik.ralnotor.model.business.MessageVo;

import java.util.List;

/**
 * Sending and paging the messages of a one-to-one or group chat, and telling the server what was
 * read.
 */
public interface ChatMessageService {

    void send(MessageVo message, boolean forceUpload, ResultCallback<MessageVo> callback);

    void fetch(int category, int domain, long subjectId, int count, long serverMsgId, int subSn,
               ResultCallback<Pair<List<MessageVo>, Boolean>> callback);

    void markRead(int domain, int serverMsgId, int subjectId);

    void clear(int userId);
}
