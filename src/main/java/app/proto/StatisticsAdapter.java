/*
 * Shows one row per PropsStatisticsVo, each with a prop logo and a formatted count. Every row uses
 * a single layout inflated against the parent. Binding shortens the count with
 * NumberFormats.formatWanCount, inserts it into a localized template and loads the logo with a
 * small placeholder.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.business.tgroup.reward.object.PropsStatisticsVo;
import com.quavivik.ralnotor.live.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PropsStatisticsVo> statistics;
    private Context context;
    private DisplayImageOptions imageOptions;

    public StatisticsAdapter(Context context, List<PropsStatisticsVo> statistics) {
        this.context = context;
        this.statistics = statistics;
        // Built once and reused for every row's image load.
        imageOptions = ImageLoaderHelper.getPropsLoader().createPlaceholderOptions(R.drawable.live_icon_props_placeholder_mini);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with the parent but not attached, so the layout's own size params are honored
        // and RecyclerView adds the view itself.
        View itemView = inflater.inflate(R.layout.live_item_props_statistics_list, parent, false);
        return new StatisticsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is this type, so the check only guards the cast.
        if (holder instanceof StatisticsViewHolder) {
            PropsStatisticsVo propsStatisticsVo = statistics.get(position);
            // The count is shortened by formatWanCount first and then placed into the count
            // template.
            String formatted = NumberFormats.formatWanCount(context, propsStatisticsVo.getPropCnt());
            String text = context.getString(R.string.live_props_count_format, formatted);
            StatisticsViewHolder statisticsViewHolder = (StatisticsViewHolder) holder;
            statisticsViewHolder.count.setText(text);
            ImageLoaderHelper.getPropsLoader().displayImage(propsStatisticsVo.getPropLogo(), statisticsViewHolder.icon, imageOptions);
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry with no header, so an empty list shows no rows.
        return statistics.size();
    }

    static class StatisticsViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView count;

        public StatisticsViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.props_icon);
            count = (TextView) itemView.findViewById(R.id.props_count);
        }
    }
}
