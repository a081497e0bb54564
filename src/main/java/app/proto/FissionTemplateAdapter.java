/*
 * Shows fission templates as thumbnails in a RecyclerView, with at most one row selected.
 * setTemplates swaps the whole list and rebinds every row. setSelectedPosition moves the highlight
 * by notifying only the old and new rows, and onBindViewHolder draws the selected icon and
 * background for the row matching selectedPosition. Each row's label is its one-based position,
 * not a value from the template.
 */
package app.proto;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.FissionTemplateVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class FissionTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FissionTemplateVo> templates;
    /**
     * -1 means nothing is selected; no row index equals it.
     */
    private int selectedPosition = -1;
    private DisplayImageOptions imageOptions;

    public FissionTemplateAdapter() {

        // Built once and reused for every thumbnail, with fission_template_default_image as the
        // placeholder.
        imageOptions =
                ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.fission_template_default_image);
    }

    public void setTemplates(List<FissionTemplateVo> templates) {
        // Null is accepted; getItemCount then reports 0 and no row is bound.
        this.templates = templates;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fission_choose_style, parent, false);
        viewHolder = new FissionTemplateViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Binds fully each time, including selection state, so payload-only notifications from
     * setSelectedPosition also pass through here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FissionTemplateViewHolder) {
            FissionTemplateViewHolder templateViewHolder = (FissionTemplateViewHolder) viewHolder;
            templateViewHolder.reset();
            FissionTemplateVo template = templates.get(position);
            ImageLoaderHelper.getHeadPicLoader()
                    .displayImage(template.getIconImgUrl(), templateViewHolder.thumbnailView, imageOptions);
            templateViewHolder.selectedIconView.setVisibility(selectedPosition == position ? View.VISIBLE :
                    View.GONE);
            templateViewHolder.templateItemView.setBackgroundResource(
                    selectedPosition == position ? R.drawable.fission_template_bg_selected : R.drawable
                            .fission_template_bg_unselected);
            // The label is position + 1, so the first template reads "1" and the tenth reads "10".
            templateViewHolder.templateNameView.setText(String.valueOf(position+1));
        }
    }

    @Override
    public int getItemCount() {
        return templates == null ? 0 : templates.size();
    }

    /**
     * Moving the selection from 2 to 5 rebinds only rows 2 and 5. Boolean.TRUE is passed as a
     * payload, and since no payload-aware bind is overridden, both rows are bound fully.
     */
    public void setSelectedPosition(int position) {
        int lastSelectedPosition = this.selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastSelectedPosition, Boolean.TRUE);
        notifyItemChanged(selectedPosition, Boolean.TRUE);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public FissionTemplateVo getTemplate(int position) {
        // Out-of-range positions, including the -1 no-selection value, return null instead of
        // throwing.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return templates.get(position);
    }

    static class FissionTemplateViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnailView;
        View selectedIconView;
        TextView templateNameView;
        View templateItemView;

        public FissionTemplateViewHolder(View itemView) {
            super(itemView);
            templateItemView = itemView.findViewById(R.id.templateItemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnail);
            selectedIconView = itemView.findViewById(R.id.icon_selected);
            templateNameView = (TextView) itemView.findViewById(R.id.templateName);
        }

        /**
         * Only hides the selected icon; onBindViewHolder then sets the icon and background from
         * selectedPosition.
         */
        void reset() {
            selectedIconView.setVisibility(View.GONE);
        }
    }
}
