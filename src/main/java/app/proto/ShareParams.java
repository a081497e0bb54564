/*
 * Carries the data for one share action in public fields, set directly or through chained setters
 * that start from create(). toShareModel and the two from methods convert to and from ShareModel,
 * the type the share SDK expects, and pass the media through CCBaseShareMedia.convert. Only title,
 * description, link, image url, media and tag cross that conversion. Type is carried only by
 * fromShareModelWithType, and target, status, extra, subtitle and the trailing fields cross in
 * neither direction.
 */
package app.proto;

import com.quavivik.ralnotor.share.model.CCBaseShareMedia;
import com.quavivik.share.model.ShareModel;

public class ShareParams {
    public int type;
    public String shareTitle;
    public String description;
    public String link;
    public String imageUrl;
    public CCBaseShareMedia shareMedia;
    public String target;
    public Object tag;
    public int status;
    public String extra;
    public String subtitle;
    public final static int SHARE_TYPE_ZERO = 0;
    public final static int SHARE_TYPE_ONE = 1;
    public final static int SHARE_TYPE_TWO = 2;
    public final static int SHARE_TYPE_THREE = 3;
    public final static int SHARE_TYPE_FOUR = 4;
    public final static int STATUS_ONE = 1;
    public final static int STATUS_TWO = 2;

    /**
     * Returns a fresh instance with every field at its default, as the start of a setter chain;
     * create().setShareTitle(t).setLink(u) yields one object with both fields set.
     */
    public static ShareParams create() {
        return new ShareParams();
    }
    public ShareParams setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public ShareParams setDescription(String description) {
        this.description = description;
        return this;
    }

    public ShareParams setLink(String link) {
        this.link = link;
        return this;
    }

    public ShareParams setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareParams setShareMedia(CCBaseShareMedia shareMedia) {
        this.shareMedia = shareMedia;
        return this;
    }

    public ShareParams setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public ShareParams setType(int type) {
        this.type = type;
        return this;
    }

    public ShareParams setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    /**
     * True only when status is 1 or 2, compared through the SHARE_TYPE_ONE and SHARE_TYPE_TWO
     * constants, which hold the same values as STATUS_ONE and STATUS_TWO. A fresh instance has
     * status 0 and is not shareable.
     */
    public boolean isShareable() {
        return this.status == SHARE_TYPE_ONE || this.status == SHARE_TYPE_TWO;
    }

    /**
     * 将实体转换为SDK所需实体
     */
    public static ShareModel toShareModel(ShareParams shareParams) {
        // Null input gives null rather than an empty model; both from methods follow the same
        // rule.
        if (shareParams == null) {
            return null;
        }

        ShareModel model = new ShareModel();
        model.shareTitle = shareParams.shareTitle;
        model.description = shareParams.description;
        model.link = shareParams.link;
        model.imageUrl = shareParams.imageUrl;
        model.shareMedia = CCBaseShareMedia.convert(shareParams.shareMedia);
        model.mTag = shareParams.tag;

        return model;
    }

    public static ShareParams fromShareModel(ShareModel shareModel) {
        if (shareModel == null) {
            return null;
        }

        // type stays at 0, the SHARE_TYPE_ZERO value, here; fromShareModelWithType below is the
        // variant that sets it.
        ShareParams shareParams = new ShareParams();
        shareParams.shareTitle = shareModel.shareTitle;
        shareParams.description = shareModel.description;
        shareParams.link = shareModel.link;
        shareParams.imageUrl = shareModel.imageUrl;
        shareParams.shareMedia = CCBaseShareMedia.convert(shareModel.shareMedia);
        shareParams.tag = shareModel.mTag;

        return shareParams;
    }

    public static ShareParams fromShareModelWithType(ShareModel shareModel, int type) {
        if (shareModel == null) {
            return null;
        }

        ShareParams shareParams = new ShareParams();
        shareParams.shareTitle = shareModel.shareTitle;
        shareParams.description = shareModel.description;
        shareParams.link = shareModel.link;
        shareParams.imageUrl = shareModel.imageUrl;
        shareParams.shareMedia = CCBaseShareMedia.convert(shareModel.shareMedia);
        shareParams.tag = shareModel.mTag;
        shareParams.type = type;

        return shareParams;
    }

    /** The link shared to weibo, the promote poster's image, the shared item's id and its distribution type (assignment detail's share). */
    public String jumpAddressForweibo;
    public String imagePath;
    public String id;
    public int distributionType;
}
