/*
 * Shows categories fetched from NavRepository in a RecyclerView. A loading-status layout switches
 * between the loading, error, empty and content states. onCreateView shows the loading state, sets
 * retry to fetch again, binds the adapter to the categories list and starts the first fetch. A
 * successful response clears and refills that same list in place and then notifies the adapter.
 * Because of this, the list must never be replaced with a new instance.
 */
package com.quavivik.ralnotor.discover.core.trend.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.proto.CategoryAdapter
import app.proto.Logger4
import app.proto.NavRepository
import app.proto.SimpleDataCallback
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.CategoryRequestData
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.CategoryData
import com.quavivik.ralnotor.discover.core.common.fragment.BaseFragment
import com.quavivik.ralnotor.http.model.BaseResponseData
import com.quavivik.ralnotor.widget.LoadingStatusLayout

class CategoriesFragment : BaseFragment() {
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLoadingStatusLayout: LoadingStatusLayout
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.discover_fragemnt_categories, container, false)
        mRecyclerView = view.findViewById<View>(R.id.category_recyclerview) as RecyclerView
        mLoadingStatusLayout = view.findViewById<View>(R.id.loading_status_layout) as LoadingStatusLayout
        mLoadingStatusLayout.showLoading()
        // Retry starts a new fetch right away without switching back to the loading state, so the
        // error view stays on screen until the result arrives.
        mLoadingStatusLayout.setOnRetryListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadCategories()
            }
        })
        // categories is set where it is declared, further down the class, so it already exists
        // here. showResult changes this same instance in place.
        mAdapter = CategoryAdapter(categories)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = mAdapter
        loadCategories()
        return view
    }

    private lateinit var mAdapter: CategoryAdapter

    private fun buildMockCategories(): List<CategoryData.Categories> {
        val categories: MutableList<CategoryData.Categories> = ArrayList()
        for (i in 0 until 80) {
            val category = CategoryData.Categories()
            category.title = i.toString()
            val subList: MutableList<CategoryData.Categories.CategoryEntity> = ArrayList()
            for (j in 0 until 22 - i / 3) {
                val subCategoryEntity = CategoryData.Categories.CategoryEntity()
                subCategoryEntity.title = "$i-$j"
                subList.add(subCategoryEntity)
            }
            category.categories = subList
            categories.add(category)
        }
        return categories
    }

    private fun loadCategories() {
        // Each success response fully replaces the list, so if the callback is called more than
        // once, only the last response stays on screen.
        NavRepository.instance.fetchCategories(object : SimpleDataCallback<CategoryRequestData>() {
            override fun dispatchSuccess(data: CategoryRequestData, cached: Boolean) {
                showResult(data, cached)
            }

            override fun dispatchError(code: Int?, message: String?) {
                // The log line comes before the validity check, so errors are logged even after
                // the fragment's views are gone.
                Logger4.d("CategoriesFragment", "getCategories onFail  httpCode: $code  message: $message")
                if (isFragmentInvalid()) return
                mLoadingStatusLayout!!.showError()
            }

            fun showResult(result: CategoryRequestData, cached: Boolean) {
                // Returning early here stops a late response from touching the views or the list
                // after the fragment is no longer valid.
                if (isFragmentInvalid()) return
                categories.clear()
                // If result.data or its categories is null, the list ends up empty and the empty
                // state is shown. A response with zero categories gives the same result.
                categories.addAll(result.data?.categories ?: emptyList())
                if (categories.isEmpty()) {
                    mLoadingStatusLayout!!.showEmpty()
                } else {
                    mLoadingStatusLayout!!.showContent()
                }
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Cleared and refilled on each successful fetch, and never reassigned.
     */
    private var categories: MutableList<CategoryData.Categories> = ArrayList()
}
