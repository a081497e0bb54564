/*
 * A collapsible log panel that shows debug entries pushed from the DebugManager singleton. All
 * constructors chain to the three-argument one, which inflates the layout into the panel and binds
 * a list adapter to mHJWebViewLogs. It then registers a sender that appends each incoming entry to
 * that same list, refreshes the adapter and scrolls to the newest row. The close button only hides
 * the panel, and the clear button empties the shared list in place.
 */
package com.quavivik.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavivik.browser.debug.DebugPanelAdapter;
import com.quavivik.browser.util.WebBrowserDoraemonUtils;
import com.quavivik.commbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.proto.DebugInfo;
import app.proto.DebugManager;

public class HJWebViewDebugPanel extends LinearLayout {

    /**
     * The adapter and the sender both read this one list instance, so it is emptied in place and
     * never reassigned.
     */
    private ArrayList<DebugInfo> mHJWebViewLogs = new ArrayList<DebugInfo>();
    private DebugPanelAdapter debugPanelAdapter;
    private ListView mLogListView;
    private View mLogContainerView;

    public HJWebViewDebugPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns this panel itself, so the lookups below
        // search the panel's new children.
        View v = inflater.inflate(R.layout.web_browser_debug_panel, this, true);

        mLogContainerView = v.findViewById(R.id.hj_web_browser_log_container);
        mLogListView = (ListView) v.findViewById(R.id.log_list_view);
        View closeImageView = v.findViewById(R.id.debug_panel_close_image_view);
        View clearImageView = v.findViewById(R.id.debug_panel_clear_image_view);

        debugPanelAdapter = new DebugPanelAdapter(context, mHJWebViewLogs);
        mLogListView.setAdapter(debugPanelAdapter);

        // The sender is registered with the singleton and never removed here. It holds this panel
        // only weakly and still receives logs while the panel is hidden.
        DebugManager.getInstance().setDebugSender(newDebugSender(this));

        WebBrowserDoraemonUtils.setOnDoraemonStateListener();

        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HJWebViewDebugPanel.this.setVisibility(GONE);
            }
        });

        clearImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the list the adapter already holds, so setData receives the same
                // reference and the rows vanish on the refresh.
                mHJWebViewLogs.clear();
                debugPanelAdapter.setData(mHJWebViewLogs);
                debugPanelAdapter.notifyDataSetChanged();
            }
        });
    }

    public HJWebViewDebugPanel(Context context) {
        // Passes null attributes, so the panel is built with layout defaults only.
        this(context, null);
    }

    public HJWebViewDebugPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Static, so the anonymous sender keeps no implicit reference to the panel, only the weak one
     * below.
     */
    private static DebugManager.DebugSender newDebugSender(HJWebViewDebugPanel panel) {
        final WeakReference<HJWebViewDebugPanel> panelRef = new WeakReference<HJWebViewDebugPanel>(panel);
        return new DebugManager.DebugSender() {

            @Override
            public void sendDebugInfo(DebugInfo debugInfo) {
                HJWebViewDebugPanel p = panelRef.get();
                // Once the panel has been collected, incoming entries are silently discarded.
                if (p == null) {
                    return;
                }
                p.mHJWebViewLogs.add(debugInfo);
                p.debugPanelAdapter.setData(p.mHJWebViewLogs);
                p.debugPanelAdapter.notifyDataSetChanged();
                // The list is non-empty after the add, so the index is never negative; for
                // example, after the third entry it scrolls to position 2.
                p.mLogListView.smoothScrollToPosition(p.mHJWebViewLogs.size() - 1);
            }
        };
    }
}
