/*
 * List adapter that shows one avatar image per buddy in the given list, reusing recycled rows
 * through a view holder stored as the row's tag. Images come from the shared head-picture loader,
 * with the default avatar as placeholder.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.BuddyVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class BuddySelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private List<BuddyVo> buddies;

    public BuddySelectAdapter(Context context,List<BuddyVo> buddies){
        inflater = LayoutInflater.from(context);
        this.buddies = buddies;
        imageOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
    }

    @Override
    public int getCount() {
        // The list passed in must not be null, because its size is read directly.
        return buddies.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the BuddyVo, so a caller that needs the buddy must
        // index the list it passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadViewHolder holder = null;
        if(convertView == null){
            holder = new HeadViewHolder();
            convertView = inflater.inflate(R.layout.item_select_member_head,null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_icon_head);
            convertView.setTag(holder);
        }else{
            holder = (HeadViewHolder) convertView.getTag();
        }
        BuddyVo vo = buddies.get(position);
        // An empty or null avatar URL still goes through the loader, as an empty string, so every
        // row, new or recycled, gets a displayImage call with the placeholder options.
        if(!TextUtils.isEmpty(vo.getAvatar())){
            ImageLoaderHelper.getHeadPicLoader().displayImage(vo.getAvatar(),holder.avatarView,imageOptions);
        }else {
            ImageLoaderHelper.getHeadPicLoader().displayImage("",holder.avatarView,imageOptions);
        }
        return convertView;
    }

    static class HeadViewHolder {
        ImageView avatarView;

        private HeadViewHolder() {}
    }
}
