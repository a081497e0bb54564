/*
 * Shows one avatar image per FocusFansUserInfoVo in a list widget, reusing row views through a
 * holder kept in each view's tag. Placeholder display options are built once in the constructor
 * and applied on every bind.
 */
package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavivik.ralnotor.model.personal.FocusFansUserInfoVo;
import com.quavivik.ralnotor.personal.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class FansSelectAdapter extends BaseAdapter {

    /**
     * The constructor replaces the initial empty list with the caller's list, so getCount and
     * getView read that caller-owned list directly. It must not be null, because getCount calls
     * size() on it without a check.
     */
    List<FocusFansUserInfoVo> fansList = new ArrayList<FocusFansUserInfoVo>();

    private LayoutInflater inflater;

    private DisplayImageOptions avatarOptions = null;
    private Context context;

    public FansSelectAdapter(Context context, List<FocusFansUserInfoVo> fansList) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.fansList = fansList;
        this.context = context;
        // The default avatar drawable is shown while an image loads or when it cannot be loaded.
        avatarOptions = ImageLoaderHelper.getHeadPicLoader()
            .createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
    }

    @Override
    public int getCount() {
        return fansList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FansAvatarHolder holder;

        // A fresh row is inflated only when the list has no recycled view to offer. Otherwise the
        // holder stored in the recycled view's tag gives its ImageView without another
        // findViewById.
        if (convertView == null) {
            holder = new FansAvatarHolder();
            // The row is inflated without a parent, so the layout's own root layout parameters are
            // not applied.
            convertView = inflater.inflate(R.layout.cc_personal_item_select_fans_head, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_icon_head);
            convertView.setTag(holder);
        } else {
            holder = (FansAvatarHolder) convertView.getTag();
        }

        // The image is requested on every bind, which replaces whatever avatar a recycled row was
        // showing before.
        ImageLoaderHelper.getInstance().displayImage(fansList.get(position).getAvatar(),
                holder.avatarView, avatarOptions);

        return convertView;
    }

    class FansAvatarHolder {
        ImageView avatarView;

        private FansAvatarHolder() {}
    }
}
