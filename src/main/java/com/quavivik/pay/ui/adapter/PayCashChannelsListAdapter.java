/*
 * Fills an Android list with payment channel rows, marks the selected channel and can show one
 * balance row as disabled. getView inflates a row only when no recycled view is given, then
 * bindItemView fills name, selection mark, tips, logo and remark according to the channel's
 * concrete type. Logos load asynchronously through ImageManager, and each logo view carries the
 * requested URL as its tag so a late callback for a recycled row is dropped. A balance channel in
 * the last position is drawn as disabled, and that position is remembered for isEnabled.
 * setChannels and setSelectedId replace state and call notifyDataSetChanged so the visible rows
 * are rebound.
 */
package com.quavivik.pay.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.quavivik.pay.R;
import com.quavivik.pay.api.model.sdk.result.data.ChannelInfo;
import com.quavivik.pay.api.model.sdk.result.data.PayCashData;
import com.quavivik.restvolley.image.ImageLoaderCompat;

import java.math.RoundingMode;
import java.util.List;

import app.proto.Logger;
import app.proto.PaycashChannelHolder;
import app.proto.ImageManager;

public class PayCashChannelsListAdapter extends BaseAdapter {
    /**
     * Null until it is set through the three-argument constructor or setChannels; while it is
     * null, getCount reports zero rows.
     */
    private List<? extends ChannelInfo> channels;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Compared with each channel's getChannelId to show the selection mark; a value that matches
     * no channel leaves every mark hidden.
     */
    private int selectedId;
    /**
     * Written during binding, not by callers: it is set when the last row is a balance channel and
     * read by isEnabled, and setChannels clears it together with disabledPosition.
     */
    private boolean balanceDisabled;
    private int disabledPosition;

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    public PayCashChannelsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public PayCashChannelsListAdapter(Context context, List<? extends ChannelInfo> channels, int selectedId) {
        this.context = context;
        this.channels = channels;
        this.selectedId = selectedId;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return channels != null ? channels.size() : 0;
    }

    public ChannelInfo getChannel(int position) {
        // Returns null only when no list is set; an index outside the list throws from List.get.
        return channels != null ? channels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id refers to a different channel after
        // setChannels reorders the list.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returns false because isEnabled can refuse one row, the disabled balance row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The flag is known only after the balance row has been bound, so before that every row
        // falls through to the BaseAdapter default of enabled.
        if (balanceDisabled && position == disabledPosition) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder tag, so only new views are inflated; every
        // field is then rebound, which is why bindItemView resets colors, visibility and tags.
        if (convertView == null) {
            convertView = createItemView(inflater, position, parent);
        }

        bindItemView(convertView, getChannel(position), position, parent);
        return convertView;
    }

    private View createItemView(LayoutInflater inflater, int position, ViewGroup parent) {
        // attachToRoot is false because the list view adds the row to parent itself.
        final View contentView = inflater.inflate(R.layout.paysdk_paycash_channle_item, parent, false);
        final PaycashChannelHolder holder = new PaycashChannelHolder(contentView);
        // The holder is kept in the view tag so bindItemView can read it back from a recycled row.
        contentView.setTag(holder);
        return contentView;
    }

    private void bindItemView(View contentView, ChannelInfo channel, final int position, ViewGroup parent) {
        // Guards a null or empty list; when items exist, channel is used without a null check.
        if (getCount() == 0) {
            return;
        }

        final PaycashChannelHolder holder = (PaycashChannelHolder) contentView.getTag();
        holder.getChannelValue().setText(channel.getChannelName());
        // Reset to black on each bind because a recycled row may still carry the gray of a
        // disabled balance row.
        holder.getChannelValue().setTextColor(Color.BLACK);

        if (channel.getChannelId() == selectedId) {
            holder.getChannelSelected().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not
            // they are selected.
            holder.getChannelSelected().setVisibility(View.INVISIBLE);
        }

        bindTips(holder, channel.getTips());

        if (channel instanceof PayCashData.BalanceChannelInfo) {
            // Only the last position marks a balance as unusable: with three channels, a balance
            // at index 2 is disabled, while one at index 0 is shown as available.
            if (position == getCount() - 1) {
                // 余额不可用
                balanceDisabled = true;
                disabledPosition = position;
                // The balance is rounded half up to two decimals. For example, 12.5 shows as
                // "12.50".
                holder.getChannelRemark().setText(context.getString(R.string.paysdk_paycash_balance_remark_disable) + ((PayCashData.BalanceChannelInfo) channel).getBalance().setScale(2, RoundingMode.HALF_UP));
                // Resources.getColor with a theme argument exists only from API 23; older releases
                // use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.getChannelValue().setTextColor(getContext().getResources().getColor(R.color.paysdk_paycash_text_color_dark_gray, getContext().getTheme()));
                } else {
                    holder.getChannelValue().setTextColor(getContext().getResources().getColor(R.color.paysdk_paycash_text_color_dark_gray));
                }
                // The disabled icon is a local drawable, so no network load is needed and the URL
                // tag is cleared so a pending load for this view is ignored.
                holder.getChannelLogo().setTag(null);
                holder.getChannelLogo().setImageResource(R.drawable.paysdk_paycash_balance_icon_disable);
            } else {
                // 余额可用
                balanceDisabled = false;
                // Binding an available balance row clears the disabled state, so isEnabled then
                // allows every row.
                disabledPosition = -1;
                holder.getChannelRemark().setText(context.getString(R.string.paysdk_paycash_balance_remark_available) + ((PayCashData.BalanceChannelInfo) channel).getBalance().setScale(2, RoundingMode.HALF_UP));
                holder.getChannelValue().setTextColor(Color.BLACK);
                // The tag is set before the load starts so the callback can compare it with the
                // request URL.
                holder.getChannelLogo().setTag(channel.getIcon());
                ImageManager.getInstance(getContext()).loadWithCallback(channel.getIcon(), new ImageLoaderCompat.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }

                    @Override
                    public void onResponse(ImageLoaderCompat.ImageContainer response, boolean b) {
                        // A null tag means the row now shows the local disabled icon, so the
                        // bitmap is dropped; a different URL means the view was recycled for
                        // another channel.
                        if (holder.getChannelLogo().getTag() != null) {
                            if (!holder.getChannelLogo().getTag().equals(response.getRequestUrl())) {
                                return;
                            }
                            holder.getChannelLogo().setImageBitmap(response.getBitmap());
                        }
                    }
                });
            }
            // Balance rows are the only ones that show a remark; the other types hide it with
            // GONE.
            holder.getChannelRemark().setVisibility(View.VISIBLE);
        } else if (channel instanceof PayCashData.NormalChannelInfo) {
            // Normal and YouPay rows load their logo the same way as an available balance row but
            // show no remark.
            holder.getChannelLogo().setTag(channel.getIcon());
            ImageManager.getInstance(getContext()).loadWithCallback(channel.getIcon(), new ImageLoaderCompat.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }

                @Override
                public void onResponse(ImageLoaderCompat.ImageContainer response, boolean b) {
                    if (holder.getChannelLogo().getTag() != null) {
                        if (!holder.getChannelLogo().getTag().equals(response.getRequestUrl())) {
                            return;
                        }
                        holder.getChannelLogo().setImageBitmap(response.getBitmap());
                    }
                }
            });
            holder.getChannelRemark().setVisibility(View.GONE);

        } else if (channel instanceof PayCashData.YouPayChannelInfo) {
            holder.getChannelLogo().setTag(channel.getIcon());
            ImageManager.getInstance(getContext()).loadWithCallback(channel.getIcon(), new ImageLoaderCompat.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }

                @Override
                public void onResponse(ImageLoaderCompat.ImageContainer response, boolean b) {
                    if (holder.getChannelLogo().getTag() != null) {
                        if (!holder.getChannelLogo().getTag().equals(response.getRequestUrl())) {
                            return;
                        }
                        holder.getChannelLogo().setImageBitmap(response.getBitmap());
                    }
                }
            });
            holder.getChannelRemark().setVisibility(View.GONE);
        } else {
            // Other channel types are only logged; the logo and remark keep whatever the view last
            // showed.
            Logger.d("unknown holder type");
        }

    }

    /**
     * Supplies the context for the image loads and color lookups in bindItemView.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Clears the disabled balance state because positions in the new list may differ; the rebind
     * after notifyDataSetChanged sets it again if needed.
     */
    public void setChannels(List<? extends ChannelInfo> channels, int selectedId) {
        this.channels = channels;
        this.selectedId = selectedId;
        balanceDisabled = false;
        disabledPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Only the selection mark changes, but every visible row is rebound.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list reference.
     */
    public List<? extends ChannelInfo> getChannels() {
        return channels;
    }

    private void bindTips(final PaycashChannelHolder holder, String tips) {
        // Tips are split on '#', and parts past the second are ignored. String.split drops
        // trailing empty parts, so "a#" shows only tip one, while "#b" shows an empty tip one and
        // "b" as tip two.
        if(!TextUtils.isEmpty(tips)){
            String[] splits = tips.split("#");
            // Tip two is hidden first, so with only one part it does not keep its visibility
            // from any earlier binding.
            holder.getChannelTipTwo().setVisibility(View.GONE);
            for (int i = 0; i < splits.length; i++) {
                switch (i) {
                    case 0:
                        holder.getChannelTipOne().setText(splits[0]);
                        holder.getChannelTipOne().setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.getChannelTipTwo().setText(splits[1]);
                        holder.getChannelTipTwo().setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }else{
            holder.getChannelTipOne().setVisibility(View.GONE);
            holder.getChannelTipTwo().setVisibility(View.GONE);
        }

    }

    class ImageViewResponseListener implements ImageLoaderCompat.ImageListener{

        private ImageView imageView;

        @Override
        public void onErrorResponse(VolleyError volleyError) {

        }

        @Override
        public void onResponse(ImageLoaderCompat.ImageContainer response, boolean b) {
            imageView.setImageBitmap(response.getBitmap());
        }

    }
}
