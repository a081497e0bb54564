/*
 * Shows category groups in a RecyclerView. The first row is a header, groups with fewer than four
 * entries are single rows, and the rest are content rows. getItemViewType picks the row type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in the title, icon
 * and inner entries. A row click finds its group through a position tag on the container, and an
 * inner entry click arrives in onItemClick with the outer position. Both paths open the link
 * through openScheme and then report to EventTracker.
 */
package app.proto

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.CategoryData
import com.quavivik.ralnotor.discover.core.ancient.service.SchemeHelper
import com.quavivik.ralnotor.discover.widget.category.CategoryContentView
import com.quavivik.ralnotor.discover.widget.category.CategoryHeaderView
import com.quavivik.ralnotor.discover.widget.category.CategorySingleView
import com.quavivik.ralnotor.discover.widget.category.CategoryView

/**
 * 分类列表 RecycleView Adapter
 */
class CategoryAdapter(private val list: List<CategoryData.Categories>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CategoryView.OnItemClickListener {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        private val TYPE_HEADER = 0
        private var TYPE_CONTENT = 1
        private var TYPE_SINGLE = 2
    }

    /**
     * Row click handler; it needs the Int position tag set in onBindViewHolder and ignores views
     * without one.
     */
    private var itemClickListener: View.OnClickListener = object : View.OnClickListener{
        override fun onClick(v: View?) {
            if (v != null && v.getTag() is Int) {
                val position = v.getTag() as Int
                val categoryName =list[position].title
                // cellIndex marks the header row: position 0 gives 1, any other row gives 0.
                val cellIndex = if (position == 0) 1 else 0
                // The reported link prefers schemeUrl; for example, a null or empty schemeUrl with
                // url set reports url.
                val url =if(TextUtils.isEmpty(list[position].schemeUrl)) list[position].url else list[position].schemeUrl

                // The link opens before tracking, and tracking runs even when openScheme drops the
                // click; a row click reports an empty tag name.
                openScheme(v, list[position].schemeUrl, list[position].url);
                EventTracker.trackAllCategoryTagClick(v.getContext(), categoryName, "", cellIndex, url)
            } else {
                Logger4.d("CategoriesAdapter", "abandon parent click event...")
            }
        }
    }

    /**
     * 两个地址都为空时放弃点击，否则交给 SchemeHelper 打开
     */
    private fun openScheme(view: View, schemeUrl: String?, url: String?) {
        // TextUtils.isEmpty treats null and the empty string alike, so the click is dropped only
        // when neither address has text; otherwise both are passed on unchanged.
        if (TextUtils.isEmpty(schemeUrl) && TextUtils.isEmpty(url)) {
            Logger4.d("CategoriesAdapter", "abandon click event...")
            return
        }
        SchemeHelper.openByUrl(schemeUrl, url, view.context)
    }

    /**
     * 分类内层标签点击
     * @param view 被点击的标签视图
     * @param position 外层点击Item Position
     */
    override fun onItemClick(view: View?, position: Int) {
        // The clicked entry is read from the view's tag; any other tag, or a null view, makes the
        // click a no-op.
        if (view != null && view.getTag() is CategoryData.Categories.CategoryEntity) {
            val mCategoryEntity = view.getTag() as CategoryData.Categories.CategoryEntity

            openScheme(view,mCategoryEntity.schemaUrl,mCategoryEntity.url)
            // position is the outer row that was passed to setItemData; an out-of-range value
            // still opens the link above but skips the tracking.
            if (position >= 0 && position < list.size) {
                val categoryName = list[position].title
                val tagName = mCategoryEntity.title
                val cellIndex = if (position == 0) 1 else 0
                val url = if (TextUtils.isEmpty(mCategoryEntity.schemaUrl)) mCategoryEntity.url else mCategoryEntity.schemaUrl

                EventTracker.trackAllCategoryTagClick(view.getContext(), categoryName, tagName, cellIndex, url)
            }
        }
    }

    /**
     * 创建ViewHolder
     * @param viewType 0:Header 1:Content 2:Single
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context);

        // Any viewType other than 0 or 1 falls through to the single layout.
        if (viewType == TYPE_HEADER) {
            val headerView = inflater.inflate(R.layout.discover_category_item_header, parent, false)
            return HeaderViewHolder(headerView)
        } else if (viewType == TYPE_CONTENT) {
            val contentView = inflater.inflate(R.layout.discover_category_item_content, parent, false)
            return ContentViewHolder(contentView)
        } else {
            val singleView = inflater.inflate(R.layout.discover_category_item_single_content, parent, false)
            return SingleViewHolder(singleView)
        }
    }

    /**
     * 绑定ViewHolder+Data+click
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type decides which inner view gets the data; each branch returns, so the code
        // below only sees the remaining rows.
        if (holder is HeaderViewHolder) {
            holder.titleView.text = list[position].title
            holder.iconView.displayGridIcon(list[position].icon)
            // The inner view gets the outer position and this adapter as its listener, matching
            // the outer position that onItemClick expects.
            holder.headerView.setItemData(list[position].categories, position)
            holder.headerView.setOnItemClickListener(this)
            // The tag is reset on every bind because holders are recycled across positions;
            // itemClickListener reads it back.
            holder.container.tag = position
            holder.container.setOnClickListener(itemClickListener)
            return;
        }
        if (holder is SingleViewHolder) {
            holder.titleView.text = list[position].title
            holder.iconView.displayGridIcon(list[position].icon)
            holder.singleView.setItemData(list[position].categories, position)
            holder.singleView.setOnItemClickListener(this)
            holder.container.tag = position
            holder.container.setOnClickListener(itemClickListener)
            return;
        }
        // Reached only for rows that are neither header nor single; the cast would throw for any
        // other holder type.
        val container = holder as ContentViewHolder

        container.titleView.text = list[position].title
        container.iconView.displayGridIcon(list[position].icon)
        container.contentView.setItemData(list[position].categories, position)
        container.contentView.setOnItemClickListener(this)
        container.container.tag = position
        container.container.setOnClickListener(itemClickListener)
    }

    /**
     * ItemCount
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * ItemType
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            // Example: position 0 is always the header whatever its size; a later group with 3
            // entries gives TYPE_SINGLE (2), and one with 4 or more gives TYPE_CONTENT (1).
            position == 0 -> TYPE_HEADER as Int
            list[position].categories.size < 4 -> TYPE_SINGLE as Int
            else -> TYPE_CONTENT as Int
        }
    }

    /**
     * 头部分类 ViewHolder
     * @param itemView 分类条目视图
     */
    inner class HeaderViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var container: RelativeLayout
        internal var titleView: TextView
        internal var iconView: ImageView
        internal var headerView: CategoryHeaderView

        /**
         * All three holders look up the same four ids and differ only in the type expected at
         * category_container; a missing id or another view type makes the cast throw.
         */
        init {
            container = itemView.findViewById<View>(R.id.category_relative) as RelativeLayout
            titleView = itemView.findViewById<View>(R.id.category_text) as TextView
            iconView = itemView.findViewById<View>(R.id.category_image) as ImageView
            headerView = itemView.findViewById<View>(R.id.category_container) as CategoryHeaderView
        }
    }

    inner class ContentViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var container: RelativeLayout
        internal var titleView: TextView
        internal var iconView: ImageView
        internal var contentView: CategoryContentView

        init {
            container = itemView.findViewById<View>(R.id.category_relative) as RelativeLayout
            titleView = itemView.findViewById<View>(R.id.category_text) as TextView
            iconView = itemView.findViewById<View>(R.id.category_image) as ImageView
            contentView = itemView.findViewById<View>(R.id.category_container) as CategoryContentView
        }
    }

    inner class SingleViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var container: RelativeLayout
        internal var titleView: TextView
        internal var iconView: ImageView
        internal var singleView: CategorySingleView

        init {
            container = itemView.findViewById<View>(R.id.category_relative) as RelativeLayout
            titleView = itemView.findViewById<View>(R.id.category_text) as TextView
            iconView = itemView.findViewById<View>(R.id.category_image) as ImageView
            singleView = itemView.findViewById<View>(R.id.category_container) as CategorySingleView
        }
    }
}
