/*
 * Shows one avatar per SendVO send target in a list widget, picking a person or group placeholder
 * from each item's type. Rows are recycled through a holder kept in the view tag, and both
 * placeholder option sets are built once in the constructor.
 */
package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.personal.vo.SendVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class SendSelectAdapter extends BaseAdapter {
    /**
     * Holds the single ImageView of a row so that rebinding a recycled row needs no lookup.
     */
    class SendAvatarHolder {
        ImageView avatarView;

        private SendAvatarHolder() {}
    }

    /**
     * Person targets use the default avatar placeholder, and all other targets use the group icon
     * placeholder.
     */
    private DisplayImageOptions avatarOptions = null;

    private DisplayImageOptions groupOptions = null;

    /**
     * The constructor replaces this list with the caller's list. That list must not be null,
     * because getCount calls size() on it without a check.
     */
    private List<SendVO> sendList = new ArrayList<>();

    private LayoutInflater inflater;

    public SendSelectAdapter(Context context, List<SendVO> sendList) {
        super();
        this.inflater = LayoutInflater.from(context);

        avatarOptions = ImageLoaderHelper.getHeadPicLoader()
            .createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        groupOptions = ImageLoaderHelper.getHeadPicLoader()
            .createPlaceholderOptions(R.drawable.cc_core_group_message_list);

        this.sendList = sendList;
    }

    @Override
    public int getCount() {
        return sendList.size();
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
        SendAvatarHolder holder;

        if (convertView == null) {
            holder = new SendAvatarHolder();
            // Inflating with the parent but without attaching applies the layout's root parameters
            // sized for this list.
            convertView = inflater.inflate(R.layout.cc_personal_item_select_fans_head, parent, false);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_icon_head);

            convertView.setTag(holder);
        } else {
            holder = (SendAvatarHolder) convertView.getTag();
        }

        // A null item still binds, with an empty URL and the person placeholder, which clears a
        // recycled row's old image.
        String avatarUrl = "";
        DisplayImageOptions temp = avatarOptions;
        SendVO sendVO = sendList.get(position);

        if (sendVO != null) {
            avatarUrl = sendVO.getAvatar();

            // Only SEND_TYPE_PERSON (1) gets the avatar placeholder. Type 2, or any other value,
            // gets the group placeholder.
            temp = sendVO.getType() == PersonConstants.SEND_TYPE_PERSON ? avatarOptions : groupOptions;
        }

        ImageLoaderHelper.getHeadPicLoader().displayImage(avatarUrl, holder.avatarView, temp);

        return convertView;
    }
}
