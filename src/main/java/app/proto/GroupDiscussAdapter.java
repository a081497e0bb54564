/*
 * List adapter for group and discussion rows built from GroupDiscussBasicVO items.
 * Discussion-domain items get a fixed discussion icon. Other items get the default group icon,
 * then an avatar loaded from their URL, plus a corner mask chosen by the charge flag or group
 * type. The mask and the name's drawables are reset on every bind before being set again, and the
 * last row swaps its inner line for a bottom line.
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

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.GroupDiscussBasicVO;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GroupDiscussAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GroupDiscussBasicVO> discussions;
    private DisplayImageOptions imageOptions;

    public GroupDiscussAdapter(Context context,List<GroupDiscussBasicVO> messages){
        inflater = LayoutInflater.from(context);
        imageOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        this.discussions = messages;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, though getView and getDiscussion still index the list
        // directly.
        return discussions != null ? discussions.size() : 0;
    }

    /**
     * Returns the adapter's own list reference, not a copy.
     */
    public List<GroupDiscussBasicVO> getDiscussionList() {
        return discussions;
    }

    @Override
    public Object getItem(int position) {
        return getDiscussion(position);
    }

    public GroupDiscussBasicVO getDiscussion(int position){
        return discussions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupDiscussBasicVO vo = discussions.get(position);
        GroupDiscussViewHolder holder  = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.group_discuss_list_item,null);
            holder = new GroupDiscussViewHolder();
            holder.iconView = convertView.findViewById(R.id.iv_group_discuss_icon);
            holder.nameView = convertView.findViewById(R.id.tv_group_discuss_name);
            holder.lineView = convertView.findViewById(R.id.view_line);
            holder.lineBottomView = convertView.findViewById(R.id.view_line_bottom);
            holder.maskView = convertView.findViewById(R.id.iv_group_mask);
            convertView.setTag(holder);
        }else {
            holder = (GroupDiscussViewHolder) convertView.getTag();
        }
        //需要先置空，ListView会复用View
        holder.maskView.setVisibility(View.GONE);
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.nameView.setText(vo.getGroupDiscussName());

        // Compares the item's domain with the discussion domain's value; any other domain is drawn
        // as a group.
        if(vo.getSubjectDomian() == MessageVo.DOMAIN.Discuss.getValue()){
            holder.iconView.setImageResource(R.drawable.pic_message_discuss);
        } else {
            // The charge flag wins over group type: an item with isCharge 1 and group type 1 shows
            // only the charge mask. With neither, the mask stays hidden from the reset above.
            if(vo.isCharge() == 1){
                holder.maskView.setVisibility(View.VISIBLE);
                holder.maskView.setImageResource(R.drawable.cc_pic_charge);
            }else if(vo.getGroupType()==1){
                holder.maskView.setVisibility(View.VISIBLE);
                holder.maskView.setImageResource(R.drawable.cc_pic_vip);
            }
            if(!TextUtils.isEmpty(vo.getGroupAvatarUrl())){
                // The default group icon is set before the load starts, so a recycled row does not
                // keep the previous row's avatar while the URL loads.
                holder.iconView.setImageResource(R.drawable.cc_core_group_message_list);
                ImageLoaderHelper.getHeadPicLoader().displayImage(vo.getGroupAvatarUrl(),holder.iconView,imageOptions);
            }else{
                holder.iconView.setImageResource(R.drawable.cc_core_group_message_list);
            }
        }
        // The last row shows the bottom line and hides the inner one, and all others do the
        // reverse: with 5 items, only position 4 uses the bottom line.
        if(position == discussions.size() - 1){
            holder.lineBottomView.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.lineBottomView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class GroupDiscussViewHolder {
        ImageView iconView;
        TextView nameView;
        View lineView;
        View lineBottomView;
        ImageView maskView;
    }

}
