package app.proto;

import java.util.Collections;

/**
 * Reads and writes the settings through the user requests of UserInfoApi2.
 */
public class SettingServiceImpl implements SettingService {

    private static final SettingServiceImpl INSTANCE = new SettingServiceImpl();

    public static SettingServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void queryReceiveSetting(int userId, ResultCallback<Boolean> callback) {
        UserInfoApi2.getInstance().sendUserRequest5(Collections.singletonList(userId), callback);
    }

    /**
     * The answer only tells the setting was taken, so the callback gets the value sent.
     */
    @Override
    public void updateMessageReceive(final boolean allPerson, final ResultCallback<Boolean> callback) {
        UserInfoApi2.getInstance().sendUserRequest6(ProtoMessages.BooleanMessage.newBuilder().setAllPerson(allPerson).build(),
                new ResultCallback<ProtoMessages.BooleanPairMessage>() {
                    @Override
                    public void onSuccess(ProtoMessages.BooleanPairMessage response) {
                        callback.onSuccess(allPerson);
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        callback.onFailure(code, msg);
                    }
                });
    }

    @Override
    public void updateSpeakerMode(int speakerMode, ResultCallback<Integer> callback) {
        UserInfoApi2.getInstance().sendUserRequest10(speakerMode, callback);
    }

    @Override
    public void queryHeadsetMode(ResultCallback<Integer> callback) {
        UserInfoApi2.getInstance().sendUserRequest8(callback);
    }
}
