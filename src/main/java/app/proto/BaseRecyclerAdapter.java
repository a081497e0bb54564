/*
 * RecyclerView adapter that can show an optional header view as the first row and an optional
 * footer view as the last, around the rows counted by BaseListAdapter2. Header and footer rows get
 * reserved view types and plain holders that only wrap the set views. Every other row goes to the
 * subclass hooks, with its position shifted down by one when a header is present.
 */
package app.proto;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter with header and footer.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseListAdapter2<T> {
  /**
   * Both reserved types sit at the bottom of the int range; getDataItemViewType must not return
   * either, or data rows would be built from the header or footer view.
   */
  private final int headerViewType = Integer.MIN_VALUE;
  private final int footerViewType = Integer.MIN_VALUE + 1;
  private View headerView;
  private View footerView;

  public BaseRecyclerAdapter(List<T> list) {
    super(list);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return viewType == headerViewType ? new HeaderViewHolder(headerView) : viewType == footerViewType ? new FooterViewHolder(footerView) : onCreateDataViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    if (viewType == headerViewType || viewType == footerViewType) return;

    onBindDataViewHolder(holder, headerView != null ? position - 1 : position);
  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0 && headerView != null) return headerViewType;
    // With no data, a header and a footer fill rows 0 and 1, and getDataItemViewType is never
    // called.
    if (position == getItemCount() - 1 && footerView != null) return footerViewType;
    return getDataItemViewType(headerView != null ? position - 1 : position);
  }

  @Override
  public int getItemCount() {
    // Example: 3 data items with a header and a footer give 5 rows; row 0 is the header, row 4 the
    // footer, and rows 1 to 3 bind data 0 to 2.
    int ret = super.getItemCount();
    if (headerView != null) ret++;
    if (footerView != null) ret++;
    return ret;
  }

  public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

  public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

  public abstract int getDataItemViewType(int position);

  public View getHeaderView() {
    return headerView;
  }

  public void setHeaderView(View headerView) {
    boolean hadHeader = this.headerView != null;
    this.headerView = headerView;
    // Adding or removing a header changes getItemCount by one, so it is an insert or a removal;
    // only a replaced header is a change.
    if (!hadHeader && headerView != null) notifyItemInserted(0);
    else if (hadHeader && headerView == null) notifyItemRemoved(0);
    else notifyItemChanged(0);
  }

  public View getFooterView() {
    return footerView;
  }

  public void setFooterView(View footerView) {
    boolean hadFooter = this.footerView != null;
    this.footerView = footerView;
    // The position is read after the field is set, so it points at the new last slot; a removed
    // footer stood just past it.
    if (!hadFooter && footerView != null) notifyItemInserted(getItemCount() - 1);
    else if (hadFooter && footerView == null) notifyItemRemoved(getItemCount());
    else notifyItemChanged(getItemCount() - 1);
  }

  static class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View itemView) {
      super(itemView);
    }
  }

  static class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
      super(itemView);
    }
  }
}
