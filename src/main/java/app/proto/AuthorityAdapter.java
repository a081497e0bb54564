/*
 * Turns a list of integer codes into the rows of a pop-up menu list. getView inflates a row or
 * reuses one through a ViewHolder kept in the view's tag, and maps the code to a string resource.
 * It then styles the row by its position: the last row hides its divider, and the first, last and
 * middle rows get top, bottom and middle background drawables.
 */
package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivik.ralnotor.group.R;

import java.util.List;

public class AuthorityAdapter extends BaseAdapter {


    /**
     * Codes shown in list order. The list may be null, in which case getCount reports no rows.
     */
    private List<Integer> items;
    private Context context;
    public AuthorityAdapter(Context context, List<Integer> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout attributes on the row's root element are not
            // applied by this call.
            convertView = LayoutInflater.from(context).inflate(R.layout.cc_group_item_authority_setting, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_filter_name);
            holder.divider = convertView.findViewById(R.id.pop_line);
            holder.rootLayout =  convertView.findViewById(R.id.rl_parent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each listed code picks its own string; for example, 15 shows
        // cc_group_setting_group_manager. Any code not listed, such as 0, falls through to the
        // cc_pubres_action_cancel text.
        int type=items.get(i);
        if(type==137){
            holder.nameText.setText(context.getResources().getString(R.string.cc_group_setting_group_card));
        }else if(type==15){
            holder.nameText.setText(context.getResources().getString(R.string.cc_group_setting_group_manager));
        }else if(type==16){
            holder.nameText.setText(context.getResources().getString(R.string.cc_group_cancel_group_manager));
        }else if(type==17){
            holder.nameText.setText(context.getResources().getString(R.string.cc_group_setting_group_temp_manager));
        }else if(type==18){
            holder.nameText.setText(context.getResources().getString(R.string.cc_group_cancel_group_temp_manager));
        }else if(type==10){
            holder.nameText.setText(context.getResources().getString(R.string.cc_group_delete_group_member));
        }else {
            holder.nameText.setText(context.getResources().getString(R.string.cc_pubres_action_cancel));
        }
        // With three codes, rows 0 and 1 show their divider and row 2 hides it. A one-row list
        // hides it on row 0.
        if(i==items.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Row 0 is tested first, so in a one-row list it gets the top drawable, never the bottom
        // one. Every branch sets a background because a recycled row still carries the drawable of
        // the row it showed before.
        if(i==0){
            holder.rootLayout.setBackgroundResource(R.drawable.cc_group_item_selecter_pop_top_groupmember);
        }else if(i==items.size()-1){
            holder.rootLayout.setBackgroundResource(R.drawable.cc_group_item_selecter_pop_bottom_groupmember);
        }else{
            holder.rootLayout.setBackgroundResource(R.drawable.cc_group_item_selecter_pop_groupmember);
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        View divider;
        View rootLayout;
    }



}
