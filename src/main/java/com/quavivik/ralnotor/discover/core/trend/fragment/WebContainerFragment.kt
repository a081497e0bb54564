/*
 * Hosts a web page as a child fragment that is created lazily, only once this page becomes visible
 * to the user. Visibility arrives through setUserVisibleHint, or is checked in onViewCreated;
 * either path posts loadWeb 100 ms later on a handler. loadWeb adds the child fragment supplied by
 * CellActionListener on first use and otherwise shows the existing one. destroyWeb removes the
 * child, and onDestroy calls it after clearing pending posts. loaded is true after loadWeb has run
 * and false after destroyWeb.
 */
package com.quavivik.ralnotor.discover.core.trend.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.proto.CellActionListener
import app.proto.ServiceRegistry
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.fragment.BaseFragment

class WebContainerFragment : BaseFragment() {

    companion object Factory2 {
        fun newInstance(url: String, position: Int) : WebContainerFragment  {
            Log.d("WebContainerFragment", "newInstance: $url  p: $position")
            return WebContainerFragment().apply {
                arguments = Bundle().apply {
                    putString("ex_web_url", url)
                    putInt("ex_web_position", position)
                }
            }
        }
    }

    var loaded = false
    private var visible = false
    private var url = ""
    var position = 0
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment.
     */
    private val handler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.discover_fragemnt_web, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("ex_web_url") ?: ""
        position = arguments?.getInt("ex_web_position") ?: 0
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visible = isVisibleToUser
        // This only acts once the fragment is resumed; the first visible display before that is
        // covered by onViewCreated.
        if (isVisibleToUser && isResumed) {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    loadWeb()
                }

            }, 100L)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (userVisibleHint) {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    loadWeb()
                }

            }, 100L)
        }
    }

    private fun loadWeb() {
        Log.d("WebContainerFragment", "loadWeb: $url p: $position")
        loaded = true
        // The child is found by its container id, so repeated loads show the existing fragment
        // instead of adding another one.
        val webFragment = childFragmentManager.findFragmentById(R.id.fragment_web)
        if (webFragment == null) {
            // If no CellActionListener is registered, or it returns null, nothing is added, yet
            // loaded is still set to true.
            ServiceRegistry.instance.get(CellActionListener::class.java)?.createWebFragment(url)?.let {
                // commitAllowingStateLoss lets the transaction run even after state has been
                // saved, at the cost of losing it on restore.
                childFragmentManager.beginTransaction().add(R.id.fragment_web, it).commitAllowingStateLoss()
            }
        } else {
            childFragmentManager.beginTransaction().show(webFragment).commitAllowingStateLoss()

        }
    }

    fun destroyWeb(byContainerOnDestroy: Boolean = false) {
        loaded = false
        val webFragment = childFragmentManager.findFragmentById(R.id.fragment_web)
        Log.d("WebContainerFragment", "destroyWeb: $url p: $position byContainerOnDestroy: $byContainerOnDestroy webFragment: $webFragment")
        webFragment?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            it.onDestroy()
            System.gc()
        }
    }

    override fun onDestroy() {
        // Pending delayed loadWeb posts are removed first, so none of them can run after
        // destruction; destroyWeb then removes the child fragment.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        destroyWeb(true)
    }
}
