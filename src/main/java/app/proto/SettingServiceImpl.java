/*
 * Forwards each settings call to a UserInfoApi2 request and adapts the answer. The two
 * message-receive calls build a protobuf message and unwrap or replace the reply before calling
 * the caller's callback. The speaker and headset calls pass the caller's callback straight
 * through. On every path a failure reaches the caller with its code and message unchanged.
 */
package app.proto;

/**
 * Reads and writes the settings through the user requests of UserInfoApi2.
 */
public class SettingServiceImpl implements SettingService {

    /**
     * One shared instance; the class keeps no fields besides it, so every caller gets the same
     * forwarding.
     */
    private static final SettingServiceImpl INSTANCE = new SettingServiceImpl();

    public static SettingServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for the setting that updateMessageReceive (5,5) keeps, on user sub-command 1 (answered on 2).
     */
    @Override
    public void queryReceiveSetting(int userId, final ResultCallback<Boolean> callback) {
        // The int user id goes over as its decimal string, and the reply's allPerson flag becomes
        // the Boolean the caller gets.
        UserInfoApi2.getInstance().sendUserRequest1(ProtoMessages.SingleString.newBuilder().setUserId(String.valueOf(userId)).build(),
                new ResultCallback<ProtoMessages.FlaggedString>() {
                    @Override
                    public void onSuccess(ProtoMessages.FlaggedString response) {
                        callback.onSuccess(response.getAllPerson());
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        callback.onFailure(code, msg);
                    }
                });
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
        // The caller's callback is handed on as is, so it receives the server's Integer reply with
        // no mapping here.
        UserInfoApi2.getInstance().sendUserRequest10(speakerMode, callback);
    }

    @Override
    public void queryHeadsetMode(ResultCallback<Integer> callback) {
        UserInfoApi2.getInstance().sendUserRequest8(callback);
    }
}
