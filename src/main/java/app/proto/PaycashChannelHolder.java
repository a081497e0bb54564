/*
 * Caches the six child views of one payment-channel row. They are looked up once from the row view
 * so that later binding code can reuse them through the getters without repeated findViewById
 * calls.
 */
package app.proto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.pay.R;

public class PaycashChannelHolder {

    private ImageView channelLogo;
    private TextView channelValue;
    private TextView channelRemark;
    private TextView channelTipOne;
    private TextView channelTipTwo;
    private ImageView channelSelected;

    /**
     * emptyView must be the inflated row; a missing id yields a null field, and a view whose type
     * differs from the cast throws ClassCastException here.
     */
    public PaycashChannelHolder(View emptyView) {
        channelLogo = (ImageView) emptyView.findViewById(R.id.paycash_channels_item_logo);
        channelValue = (TextView) emptyView.findViewById(R.id.paycash_channel_value);
        channelRemark = (TextView) emptyView.findViewById(R.id.paycash_channel_remark);
        channelTipOne = (TextView) emptyView.findViewById(R.id.paycash_channel_item_tip_one);
        channelTipTwo = (TextView) emptyView.findViewById(R.id.paycash_channel_item_tip_two);
        channelSelected = (ImageView) emptyView.findViewById(R.id.paycash_channel_selected);
    }

    public ImageView getChannelLogo() {
        return channelLogo;
    }

    public TextView getChannelValue() {
        return channelValue;
    }

    public TextView getChannelRemark() {
        return channelRemark;
    }

    public TextView getChannelTipOne() {
        return channelTipOne;
    }

    public TextView getChannelTipTwo() {
        return channelTipTwo;
    }

    public ImageView getChannelSelected() {
        return channelSelected;
    }
}
