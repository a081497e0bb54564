/*
 * Shows up to ten trending search words as tappable chips in a flow layout, using words passed in
 * the arguments or, failing that, words fetched through the search proxy. onCreateView reads the
 * "from", "optimize" and "hot_word" arguments, applies the layout mode, then loads the words.
 * showHotWords rebuilds the chips, and createHotWordView wires each chip's click to open a link,
 * pass the word to a registered listener, or start ComplexSearchActivity. Every click then reports
 * an analytics event. The optimize flag read at creation decides both whether the header shows and
 * whether non-scheme links go to the listener instead of the browser.
 */
package com.quavivik.ralnotor.search.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.model.search.HotWordData;
import com.quavivik.ralnotor.model.search.HotWordInfo;
import com.quavivik.ralnotor.model.search.HotWordVo;
import com.quavivik.ralnotor.search.R;
import com.quavivik.ralnotor.search.SearchRequestIdVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;

import java.util.HashMap;
import java.util.List;

import app.proto.ActivityNavigator;
import app.proto.UserManager;
import app.proto.AtMentionManager;
import app.proto.AnalyticsTracker;
import app.proto.BrowserLauncher;
import app.proto.CallbackWrapper;
import app.proto.DensityUtils;
import app.proto.Logger;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.SchemeConstants;
import app.proto.SchemeManager;
import app.proto.SearchConfigManager;
import app.proto.SearchRequestHolder;

import org.apmem.tools.layouts.FlowLayout;

public class HotWordFragment extends AbstractFragment {

    private static final String TAG = HotWordFragment.class.getSimpleName();

    /**
     * Upper bound on chips shown; list entries at index 10 and beyond are ignored.
     */
    private static final int MAX_HOT_WORDS = 10;

    /**
     * Caps each chip's width in ems; longer words are cut to one line with a trailing ellipsis.
     */
    private static final int MAX_EMS = 9;

    private FlowLayout flowLayout;

    private LinearLayout headerLayout;

    private ColorStateList textColor;

    private TextView titleView;

    private OnHotWordClickListener clickListener;

    private HotWordData hotWordData;

    /**
     * Source code from the arguments; getSourceName turns it into an analytics label, and it is
     * forwarded to ComplexSearchActivity as the "from" extra.
     */
    private int from;

    /**
     * When true, the header is hidden, chips are start-aligned, and plain (non-scheme) links go to
     * the listener if one is set.
     */
    private boolean optimize;
    /**
     * Written only by showHotWords; stays false until a non-empty list has been rendered.
     */
    private boolean hasHotWords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_search_fragment_hot_word, container, false);

        flowLayout = (FlowLayout) view.findViewById(R.id.flow_layout_content);
        headerLayout = (LinearLayout) view.findViewById(R.id.layout_header);
        textColor = getResources().getColorStateList(R.color.text_selector_bg_for_search);
        titleView = (TextView) view.findViewById(R.id.tv_hot_word);

        from = getArguments().getInt("from");
        optimize = getArguments().getBoolean("optimize");
        // The argument is cast only when present; otherwise hotWordData stays null and
        // loadHotWords falls back to a network request.
        if (getArguments().getSerializable("hot_word") != null) {
            hotWordData = (HotWordData) getArguments().getSerializable("hot_word");
        }

        // Must run after optimize is read from the arguments, since the mode depends on it.
        applyLayoutMode(optimize);

        loadHotWords();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the chips' click listeners before removing them, releasing the anonymous
        // listeners that reference this fragment.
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

    private void loadHotWords() {

        // Preloaded data wins; only a null or empty list leads to a request, and preloaded data is
        // not saved again.
        if (hotWordData != null && hotWordData.getHotWords() != null && hotWordData.getHotWords().size() != 0) {
            titleView.setVisibility(View.VISIBLE);
            showHotWords(hotWordData.getHotWords());
        } else {
            ProxyFactory.getInstance().getSearchProxy().requestHotWords(CallbackWrapper.wrap(new ResultCallback<HotWordVo>() {
                @Override
                public void onSuccess(HotWordVo hotWordVo) {

                    // The callback can arrive after the activity has finished; returning early
                    // keeps it from touching views.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    if (hotWordVo.getData() != null && hotWordVo.getData().getHotWords() != null && hotWordVo.getData().getHotWords().size() > 0) {

                        titleView.setVisibility(View.VISIBLE);
                        // Fetched data is stored with AtMentionManager and the search proxy before
                        // the chips are rendered.
                        AtMentionManager.getInstance().save(hotWordVo.getData());
                        ProxyFactory.getInstance().getSearchProxy().saveHotWordData(hotWordVo.getData());
                        showHotWords(hotWordVo.getData().getHotWords());
                    } else {
                        Logger.d(TAG, "no hot word!");
                        // INVISIBLE rather than GONE, so the title keeps its space in the layout.
                        titleView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onFailure(Integer integer, String s) {
                    Logger.d(TAG, "result = " + integer + "; resultMsg = " + s);
                    titleView.setVisibility(View.INVISIBLE);
                }
            }));
        }
    }

    private void applyLayoutMode(boolean optimize) {
        if (optimize) {
            headerLayout.setVisibility(View.GONE);
            flowLayout.setGravity(Gravity.START);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            flowLayout.setGravity(Gravity.CENTER);
        }
    }

    private void showHotWords(List<HotWordInfo> infos) {
        if (infos == null || infos.size() == 0) {
            hasHotWords = false;
            return;
        }

        hasHotWords = true;

        // Clears earlier chips so that a repeated call replaces them instead of appending
        // duplicates.
        flowLayout.removeAllViews();

        int size = infos.size();
        for (int i = 0; i < size; i ++) {

            // The check is i >= MAX_HOT_WORDS, so indexes 0 through 9 pass and at most ten chips
            // are shown.
            if (i >= MAX_HOT_WORDS || i >= infos.size()) {
                break;
            }

            final HotWordInfo info = infos.get(i);
            // A null entry is skipped but still uses up its index, so ranks can have gaps: for [a,
            // null, b], a gets rank 1 and b gets rank 3.
            if (info == null) {
                continue;
            }
            final int position = i;
            // The 1-based rank is stored on the info and later sent as "sort" in analytics; the
            // listener receives the 0-based position instead.
            info.setPosition(i + 1);
            TextView textView = createHotWordView(position, info);
            flowLayout.addView(textView);
        }
    }

    public boolean hasHotWords() {
        return hasHotWords;
    }
    private TextView createHotWordView(final int position, final HotWordInfo info) {
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);

        // Margins are 5dp left and right and 15dp below, which spaces the chips into rows.
        params.setMargins(dpToPx(5), 0, dpToPx(5), dpToPx(15));

        TextView textView = new TextView(getActivity());
        textView.setPadding(dpToPx(14), dpToPx(5), dpToPx(14), dpToPx(5));
        textView.setText(info.getHotWord());
        textView.setTextColor(textColor);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxEms(MAX_EMS);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.bg_flowlayout_text_color);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A link with the scheme prefix goes to SchemeManager. Any other link goes to the
                // listener when optimize is on and a listener is set, otherwise to the browser.
                // With no link, the word goes to the listener if one is set, otherwise
                // ComplexSearchActivity starts with filter, from and parent=1.
                if (!TextUtils.isEmpty(info.getLink())) {

                    if (info.getLink().startsWith(SchemeConstants.SCHEME_PREFIX)) {
                        SchemeManager.getInstance().open(getActivity(), info.getLink());
                    } else {
                        if (optimize && clickListener != null) {
                            clickListener.onHotWordClick(position, info.getHotWord());
                        } else {
                            BrowserLauncher.getInstance().open(getActivity(), "", info.getLink());
                        }
                    }
                } else {
                    if (clickListener != null) {
                        clickListener.onHotWordClick(position, info.getHotWord());
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("filter", info.getHotWord());
                        intent.putExtra("from", from);
                        intent.putExtra("parent", 1);
                        intent.setClass(getActivity(), ComplexSearchActivity.class);
                        startActivity(intent);
                        ActivityNavigator.enterSearch(getActivity());
                    }
                }

                // Runs after whichever branch was taken, so every tap is reported.
                reportSearchClick(info.getHotWord(), info.getPosition());
            }
        });

        return textView;
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    public void setClickListener(OnHotWordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Maps the source code to a label: 2 gives "RalnoTor", 4 "contact", 0 "find", 3 "add_cc" and 5
     * "add_contact"; any other value, such as 1, gives an empty string.
     */
    private String getSourceName() {
        return from == 2 ? "RalnoTor" : from == 4 ? "contact" : from == 0 ? "find" :
                from == 3 ? "add_cc" : from == 5 ? "add_contact" : "";
    }

    private void reportSearchClick(final String content, final int sort) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("position", getSourceName());
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("keyword", content);
        params.put("sort", sort);
        params.put("source", "android");

        // When the search config version is anything but 1, the current request id is added as
        // "SrequestId" if the holder has one; version 1 never sends it.
        int version = SearchConfigManager.getInstance().getVersion(getActivity());
        if (version != 1) {
            SearchRequestIdVo searchRequestIdVo = SearchRequestHolder.getInstance().getRequestId();
            if (searchRequestIdVo != null) {
                params.put("SrequestId", searchRequestIdVo.getSearchRequestId());
            }
        }

        AnalyticsTracker.reportEvent(getContext(), "searchall_click", params);
    }

    public interface OnHotWordClickListener {
        void onHotWordClick(int position, String word);
    }
}
