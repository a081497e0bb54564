/*
 * Shows the managed promoters in a RecyclerView, followed by one footer row whose look depends on
 * the state the host sets through setLoading and setLoadError. Each data row shows the avatar,
 * name, level icon, monthly order count, new badge and the getWechatName text. The first row also
 * shows the total promoter count, which setPromoterCount can refresh in place. There is no scroll
 * listener and there are no click callbacks, so page loading is driven entirely by the host.
 */
package app.proto;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.distribution.R;
import com.quavivik.ralnotor.distribution.object.PromoterLevelEnum;
import com.quavivik.ralnotor.model.business.PromoterUserVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class PromoterManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned by getDataPosition for the footer position; it is never a valid list index.
     */
    private static final int INVALID_POSITION = -1;

    private Context context;

    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * Kept distinct from VIEW_TYPE_ITEM so the footer gets its own layout and holder.
     */
    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private DisplayImageOptions avatarOptions;

    private boolean loading = false;

    private boolean loadError = false;

    private List<PromoterUserVo> promoters;

    /**
     * The total shown on the first row. It is stored separately and never derived from
     * promoters.size().
     */
    private int promoterCount;

    public PromoterManageAdapter(Context context, List<PromoterUserVo> promoterUserVoList, int count) {
        this.context = context;
        this.promoters = promoterUserVoList;
        this.promoterCount = count;
        avatarOptions = CachedImageLoader.getInstance().createDisplayOptions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        BaseHolder holder;
        if (viewType == VIEW_TYPE_FOOTER) {
            View view = layoutInflater.inflate(R.layout.promote_footer_item_loading, null);
            holder = new ManageFooterHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.promote_item_promote_promoter, null);
            holder = new PromoterManageHolder(view);
        }

        return holder;
    }

    /**
     * reset runs before binding because the bind methods only set the views needed for the current
     * state. Without it, a recycled row would keep a previous avatar, and a recycled footer a
     * previous spinner, error or no-more view.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder) holder).reset();
        if (holder.getItemViewType() == VIEW_TYPE_FOOTER) {
            bindFooter((ManageFooterHolder) holder);
        } else if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            bindPromoterItem((PromoterManageHolder) holder, position);
        }
    }

    private void bindPromoterItem(PromoterManageHolder itemViewHolder, int position) {
        // For data rows getDataPosition returns the position unchanged. The footer never reaches
        // this method, because onBindViewHolder routes it to bindFooter.
        PromoterUserVo user = promoters.get(getDataPosition(position));
        // The name falls back from nick name to user name to the numeric id.
        String displayName = !TextUtils.isEmpty(user.getNickName()) ? user.getNickName() : user.getUserName();
        if (TextUtils.isEmpty(displayName)) {
            displayName = String.valueOf(user.getUserId());
        }

        itemViewHolder.nameView.setText(displayName);
        itemViewHolder.levelIcon.setImageResource(PromoterLevelEnum.getResId(user.getUserLevel()));

        if (!TextUtils.isEmpty(user.getAvatar())) {
            CachedImageLoader.getInstance().displayImage(user.getAvatar(), itemViewHolder.avatarView, avatarOptions);
        }

        // The monthly order count is formatted into the promote_total_month_order string resource.
        itemViewHolder.promoteCountView.setText(context.getString(R.string.promote_total_month_order, user.getMonthOrderCount()));

        itemViewHolder.promoterCountView.setText(context.getString(R.string.promote_total_number, promoterCount));
        // Only the row at data index 0 shows the total, so it reads like a header above the list.
        itemViewHolder.promoterCountView.setVisibility(getDataPosition(position) == 0 ? View.VISIBLE : View.GONE);

        itemViewHolder.newBadge.setVisibility(user.isNew() ? View.VISIBLE : View.GONE);
        itemViewHolder.wechatNameView.setText(context.getString(R.string.promote_wx_name, user.getWechatName()));
        // The text is always set, but the view is hidden when the name is empty.
        itemViewHolder.wechatNameView.setVisibility(TextUtils.isEmpty(user.getWechatName()) ? View.GONE : View.VISIBLE);
    }

    private void bindFooter(ManageFooterHolder viewHolder) {
        // Footer states, in order: loading shows the spinner, otherwise an error shows the error
        // view, otherwise the no-more view is shown. Here the error view has no retry handler.
        if (loading) {
            viewHolder.loadingIcon.setVisibility(View.VISIBLE);
            ((AnimationDrawable) viewHolder.loadingIcon.getDrawable()).start();
        } else {
            if(loadError){
                viewHolder.loadErrorView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows and no footer; otherwise the count is size + 1, with
        // the footer last.
        return CollectionUtils.isEmpty(promoters) ? 0 : (promoters.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setPromoterCount(int count) {
        promoterCount = count;
        // getItemCount() > 1 means at least one data row exists, so row 0 is the data row that
        // shows the total. With an empty list there is nothing to refresh.
        if (getItemCount() > 1) {
            notifyItemChanged(0);
        }
    }

    private int getDataPosition(int adapterPosition) {
        // Example: with 3 promoters getItemCount is 4, so positions 0..2 map to themselves and
        // position 3, the footer, maps to -1.
        if (adapterPosition < getItemCount() - 1) {
            return adapterPosition;
        } else {
            return INVALID_POSITION;
        }
    }

    /**
     * Clears any error. Neither setter notifies the adapter, so the footer changes only on its
     * next bind.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        loadError = false;
    }

    public void setLoadError(){
        loading = false;
        loadError = true;
    }

    abstract class BaseHolder extends RecyclerView.ViewHolder {
        BaseHolder(View itemView) {
            super(itemView);
        }

        abstract void reset();
    }

    class PromoterManageHolder extends BaseHolder{
        TextView promoterCountView;
        ImageView avatarView;
        ImageView newBadge;
        ImageView levelIcon;
        TextView nameView;
        TextView promoteCountView;
        TextView wechatNameView;

        PromoterManageHolder(View itemView) {
            super(itemView);
            promoterCountView = (TextView) itemView.findViewById(R.id.promoter_manage_promoter_count);
            avatarView = (ImageView) itemView.findViewById(R.id.promoter_manage_user_head_photo);
            newBadge = (ImageView) itemView.findViewById(R.id.promoter_image_new);
            nameView = (TextView) itemView.findViewById(R.id.promoter_manage_user_name);
            levelIcon = (ImageView) itemView.findViewById(R.id.promoter_manage_user_level);
            promoteCountView = (TextView) itemView.findViewById(R.id.promoter_manage_user_promote_count);
            wechatNameView = (TextView) itemView.findViewById(R.id.promoter_manage_wx_name);
        }

        @Override
        void reset() {
            avatarView.setImageResource(R.drawable.cc_core_avatar_default_icon);
        }
    }

    class ManageFooterHolder extends BaseHolder{
        ImageView loadingIcon;
        View loadErrorView;
        View noMoreView;

        ManageFooterHolder(View itemView) {
            super(itemView);
            loadingIcon = (ImageView)itemView.findViewById(R.id.promote_bottom_loading);
            loadErrorView = itemView.findViewById(R.id.loading_error_view);
            noMoreView = itemView.findViewById(R.id.no_more);
        }

        @Override
        void reset() {
            // The animation was started by bindFooter only when the icon was made visible, so it
            // is stopped only in that case before hiding.
            if (loadingIcon.getVisibility() == View.VISIBLE) {
                ((AnimationDrawable) loadingIcon.getDrawable()).stop();
            }
            loadingIcon.setVisibility(View.GONE);
            loadErrorView.setVisibility(View.GONE);
            noMoreView.setVisibility(View.GONE);
        }
    }
}
