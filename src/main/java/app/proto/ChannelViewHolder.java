/*
 * Holds the views of one payment-channel row in the mini cashier list. Each view is looked up once
 * by id when the row is created, so binding can reuse it without repeating the findViewById calls.
 */
package app.proto;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.pay.R;

public class ChannelViewHolder extends RecyclerView.ViewHolder {

  private ImageView icon;

  private TextView title;

  private TextView tip;

  private RelativeLayout container;

  public ChannelViewHolder(View itemView) {
    super(itemView);

    // Each cast assumes the item layout declares these ids with these view types; a missing id
    // leaves its field null.
    container = (RelativeLayout) itemView.findViewById(R.id.paysdk_minipaycash_channels);
    icon = (ImageView) itemView.findViewById(R.id.paysdk_minipaycash_channel_item_icon);
    title = (TextView) itemView.findViewById(R.id.paysdk_minipaycash_channel_item_title);
    tip = (TextView) itemView.findViewById(R.id.paysdk_minipaycash_channel_item_tip);
  }

  public ImageView getIcon() {
    return icon;
  }

  public TextView getTitle() {
    return title;
  }

  public TextView getTip() {
    return tip;
  }

  public RelativeLayout getContainer() {
    return container;
  }
}
