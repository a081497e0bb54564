/*
 * Turns each profile-screen request into one SellerApi call and adapts the reply through one of
 * two wrappers. EnvelopeCallback parses the raw JSON envelope and hands its data to a per-call
 * parse. VoCallback checks the status of an already parsed value object. Both forward transport
 * failures unchanged as code and message. getFollowUserInfos chains one detail request after
 * another, sharing a growing list. The single instance also holds the fans observable.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.business.person.object.IsSellerResVo;
import com.quavivik.ralnotor.business.person.object.PersonCardVo;
import com.quavivik.ralnotor.business.person.object.PersonFollowCountVo;
import com.quavivik.ralnotor.business.person.object.PersonFollowResVo;
import com.quavivik.ralnotor.business.person.object.SearchFansVo;
import com.quavivik.ralnotor.model.base.BaseVo;
import com.quavivik.ralnotor.model.business.FollowUserInfo;
import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.personal.ClassToRemindVo;
import com.quavivik.ralnotor.model.personal.FocusFansVo;
import com.quavivik.ralnotor.model.personal.ReverseAlertVo;
import com.quavivik.ralnotor.model.personal.SellerSignInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The person, follow and fans calls of the profile screens (ProxyFactory.getPersonProxy and
 * getFansProxy), over the follow API (SellerApi, UserFollowApiImpl): the card, follow and report
 * answers come as the raw envelope and are unwrapped here as PersonServiceImpl does.
 */
public class PersonProxy {

    /**
     * The shared instance talks to UserFollowApiImpl; the package-private constructor accepts any
     * other SellerApi.
     */
    private static final PersonProxy INSTANCE = new PersonProxy(UserFollowApiImpl.getInstance());

    private final SellerApi api;

    /**
     * Nothing in this class notifies it; it is only handed out by getFansObservable.
     */
    private final ChangeNotifyObservable fansObservable = new ChangeNotifyObservable();

    PersonProxy(SellerApi api) {
        this.api = api;
    }

    public static PersonProxy getInstance() {
        return INSTANCE;
    }

    /** Observed by the fans list: a change of the user's fans reloads it. */
    public ChangeNotifyObservable getFansObservable() {
        return fansObservable;
    }

    /**
     * Whether userId is a seller (settled in), from the seller sign info (as PersonServiceImpl
     * does): a missing answer or data fails with -400.
     */
    public void checkSeller(int userId, final ResultCallback<IsSellerResVo> callback) {
        api.getSignInfo(userId, new ResultCallback<SellerSignInfoVo>() {
            @Override
            public void onSuccess(SellerSignInfoVo result) {
                // The checks run in order: no reply, then a failed status, then missing data. A
                // failed status therefore reports the server's own code even when data is present.
                if (result == null) {
                    callback.onFailure(-400, "data is null");
                } else if (!result.isSuccess()) {
                    callback.onFailure(result.getStatus(), result.getMessage());
                } else if (result.getData() == null) {
                    callback.onFailure(-400, "data is empty");
                } else {
                    callback.onSuccess(new IsSellerResVo(result.getData()));
                }
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    /** The follow and fans counts of userId (the follow red-dot query). */
    public void fetchFollowCount(int userId, final ResultCallback<PersonFollowCountVo> callback) {
        // The counts come through the envelope, so an empty data field fails with -1 before
        // parseFollowCount runs.
        api.getSellerProfile(userId, new EnvelopeCallback<PersonFollowCountVo>(callback) {
            @Override
            PersonFollowCountVo parse(String data) {
                return NameFormatter.parseFollowCount(data);
            }
        });
    }

    public void getPersonCard(String token, int userId, final ResultCallback<PersonCardVo> callback) {
        api.getSellerList(token, userId, new EnvelopeCallback<PersonCardVo>(callback) {
            @Override
            PersonCardVo parse(String data) {
                return JsonUtils3.fromJsonClass(data, PersonCardVo.class);
            }
        });
    }

    /** An answer of -42004 (already followed) with data still reports the relation. */
    public void follow(String token, final int userId, final ResultCallback<PersonFollowResVo> callback) {
        // Status -42004 counts as success only when data is present; that data is then parsed like
        // a fresh follow.
        api.getSellerFlag(token, userId, new EnvelopeCallback<PersonFollowResVo>(callback, -42004) {
            @Override
            PersonFollowResVo parse(String data) {
                return NameFormatter.parseFollowResult(data);
            }
        });
    }

    /** Answers the relation state after the unfollow. */
    public void unfollow(String token, int userId, final ResultCallback<Integer> callback) {
        api.queryCategory(token, userId, new EnvelopeCallback<Integer>(callback) {
            @Override
            Integer parse(String data) {
                // Only the relation state of the parsed follow result is passed on.
                return NameFormatter.parseFollowResult(data).getRelationState();
            }
        });
    }

    public void getFocusList(String token, int userId, String lastTimeline, int pageSize,
                             ResultCallback<FocusFansVo> callback) {
        // This answer arrives already parsed into FocusFansVo, so VoCallback only checks its
        // status.
        api.searchFans(token, userId, lastTimeline, pageSize, new VoCallback<FocusFansVo>(callback));
    }

    public void getFansList(String token, int userId, String lastTimeline, int pageSize,
                            ResultCallback<FocusFansVo> callback) {
        api.getFansPage(token, userId, lastTimeline, pageSize, new VoCallback<FocusFansVo>(callback));
    }

    /** The fans of userId with their state in the group (the invite list). */
    public void requestFansList(String token, long groupId, int userId, String lastTimeline,
                                int pageSize, ResultCallback<FocusFansVo> callback) {
        api.getFocusFans(token, groupId, userId, lastTimeline, pageSize, new VoCallback<FocusFansVo>(callback));
    }

    /** The reservation alert of the "me" tab (the user's schedule alert). */
    public void fetchReverseAlert(int userId, String token, final ResultCallback<ReverseAlertVo> callback) {
        // This reply is plain JSON text, parsed with fromJsonSafe and then given the same status
        // check as the parsed-object calls.
        final VoCallback<ReverseAlertVo> voCallback = new VoCallback<ReverseAlertVo>(callback);
        api.getSellerByName(userId, token, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                voCallback.onSuccess(JsonUtils2.fromJsonSafe(json, ReverseAlertVo.class));
            }

            @Override
            public void onFailure(Integer code, String msg) {
                // Transport failures skip the wrapper and reach the caller directly.
                callback.onFailure(code, msg);
            }
        });
    }

    public void enableLiveAlert(String token, int userId, ResultCallback<ClassToRemindVo> callback) {
        // Enabling and disabling use different API calls, but both share VoCallback's null and
        // status checks.
        api.getClassRemind(token, userId, new VoCallback<ClassToRemindVo>(callback));
    }

    public void disableLiveAlert(String token, int userId, ResultCallback<ClassToRemindVo> callback) {
        api.getClassRemindList(token, userId, new VoCallback<ClassToRemindVo>(callback));
    }

    public void report(String token, int groupId, String proofImage, String reason, int reportType,
                       int reportedUserId, final ResultCallback<Boolean> callback) {
        api.searchSellers(token, groupId, proofImage, reason, reportType, reportedUserId,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Unlike EnvelopeCallback, this success needs no data: a successful status
                        // alone answers true, and a null envelope fails with -2.
                        BaseResponseVo vo = NameFormatter.parseBaseResponse(result);
                        if (vo == null) {
                            callback.onFailure(-2, "data is null");
                        } else if (vo.isSuccess()) {
                            callback.onSuccess(true);
                        } else {
                            callback.onFailure(vo.getStatus(), vo.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        callback.onFailure(code, msg);
                    }
                });
    }

    /** The fans of userId matching keyword, each with whether it is in groupId (the fans search). */
    public void searchFans(int userId, String keyword, long groupId, int pageId, int pageSize,
                           ResultCallback<SearchFansVo> callback) {
        api.getSellerTrades(userId, keyword, groupId, pageId, pageSize, new EnvelopeCallback<SearchFansVo>(callback) {
            @Override
            SearchFansVo parse(String data) {
                return JsonUtils3.fromJsonClass(data, SearchFansVo.class);
            }
        });
    }

    /** The user info (account, nickname, relation) of each of userIds, in their order. */
    public void getFollowUserInfos(List<Integer> userIds, ResultCallback<List<FollowUserInfo>> callback) {
        // Starts the chain with an empty list, so an empty userIds answers an empty list at once
        // without any request.
        collectFollowUserInfos(userIds, new ArrayList<FollowUserInfo>(), callback);
    }

    private void collectFollowUserInfos(final List<Integer> userIds, final List<FollowUserInfo> infos,
                                        final ResultCallback<List<FollowUserInfo>> callback) {
        // The list size is both the number of users fetched and the index of the next id. With ids
        // [7, 9], size 0 fetches 7, size 1 fetches 9, and size 2 answers.
        if (infos.size() == userIds.size()) {
            callback.onSuccess(infos);
            return;
        }
        ResultCallback<FollowUserInfo> next = new ResultCallback<FollowUserInfo>() {
            @Override
            public void onSuccess(FollowUserInfo info) {
                // Each request starts only from the previous reply, so infos keeps the order of
                // userIds.
                infos.add(info);
                collectFollowUserInfos(userIds, infos, callback);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                // The first failure ends the chain, so later ids are never fetched and no partial
                // list is returned.
                callback.onFailure(code, msg);
            }
        };
        api.getSellerDetail(userIds.get(infos.size()), new EnvelopeCallback<FollowUserInfo>(next) {
            @Override
            FollowUserInfo parse(String data) {
                return JsonUtils3.fromJsonClass(data, FollowUserInfo.class);
            }
        });
    }

    /** Unwraps the status/message/data envelope and parses its data. */
    private abstract static class EnvelopeCallback<T> implements ResultCallback<String> {
        private final ResultCallback<T> callback;
        /**
         * An extra status treated as success when data is present, beyond what isSuccess reports.
         */
        private final int acceptedStatus;

        EnvelopeCallback(ResultCallback<T> callback) {
            // With the default 0, a reply whose status is 0 and carries data counts as success
            // even if isSuccess says otherwise.
            this(callback, 0);
        }

        EnvelopeCallback(ResultCallback<T> callback, int acceptedStatus) {
            this.callback = callback;
            this.acceptedStatus = acceptedStatus;
        }

        abstract T parse(String data);

        @Override
        public void onSuccess(String result) {
            BaseResponseVo vo = NameFormatter.parseBaseResponse(result);
            // A null envelope fails with -2. An accepted reply with null or empty data fails with
            // -1. Any other status passes on the server's status and message. For example, follow
            // parses a -42004 reply with data "{}" but fails with -42004 when data is missing.
            if (vo == null) {
                callback.onFailure(-2, "data is null");
            } else if (vo.isSuccess() || (vo.getStatus() == acceptedStatus && vo.getData() != null)) {
                if (TextUtils.isEmpty(vo.getData())) {
                    callback.onFailure(-1, "data is empty");
                } else {
                    callback.onSuccess(parse(vo.getData()));
                }
            } else {
                callback.onFailure(vo.getStatus(), vo.getMessage());
            }
        }

        @Override
        public void onFailure(Integer code, String msg) {
            callback.onFailure(code, msg);
        }
    }

    /** Answers already parsed into their envelope class: a failed status goes to onFailure. */
    private static class VoCallback<T extends BaseVo> implements ResultCallback<T> {
        private final ResultCallback<T> callback;

        VoCallback(ResultCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(T result) {
            // A null object fails with -400, the same code checkSeller uses for a missing answer,
            // while EnvelopeCallback uses -2.
            if (result == null) {
                callback.onFailure(-400, "data is null");
            } else if (result.isSuccess()) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(result.getStatus(), result.getMessage());
            }
        }

        @Override
        public void onFailure(Integer code, String msg) {
            callback.onFailure(code, msg);
        }
    }

    /**
     * The follow relation with userId (the follow API's relation query) as (the user follows them,
     * they follow the user): bits 1 and 2 of its relationStatus.
     */
    public void queryRelations(String token, String userId, final ResultCallback<android.util.Pair<Boolean, Boolean>> callback) {
        // userId is parsed with Integer.parseInt, so non-numeric text throws NumberFormatException
        // before any request is sent.
        api.getFansCount(token, Integer.parseInt(userId), new EnvelopeCallback<android.util.Pair<Boolean, Boolean>>(callback) {
            @Override
            android.util.Pair<Boolean, Boolean> parse(String data) {
                int relation = JsonUtils3.getIntValueFromJson(data, "relationStatus", 0);
                // For example, relationStatus 3 gives (true, true) and 2 gives (false, true); a
                // missing field reads as 0, so both are false.
                return new android.util.Pair<>((relation & 1) != 0, (relation & 2) != 0);
            }
        });
    }

    /** Follows userId; true when the answer carries the new relation. */
    public void updateFollow(String token, String userId, final ResultCallback<Boolean> callback) {
        follow(token, Integer.parseInt(userId), new ResultCallback<PersonFollowResVo>() {
            @Override
            public void onSuccess(PersonFollowResVo result) {
                // This is false only when parsing gave null; an already-followed -42004 reply with
                // data also answers true.
                callback.onSuccess(result != null);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }
}
