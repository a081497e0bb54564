/*
 * Presents a bottom sheet where the user reorders cards by dragging them sideways in a horizontal
 * list, then confirms or cancels. The Builder gathers the context, listener and cards. The
 * constructor copies the cards, and initViews drops unsupported template types, wires the adapter
 * and drag helper and sets up the window. Drags reorder the dialog's own list in place, and the
 * complete button hands that same list to OnSortConfirmListener; cancel dismisses without any
 * callback.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.CardVo;
import com.quavivik.ralnotor.weike.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SortCardDialog extends Dialog implements View.OnClickListener {

    private LinearLayoutManager layoutManager;
    private RecyclerView cardListView;
    private CardAdapter adapter;
    private ItemTouchHelper touchHelper;
    private Context context;

    /**
     * The dialog's own copy of the cards: it is filtered once, reordered by drags and finally
     * passed to the listener.
     */
    private List<CardVo> cards;
    private TextView completeButton;
    private TextView cancelButton;

    private OnSortConfirmListener listener;

    public interface OnSortConfirmListener {
        void onConfirm(List<CardVo> cardSortedList);
    }

    /**
     * The only way to construct the dialog is Builder.build. Copying into a new ArrayList keeps
     * reorders and removals off the caller's list, and the copy throws NullPointerException if no
     * cards were set.
     */
    private SortCardDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.listener = builder.listener;
        this.cards = new ArrayList<>(builder.cards);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.cc_weike_sort_list_dialog, null);

        cancelButton = (TextView) view.findViewById(R.id.sort_cancel_tv);
        completeButton = (TextView) view.findViewById(R.id.sort_complete_tv);
        cardListView = (RecyclerView) view.findViewById(R.id.sort_recyclerView);

        // Horizontal and not reversed, so adapter position 0 is the leftmost card.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Filtering runs before the adapter is created, so the adapter's positions match the
        // filtered list from the start.
        removeUnsupportedCards();
        adapter = new CardAdapter(context, cards);

        cardListView.setLayoutManager(layoutManager);
        cardListView.setAdapter(adapter);

        // Drags may go only left and right, and the swipe directions are 0, so items cannot be
        // swiped away and onSwiped stays empty.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Example: with cards [A, B, C] and a drag from 0 to 2, remove(0) gives [B, C] and
                // add(2, A) gives [B, C, A], which matches notifyItemMoved(0, 2).
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // The item is moved the same way the adapter moves it, which keeps cards and
                // the adapter in sync.
                cards.add(toPosition, cards.remove(fromPosition));
                adapter.notifyItemMoved(fromPosition, toPosition);
                // Every move re-enables the complete button.
                setCompleteEnabled(true);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Enlarges the held card by 8 percent while it is dragged; clearView scales it
                // back to 1.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder.itemView.setScaleX(1.08f);
                    viewHolder.itemView.setScaleY(1.08f);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setScaleX(1f);
                viewHolder.itemView.setScaleY(1f);
                // After a drop, every item is rebound with the "changedIndex" payload, because a
                // move shifts the position of every card between source and target, not only the
                // two touched.
                adapter.notifyItemRangeChanged(0, cards.size(), "changedIndex");
            }
        };

        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(cardListView);

        completeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setCompleteEnabled(true);

        // requestWindowFeature must come before setContentView, as Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = this.getWindow();
        // Bottom gravity, the slide-in animation style, match-parent width and wrap-content height
        // together anchor a full-width sheet to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.quavivik.ralnotor.uikit.R.style.cc_uikit_popup_window_from_bottom);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel dismisses with no callback, so the caller's list keeps its original order.
        if (id == R.id.sort_cancel_tv) {
            dismiss();
        } else if (id == R.id.sort_complete_tv) {
            if (listener != null) {
                // The listener receives the dialog's filtered, reordered list itself.
                listener.onConfirm(cards);
            }
            dismiss();
        }
    }

    private void removeUnsupportedCards() {
        if (cards == null || cards.size() == 0) {
            return;
        }
        Iterator<CardVo> iterator = cards.iterator();
        while (iterator.hasNext()) {
            CardVo card = iterator.next();
            // Keeps only template types 0, 1 and 2. Removing through the iterator lets cards be
            // deleted during the walk without a ConcurrentModificationException.
            if (card.getCardTempletType() != 0 && card.getCardTempletType() != 2 && card.getCardTempletType() != 1) {
                iterator.remove();
            }
        }
    }

    /**
     * Sets both clickability and text color: the full blue color resource when enabled, the faded
     * one otherwise.
     */
    private void setCompleteEnabled(boolean enabled) {
        completeButton.setEnabled(enabled);
        if (enabled) {
            completeButton.setTextColor(context.getResources().getColor(R.color.cc_weike_blue_color));
        } else {
            completeButton.setTextColor(context.getResources().getColor(R.color.cc_weike_50_blue_color));
        }
    }

    /**
     * Collects the three inputs before build. setCards needs a non-null list, and the context must
     * be set because the Dialog super constructor and the layout inflater use it.
     */
    public static class Builder {
        private OnSortConfirmListener listener;
        private Context context;
        private List<CardVo> cards;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setListener(OnSortConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCards(List<CardVo> cards) {
            this.cards = cards;
            return this;
        }

        public SortCardDialog build() {
            return new SortCardDialog(this);
        }
    }
}
