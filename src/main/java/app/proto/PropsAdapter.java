/*
 * Feeds a RecyclerView one special flower row at position 0 followed by one row per PropsVo, so
 * the item count is the list size plus one and props are read at position minus one. Row size
 * comes from the screen: in vertical mode each item is one fifth of the screen width minus 12 dp,
 * otherwise one fifth of the screen height minus 12 dp. Binding the flower row subscribes its
 * FlowerView2 presenter and loads its count. The adapter keeps that view so resetFlower can
 * unsubscribe it and callers can fetch it.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.business.tgroup.reward.object.PropsVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.ui.widget.FlowerView2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class PropsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PropsVo> props;
    private Context context;
    /**
     * Chooses both the item layouts and which of the two size fields is computed; the other one
     * stays 0.
     */
    private boolean vertical = true;
    private int horizontalItemHeight;
    private int verticalItemWidth;
    private FlowerView2 flowerView;
    DisplayImageOptions imageOptions;
    /**
     * Passed straight to each FlowerView2 created in FlowerViewHolder; the constructor receives it
     * as itemSize.
     */
    private int flowerMode;
    private OnAddGroupListener addGroupListener;

    private final int TYPE_FLOWER = 0;
    private final int TYPE_PROPS = 1;

    public PropsAdapter(Context context, List<PropsVo> props, int itemSize, boolean vertical) {
        this.context = context;
        this.props = props;
        this.vertical = vertical;
        this.flowerMode = itemSize;
        this.imageOptions = ImageLoaderHelper.getPropsLoader().createPlaceholderOptions(R.drawable.live_icon_props_placeholder);
        if (this.vertical) {
            // Example: on a 1080 px wide screen where 12 dp converts to 36 px, (1080 − 36) / 5 =
            // 208 px per item, so five items fill the width minus 12 dp.
            this.verticalItemWidth = (context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 12f)) / 5;
        } else {
            this.horizontalItemHeight = (context.getResources().getDisplayMetrics().heightPixels - DensityUtils.dpToPx(context, 12f)) / 5;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_FLOWER) {
            View itemView = null;
            if (vertical) {
                itemView = inflater.inflate(R.layout.live_props_item_flower_vertical, null);
                // Fixed width and full height, matching the horizontal list the dialog uses in
                // vertical mode.
                itemView.setLayoutParams(new ViewGroup.LayoutParams(verticalItemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                itemView = inflater.inflate(R.layout.live_props_item_flower_horizontal, null);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, horizontalItemHeight));
            }
            viewHolder = new FlowerViewHolder(itemView);
        } else if (viewType == TYPE_PROPS) {
            View itemView = null;
            if (vertical) {
                itemView = inflater.inflate(R.layout.live_props_item_vertical, null);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(verticalItemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                itemView = inflater.inflate(R.layout.live_props_item_horizontal, null);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, horizontalItemHeight));
            }

            viewHolder = new PropsViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FlowerViewHolder) {
            // Keeps the most recently bound flower view; this is the view that resetFlower and
            // getFlowerView act on.
            flowerView = ((FlowerViewHolder) holder).flowerView;
            // Each bind subscribes the presenter and reloads the count; resetFlower is the
            // matching unsubscribe.
            flowerView.getPresenter().subscribe();
            flowerView.getPresenter().loadFlowerCount();
            flowerView.setOnAddGroupListener(addGroupListener);
        } else if (holder instanceof PropsViewHolder) {
            // Offset by one because position 0 is the flower row.
            PropsVo propsVo = props.get(position - 1);
            PropsViewHolder propsViewHolder = (PropsViewHolder) holder;
            propsViewHolder.reset();
            // The price is turned into a string first, so 5.0 is shown as 5 while 5.5 stays 5.5.
            propsViewHolder.price.setText(formatPrice(String.valueOf(propsVo.getPrice())));
            ImageLoaderHelper.getPropsLoader().displayImage(propsVo.getImg(), propsViewHolder.icon, imageOptions);
        }
    }

    @Override
    public int getItemCount() {

        // Plus one for the flower row, so an empty props list still shows it.
        return props.size() + 1;
    }

    // Strips a trailing ".0" so whole prices show without decimals
    private String formatPrice(String price) {
        // Example: "12.0" loses its last two characters and becomes "12"; "12.05" does not end in
        // ".0" and is kept as it is.
        boolean endsWithZero = price.endsWith(".0");
        if (endsWithZero) {
            return price.substring(0, price.length() - 2);
        } else {
            return price;
        }
    }

    /**
     * Does nothing if the flower row has not been bound yet.
     */
    public void resetFlower() {
        if (flowerView != null) {
            flowerView.getPresenter().unsubscribe();
        }
    }

    /**
     * An inner (non-static) class, so it can read context and flowerMode to build its FlowerView2.
     */
    class FlowerViewHolder extends RecyclerView.ViewHolder {
        FrameLayout flowerPart;

        FlowerView2 flowerView;

        public void reset() {
        }

        public FlowerViewHolder(View itemView) {
            super(itemView);
            flowerPart = (FrameLayout) itemView.findViewById(R.id.flower_part);
            // The flower view is created in code and added to the flower_part container, once for
            // each holder.
            flowerView = new FlowerView2(context,flowerMode);
            flowerPart.addView(flowerView);
        }
    }

    static class PropsViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView price;

        public void reset() {
        }

        public PropsViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.props_img);
            price = (TextView) itemView.findViewById(R.id.props_price);

        }
    }

    public void setAddGroupListener(OnAddGroupListener addGroupListener) {
        this.addGroupListener = addGroupListener;
    }

    public FlowerView2 getFlowerView() {
        return flowerView;
    }

    /**
     * Only position 0 is the flower type; every other position is a props row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_FLOWER;
        } else {
            return TYPE_PROPS;
        }
    }
}
