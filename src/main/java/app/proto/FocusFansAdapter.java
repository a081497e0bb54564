/*
 * Backs a ListView of follow or fan entries, where each entry's tag selects either a user row or a
 * "no more" footer row. A user row shows the resolved name and avatar and sends taps on its user
 * area and its follow area to OnFansActionListener. The follow area appears only when mode is 1
 * and role is 2, both set through setters. When shown, it takes a mutual-follow or follow look
 * from the relation state. An empty avatar shows the default image and starts an asynchronous head
 * info query. The result is drawn only if the image view is still tagged with the same user id.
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

public class FocusFansAdapter extends BaseAdapter{

    private List<FocusFansUserInfoVo> fansList;
    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions avatarOptions;
    /**
     * May be null; taps are then ignored.
     */
    private OnFansActionListener listener;
    /**
     * role and mode start at 0, so the follow area stays hidden until setMode(1) and setRole(2)
     * have both been called before rows are drawn.
     */
    private int role;
    private int mode;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    /**
     * Both callbacks receive the entry bound to the tapped row at its last bind.
     */
    public interface OnFansActionListener{
        public void onUserInfoClick(FocusFansUserInfoVo userInfo);
        public void onFocusClick(FocusFansUserInfoVo userInfo);
    }

    public FocusFansAdapter(Context context, List<FocusFansUserInfoVo> fansList) {
        this.avatarOptions = ImageLoaderHelper.getHeadPicLoader()
                .createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        this.inflater = LayoutInflater.from(context);
        this.fansList = fansList;
        this.context = context;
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

    /**
     * 获取列表项的type(两种类型，正常的列表项 +  没有更多item)
     *
     * @param position
     *            列表项索引值
     */
    @Override
    public int getItemViewType(int position) {
        // The entry's tag is returned as the view type directly, so it must be TYPE_ITEM (0) or
        // TYPE_MORE (1) to stay within getViewTypeCount.
        return fansList.get(position).getTag();
    }

    /**
     * 获取列表项View类型数目
     */
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    static class FocusViewHolder {
        View userInfoView;
        View focusView;
        ImageView headView;
        TextView nickNameView;
        View lineView;
        ImageView focusIconView;
        TextView focusButtonLabel;
    }

    public void setMode(int mode){
        this.mode = mode;
    }


    public void setListener(OnFansActionListener listener){
        this.listener = listener;
    }

    public void setRole(int role){
        this.role = role;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listeners created below capture this row's entry.
        final FocusFansUserInfoVo fansUser = fansList.get(position);
        int viewType = getItemViewType(position);
        switch (viewType){
            case TYPE_ITEM:
                FocusViewHolder viewHolder;
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.cc_personal_item_fans, null);
                    viewHolder = new FocusViewHolder();
                    viewHolder.headView = (ImageView)convertView.findViewById(R.id.image_head);
                    viewHolder.nickNameView = (TextView)convertView.findViewById(R.id.text_name);
                    viewHolder.lineView = convertView.findViewById(R.id.view_line);
                    viewHolder.focusIconView =  (ImageView)convertView.findViewById(R.id.iv_focus);
                    viewHolder.focusButtonLabel = (TextView)convertView.findViewById(R.id.tv_focus);
                    viewHolder.userInfoView = convertView.findViewById(R.id.user_info_view);
                    viewHolder.focusView = convertView.findViewById(R.id.focus_view);
                    convertView.setTag(viewHolder);
                }else{
                    viewHolder = (FocusViewHolder) convertView.getTag();
                }
                // New listeners are set on every bind, replacing those of a reused row, so a tap
                // always reports the entry drawn in the row at that moment.
                viewHolder.userInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       if(listener != null){
                           listener.onUserInfoClick(fansUser);
                       }
                    }
                });
                viewHolder.focusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onFocusClick(fansUser);
                        }
                    }
                });
                String nickName = NameFormatter.resolveUserName(fansUser.getUserId(), fansUser.getUserName(), fansUser.getNickName(), "", "");
                viewHolder.nickNameView.setText(nickName);
                loadAvatar(viewHolder.headView, fansUser.getUserId(), fansUser.getAvatar());
                // Any other combination of mode and role hides the follow area, and its button is
                // not rebound.
                if(mode == 1 && role == 2){
                    viewHolder.focusView.setVisibility(View.VISIBLE);
                    bindFocusButton(fansUser.getRelationState(), viewHolder);
                }else{
                    viewHolder.focusView.setVisibility(View.GONE);
                }
                break;
            case TYPE_MORE:
                // The footer is inflated fresh on each call without using convertView, so it keeps
                // no holder.
                convertView = inflater.inflate(R.layout.cc_personal_item_focus_fans_no_more, null);
                break;
        }
        return convertView;
    }

    private void loadAvatar(final ImageView avatarView,final int userId, String avatar){
        // The tag holds the boxed user id. The callback compares it with equals, since a separate
        // Integer.valueOf for the same id need not be the same object.
        avatarView.setTag(Integer.valueOf(userId));
        if(TextUtils.isEmpty(avatar)){
            // The default image is shown at once, replacing any avatar left from a reused row
            // while the query runs.
            avatarView.setImageResource(R.drawable.cc_core_avatar_default_icon);
            ProxyFactory.getInstance().getUserHeadInfoProxy().getSmallUserHeadInfo(userId, false, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    onHeadLoaded((UserHeadInfoVo)data);
                }

                @Override
                public void onFailure(Integer errorCode, String errorMessage) {
                }

                public void onHeadLoaded(UserHeadInfoVo userHeadInfo){
                    if(userHeadInfo != null && Integer.valueOf(userId).equals(avatarView.getTag())){
                        // This writes to the view captured at bind time only while it is still
                        // bound to the same user.
                        ImageLoaderHelper.getHeadPicLoader().displayImage(userHeadInfo.getAvatarUrl(), avatarView, avatarOptions);
                    }
                }
            });
        }else{
            ImageLoaderHelper.getHeadPicLoader().displayImage(avatar, avatarView, avatarOptions);
        }
    }

    private void bindFocusButton(int state, FocusViewHolder holder){
        // State 2 shows the mutual-follow look. Every other state is drawn as the follow button.
        if(state == 2){
            holder.focusIconView.setImageResource(R.drawable.cc_personal_card_focus_mutual_selector);
            holder.focusButtonLabel.setText(R.string.cc_personal_card_btn_mutual_follow);
            holder.focusButtonLabel.setTextColor(context.getResources().getColor(R.color.cc_black_color2));
        }else{
            holder.focusIconView.setImageResource(R.drawable.cc_personal_card_unfocus_selector);
            holder.focusButtonLabel.setText(R.string.cc_personal_card_btn_unfocus);
            holder.focusButtonLabel.setTextColor(context.getResources().getColor(R.color.cc_blue_color1));
        }
    }
}
