/*
 * Adapter that lists StudyVo rows. Each row shows a name and an avatar loaded by the head-picture
 * loader with a default-avatar placeholder. The last row shows a bottom line in place of the
 * normal divider.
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
import com.quavivik.ralnotor.model.business.StudyVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class StudyListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<StudyVo> studies;
    /**
     * Built once in the constructor and shared by all rows.
     */
    private DisplayImageOptions displayOptions = null;

    public StudyListAdapter(Context context, List<StudyVo> studies) {
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        this.studies = studies;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getStudy and getView still index the list directly.
        return this.studies == null ? 0 : this.studies.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getStudy(position);
    }

    public StudyVo getStudy(int position) {
        return this.studies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudyVo study = this.studies.get(position);
        StudyListAdapter.StudyListViewHolder holder;
        if (convertView == null) {
            holder = new StudyListAdapter.StudyListViewHolder();
            // With a null parent, the inflater ignores the layout parameters set on the layout's
            // root view.
            convertView = this.inflater.inflate(R.layout.study_list_item, (ViewGroup) null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_group_discuss_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_group_discuss_name);
            holder.lineView = convertView.findViewById(R.id.view_line);
            holder.bottomLineView = convertView.findViewById(R.id.view_line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (StudyListAdapter.StudyListViewHolder) convertView.getTag();
        }

        holder.nameText.setText(study.getStudyName());

        // The avatar is requested on every bind because a reused row may still show the image of
        // its earlier study.
        ImageLoaderHelper.getHeadPicLoader().displayImage(study.getStudyAvatar(), holder.iconView, this.displayOptions);
        // Both lines are set on every bind so that a reused row drops the visibility from its
        // earlier position.
        if (position == this.studies.size() - 1) {
            holder.bottomLineView.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.bottomLineView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class StudyListViewHolder {
        ImageView iconView;
        TextView nameText;
        View lineView;
        View bottomLineView;

        StudyListViewHolder() {
        }
    }
}
