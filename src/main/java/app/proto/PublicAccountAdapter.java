/*
 * Backs a plain list of public accounts, one row per PublicAccountVo, showing a circular avatar
 * loaded by Glide together with the account's name and intro text. Rows are reused through a view
 * holder kept in the view's tag. Each getView call rebinds all three views from the account at
 * that position.
 */
package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavivik.ralnotor.model.search.PublicAccountVo;
import com.quavivik.ralnotor.search.R;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class PublicAccountAdapter extends BaseAdapter {

    private List<PublicAccountVo> accounts;
    private LayoutInflater inflater;
    private Context context;

    public PublicAccountAdapter(Context context, List<PublicAccountVo> accounts) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        // The account list must be non-null; its size is read on every call.
        return accounts.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return fixed values; rows are bound straight from the list in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PublicAccountViewHolder holder = null;
        if (convertView == null) {
            holder = new PublicAccountViewHolder();
            // With a null root, the inflated view takes no layout params from its XML root
            // element, and the list assigns default ones when it adds the row.
            convertView = inflater.inflate(R.layout.cc_search_public_account_item, null);
            holder.avatarView = (ImageView)convertView.findViewById(R.id.iv_public_account_head);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_public_account_name);
            holder.introText = (TextView)convertView.findViewById(R.id.tv_public_account_intro);
            convertView.setTag(holder);
        } else {
            holder = (PublicAccountViewHolder)convertView.getTag();
        }
        PublicAccountVo account = accounts.get(i);
        // Glide.with(context) ties the request to that context's lifecycle, and circleCrop crops
        // the avatar to a circle. Loading into a reused ImageView replaces any earlier request for
        // it.
        Glide.with(context).load(account.getAvatar()).apply(new RequestOptions().circleCrop()).into(holder.avatarView);
        holder.nameText.setText(account.getName());
        holder.introText.setText(account.getIntro());
        return convertView;
    }

    static class PublicAccountViewHolder {

        ImageView avatarView;
        TextView nameText;
        TextView introText;
    }
}
