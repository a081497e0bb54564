/*
 * Binds payment channels into rows of the mini cashier RecyclerView and routes row taps to an
 * OnItemClickListener by position. Each bind resets the recycled row and lays out two-channel
 * lists toward the centre. It greys out a balance channel the customer cannot use and leaves that
 * row without a click handler. The MiniPayCashResult supplies the balance, bill amount and
 * customer state for that check, and updateData swaps the list and the result together.
 */
package app.proto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.pay.R;
import com.quavivik.pay.api.model.sdk.result.MiniPayCashResult;
import com.quavivik.pay.api.model.sdk.result.data.ChannelInfo;
import com.quavivik.pay.api.model.sdk.result.data.PayCashData;

import java.util.List;

public class MiniPayCashChannelAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

  public interface OnItemClickListener {
    void onItemClick(int position);
  }

  private Context context;
  private LayoutInflater inflater;
  /**
   * Read by position; getItemCount treats null as an empty list.
   */
  private List<? extends ChannelInfo> channels;
  private MiniPayCashResult result;
  private OnItemClickListener listener;

  public MiniPayCashChannelAdapter(Context context, List<? extends ChannelInfo> channels,
      MiniPayCashResult pcr) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.channels = channels;
    this.result = pcr;
  }

  @Override public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        inflater.inflate(R.layout.paysdk_activity_minipaycash_channel_item, parent, false);
    return new ChannelViewHolder(view);
  }


  @Override public void onBindViewHolder(ChannelViewHolder holder, final int position) {

    ChannelInfo channel = channels.get(position);
    holder.getTitle().setText(channel.getChannelName());
    // Rows are recycled, so the tip visibility, click handler and icon filter are reset before
    // this row's state is applied.
    holder.getTip().setVisibility(View.INVISIBLE);
    holder.itemView.setOnClickListener(null);
    holder.getIcon().clearColorFilter();
    int size = channels.size();
    // With exactly two channels, position 0 is pushed right with right padding and position 1 is
    // pushed left with left padding, so the pair sits near the middle. Any other count centres
    // each row.
    if (size == 2) {
      if (position % 2 == 0) {
        holder.getContainer().setGravity(Gravity.RIGHT);
        holder.getContainer().setPadding(0, 0,
                context.getResources().getDimensionPixelSize(R.dimen.paycash_minipay_right_padding), 0);
      } else {
        holder.getContainer().setGravity(Gravity.LEFT);
        holder.getContainer().setPadding(context.getResources().getDimensionPixelSize(R.dimen.paycash_minipay_right_padding), 0,
                 0, 0);
      }
    } else {
      holder.getContainer().setGravity(Gravity.CENTER);
    }

    // A channel with no icon URL is shown grey and gets no click handler, because the handler
    // cleared above is never set again.
    if (TextUtils.isEmpty(channel.getIcon())) {
      holder.getTitle().setTextColor(Color.GRAY);
    } else {
      ImageManager.getInstance(getContext()).display(channel.getIcon(), holder.getIcon());
      // Set when any balance check below fails; it decides both the disabled styling and whether a
      // click handler is attached.
      boolean neverReached = false;

      // 余额支付
      if (channel instanceof PayCashData.BalanceChannelInfo) {
        //是否余额不足
        if (result.getData()
            .getBalanceChannelInfo()
            .getBalance()
            .compareTo(result.getData().getOrderInfo().getBillAmount()) == -1) {
          // compareTo returning -1 means the balance is below the bill amount. Later checks
          // overwrite the tip, so the last failing check wins: a frozen account with no password
          // set shows the password tip.
          channel.setTips(context.getString(R.string.paysdk_minipaycash_tips_not_sufficient_funds));
          neverReached = true;
        }
        // 是否绑定手机号
        if (TextUtils.isEmpty(result.getData().getCustomer().getCellphone())) {
          channel.setTips(context.getString(R.string.paysdk_minipaycash_tips_cellphonez_unbind));
          neverReached = true;
        }
        // 账户是否冻结
        if (result.getData().getCustomer().isAccountFrozen()) {
          channel.setTips(context.getString(R.string.paysdk_minipaycash_tips_account_frozen));
          neverReached = true;
        }
        // 是否设置支付密码
        if (!result.getData().getCustomer().isSetPassword()) {
          channel.setTips(context.getString(R.string.paysdk_minipaycash_tips_password_unset));
          neverReached = true;
        }

        if (neverReached) {
          holder.getTip().setText(channel.getTips());
          holder.getTip().setTextColor(Color.GRAY);
          holder.getTip().setVisibility(View.VISIBLE);
          // Saturation 0 renders the icon in greyscale.
          ColorMatrix matrix = new ColorMatrix();
          matrix.setSaturation(0);
          ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
          holder.getIcon().setColorFilter(filter);
          holder.getTitle().setTextColor(Color.GRAY);
        }
      }
      if (!neverReached) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // position is captured at bind time. A listener must be set before any tap, because it
            // is not checked for null here.
            listener.onItemClick(position);
          }
        });
        holder.getTitle().setTextColor(Color.BLACK);
      }
    }
  }

  @Override public int getItemCount() {
    return channels == null ? 0 : channels.size();
  }

  public void updateData(List<? extends ChannelInfo> channels, MiniPayCashResult pcr) {
    this.channels = channels;
    this.result = pcr;
    this.notifyDataSetChanged();
  }

  /**
   * The cast is unchecked, so a wrong T fails only where the caller uses the result.
   */
  @SuppressWarnings("unchecked") public <T extends ChannelInfo> T getChannel(int position) {

    return (T) channels.get(position);
  }

  public Context getContext() {
    return context;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }
}
