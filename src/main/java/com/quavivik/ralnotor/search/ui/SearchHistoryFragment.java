/*
 * Shows up to ten recent search terms from the local database as chips, with a header whose delete
 * button clears the stored history. Loading and clearing both run on a background scheduler and
 * deliver their results to the main thread, where showHistory rebuilds the chips and sets the
 * hasHistory flag. The fragment registers as an observer of the search proxy's history observable
 * in onCreateView and removes itself in onDestroyView, so history changes made elsewhere trigger a
 * reload while the view exists. Chip taps and clear taps are forwarded to an optional
 * OnHistoryClickListener.
 */
package com.quavivik.ralnotor.search.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.model.business.SearchHistoryVo;
import com.quavivik.ralnotor.search.R;
import com.quavivik.ralnotor.uikit.AbstractFragment;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.FastClickChecker;
import app.proto.SearchHistoryObservable;
import app.proto.DensityUtils;
import io.reactivex.ObservableEmitter;
import app.proto.ExecutorManager;
import app.proto.MessageDbManager;
import app.proto.MainThreadScheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableOnSubscribe;
import app.proto.ProxyFactory;

import org.apmem.tools.layouts.FlowLayout;
import android.support.annotation.NonNull;

public class SearchHistoryFragment extends AbstractFragment implements Observer{

    private static final String TAG = SearchHistoryFragment.class.getSimpleName();

    private static final int MAX_EMS = 9;

    /**
     * Limit passed to findRecent; showHistory itself renders every entry it receives.
     */
    private static final int MAX_HISTORY = 10;

    private FlowLayout flowLayout;

    private RelativeLayout headerLayout;

    private ImageView deleteButton;

    private ColorStateList textColor;

    private int from;

    private OnHistoryClickListener listener;
    /**
     * Set by showHistory on the main thread; false until a non-empty list arrives and again after
     * clearing.
     */
    private boolean hasHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_search_fragment_history_word, container, false);

        from = getArguments().getInt("from");

        initViews(view);

        loadHistory();

        // Registered after the views are set up, because a notification calls loadHistory, which
        // rebuilds the chips.
        registerObserver();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistered first so that a history change during teardown does not start a reload
        // against views being cleared.
        unregisterObserver();

        deleteButton.setOnClickListener(null);
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            if (flowLayout.getChildAt(i) == null) {
                continue;
            }

            if (!(flowLayout.getChildAt(i) instanceof TextView)) {
                continue;
            }

            flowLayout.getChildAt(i).setOnClickListener(null);
        }

        flowLayout.removeAllViews();
    }

    private void initViews(View view) {
        flowLayout = (FlowLayout) view.findViewById(R.id.flow_layout_content);
        headerLayout = (RelativeLayout) view.findViewById(R.id.layout_header);
        textColor = getResources().getColorStateList(R.color.text_selector_bg_for_search);
        deleteButton = (ImageView) view.findViewById(R.id.iv_history_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearHistory is asynchronous, so the listener is told before the database clear
                // finishes.
                clearHistory();

                if (listener != null) {
                    listener.onClearClick();
                }
            }
        });
    }

    private void registerObserver() {
        ProxyFactory.getInstance().getSearchProxy().getHistoryObservable().addObserver(this);
    }

    private void unregisterObserver() {
        ProxyFactory.getInstance().getSearchProxy().getHistoryObservable().deleteObserver(this);
    }

    private void clearHistory() {
        // Clears all history off the main thread, then emits a single 1 whose only purpose is to
        // run showHistory(null) on the main thread, which hides the header and removes the chips.
        io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                MessageDbManager.getUserService().clearAll();
                e.onNext(1);
                e.onComplete();
            }
        }).subscribeOn(ExecutorManager.getCommonScheduler()).observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        showHistory(null);
                    }
                });
    }

    private void loadHistory() {
        io.reactivex.Observable.create(new ObservableOnSubscribe<List<SearchHistoryVo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<SearchHistoryVo>> e) throws Exception {
                // Queries the database on the common scheduler with MAX_HISTORY as the limit; the
                // list is then passed to showHistory on the main thread.
                e.onNext(MessageDbManager.getUserService().findRecent(MAX_HISTORY));
                e.onComplete();
            }
        }).subscribeOn(ExecutorManager.getCommonScheduler()).observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<List<SearchHistoryVo>>() {
                    @Override
                    public void accept(List<SearchHistoryVo> list) throws Exception {
                        showHistory(list);
                    }
                });
    }

    public void refresh() {
        loadHistory();
    }

    private void showHistory(List<SearchHistoryVo> historyVoList) {
        // Results arrive asynchronously; if the fragment has been detached in the meantime, the
        // views are left alone.
        if (!isAdded()) {
            return;
        }

        // Empty history hides the header and removes any existing chips from the flow layout.
        if (historyVoList == null || historyVoList.size() <= 0) {
            headerLayout.setVisibility(View.GONE);
            flowLayout.removeAllViews();
            hasHistory = false;
            return;
        }

        headerLayout.setVisibility(View.VISIBLE);
        hasHistory = true;
        int size = historyVoList.size();

        flowLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            final SearchHistoryVo vo = historyVoList.get(i);
            // A null entry is skipped, but the other entries keep their list index as position, so
            // positions after a null are not contiguous.
            if (vo == null) {
                continue;
            }

            final int position = i;
            TextView textView = createHistoryView(position, vo);
            flowLayout.addView(textView);
        }
    }

    public boolean hasHistory() {
        return hasHistory;
    }

    private TextView createHistoryView(final int position, final SearchHistoryVo vo) {
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(dpToPx(5), 0, dpToPx(5), dpToPx(15));

        TextView textView = new TextView(getActivity());
        textView.setPadding(dpToPx(14), dpToPx(5), dpToPx(14), dpToPx(5));
        textView.setText(vo.getContent());
        textView.setTextColor(textColor);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxEms(MAX_EMS);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setBackgroundResource(R.drawable.bg_flowlayout_text_color);

        textView.setLayoutParams(params);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated rapid taps are dropped by FastClickChecker before reaching the
                // listener.
                if (FastClickChecker.isFastClick()) {
                    return;
                }

                // Without a listener, a tap has no further effect.
                if (listener != null) {
                    listener.onWordClick(position, vo.getContent());
                }
            }
        });

        return textView;
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only notifications from a SearchHistoryObservable trigger a reload; others are ignored.
        if (o instanceof SearchHistoryObservable) {
            loadHistory();
        }
    }

    /**
     * onWordClick receives the 0-based list index and the term's text; onClearClick fires when the
     * delete button is tapped, right after the clear has started.
     */
    public interface OnHistoryClickListener {
        void onWordClick(int position, String word);

        void onClearClick();
    }
}
