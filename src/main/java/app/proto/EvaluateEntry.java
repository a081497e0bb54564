package app.proto;

/**
 * The evaluation block of the content page's list: the content's ratings (a RatingLimitedModel,
 * empty until they are loaded) and whether its review is public.
 */
public class EvaluateEntry extends ProgramEntry {

    private long contentId;
    private String videoName;
    private String powerCodeText;
    private boolean reviewPublic;
    private RatingLimitedModel ratingPack;

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    /** The content's creator, whose content is rated. */
    public long getUserId() {
        return getCreateUserId();
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setPowerCode(String powerCode) {
        this.powerCodeText = powerCode;
    }

    public boolean isReviewPublic() {
        return reviewPublic;
    }

    public void setReviewPublic(boolean reviewPublic) {
        this.reviewPublic = reviewPublic;
    }

    /** A rate permission is set on the content (any permission setting other than none). */
    public boolean isRateOpen() {
        return getPermissionSetting() != 0;
    }

    /** The user may rate: the content's review is public. */
    public boolean canRate() {
        return reviewPublic;
    }

    /** The id the rating's statistics are reported under: the content's group. */
    public int getStatId() {
        return getGroupId();
    }

    /** Hidden ratings are those of a charged group's content. */
    public boolean isHidden() {
        return isCharge();
    }

    /** The content's live status. */
    public int getType() {
        return getLiveStatus();
    }

    public RatingLimitedModel getRatingPack() {
        return ratingPack;
    }

    public void setRatingPack(RatingLimitedModel ratingPack) {
        this.ratingPack = ratingPack;
    }
}
