package app.proto;

/**
 * The live room's features as the school product offers them (the product MainApplication sets):
 * member list, floating player, chat, lesson recording, replay and the lesson rating are on; gifts
 * are off (the room's props, behind the same power 108 as the reward button, are the RALNOTOR
 * product's only, SendMsgControl.updatePropsState) and so is sharing (school groups are closed: no
 * open-group mode, no join row, no invite slot in GroupSettingFragment).
 */
public class SchoolChatConfig implements ChatConfig {

    @Override
    public boolean isGroupEnabled() {
        return true;
    }

    @Override
    public boolean isPlayerEnabled() {
        return true;
    }

    @Override
    public boolean isChatEnabled() {
        return true;
    }

    @Override
    public boolean isGiftEnabled() {
        return false;
    }

    @Override
    public boolean isShareEnabled() {
        return false;
    }

    @Override
    public boolean isRecordEnabled() {
        return true;
    }

    @Override
    public boolean isReplayEnabled() {
        return true;
    }

    @Override
    public boolean isRatingEnabled() {
        return true;
    }
}
