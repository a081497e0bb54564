package app.proto;

import com.quavivik.ralnotor.model.business.RatingVo;

/**
 * The current user's rating of the live class being shown: when the live's content changes, the
 * rating is asked for (with every tag) and kept in EvaluateStatusManager, where the live room's
 * rating prompt reads the score and the tags.
 */
public class EvaluationManager {
    private static final EvaluationManager INSTANCE = new EvaluationManager();

    public static EvaluationManager getInstance() {
        return INSTANCE;
    }

    public void loadEvaluation(long contentId) {
        final String id = String.valueOf(contentId);
        EvaluateStatusManager.getInstance().setContentId(id);
        // Logged-out users ask with an empty token, as the live room's rating check does.
        String token = UserManager.getInstance().isLoggedIn() ? AccountDataManager.getInstance().getToken() : "";
        ServiceManager.getInstance().getRatingService().getRating(token, true, id, new ResultCallback<RatingVo>() {
            @Override
            public void onSuccess(RatingVo vo) {
                // An answer for a content that is no longer the live's is dropped.
                if (vo == null || vo.getData() == null || !id.equals(EvaluateStatusManager.getInstance().getContentId())) {
                    return;
                }
                EvaluateStatusManager.getInstance().setEvaluated(vo.getData().isRated());
                EvaluateStatusManager.getInstance().setScore(vo.getData().getScore());
                EvaluateStatusManager.getInstance().setTags(vo.getData().getAllTags());
            }

            @Override
            public void onFailure(Integer code, String msg) {
                Logger4.d("EvaluateTAG", "loadEvaluation failed: " + code + " " + msg);
                if (id.equals(EvaluateStatusManager.getInstance().getContentId())) {
                    EvaluateStatusManager.getInstance().setEvaluated(false);
                    EvaluateStatusManager.getInstance().setScore(0);
                }
            }
        });
    }
}
