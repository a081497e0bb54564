/*
 * Builds the avatar-upload bottom sheet on top of BottomSheet. Callers set a user id and an
 * UploadAvatarBindCallback through the chained setters, then BottomSheet.addContentView runs
 * initData, which fills the icon list and registers click handlers keyed by the same display
 * names. The two registered handlers record the image source in CropImageActivity.from and open
 * SelectAvatarActivity with the user id. A static ImageUploadListener is shared by every instance,
 * and biUpload reports an upload channel to BiTracker.
 */
package com.quavivik.account.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.quavivik.account.R;
import com.quavivik.account.api.UploadAvatarBindCallback;
import com.quavivik.account.app.CropImageActivity;
import com.quavivik.account.app.SelectAvatarActivity;
import com.quavivik.account.utils.AppUtils;

import java.util.HashMap;

import app.proto.BiTracker;

public class BaseUploadAvatarBottomSheet extends BottomSheet
{
    /**
     * Read by initData; a null or empty id leaves the sheet with no entries.
     */
    protected String userId;
    protected String token;
    /**
     * Like userId, this must be set before addContentView, since initData runs there and adds
     * nothing while it is null.
     */
    protected UploadAvatarBindCallback callback;

    public BaseUploadAvatarBottomSheet(Context context)
    {
        super(context);
    }

    public BaseUploadAvatarBottomSheet(Context context, int themeResId)
    {
        super(context, themeResId);
    }

    protected BaseUploadAvatarBottomSheet(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    public BaseUploadAvatarBottomSheet setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public BaseUploadAvatarBottomSheet setToken(String token) {
        this.token = token;
        return this;
    }

    public BaseUploadAvatarBottomSheet setUploadAvatarBindCallback(UploadAvatarBindCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Static, so it is shared by every sheet: each call to setImageUploadListener replaces the
     * listener for all instances.
     */
    public static ImageUploadListener imageUploadListener;

    public BaseUploadAvatarBottomSheet setImageUploadListener(ImageUploadListener listener)
    {
        imageUploadListener = listener;
        return this;
    }

    public interface ImageUploadListener {
        void onChooseImage(boolean isCut, String imagePath);
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Both values are checked here, not in the setters; if either is missing, nothing is added
        // and the sheet shows no items from this method.
        if (!TextUtils.isEmpty(userId) && callback != null) {
            IconItem icon1 = new IconItem();
            icon1.iconRes = R.mipmap.icon_photograph;
            icon1.name = mContext.getString(R.string.pic_take_photo);
            dataList.add(icon1);

            IconItem icon2 = new IconItem();
            icon2.iconRes = R.mipmap.icon_album;
            icon2.name = mContext.getString(R.string.gallery);
            dataList.add(icon2);

            IconItem icon3 = new IconItem();
            icon3.iconRes = R.mipmap.icon_qq;
            icon3.name = mContext.getString(R.string.qq);
            dataList.add(icon3);

            // The last two entries are added only when the matching AppUtils check returns true,
            // so this method adds three to five items.
            if (AppUtils.checkWechtAppExists(mContext)) {
                icon3 = new IconItem();
                icon3.iconRes = R.mipmap.icon_wechat;
                icon3.name = mContext.getString(R.string.weixin);
                dataList.add(icon3);
            }
            if (AppUtils.checkWeiboAppExists(mContext)) {
                icon3 = new IconItem();
                icon3.iconRes = R.mipmap.icon_sina;
                icon3.name = mContext.getString(R.string.weibo);
                dataList.add(icon3);
            }

            // The tag must equal the icon's display name, because IconAdapter finds a listener
            // with extendMap.get(item.name). The third to fifth entries get no key here, so their
            // rows have no listener.
            addIconExtend(mContext.getString(R.string.pic_take_photo), new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The static source marker is set before the activity starts so the crop step
                    // can read it; 102 and 101 are passed through unchanged along with the user
                    // id.
                    CropImageActivity.from = "camera";
                    SelectAvatarActivity.startTo(mContext, 102, userId);
                }
            });

            addIconExtend(mContext.getString(R.string.gallery), new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    CropImageActivity.from = "album";
                    SelectAvatarActivity.startTo(mContext, 101, userId);

                }
            });
        }
    }

    /**
     * Sends one event named after the hosting context's class, with the given user id and a map
     * holding only the channel.
     */
    public void biUpload(String user_id, String channel) {
        HashMap<String,String> map=new HashMap<>();
        map.put("channel",channel);
        BiTracker.getInstance().trackEventWithParamsMap(mContext.getClass().getName(), user_id,map);
    }
}
