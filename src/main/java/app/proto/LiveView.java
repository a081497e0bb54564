package app.proto;

import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * The live room screen as its presenters drive it: appends a chat message, reloads the live state.
 */
public interface LiveView {
    void appendMessage(MessageVo vo);

    void onReloadLive();
}
