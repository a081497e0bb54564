/*
 * BaseAdapter that draws each group member as an avatar with an optional identity badge. getView
 * reuses convertView and keeps a UserViewHolder in its tag. For identity -1 it shows an add-member
 * icon. For any other identity it shows the default avatar, then asks the user proxy for head info
 * and loads the avatar URL. boundItem records which item a holder shows, so a callback for a user
 * whose row has since been reused does nothing. The badge drawable is chosen from the identity
 * code.
 */
package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavivik.ralnotor.business.tgroup.object.TGroupUserListItemVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class GroupUserAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * The constructor replaces this empty list with the caller's list, which getCount and getUser
     * then read directly.
     */
    private List<TGroupUserListItemVo> users = new ArrayList<>();

    private DisplayImageOptions avatarOptions = null;

    static class UserViewHolder {

        ImageView avatar;

        ImageView identity;

        /**
         * Item most recently bound to this holder; the avatar callback compares it by reference
         * with the item it captured.
         */
        TGroupUserListItemVo boundItem;
    }

    public GroupUserAdapter(Context context, List<TGroupUserListItemVo> users) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.avatarOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when the list order changes.
        return position;
    }

    public TGroupUserListItemVo getUser(int position) {
        return users.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.cc_group_item_group_card_userinfo, null);

            holder = new UserViewHolder();

            holder.avatar = (ImageView) convertView.findViewById(R.id.userAvatarImageView);
            holder.identity = (ImageView) convertView.findViewById(R.id.identity);

            convertView.setTag(holder);

        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        TGroupUserListItemVo item = getUser(position);
        // Set before the request starts. If this holder is later reused for user B, boundItem
        // becomes B, and the reply for the earlier user A is ignored.
        holder.boundItem = item;

        // -1 marks the add-member cell: it shows a fixed icon and makes no head-info request.
        if (item.getIdentity() == -1) {
            holder.avatar.setImageResource(R.drawable.cc_group_member_add_user);
        } else {
            final UserViewHolder finalHolder = holder;
            final TGroupUserListItemVo finalItem = item;
            // Reset first so a reused row does not show the previous user's avatar while the
            // request is pending.
            finalHolder.avatar.setImageResource(R.drawable.cc_core_avatar_default_icon);
            // The callback writes to the holder it captured, only while the holder is still bound
            // to this item. On failure the current image is
            // left as it is.
            ProxyFactory.getInstance().getUserProxy().getUserHeadInfo((int) item.getUserId(), false, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    loadAvatar((UserHeadInfoVo) o);
                }

                @Override
                public void onFailure(Integer integer, String s) {

                }

                public void loadAvatar(UserHeadInfoVo info) {
                    if (info == null || finalHolder.boundItem != finalItem) {
                        return;
                    }

                    ImageLoaderHelper.getHeadPicLoader().displayImage(info.getAvatarUrl(), finalHolder.avatar, avatarOptions);
                }
            });
        }

        // Made visible again each time, because a reused row may have been set to GONE. Codes 2,
        // 1, 4 and 5 each get a drawable; every other code, -1 included, hides the badge.
        holder.identity.setVisibility(View.VISIBLE);
        if (item.getIdentity() == 2) {
            holder.identity.setBackgroundResource(R.drawable.cc_core_member_type_owner);
        } else if (item.getIdentity() == 1) {
            holder.identity.setBackgroundResource(R.drawable.cc_core_member_type_manager);
        } else if (item.getIdentity() == 4) {
            holder.identity.setBackgroundResource(R.drawable.cc_core_member_type_temp_manager);
        } else if (item.getIdentity() == 5) {
            holder.identity.setBackgroundResource(R.drawable.cc_core_member_type_guest);
        } else {
            holder.identity.setVisibility(View.GONE);
        }

        return convertView;
    }
}
