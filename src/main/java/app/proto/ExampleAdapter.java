/*
 * Shows ExampleVo items as single-type rows with two texts and a cover image. The cover is loaded
 * through ImageLoaderHelper using placeholder options built once in the constructor. A row tap is
 * passed to an optional OnExampleClickListener along with the position the row was bound at.
 */
package app.proto;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.ExampleVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ExampleAdapter extends HFRecyclerViewAdapter<ExampleVo> {

    /**
     * Built once in the constructor with the square default placeholder and shared by every row's
     * image load.
     */
    private DisplayImageOptions displayOptions = null;
    private OnExampleClickListener clickListener = null;

    class ExampleViewHolder extends BaseViewHolder {

        TextView nameView;
        TextView recommendView;
        ImageView imageView;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.cc_weike_example_name);
            recommendView = (TextView) itemView.findViewById(R.id.cc_weike_example_recommend);
            imageView = (ImageView) itemView.findViewById(R.id.cc_weike_example_image);
        }

        /**
         * Puts back the same square placeholder that the load options use, so a recycled row shows
         * it until the new cover arrives.
         */
        @Override
        public void reset() {
            nameView.setText("");
            recommendView.setText("");
            imageView.setImageResource(R.drawable.cc_core_default_holder_square);
        }
    }

    public ExampleAdapter(List<ExampleVo> mData) {
        super(mData);
        displayOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_default_holder_square);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        View container = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_weike_item_example, parent, false);
        return new ExampleViewHolder(container);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, final int position) {
        final ExampleVo example = mDataList.get(position);
        // The cast assumes that every row was created by generateViewHolder, which only produces
        // ExampleViewHolder.
        final ExampleViewHolder exampleViewHolder = (ExampleViewHolder) holder;
        exampleViewHolder.reset();
        exampleViewHolder.nameView.setText(example.getRecommendText());
        exampleViewHolder.recommendView.setText(example.getCourseName());

        // The load starts after reset, so the placeholder set there shows until the new image is
        // ready.
        ImageLoaderHelper.getInstance().displayImage(example.getCoverUrl(), exampleViewHolder.imageView, displayOptions);

        // The listener captures the position of this bind and does nothing while no click listener
        // is set.
        exampleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onExampleClick(position);
                }
            }
        });
    }

    public void setClickListener(OnExampleClickListener listener) {
        clickListener = listener;
    }

    public interface OnExampleClickListener{
        void onExampleClick(int position);
    }
}
