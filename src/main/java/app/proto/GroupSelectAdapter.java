/*
 * Adapter that lists buddy groups. Each row shows the group name; a selected group gets a check
 * icon and the app color. The last row shows a full-width line in place of the indented divider.
 */
package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.BuddyGroupInfo;

import java.util.List;

public class GroupSelectAdapter  extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept as the caller's own list and read on every call, so it must not be null, and changes to
     * it show after the list is refreshed.
     */
    private List<BuddyGroupInfo> groups;

    public GroupSelectAdapter(Context context, List<BuddyGroupInfo> groups) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.groups = groups;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated and its child views are cached in the tag only when there is
        // no view to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.list_item_select_group, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_name_select_group);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.image_select_group);
            holder.lineMarginView = convertView.findViewById(R.id.view_line_margin_select_group);
            holder.lineNoMarginView = convertView.findViewById(R.id.view_line_no_margin_select_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BuddyGroupInfo group = groups.get(position);
        holder.nameText.setText(group.getName());
        // Both lines are set on every bind because a reused row still carries the visibility set
        // for its earlier position.
        if (position == groups.size() - 1) {
            holder.lineMarginView.setVisibility(View.GONE);
            holder.lineNoMarginView.setVisibility(View.VISIBLE);
        } else {
            holder.lineMarginView.setVisibility(View.VISIBLE);
            holder.lineNoMarginView.setVisibility(View.GONE);
        }
        // The icon and the color are set in both branches for the same reuse reason.
        if (group.isSelected()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.me_item_name));
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return this.groups.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the four child views, looked up once for each inflated row.
     */
    class ViewHolder {
        TextView nameText;
        ImageView selectedIcon;
        View lineMarginView;
        View lineNoMarginView;

    }
}
