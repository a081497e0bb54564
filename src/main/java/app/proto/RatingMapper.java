/*
 * Converts server rating data into the models the rating views use: Rating entries, RatingTag
 * lists, RatingAllTags pairs of current and full tags, RatingContentImpl, and the page-level
 * RatingLimitedModel. It handles two input families: the RatingVo, RatingItemInfo and
 * UserRatingInfo types, and the CC-prefixed types. buildRatingPage and buildRatingPageModel
 * compose the smaller converters into header data plus a rating list. For CC data the full tag
 * list comes from EvaluateStatusManager when the business type is 101, and from RatingTagCache
 * keyed by type otherwise. All members are static and keep no state.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.evaluate.impl.RatingContentImpl;
import com.quavivik.ralnotor.evaluate.model.CCRatingInfoVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingItemInfoVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingTagVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingUserVo;
import com.quavivik.ralnotor.evaluate.model.CCUserRatingInfoVo;
import com.quavivik.ralnotor.model.business.RatingItemInfo;
import com.quavivik.ralnotor.model.business.RatingListVo;
import com.quavivik.ralnotor.model.business.RatingTagInfo;
import com.quavivik.ralnotor.model.business.RatingVo;
import com.quavivik.ralnotor.model.business.UserRatingInfo;
import com.quavivik.ralnotor.model.business.UserRatingVo;
import com.quavivik.hsrating.model.Creator;
import com.quavivik.hsrating.model.Rating;
import com.quavivik.hsrating.model.RatingAllTags;
import com.quavivik.hsrating.model.RatingContentResult;
import com.quavivik.hsrating.model.RatingTag;
import com.quavivik.hsrating.model.RatingUpdateResult;
import com.quavivik.hsrating.model.RatingsResult;
import com.quavivik.hsrating.view.RatingHeaderView;

import java.util.ArrayList;
import java.util.List;

public class RatingMapper {
    public RatingMapper() {
    }

    /**
     * Returns null only when ratingVo is null. If its data is null the page is still built, with a
     * zero average and count, no current user's rating and empty tag lists; toRatingContent then
     * yields an empty content object, while ratings still fills the list.
     */
    public static RatingLimitedModel buildRatingPage(boolean expired, RatingVo ratingVo, List<RatingItemInfo> ratings) {
        if (ratingVo == null) {
            return null;
        } else {
            RatingContentImpl ratingContent = toRatingContent(ratingVo.getData());
            List<Rating> curRatingList = toRatingList(ratings);
            float starAvg = 0.0F;
            long ratingCount = 0L;
            Rating curRating = null;
            // Starts as an empty container, so the header never receives null tags when the data
            // is missing.
            RatingAllTags allTags = new RatingAllTags();
            if (ratingVo.getData() != null) {
                starAvg = ratingVo.getData().getStarAvg();
                ratingCount = (long)ratingVo.getData().getRatingCount();
                // Null when there is no user rating or its user id is 0, which leaves the header
                // without the current user's rating.
                curRating = toRating(ratingVo.getData().getUserRatingInfo());
                allTags = toAllTags(ratingVo.getData().getTags(), ratingVo.getData().getAllTags());
            }

            RatingHeaderView.RatingHeaderData headerData = new RatingHeaderView.RatingHeaderData(starAvg, ratingCount, curRating, allTags);
            // The score argument is fixed at 0 here, while buildRatingPageModel passes the
            // server's score.
            return new RatingLimitedModel(curRatingList, ratingContent, headerData, expired, 0);
        }
    }

    /**
     * ratingVos must be non-null. The status code is always copied. The total and the items are
     * added only when both the data and its item list exist, and the items are appended to
     * whatever list the result already holds.
     */
    public static RatingsResult toRatingsResult(RatingListVo ratingVos) {
        RatingsResult result = new RatingsResult();
        result.setCode(ratingVos.getStatus());
        if (ratingVos.getData() != null && ratingVos.getData().getItems() != null) {
            result.setTotalCount(ratingVos.getData().getTotal());
            result.getDatas().addAll(toRatingList(ratingVos.getData().getItems()));
        }

        return result;
    }

    public static RatingUpdateResult toRatingUpdateResult(UserRatingVo ratingVo) {
        RatingUpdateResult result = new RatingUpdateResult();
        result.setCode(ratingVo.getStatus());
        // May set null data, since toRating returns null for missing info or a zero user id.
        result.setData(toRating(ratingVo.getData()));
        return result;
    }

    public static RatingContentResult<RatingContentImpl> toRatingContentResult(RatingVo ratingVo) {
        RatingContentResult<RatingContentImpl> result = new RatingContentResult<>();
        result.setCode(ratingVo.getStatus());
        result.setData(toRatingContent(ratingVo.getData()));
        return result;
    }

    /**
     * Builds the current user's rating with its creator, replies and tags. A user id of 0 counts
     * as no rating and gives null.
     */
    public static Rating toRating(UserRatingInfo info) {
        Rating rating = null;
        if (info != null && info.getRatingUserId() != 0) {
            rating = new Rating();
            rating.setStar(info.getStars());
            rating.setComment(info.getRatingContent());
            rating.setCreateDate(info.getCreateTime());
            rating.setLastUpdateDate(info.getUpdateTime());
            rating.setStick(info.isStick());
            Creator creator = new Creator();
            creator.setHujiangid(info.getRatingUserId());
            // Prefers the nickname and falls back to the user name when the nickname is null or
            // empty: nickname "" with user name "amy" gives "amy".
            creator.setName(TextUtils.isEmpty(info.getRatingNickName()) ? info.getRatingUserName() : info.getRatingNickName());
            creator.setImageUrl(info.getRatingUserAvatar());
            rating.setCreator(creator);
            // The reply list holds the reply when there is one (a rating without a reply has none).
            List<Rating.RatingReply> replies = new ArrayList<>();
            Rating.RatingReply reply = rating.new RatingReply();
            reply.setContent(info.getReplyContent());
            reply.setHujiangid(info.getReplyUserId());
            reply.setCreateDate(info.getReplyTime());
            if (!TextUtils.isEmpty(info.getReplyContent())) {
                replies.add(reply);
            }
            // The list is always set and never null, so callers can iterate it without a check.
            rating.setReplies(replies);
            rating.setTags(toRatingTags(info.getTags()));
        }

        return rating;
    }

    /**
     * Null or empty input gives an empty list. Unlike toRating, entries with a zero user id are
     * not skipped, and no reply date or tags are set.
     */
    private static List<Rating> toRatingList(List<RatingItemInfo> ratings) {
        List<Rating> result = new ArrayList<>();
        if (ratings != null && ratings.size() > 0) {
            for (RatingItemInfo info : ratings) {
                Rating rating = new Rating();
                // The rating's id is the rater's user id, the same value used for the creator.
                rating.setId(info.getRatingUserId());
                rating.setComment(info.getRatingContent());
                rating.setCreateDate(info.getCreateTime());
                rating.setLastUpdateDate(info.getUpdateTime());
                rating.setStar(info.getStars());
                rating.setStick(info.isStick());
                Creator creator = new Creator();
                creator.setHujiangid(info.getRatingUserId());
                creator.setName(TextUtils.isEmpty(info.getRatingNickName()) ? info.getRatingUserName() : info.getRatingNickName());
                creator.setImageUrl(info.getRatingUserAvatar());
                rating.setCreator(creator);
                List<Rating.RatingReply> replies = new ArrayList<>();
                Rating.RatingReply reply = rating.new RatingReply();
                reply.setContent(info.getReplyContent());
                reply.setHujiangid(info.getReplyUserId());
                if (!TextUtils.isEmpty(info.getReplyContent())) {
                    replies.add(reply);
                }
                rating.setReplies(replies);
                result.add(rating);
            }
        }

        return result;
    }

    /**
     * Null info gives a content object with nothing set. Without video info, the id, title and
     * creator stay unset while the star average, count and tags are still filled.
     */
    private static RatingContentImpl toRatingContent(RatingVo.RatingInfo info) {
        RatingContentImpl ratingContent = new RatingContentImpl();
        if (info != null) {
            RatingVo.RatingVideoInfo videoInfo = info.getRatingVideo();
            if (videoInfo != null) {
                ratingContent.setContentID(videoInfo.getVideoId());
                ratingContent.setContentTitle(videoInfo.getVideoName());
                // Concatenation turns the numeric user id into text, so 42 becomes "42".
                ratingContent.setCreatorID("" + videoInfo.getVideoUserId());
            }

            ratingContent.setStar(info.getStarAvg());
            ratingContent.setRatingTimes((long)info.getRatingCount());
            ratingContent.setRatingTags(toAllTags(info.getTags(), info.getAllTags()));
        }

        return ratingContent;
    }

    /**
     * Null or empty input gives an empty list. Each sum is turned into text, so a sum of 7 becomes
     * "7".
     */
    public static List<RatingTag> toRatingTags(List<RatingTagInfo> infos) {
        List<RatingTag> result = new ArrayList<>();
        if (infos != null && infos.size() > 0) {
            for (RatingTagInfo info : infos) {
                RatingTag tag = new RatingTag();
                tag.setId(info.getTagId());
                tag.setSum("" + info.getSum());
                tag.setTitle(info.getTitle());
                result.add(tag);
            }
        }

        return result;
    }

    /**
     * The first list becomes the current tags and the second the full set; a null list maps to an
     * empty one.
     */
    private static RatingAllTags toAllTags(List<RatingTagInfo> tags, List<RatingTagInfo> tagList) {
        RatingAllTags allTags = new RatingAllTags();
        allTags.setCurrent(toRatingTags(tags));
        allTags.setAll(toRatingTags(tagList));
        return allTags;
    }

    /**
     * The CC counterpart of toRatingContent: null info gives an empty object. The business type
     * chooses where the full tag list comes from but is not stored; buildRatingPageModel sets it
     * afterwards.
     */
    public static RatingContentImpl toRatingContentByType(int businessType, CCRatingInfoVo info) {
        RatingContentImpl ratingContent = new RatingContentImpl();
        if (info != null) {
            ratingContent.setContentID(String.valueOf(info.getObjectId()));
            ratingContent.setContentTitle(info.getTitle());
            ratingContent.setCreatorID(String.valueOf(info.getCreatedUserId()));
            ratingContent.setStar(info.getStarAvg());
            ratingContent.setRatingTimes((long)info.getRatingCount());
            if (businessType == 101) {
                ratingContent.setRatingTags(toAllTagsDefault(info.getTags()));
            } else {
                ratingContent.setRatingTags(toAllTagsForType(businessType, info.getTags()));
            }
        }

        return ratingContent;
    }

    /**
     * Always returns a RatingVo with a non-null RatingInfo. A null input leaves that info at its
     * defaults.
     */
    public static RatingVo toRatingVo(CCRatingInfoVo ratingVo) {
        RatingVo result = new RatingVo();
        RatingVo.RatingInfo info = result.new RatingInfo();
        if (ratingVo != null) {
            info.setRatingCount(ratingVo.getRatingCount());
            info.setStarAvg(ratingVo.getStarAvg());
            info.setStarSum(ratingVo.getStarSum());
            // The rated flag depends only on whether the user's rating object is present.
            info.setRated(ratingVo.getUserRatingInfo() != null);
            info.setScore(ratingVo.getScore());
            info.setUserRatingInfo(toUserRatingInfo(ratingVo.getUserRatingInfo()));
        }

        result.setData(info);
        return result;
    }

    private static RatingAllTags toAllTagsForType(int businessType, List<CCRatingTagVo> tags) {
        RatingAllTags allTags = new RatingAllTags();
        allTags.setCurrent(toRatingTagList(tags));
        // The full list comes from the per-type cache rather than from the server response.
        allTags.setAll(toRatingTagList(RatingTagCache.getInstance().getTags(businessType)));
        return allTags;
    }

    private static RatingAllTags toAllTagsDefault(List<CCRatingTagVo> tags) {
        RatingAllTags allTags = new RatingAllTags();
        allTags.setCurrent(toRatingTagList(tags));
        // The manager's list goes through toRatingTags, which takes RatingTagInfo items; the CC
        // tags above use toRatingTagList.
        allTags.setAll(toRatingTags(EvaluateStatusManager.getInstance().getAllTags()));
        return allTags;
    }

    /**
     * The same mapping as toRatingTags, for CC tag objects: null or empty input gives an empty
     * list, and sums become text.
     */
    public static List<RatingTag> toRatingTagList(List<CCRatingTagVo> tagVos) {
        List<RatingTag> result = new ArrayList<>();
        if (tagVos != null && tagVos.size() > 0) {
            for (CCRatingTagVo info : tagVos) {
                RatingTag tag = new RatingTag();
                tag.setId(info.getTagId());
                tag.setSum("" + info.getSum());
                tag.setTitle(info.getTitle());
                result.add(tag);
            }
        }

        return result;
    }

    /**
     * Returns null when the input is null, the user is missing, or the user id is 0. The reply is
     * added when there is one.
     */
    public static Rating toRatingFromUserInfo(CCUserRatingInfoVo infoVo) {
        Rating rating = null;
        // The checks short-circuit, so getUserId is reached only when the rating user is present.
        if (infoVo != null && infoVo.getRatingUser() != null && infoVo.getRatingUser().getUserId() != 0) {
            rating = new Rating();
            rating.setStar(infoVo.getStars());
            rating.setComment(infoVo.getRatingContent());
            rating.setCreateDate(infoVo.getCreatedTime());
            rating.setLastUpdateDate(infoVo.getUpdatedTime());
            CCRatingUserVo userVo = infoVo.getRatingUser();
            Creator creator = new Creator();
            creator.setHujiangid(userVo.getUserId());
            creator.setName(TextUtils.isEmpty(userVo.getNickName()) ? userVo.getUserName() : userVo.getNickName());
            creator.setImageUrl(userVo.getAvatar());
            rating.setCreator(creator);
            List<Rating.RatingReply> replies = new ArrayList<>();
            Rating.RatingReply reply = rating.new RatingReply();
            reply.setContent(infoVo.getReplyContent());
            reply.setHujiangid(infoVo.getRepliedUserId());
            reply.setCreateDate(infoVo.getRepliedTime());
            if (!TextUtils.isEmpty(infoVo.getReplyContent())) {
                replies.add(reply);
            }
            rating.setReplies(replies);
            rating.setTags(toRatingTagList(infoVo.getTags()));
        }

        return rating;
    }

    /**
     * Null input gives null. Tags are set only when the input has at least one; otherwise the
     * field keeps the default of a new UserRatingInfo.
     */
    public static UserRatingInfo toUserRatingInfo(CCUserRatingInfoVo infoVo) {
        UserRatingInfo info = null;
        if (infoVo != null) {
            info = new UserRatingInfo();
            info.setCreateTime(infoVo.getCreatedTime());
            info.setRatingContent(infoVo.getRatingContent());
            info.setStars(infoVo.getStars());
            info.setUpdateTime(infoVo.getUpdatedTime());
            info.setReplyContent(infoVo.getReplyContent());
            info.setReplyTime(infoVo.getRepliedTime());
            info.setReplyUserId(infoVo.getRepliedUserId());
            if (!CollectionUtils.isEmpty(infoVo.getTags())) {
                List<RatingTagInfo> tags = new ArrayList<>();
                for (CCRatingTagVo tagVo : infoVo.getTags()) {
                    RatingTagInfo tagInfo = new RatingTagInfo();
                    tagInfo.setSum(tagVo.getSum());
                    tagInfo.setTagId(tagVo.getTagId());
                    tagInfo.setTitle(tagVo.getTitle());
                    tags.add(tagInfo);
                }

                info.setTags(tags);
            }
        }

        return info;
    }

    /**
     * Null or empty input gives an empty list. An entry gets a creator only when its rating user
     * is present; otherwise no creator is set on that Rating.
     */
    public static List<Rating> toRatingItemList(List<CCRatingItemInfoVo> ratingItems) {
        List<Rating> result = new ArrayList<>();
        if (ratingItems != null && ratingItems.size() > 0) {
            for (CCRatingItemInfoVo itemVo : ratingItems) {
                Rating rating = new Rating();
                rating.setId(itemVo.getRatingUserId());
                rating.setComment(itemVo.getRatingContent());
                rating.setCreateDate(itemVo.getCreatedTime());
                rating.setLastUpdateDate(itemVo.getUpdatedTime());
                rating.setStar(itemVo.getStars());
                rating.setStick(itemVo.isStickSet());
                CCRatingUserVo userVo = itemVo.getRatingUser();
                if (itemVo.getRatingUser() != null) {
                    Creator creator = new Creator();
                    // The creator id comes from the item's ratingUserId, not from the user object.
                    creator.setHujiangid(itemVo.getRatingUserId());
                    creator.setName(TextUtils.isEmpty(userVo.getNickName()) ? userVo.getUserName() : userVo.getNickName());
                    creator.setImageUrl(userVo.getAvatar());
                    rating.setCreator(creator);
                }

                List<Rating.RatingReply> replies = new ArrayList<>();
                Rating.RatingReply reply = rating.new RatingReply();
                reply.setContent(itemVo.getReplyContent());
                reply.setHujiangid(itemVo.getRepliedUserId());
                if (!TextUtils.isEmpty(itemVo.getReplyContent())) {
                    replies.add(reply);
                }
                rating.setReplies(replies);
                rating.setTags(toRatingTagList(itemVo.getTags()));
                result.add(rating);
            }
        }

        return result;
    }

    /**
     * Returns null only when data is null. A null userData leaves the header without the current
     * user's rating. Null or empty ratingItems give an empty list.
     */
    public static RatingLimitedModel buildRatingPageModel(int businessType, boolean expired, CCRatingInfoVo data, CCUserRatingInfoVo userData, List<CCRatingItemInfoVo> ratingItems) {
        if (data == null) {
            return null;
        } else {
            RatingContentImpl ratingContent = toRatingContentByType(businessType, data);
            // Set after conversion, because toRatingContentByType does not store the type.
            ratingContent.setBusinessType(businessType);
            List<Rating> curRatingList = toRatingItemList(ratingItems);
            float avgStars = data.getStarAvg();
            long ratingCount = (long)data.getRatingCount();
            Rating curRating = toRatingFromUserInfo(userData);
            RatingAllTags allTags;
            // Uses the same 101 split as toRatingContentByType, so the tags are built twice: once
            // for the content and once for the header.
            if (businessType == 101) {
                allTags = toAllTagsDefault(data.getTags());
            } else {
                allTags = toAllTagsForType(businessType, data.getTags());
            }

            RatingHeaderView.RatingHeaderData headerData = new RatingHeaderView.RatingHeaderData(avgStars, ratingCount, curRating, allTags);
            // Unlike buildRatingPage, the server's score is passed through.
            return new RatingLimitedModel(curRatingList, ratingContent, headerData, expired, data.getScore());
        }
    }
}
