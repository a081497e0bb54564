/*
 * Shows a paged list of promoter applications in a RecyclerView, followed by one footer row that
 * reflects the loading state. A scroll listener is added when the adapter is attached and removed
 * on detach. It asks LoadMoreListener for the next page once the footer is visible, then blocks
 * repeat requests through loadingMore until the host calls setLoading or setLoadError. Each row
 * shows the applicant's name, avatar and an accept button styled from the apply status. Item
 * clicks, accept clicks on pending applications and footer retry clicks go to the three listener
 * interfaces.
 */
package app.proto;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.distribution.R;
import com.quavivik.ralnotor.distribution.object.PromoterApplyStatusEnum;
import com.quavivik.ralnotor.model.business.PromoterUserVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class PromoterApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = PromoterApplyAdapter.class.getSimpleName();

    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * Kept distinct from VIEW_TYPE_ITEM so that onCreateViewHolder and onBindViewHolder can tell
     * the footer from data rows.
     */
    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final int itemType = VIEW_TYPE_ITEM;

    private Context context;

    private DisplayImageOptions avatarOptions;

    /**
     * While true, the footer shows the spinner and scrolling to the footer may request another
     * page.
     */
    private boolean hasMore = false;

    /**
     * Set when a load-more request is issued and cleared only by setLoading or setLoadError, so
     * further scrolling cannot fire duplicate requests in the meantime.
     */
    private boolean loadingMore = false;

    /**
     * Makes the footer show the tappable retry view, but only while hasMore is false.
     */
    private boolean loadError = false;

    /**
     * Held by reference, not copied, and no method replaces it, so callers change this same list.
     */
    private List<PromoterUserVo> promoters;

    private ItemClickListener itemClickListener;

    private LoadMoreListener loadMoreListener;

    private ApplyListener applyListener;

    private RecyclerView.OnScrollListener scrollListener;

    public PromoterApplyAdapter(Context context, List<PromoterUserVo> promoterUserVoList) {
        this.context = context;
        this.promoters = promoterUserVoList;
        avatarOptions = CachedImageLoader.getInstance().createDisplayOptions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        BaseHolder holder;
        // Only the footer type gets the loading layout; any other view type is treated as a data
        // row.
        if (viewType == VIEW_TYPE_FOOTER) {
            View view = layoutInflater.inflate(R.layout.promote_footer_item_loading, null);
            holder = new LoadingFooterHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.promote_item_promote_promoter_apply, null);
            holder = new PromoterApplyHolder(view);
        }

        return holder;
    }

    /**
     * Each holder is reset before binding because the bind methods only set the views needed for
     * the current state. Without the reset, a recycled row would keep an earlier avatar, and a
     * recycled footer would keep earlier spinner or error views visible.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((BaseHolder) viewHolder).reset();
        if (viewHolder.getItemViewType() == VIEW_TYPE_FOOTER) {
            bindFooter((LoadingFooterHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == VIEW_TYPE_ITEM) {
            bindApplyItem((PromoterApplyHolder) viewHolder, position);
        }
    }

    private void bindFooter(LoadingFooterHolder viewHolder, final int position) {
        // Footer states, in order: hasMore shows the spinner, otherwise loadError shows the retry
        // view, otherwise every footer view stays hidden from reset, noMoreView included.
        if (hasMore) {
            viewHolder.loadingIcon.setVisibility(View.VISIBLE);
            ((AnimationDrawable) viewHolder.loadingIcon.getDrawable()).start();
        } else {
            if (loadError) {
                viewHolder.loadErrorView.setVisibility(View.VISIBLE);

                viewHolder.loadErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, so a retry only runs if that row
                        // is still the last one and the error still stands. It calls onLoadMore
                        // without changing loadingMore or hasMore.
                        if (position == getItemCount() - 1 && loadError) {
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore();
                            }
                        }
                    }
                });
            }
        }
    }

    private void bindApplyItem(PromoterApplyHolder itemViewHolder, final int position) {
        final PromoterUserVo user = promoters.get(position);
        // The name falls back from nick name to user name to the numeric user id, so a row always
        // shows some text.
        String displayName = !TextUtils.isEmpty(user.getNickName()) ? user.getNickName() : user.getUserName();
        if (TextUtils.isEmpty(displayName)) {
            displayName = String.valueOf(user.getUserId());
        }

        itemViewHolder.nameView.setText(displayName);
        // The avatar is loaded only when present; otherwise the default icon set by reset stays.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            CachedImageLoader.getInstance().displayImage(user.getAvatar(), itemViewHolder.avatarView, avatarOptions);
        }

        // The button's text, color and background all come from the apply status through
        // PromoterApplyStatusEnum.
        itemViewHolder.acceptButton.setText(PromoterApplyStatusEnum.getDisplayNameId(user.getApplyStatus()));
        itemViewHolder.acceptButton.setTextColor(context.getResources().getColor(PromoterApplyStatusEnum.getNameColor(user.getApplyStatus())));
        itemViewHolder.acceptButton.setBackgroundResource(PromoterApplyStatusEnum.getBgResId(user.getApplyStatus()));

        itemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is checked against the current list size, since the list
                // may have shrunk after binding.
                if (position >= 0 && position < promoters.size()) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, promoters.get(position));
                    }
                }
            }
        });

        // Only pending applications (status APPLYING) get an accept handler. Other rows clear it,
        // so a recycled row cannot fire accept for an earlier user.
        if (user.getApplyStatus() == PromoterApplyStatusEnum.APPLYING.getId()) {
            itemViewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (applyListener != null) {
                        applyListener.onApply(position, user);
                    }
                }
            });
        } else {
            itemViewHolder.acceptButton.setOnClickListener(null);
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires the RecyclerView to use a LinearLayoutManager; otherwise attaching
        // throws ClassCastException.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The condition totalItemCount < lastVisibleItem + 2 holds once the last position,
                // the footer, is visible. Example: with 10 data rows plus the footer (11 items),
                // lastVisibleItem 10 gives 11 < 12 and triggers a load, while 9 gives 11 < 11 and
                // does not.
                if (hasMore && !loadingMore && totalItemCount < (lastVisibleItem + 2)) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so nothing fires again until
                    // setLoading or setLoadError is called.
                    loadingMore = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the listener stops this adapter from receiving the RecyclerView's scroll events
        // after detach.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so with n promoters positions 0..n-1 are data
        // rows and position n is the footer.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows and no footer; otherwise the footer adds one row.
        return CollectionUtils.isEmpty(promoters) ? 0 : (promoters.size() + 1);
    }

    /**
     * Meant to be called after a page loads. It clears the in-flight flag and the error, and
     * loadMoreFlag decides whether more pages may be requested. The footer is not redrawn here; it
     * changes on its next bind.
     */
    public void setLoading(boolean loadMoreFlag) {
        loadingMore = false;
        hasMore = loadMoreFlag;
        loadError = false;
    }

    /**
     * Stops scroll-triggered loading and makes the footer show the retry view on its next bind.
     */
    public void setLoadError() {
        loadingMore = false;
        hasMore = false;
        loadError = true;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setApplyListener(ApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    /**
     * A common base that lets onBindViewHolder call reset on either holder type.
     */
    abstract class BaseHolder extends RecyclerView.ViewHolder {
        BaseHolder(View itemView) {
            super(itemView);
        }

        abstract void reset();
    }

    class PromoterApplyHolder extends BaseHolder {
        ImageView avatarView;
        TextView nameView;
        TextView acceptButton;
        LinearLayout itemLayout;

        PromoterApplyHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.promoter_apply_user_head_photo);
            nameView = (TextView) itemView.findViewById(R.id.promoter_apply_user_name);
            acceptButton = (TextView) itemView.findViewById(R.id.promoter_apply_accept_btn);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.promoter_apply_item);
        }

        @Override
        void reset() {
            avatarView.setImageResource(R.drawable.cc_core_avatar_default_icon);
        }
    }

    class LoadingFooterHolder extends BaseHolder {
        ImageView loadingIcon;
        View loadErrorView;
        View noMoreView;

        LoadingFooterHolder(View itemView) {
            super(itemView);
            loadingIcon = (ImageView) itemView.findViewById(R.id.promote_bottom_loading);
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

    public interface ItemClickListener {
        void onItemClick(int position, PromoterUserVo promoterUserVo);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ApplyListener {
        void onApply(int position, PromoterUserVo promoterUserVo);
    }
}
