/*
 * Binds unit header rows, each showing a name and an expand indicator. The name comes from the
 * item's title, or from the TitleProvider by series id when the title is empty. The icon's
 * selected state follows isVisible() when bound and follows onExpandStatusChanged after that.
 */
package com.quavivik.ralnotor.group.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.base.GroupContentBaseItemDelegate;

import java.util.List;

import app.proto.ProgramGroupBean;
import app.proto.ProgramGroupViewHolder;
import app.proto.TitleProvider;
import app.proto.VisibleItem;

public class GroupContentItemUnitNormalDelegate extends GroupContentBaseItemDelegate {
    /**
     * Optional source of names for units whose own title is empty.
     */
    private TitleProvider nameProvider;

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // The cast assumes that every item passed in is a ProgramGroupBean.
        return acceptsItem((ProgramGroupBean) item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindUnitItem((ProgramGroupBean) item, position, holder, payloads);
    }

    public GroupContentItemUnitNormalDelegate(Context context) {
        super(context);
    }

    protected boolean acceptsItem(@NonNull ProgramGroupBean item, int position) {
        // Claims only VisibleItem entries.
        return item instanceof VisibleItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new UnitViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cc_group_item_content_unit_normal, parent, false));
    }

    protected void bindUnitItem(@NonNull final ProgramGroupBean item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final VisibleItem unitItem = (VisibleItem) item;
        UnitViewHolder unitHolder = (UnitViewHolder) holder;

        String name = unitItem.getTitle();
        // The provider is asked only when the title is null or empty. If no provider is set, the
        // empty or null title is shown as is.
        if (TextUtils.isEmpty(name) && nameProvider != null) {
            name = nameProvider.getTitleById(unitItem.getSeriesId());
        }
        unitHolder.nameView.setText(name);
        // The selected state marks the icon as expanded when the item is visible.
        unitHolder.expandIcon.setSelected(unitItem.isVisible());
    }

    public void setNameProvider(TitleProvider provider) {
        this.nameProvider = provider;
    }

    class UnitViewHolder extends ProgramGroupViewHolder {
        private ImageView expandIcon;
        private TextView nameView;

        UnitViewHolder(View itemView) {
            super(itemView);
            expandIcon = (ImageView) itemView.findViewById(R.id.cc_group_content_unit_expand);
            nameView = (TextView) itemView.findViewById(R.id.cc_group_content_unit_name);
        }

        @Override
        public void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean expanded) {
            super.onExpandStatusChanged(adapter, expanded);

            expandIcon.setSelected(expanded);
        }
    }
}
