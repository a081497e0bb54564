package app.proto;

import android.util.Pair;

/**
 * Reserving a group's programme and cancelling it (BoardProgramListFragment), written from its
 * calls: they go out as ContentApi's do_reserve and cancel_reserve calls (named getProgramCode and
 * updateProgramName there), as UserFollowManager sends them. A reserve that succeeds answers
 * (true, true); a cancel answers true.
 */
public class ReserveService {
    private static final ReserveService INSTANCE = new ReserveService();

    public static ReserveService getInstance() {
        return INSTANCE;
    }

    public void reserveProgram(String token, String videoId, final ResultCallback<Pair<Boolean, Boolean>> callback) {
        ContentApi.getInstance().getProgramCode(token, videoId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(new Pair<>(true, true));
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    public void cancelReserve(String token, String videoId, final ResultCallback<Boolean> callback) {
        ContentApi.getInstance().updateProgramName(token, videoId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }
}
