/*
 * Shows a list of props in a dialog, either at the bottom as a horizontal strip (vertical mode) or
 * at the right as a vertical list. The dialog holds its own props list and passes it to a
 * PropsAdapter. applyLayout rebuilds the window placement, layout manager, divider and adapter; it
 * runs at construction and on every setVertical call. Taps go through a touch listener: position 0
 * reports the flower view, and other positions report the prop at position minus one. Dismissing
 * the dialog unsubscribes the adapter's flower view.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavivik.ralnotor.business.tgroup.reward.object.PropsVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.ui.widget.FlowerView2;
import com.quavivik.ralnotor.widget.RecycleDivider;
import com.quavivik.ralnotor.widget.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PropsDialog extends Dialog {
    private Context context;
    /**
     * Changed in place by setProps and loadProps rather than replaced, so the adapter's reference
     * to it stays current.
     */
    private List<PropsVo> props = new ArrayList<>();
    private RecyclerView recyclerView;
    private boolean vertical = true;
    private PropsAdapter adapter;
    private View contentView;
    private PropsSelectListener propsListener;
    private RecycleDivider divider;
    /**
     * Tracks whether the divider is attached, so switching modes adds or removes it only once.
     */
    private boolean dividerAdded;
    private OnAddGroupListener addGroupListener;
    private int itemSize;

    public interface PropsSelectListener {
        void onPropsSelected(int position, PropsVo propsVo);

        void onFlowerSelected(FlowerView2 flowerList);
    }

    public PropsDialog(@NonNull Context context, List<PropsVo> list, boolean vertical, int itemSize) {
        super(context, R.style.live_loading_dialog_style);
        this.context = context;
        this.vertical = vertical;
        this.itemSize = itemSize;
        if (list != null) {
            // Copies the entries; a null list leaves the dialog with an empty list, which shows
            // only the flower row.
            props.addAll(list);
        }
        // Runs after the fields are set because applyLayout reads vertical and itemSize.
        setupView();
    }

    @Override
    public void dismiss() {
        if (adapter != null) {
            // Stops the flower view's presenter before the window goes away.
            adapter.resetFlower();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setProps(List<PropsVo> props) {
        // Clears and refills the same list the adapter holds; a null argument leaves it empty.
        this.props.clear();
        if (props != null) {
            this.props.addAll(props);
        }
    }

    private void setupView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.live_dialog_props_list, null);
        // Must come before setContentView, because a window feature cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.props_list);
        divider = new RecycleDivider(context.getResources().getDrawable(R.drawable.live_gradient_divider), LinearLayoutManager.VERTICAL);
        divider.setHeight(1);
        applyLayout();
        // Registered once here; applyLayout replacing the adapter does not remove it.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context) {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    if (propsListener != null) {
                        // Reads the adapter field on each tap, so it reports the flower view of
                        // the adapter applyLayout created most recently; that view is null until
                        // its flower row is bound.
                        propsListener.onFlowerSelected(adapter.getFlowerView());
                    }
                } else {
                    if (propsListener != null) {
                        // position − 1 skips the flower row, so tapping position 3 reports the
                        // prop at index 2.
                        PropsVo propsVo = props.get(position - 1);
                        propsListener.onPropsSelected(position - 1, propsVo);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the adapter each call and hands it the current add-group listener.
     */
    private void applyLayout() {
        // Vertical mode: a full-width window anchored to the bottom, with a horizontal list and no
        // divider.
        if (vertical) {
            Window wdw = getWindow();
            wdw.setGravity(Gravity.BOTTOM);
            wdw.setWindowAnimations(R.style.cc_uikit_popup_window_from_bottom);
            wdw.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wdw.setAttributes(lp);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            if (dividerAdded) {
                recyclerView.removeItemDecoration(divider);
                dividerAdded = false;
            }
        } else {
            // Otherwise: a full-height window at the right, with a vertical list and a divider
            // between rows.
            Window wdw = getWindow();
            wdw.setGravity(Gravity.RIGHT);
            wdw.setWindowAnimations(R.style.cc_uikit_popup_window_from_right);
            wdw.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            wdw.setAttributes(lp);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            if (!dividerAdded) {
                recyclerView.addItemDecoration(divider);
                dividerAdded = true;
            }
        }
        // A fresh adapter over the same props list, so it picks up the current mode and itemSize.
        adapter = new PropsAdapter(context, props,itemSize, vertical);
        adapter.setAddGroupListener(addGroupListener);
        recyclerView.setAdapter(adapter);
    }

    private void loadProps() {
        TGroupPropsProxy rewardProxy = ProxyFactory.getInstance().getDownloadStatusListManager();
        rewardProxy.loadProps(new ResultCallback() {
            @Override
            public void onSuccess(Object o1) {
                // The result is cast unchecked to a props list.
                updateProps((List<PropsVo>) o1);
            }

            @Override
            public void onFailure(Integer errorCode, String errorMessage) {
                ToastUtils.showShort(context, context.getString(R.string.live_reward_get_list_fail));
            }

            public void updateProps(List<PropsVo> props1) {
                // Replaces the contents in place and notifies the adapter, which reads the same
                // list.
                props.clear();
                props.addAll(props1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        // Rebuilds window, layout and adapter at once; the new adapter receives the current
        // add-group listener.
        applyLayout();
    }

    public void setAddGroupListener(OnAddGroupListener addGroupListener) {
        this.addGroupListener = addGroupListener;
        // Also pushed into the existing adapter so its flower view gets it on the next bind;
        // adapters created later receive it in applyLayout.
        if (adapter != null) {
            adapter.setAddGroupListener(addGroupListener);
        }
    }

    public void setPropsListener(PropsSelectListener propsListener) {
        // Read on each tap, so it can be set after construction.
        this.propsListener = propsListener;
    }
}
