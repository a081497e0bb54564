/*
 * Binds a list of FollowUserInfo entries to rows showing an avatar, a resolved display name and a
 * follow-state button. The adapter is itself the click listener for two areas of each row. It
 * keeps the current entry in each area's tag and forwards the click to a FollowItemListener
 * registered through setListener. Rows are recycled through a ViewHolder kept in the row view's
 * tag.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.model.business.FollowUserInfo;
import com.quavivik.ralnotor.personal.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表适配器
 */
public class FollowListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private List<FollowUserInfo> followList = new ArrayList<FollowUserInfo>();

    private LayoutInflater inflater;

    /**
     * Optional receiver of row clicks. While it is null, clicks on either area are ignored.
     */
    private FollowItemListener listener;

    private DisplayImageOptions avatarOptions = null;

    /**
     * Callback for the two tappable areas of a row: the follow button and the user-info area.
     */
    public interface FollowItemListener {
        void onFocusClick(FollowUserInfo follow);

        void onUserInfoClick(FollowUserInfo follow);
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public FollowListAdapter(Context context, List<FollowUserInfo> followList) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.followList = followList;

        this.context = context;
        avatarOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(
                R.drawable.cc_core_avatar_default_icon);
    }

    public void setListener(FollowItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list widget never calls getView for it.
        return followList != null ? followList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return followList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The entry is read before the view is prepared, because both the binding and the click
        // tags need it.
        FollowUserInfo follow = followList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cc_personal_item_focus, null);
            holder = new ViewHolder();
            holder.headImageView = (ImageView) convertView.findViewById(R.id.image_head);
            holder.userNameView = (TextView) convertView.findViewById(R.id.text_name);
            holder.focusIconView = (ImageView) convertView.findViewById(R.id.iv_focus);
            holder.focusTextView = (TextView) convertView.findViewById(R.id.tv_focus);
            holder.userInfoView = convertView.findViewById(R.id.user_info_view);
            holder.focusView = convertView.findViewById(R.id.focus_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty avatar still goes through displayImage with "" so that the placeholder replaces
        // a recycled row's old picture instead of leaving it showing.
        if (!TextUtils.isEmpty(follow.getUserAvatar())) {
            ImageLoaderHelper.getHeadPicLoader().displayImage(follow.getUserAvatar(),
                    holder.headImageView, avatarOptions);
        } else {
            ImageLoaderHelper.getHeadPicLoader().displayImage("",
                    holder.headImageView, avatarOptions);
        }

        // The user id is narrowed to int for the name resolver. The last argument is an empty
        // default.
        String userName = NameFormatter.resolveUserName((int) follow.getUserId(), follow.getAccount(),
                follow.getNickname(), follow.getRemark(), "");
        holder.userNameView.setText(userName);

        updateFollowState(follow.getRelationState(), holder);

        // The tag is reset on every bind, so a recycled row's click reports the entry now shown
        // rather than the one it first held.
        holder.userInfoView.setOnClickListener(this);
        holder.userInfoView.setTag(follow);

        holder.focusView.setOnClickListener(this);
        holder.focusView.setTag(follow);
        return convertView;
    }

    /**
     * Only state 2 means mutual follow and gets the mutual icon and label. Every other value,
     * including 0 and 1, gets the cancel-follow icon and label. Both branches set the same text
     * colour.
     */
    private void updateFollowState(int state, ViewHolder holder) {
        if (state == 2) { // relationState=2，表示互相关注
            holder.focusIconView.setImageResource(R.drawable.cc_personal_card_focus_mutual_selector);
            holder.focusTextView.setText(R.string.cc_personal_card_btn_mutual_follow);
            holder.focusTextView.setTextColor(context.getResources().getColor(R.color.cc_black_color2));
        } else {
            holder.focusIconView.setImageResource(R.drawable.cc_personal_card_focus_selector);
            holder.focusTextView.setText(R.string.cc_personal_card_btn_cancel_follow);
            holder.focusTextView.setTextColor(context.getResources().getColor(
                    R.color.cc_black_color2));
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id decides which callback runs. Its tag supplies the entry.
        int id = v.getId();
        FollowUserInfo follow = null;
        // With no tag, follow stays null and the listener is still called with null.
        if (v.getTag() != null) {
            follow = (FollowUserInfo) v.getTag();
        }
        if (id == R.id.user_info_view) {
            if (listener != null) {
                listener.onUserInfoClick(follow);
            }
        } else if (id == R.id.focus_view) {
            if (listener != null) {
                listener.onFocusClick(follow);
            }
        }
    }

    /**
     * Caches the child views found when a row is first inflated, so rebinding a recycled row skips
     * the lookups.
     */
    static class ViewHolder {

        public ImageView headImageView;

        public TextView userNameView;

        public ImageView focusIconView;

        public TextView focusTextView;

        public View userInfoView;

        public View focusView;
    }
}
