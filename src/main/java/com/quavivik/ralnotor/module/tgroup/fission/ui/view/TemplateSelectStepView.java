/*
 * Shows templates in a horizontal RecyclerView and turns taps into selection requests. A tap goes
 * to setSelected, which highlights the new position at once and hands the host a callback to keep
 * it or roll it back. setTemplateList must supply the templates before taps or setSelected can
 * find one.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.FissionTemplateVo;
import com.quavivik.ralnotor.widget.RecyclerItemClickListener;

import java.util.List;

import app.proto.FissionTemplateAdapter;

public class TemplateSelectStepView extends RelativeLayout {

    private RecyclerView recyclerView;
    private FissionTemplateAdapter adapter;

    private TemplateSelectListener templateSelectedListener;

    public TemplateSelectStepView(Context context) {
        super(context);
        initRecyclerView(context);
    }

    public void setTemplateList(List<FissionTemplateVo> templateList) {
        adapter.setTemplates(templateList);
    }

    public void setTemplateSelectedListener(TemplateSelectListener templateSelectedListener) {
        this.templateSelectedListener = templateSelectedListener;
    }

    public void refresh(){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing happens when the position has no template, is already selected, or no listener is
     * set, so without a listener taps change nothing. With 2 selected, tapping 5 highlights 5; the
     * host's onConfirm keeps 5 and onRevert returns to 2.
     */
    public void setSelected(final int position) {
        final FissionTemplateVo template = adapter.getTemplate(position);
        if (template == null) {
            return;
        }
        if (position != adapter.getSelectedPosition() && templateSelectedListener != null) {
            // Highlighted at once; onConfirm sets the same position again and onRevert restores the
            // previous highlight.
            final int previousPosition = adapter.getSelectedPosition();
            adapter.setSelectedPosition(position);
            templateSelectedListener.onTemplateSelect(position, template, new SelectStatusCallback() {

                @Override
                public void onConfirm() {
                    adapter.setSelectedPosition(position);
                }

                @Override
                public void onRevert() {
                    adapter.setSelectedPosition(previousPosition);
                }
            });

        }
    }

    public void scrollToTemplate(int templateIndex) {
        recyclerView.scrollToPosition(templateIndex);
    }

    private void initRecyclerView(Context context) {
        View stepView = LayoutInflater.from(context).inflate(R.layout.fission_step_select, null);
        recyclerView = (RecyclerView) stepView.findViewById(R.id.style_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FissionTemplateAdapter();
        recyclerView.setAdapter(adapter);
        // The touch listener turns a tap into the adapter position of the tapped item, and that
        // position goes through the same path as a call from the host.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context) {
            @Override
            public void onItemClick(View view, int position) {
                setSelected(position);
            }
        });

        addView(stepView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface TemplateSelectListener {

        /**
         * 模板选中。
         *
         * @param template    模板。
         * @param callback    选中回调。
         */
        void onTemplateSelect(int position, FissionTemplateVo template, SelectStatusCallback callback);
    }

    /**
     * The host must call one of these after onTemplateSelect. onRevert restores the position
     * captured before that tap, so each callback rolls back only its own change.
     */
    public interface SelectStatusCallback {

        void onConfirm();

        void onRevert();
    }
}
