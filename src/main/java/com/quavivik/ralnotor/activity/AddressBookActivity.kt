/*
 * Hosts an address book screen and lays a search fragment over it when a hot word is bound to a
 * search box. AddressBookFragment goes into fr_content at creation, while the search fragment
 * comes from SearchFragmentService and is added to search_container on the first bindHotWord call.
 * It is shown again on later calls. All service calls are tied to searchKey, and text typed in the
 * bound EditText flows through textWatcher to SearchRequestHolder and the service. onHotWordClick
 * hides the container, removes the fragment and drops the service callback. Between onCreate and
 * onDestroy the activity observes the UI notify counter, and each update asks the address book
 * fragment to leave search mode.
 */
package com.quavivik.ralnotor.activity

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.model.search.HotWordData
import com.quavivik.ralnotor.module.addressbook.ui.AddressBookFragment
import com.quavivik.ralnotor.uikit.AbstractActivity

import java.util.Observable
import java.util.Observer

import app.proto.HotWordPicker
import app.proto.NotifyObservableE
import app.proto.ProxyFactory
import app.proto.SearchConfigManager
import app.proto.SearchFragmentService
import app.proto.SearchRequestHolder
import app.proto.SearchTextListener
import app.proto.ServiceLocator2

class AddressBookActivity : AbstractActivity(), HotWordPicker, View.OnTouchListener, Observer {

    /**
     * Overlay holding the search fragment: every touch on it is consumed, and its visibility is
     * switched by onIndexChanged and onHotWordClick.
     */
    private lateinit var mSearchContainer: RelativeLayout
    private val searchTag = "search"
    private lateinit var fragmentManager: FragmentManager
    private var currentFragment: Fragment? = null
    private var addressBookFragment: AddressBookFragment? = null

    /**
     * Set by bindHotWord and cleared by onHotWordClick; onIndexChanged only reveals the container
     * while it is true.
     */
    private var searchShown = false
    /**
     * Generated only when a new search fragment is created, then reused for every service call
     * until the next creation.
     */
    private var searchKey: String? = null
    /**
     * -1 means the config version has not been read yet, so bindHotWord reads it at most once per
     * activity.
     */
    private var searchVersion = -1

    /**
     * Turned off while setSearchText writes into the field, so that text set by the service is not
     * treated as user input.
     */
    private var textWatchEnabled = true

    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (!textWatchEnabled) {
                return
            }
            // Non-empty text re-shows a hidden search fragment and copies the text into the
            // pending request. Empty text discards the request.
            if (!TextUtils.isEmpty(s.toString())) {
                val fragment = fragmentManager.findFragmentByTag(searchTag)

                if (fragment != null && !fragment.isVisible) {
                    fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
                }
                // Only an existing request is updated; when none is held, nothing is created here.
                SearchRequestHolder.getInstance().requestId?.let {
                    it.searchKey = s.toString()
                    SearchRequestHolder.getInstance().requestId = it
                }
            } else {
                SearchRequestHolder.getInstance().requestId = null
            }
            // Forwarded on every enabled change, including when the field becomes empty.
            val searchFragmentService2 = ServiceLocator2.getInstance().getService(SearchFragmentService::class.java)
            searchFragmentService2?.afterTextChanged(searchKey, s)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adressbook)
        initViews()
        registerNotify()
    }


    private fun initViews() {
        mSearchContainer = findViewById<RelativeLayout>(R.id.search_container)!!
        mSearchContainer.setOnTouchListener(this)
        fragmentManager = supportFragmentManager
        addressBookFragment = AddressBookFragment()
        // The instance is kept so that onTouch and update can call into it later.
        supportFragmentManager.beginTransaction().replace(R.id.fr_content, addressBookFragment!!).commitAllowingStateLoss()
    }

    private fun registerNotify() {
        val notifyObservableE = ProxyFactory.getInstance().uiNotifyProxy
        notifyObservableE.counter.addObserver(this)
    }


    private fun unregisterNotify() {
        val notifyObservableE = ProxyFactory.getInstance().uiNotifyProxy
        notifyObservableE.counter.deleteObserver(this)
    }

    /**
     * apply returns its receiver, so this always returns true and the overlay swallows every
     * event; the keyboard is hidden only on ACTION_DOWN.
     */
    override fun onTouch(v: View?, event: MotionEvent?) = true.apply {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            addressBookFragment?.hideKeyboard()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer added in onCreate, so the notify counter stops calling back into
        // this destroyed activity.
        unregisterNotify()
    }

    override fun onClose() {

    }

    override fun bindHotWord(editText: EditText?, index: Int, data: HotWordData?) {
        // If no search fragment exists yet, this is overwritten below with the new one, so
        // onHotWordClick removes whichever fragment is current.
        currentFragment = fragmentManager.findFragmentByTag(searchTag)
        var fragment: Fragment? = fragmentManager.findFragmentByTag(searchTag)
        if (searchVersion == -1) {
            searchVersion = SearchConfigManager.getInstance().getVersion(this)
        }
        if (fragment == null) {
            val searchFragmentService2 = ServiceLocator2.getInstance().getService(SearchFragmentService::class.java)
            if (searchFragmentService2 != null) {
                // generateKey receives true only when the config version is exactly 2.
                searchKey = searchFragmentService2.generateKey(searchVersion == 2)
                fragment = searchFragmentService2.getFragment(searchKey)
                searchFragmentService2.setCount(searchKey, 4)
                // 添加回调
                searchFragmentService2.setCallback(searchKey, object : SearchTextListener {
                    override fun getSearchText() = editText?.text.toString()

                    override fun requestSearchFocus() {
                        editText?.requestFocus()
                    }

                    override fun clearSearchFocus() {
                        editText?.clearFocus()
                    }

                    override fun setSearchHint(hint: String?) {
                        editText?.hint = hint
                    }

                    override fun setSearchText(text: String?) {
                        // The watcher guard wraps setText, so afterTextChanged returns early for
                        // this write.
                        textWatchEnabled = false
                        editText?.setText(text)
                        editText?.clearFocus()
                        textWatchEnabled = true
                    }

                    override fun showKeyboard() {
                        if (null != editText) {
                            val inputManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputManager.showSoftInput(editText, 0)
                        }
                    }

                    override fun hideKeyboard() {
                        // A view that is not attached has no window token, and then there is
                        // nothing to hide the keyboard from.
                        if (null != editText && null != editText.windowToken) {
                            val inputManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputManager.hideSoftInputFromWindow(editText.windowToken,
                                    InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                    }
                })
                val bundle = Bundle()
                bundle.putInt("from", 4)
                bundle.putSerializable("hot_word", data)
                // Arguments are set before the add transaction below, so the fragment sees them
                // when it is created.
                fragment?.arguments = bundle
            }
            fragmentManager.beginTransaction().add(R.id.search_container, fragment!!, searchTag).commitAllowingStateLoss()
            currentFragment = fragment
        } else {
            // An existing fragment is only re-shown; its key and callback stay as they are.
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        }
        editText?.addTextChangedListener(textWatcher)
        editText?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Both the IME search action and an Enter key event clear the search for the
                // current key. true is returned for every action, so the editor never handles one
                // itself.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    val searchFragmentService2 = ServiceLocator2.getInstance().getService(SearchFragmentService::class.java)
                    searchFragmentService2?.clearSearch(searchKey)
                }
                return true
            }
        })
        searchShown = true
    }

    override fun onIndexChanged(index: Int) {
        // The container becomes visible only after a hot word has been bound.
        if (searchShown) {
            mSearchContainer.visibility = View.VISIBLE
        }
    }


    override fun update(observable: Observable?, o: Any?) {
        if (observable is NotifyObservableE) {
            // Observer callbacks can arrive on any thread, so the fragment call is posted to the
            // UI thread.
            runOnUiThread { addressBookFragment?.exitSearchMode() }
        }
    }

    override fun onHotWordClick(index: Int) {
        searchShown = false
        mSearchContainer.visibility = View.GONE
        // Removes the tracked search fragment so that the next bindHotWord builds a fresh one with
        // a new key.
        currentFragment?.let {
            fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        val searchFragmentService2 = ServiceLocator2.getInstance().getService(SearchFragmentService::class.java)
        // A null callback stops the service from reaching the EditText captured in bindHotWord.
        searchFragmentService2?.setCallback(searchKey, null)
    }


}
