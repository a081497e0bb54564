/*
 * Backs a ListView for picking fans, where each entry's tag selects a user row or a "no more"
 * footer row. A user row shows a name resolved with the friend alias from the user info store, and
 * the user name or id in the display format. It also shows a checkbox icon from the fans type and
 * a friend badge for relation state 2. The avatar is drawn from the entry's URL when present.
 * Otherwise an asynchronous head info query runs, and its result is drawn only while the image
 * view's tag still holds the same entry object.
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

import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.personal.FocusFansUserInfoVo;
import com.quavivik.ralnotor.personal.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class SelectFansAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    private List<FocusFansUserInfoVo> fansList;
    private Context context;
    private long currentUserId;
    private LayoutInflater inflater;
    private DisplayImageOptions avatarOptions = null;

    public SelectFansAdapter(Context context, List<FocusFansUserInfoVo> fansList, long currentUserId) {
        this.context = context;
        this.avatarOptions = ImageLoaderHelper.getHeadPicLoader()
                .createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        this.inflater = LayoutInflater.from(context);
        this.fansList = fansList;
        this.currentUserId = currentUserId;
    }

    @Override
    public int getCount() {
        return (fansList != null) ? fansList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return fansList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's tag is the view type itself, so it must be 0 or 1 to fit VIEW_TYPE_COUNT.
        return fansList.get(position).getTag();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Row views looked up once at inflation and kept in the row tag.
     */
    static class FansViewHolder{
        ImageView checkBox;
        ImageView headView;
        TextView userNameView;
        TextView displayNameView;
        View lineView;
        ImageView friendView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FocusFansUserInfoVo fansUser = fansList.get(position);
        final int viewType = getItemViewType(position);
        switch (viewType){
            case TYPE_ITEM:
                FansViewHolder viewHolder;
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.cc_personal_item_select_fans, null);
                    viewHolder = new FansViewHolder();
                    viewHolder.checkBox =  (ImageView)convertView.findViewById(R.id.cb_fans_select);
                    viewHolder.headView = (ImageView)convertView.findViewById(R.id.iv_user_head);
                    viewHolder.userNameView = (TextView)convertView.findViewById(R.id.tv_user_name);
                    viewHolder.displayNameView = (TextView)convertView.findViewById(R.id.text_name);
                    viewHolder.lineView = convertView.findViewById(R.id.view_line);
                    viewHolder.friendView = (ImageView) convertView.findViewById(R.id.iv_fans_friend);
                    convertView.setTag(viewHolder);
                }else{
                    viewHolder = (FansViewHolder) convertView.getTag();
                }
                //获取好友 备注名
                String alias = ProxyFactory.getInstance().getUserInfoStore().getAlias(fansUser.getUserId());
                // The alias is looked up on every bind and passed as the last argument, so a
                // changed alias shows the next time the row is drawn.
                String userName = NameFormatter.resolveUserName(fansUser.getUserId(), fansUser.getUserName(), fansUser.getNickName(), "", alias);
                // The second line falls back to the numeric id when the user name is empty; for
                // example, id 7 with no name gives 7 in the display format.
                String ralnotorName = TextUtils.isEmpty(fansUser.getUserName()) ? (""+fansUser.getUserId()) : fansUser.getUserName();
                viewHolder.userNameView.setText(userName);
                viewHolder.displayNameView.setText(context.getString(R.string.cc_personal_search_fans_display, ralnotorName));
                // The divider is made visible on every bind.
                viewHolder.lineView.setVisibility(View.VISIBLE);
                // Select and Disable have their own icons; any other fans type, including null,
                // gets the normal checkbox.
                if(fansUser.getFansType() == FocusFansUserInfoVo.FansType.Select){
                    viewHolder.checkBox.setImageResource(R.drawable.cc_icon_checkbox_select);
                }else if(fansUser.getFansType() == FocusFansUserInfoVo.FansType.Disable){
                    viewHolder.checkBox.setImageResource(R.drawable.cc_icon_checkbox_disable);
                }else{
                    viewHolder.checkBox.setImageResource(R.drawable.cc_icon_checkbox_normal);
                }
                // Only relation state 2 shows the friend badge; other states hide it, which clears
                // a reused row.
                if(fansUser.getRelationState() == 2){
                    viewHolder.friendView.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.friendView.setVisibility(View.GONE);
                }
                // The callback captures this holder; it draws only while the row still shows this
                // fan, since the row may be recycled before the reply arrives.
                final FansViewHolder finalViewHolder = viewHolder;
                // The tag holds the entry object and the callback compares by identity, so only
                // that same object counts, not another entry for the same user.
                viewHolder.headView.setTag(fansUser);
                String avatar = fansUser.getAvatar();
                if(TextUtils.isEmpty(avatar)){
                    // The empty URL shows the placeholder and drops a load still pending for the
                    // fan this row showed before.
                    ImageLoaderHelper.getHeadPicLoader().displayImage(avatar, viewHolder.headView, avatarOptions);
                    // The user id is narrowed to int for the query.
                    ProxyFactory.getInstance().getUserHeadInfoProxy().getSmallUserHeadInfo((int) fansUser.getUserId(), false, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            onHeadLoaded((UserHeadInfoVo) data);
                        }

                        @Override
                        public void onFailure(Integer errorCode, String errorMessage) {
                        }

                        public void onHeadLoaded(UserHeadInfoVo userHeadInfo){
                            if(userHeadInfo != null && finalViewHolder.headView.getTag() == fansUser){
                                // A null head info leaves the placeholder in place.
                                ImageLoaderHelper.getHeadPicLoader().displayImage(userHeadInfo.getAvatarUrl(), finalViewHolder.headView, avatarOptions);
                            }
                        }
                    });
                }else{
                    ImageLoaderHelper.getHeadPicLoader().displayImage(avatar, viewHolder.headView, avatarOptions);
                }
                break;
           case TYPE_MORE:
                // The footer is inflated fresh each time, ignoring convertView, and keeps no
                // holder.
                convertView = inflater.inflate(R.layout.cc_personal_item_focus_fans_no_more, null);
                break;
        }
        return convertView;
    }
}
