/*
 * Shows the chat messages of a viewing page in a RecyclerView, driven by a ChatMsgPresenter that
 * calls back through the ChatContract.ChatView methods to show the empty state, replace or add
 * messages, and show or hide the only-teacher switch. newInstance must supply the chat info and
 * video id, because onViewCreated reads them first and stops before wiring any view when the info
 * is missing. The only-teacher switch does not filter directly: a click writes the opposite state
 * into the activity-scoped ProgramViewModel.onlyTeacher LiveData, and the observer on that
 * LiveData updates the icon and tells the presenter to filter. In landscape the list and its
 * buttons return to full opacity on scroll or new messages, then fade out after eight seconds of
 * idleness.
 */
package com.quavivik.ralnotor.content.ui.content

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.ClipboardManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramChatMsgInfoVo
import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramViewModel
import com.quavivik.ralnotor.content.ui.content.vo.MsgVo
import com.quavivik.ralnotor.emoticon.core.GifPreviewActivity
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.recyclerview.layoutmanager.RecyclerViewLinearLayoutManager

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import app.proto.ChatContract
import app.proto.ChatMsgPresenter
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import app.proto.DensityUtils
import android.arch.lifecycle.Observer
import app.proto.ImagePreviewService
import android.arch.lifecycle.LifecycleOwner
import app.proto.Logger
import app.proto.MainThreadScheduler
import app.proto.MsgAdapter
import app.proto.ServiceLocator2
import android.arch.lifecycle.ViewModelProviders
import app.proto.ToastUtils
import app.proto.addDisposable
import io.reactivex.Observable

/**
 * 观看页聊天消息Fragment
 */
class ContentChatMsgFragment : AbstractFragment(), ChatContract.ChatView {
    
    /**
     * ON_ONLY_TEACHER_STATE and OFF_ONLY_TEACHER_STATE are the two values onlyTeacherState takes,
     * and MAX_COPY_LENGTH caps how many characters the copy dialog puts on the clipboard.
     */
    companion object {
        const val ON_ONLY_TEACHER_STATE = 0
        const val OFF_ONLY_TEACHER_STATE = 1
        const val MAX_COPY_LENGTH = 1000  // 限制复制内容
        
        /**
         * The argument keys written here must match the ones read back in onViewCreated, or the
         * fragment finds no chat info and shows nothing.
         */
        fun newInstance(msgInfo: ProgramChatMsgInfoVo, videoId: Long): ContentChatMsgFragment {
            return ContentChatMsgFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("content_chat_msg_vo", msgInfo)
                    putLong("video_id", videoId)
                }
            }
        }
    }
    
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View
    /**
     * Nullable and reached only through safe calls, so the hide button is wired only when the
     * inflated layout contains this view.
     */
    private var hideView: View? = null
    private lateinit var onlyTeacherView: View
    private lateinit var onlyTeacherSwitch: ImageView
    private lateinit var newMsgView: ImageView
    /**
     * Set from outside through setHideCallback and invoked when the hide view is clicked; when it
     * is null, the click does nothing.
     */
    private var hideCallback: (() -> Unit)? = null
    private var chooseDialog: Dialog? = null
    private var videoId: Long = 0
    
    private lateinit var adapter: MsgAdapter
    private var presenter: ChatMsgPresenter? = null
    private var chatMsgInfo: ProgramChatMsgInfoVo? = null
    
    /**
     * Threshold for scrollToLatest: a batch of at most 20 messages scrolls smoothly, a larger one
     * jumps straight to the end.
     */
    private val pageSize = 20
    /**
     * True while the newest message is in view; appendMessages uses it to decide between
     * auto-scrolling and showing the new-message hint.
     */
    private var atBottom = true
    private var isLandscape = false
    /**
     * Mirrors the last value read from the view model, so a switch click can write the opposite
     * value.
     */
    private var onlyTeacherState = OFF_ONLY_TEACHER_STATE
    
    private var viewModel: ProgramViewModel? = null
    /**
     * Pending eight-second fade timer. fadeAnimatorSet below is the fade that runs afterwards, and
     * cancelAnimations clears both.
     */
    private var disposable: Disposable? = null
    private var fadeAnimatorSet: AnimatorSet? = null
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Goes by the activity's requested orientation, counting both landscape variants; the
        // result chooses the layout, the adapter mode and whether the fade behaviour applies at
        // all.
        isLandscape = activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                      activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        
        val layoutId = if (isLandscape) {
            R.layout.cc_content_fragment_chat_msg_land
        } else {
            R.layout.cc_content_fragment_chat_msg
        }
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Reads back what newInstance stored; if the chat info is absent, the method returns
        // before any view or presenter is set up.
        chatMsgInfo = arguments?.getSerializable("content_chat_msg_vo") as? ProgramChatMsgInfoVo
        videoId = arguments?.getLong("video_id") ?: 0
        
        if (chatMsgInfo == null) {
            Logger.d("mChatMsgInfoVo = null")
            return
        }
        
        // 初始化视图
        recyclerView = view.findViewById<RecyclerView>(R.id.chat_msg_list)!!
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        val widgetLayoutManager = RecyclerViewLinearLayoutManager(activity)
        recyclerView.layoutManager = widgetLayoutManager
        // The adapter starts empty and only receives messages through prependMessages and
        // appendMessages.
        adapter = MsgAdapter(context!!, ArrayList(), isLandscape)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(scrollListener)
        
        adapter.setMsgActionListener(object : MsgAdapter.MsgActionListener {
            override fun onMessageClick(url: String) {
                val imageService = ServiceLocator2.getInstance().getService(ImagePreviewService::class.java)
                if (imageService != null) {
                    val imgUrls = mutableListOf(url) as ArrayList<String>
                    imageService.onGroupsFailed(activity, url, imgUrls)
                }
            }
            
            override fun onMessageLongClick(content: String) {
                showCopyDialog(content)
            }
            
            override fun onIdentityClick(identityId: String?) {
                if (TextUtils.isEmpty(identityId)) return
                GifPreviewActivity.start(context!!, identityId!!)
            }
        })
        
        // 空状态
        emptyView = view.findViewById<View>(R.id.chat_msg_empty)!!
        // Consuming every touch keeps taps on the empty state from reaching the views beneath it.
        emptyView.setOnTouchListener(View.OnTouchListener { _, _ -> true })
        
        // 隐藏按钮
        hideView = view.findViewById(R.id.chat_msg_hide)
        hideView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideCallback?.invoke()
            }
        })
        
        // 只看老师
        onlyTeacherView = view.findViewById<View>(R.id.chat_msg_only_teacher)!!
        onlyTeacherSwitch = view.findViewById<ImageView>(R.id.chat_msg_only_teacher_switch)!!
        onlyTeacherSwitch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Resetting atBottom makes the list produced under the new filter scroll to its
                // newest message instead of raising the new-message hint.
                atBottom = true
                if (viewModel != null) {
                    val mutableLiveData = viewModel!!.onlyTeacher
                    if (mutableLiveData != null) {
                        mutableLiveData.setValue(onlyTeacherState != ON_ONLY_TEACHER_STATE)
                    }
                }
            }
        })

        // 新消息提示
        newMsgView = view.findViewById<ImageView>(R.id.chat_msg_new_msg)!!
        newMsgView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                scrollToLatest(false)
                newMsgView.setVisibility(View.GONE)
            }
        })
        
        // The presenter gets this fragment as its view, then the chat info; the ChatView overrides
        // below are how it reports back.
        presenter = ChatMsgPresenter(this)
        presenter?.onChatInfoLoaded(chatMsgInfo!!, isLandscape)
        
        // 监听只看老师状态
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(ProgramViewModel::class.java)
            if (viewModel != null) {
                val mutableLiveData = viewModel!!.onlyTeacher
                if (mutableLiveData != null) {
                    // Clearing earlier observers first keeps the same observer from being
                    // registered twice when the view is created again.
                    mutableLiveData.removeObservers(this@ContentChatMsgFragment as LifecycleOwner)
                    mutableLiveData.observe(this@ContentChatMsgFragment as LifecycleOwner, object : Observer<Boolean> {
                        // The received value is not used directly: updateOnlyTeacherSwitch reads
                        // the LiveData again and also applies the filter through the presenter.
                        override fun onChanged(o: Boolean?) {
                            handleChanged(o)
                        }

                        private fun handleChanged(allowTeacher: Boolean?) {
                            updateOnlyTeacherSwitch(true)
                        }
                    })
                }
            }
        }
    }

    /**
     * Both branches set the same icon. Only onPresenter == true also calls presenter.applyFilter;
     * setAllowTeacher, itself a presenter callback, passes false and so only refreshes the icon
     * and onlyTeacherState.
     */
    private fun updateOnlyTeacherSwitch(onPresenter: Boolean) {
        if (viewModel?.onlyTeacher?.value == true) {
            onlyTeacherState = ON_ONLY_TEACHER_STATE
            if (onPresenter) {
                onlyTeacherSwitch.setImageResource(R.drawable.cc_pubres_switch_on)
                presenter?.applyFilter(true)
            } else {
                onlyTeacherSwitch.setImageResource(R.drawable.cc_pubres_switch_on)
            }
        } else {
            onlyTeacherState = OFF_ONLY_TEACHER_STATE
            if (onPresenter) {
                onlyTeacherSwitch.setImageResource(R.drawable.cc_pubres_switch_off)
                presenter?.applyFilter(false)
            } else {
                onlyTeacherSwitch.setImageResource(R.drawable.cc_pubres_switch_off)
            }
        }
    }
    
    /**
     * Each long press builds a new dialog and stores it in chooseDialog, so onDestroy can dismiss
     * the one still showing.
     */
    private fun showCopyDialog(content: String) {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.cc_content_dialog_chat_choose, null)
        chooseDialog = Dialog(context!!, R.style.cc_content_transparentFrameWindowStyle)
        chooseDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        chooseDialog?.setContentView(contentView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT))
        
        val window = chooseDialog?.window
        if (window != null) {
            window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, 
                           LinearLayout.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }
        
        val tvCopy = contentView.findViewById<TextView>(R.id.tv_copy)!!
        tvCopy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                chooseDialog?.dismiss()
                val cmb = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // A 1500-character message puts only its first 1000 characters on the clipboard,
                // while a 200-character one is copied whole.
                if (content.length > MAX_COPY_LENGTH) {
                    cmb?.setText(content.substring(0, MAX_COPY_LENGTH))
                } else {
                    cmb?.setText(content)
                }
                ToastUtils.show(context,
                    context?.resources?.getString(R.string.cc_content_already_copy))
            }
        })
        
        chooseDialog?.setCanceledOnTouchOutside(true)
        chooseDialog?.show()
    }
    
    /**
     * A smooth scroll leaves opacity alone, while a jump also calls showViews to restart the
     * landscape fade. atBottom becomes true even when there are no messages.
     */
    private fun scrollToLatest(animation: Boolean) {
        if (adapter.getMsgs().isNotEmpty()) {
            if (animation) {
                recyclerView.smoothScrollToPosition(adapter.getMsgs().size - 1)
            } else {
                recyclerView.scrollToPosition(adapter.getMsgs().size - 1)
                showViews()
            }
        }
        atBottom = true
    }
    
    fun setHideCallback(cb: (() -> Unit)?) {
        hideCallback = cb
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // A dialog left showing after destroy would outlive its window, so it is dismissed and the
        // reference dropped.
        if (chooseDialog != null && chooseDialog!!.isShowing) {
            chooseDialog?.dismiss()
            chooseDialog = null
        }
        activity?.let {
            viewModel?.playProgress?.removeObservers(it as LifecycleOwner)
        }
        presenter?.release()
        adapter.release()
    }
    
    /**
     * In landscape the list's bottom margin makes room for the switch row: 50dp while the switch
     * is shown, 35dp when it is hidden.
     */
    override fun setAllowTeacher(allow: Boolean) {
        if (allow) {
            onlyTeacherView.visibility = View.VISIBLE
            updateOnlyTeacherSwitch(false)
            if (isLandscape) {
                val params = recyclerView.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin = DensityUtils.dp2px(context, 50.0f)
                recyclerView.layoutParams = params
            }
        } else {
            onlyTeacherView.visibility = View.GONE
            if (isLandscape) {
                val params = recyclerView.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin = DensityUtils.dp2px(context, 35.0f)
                recyclerView.layoutParams = params
            }
        }
    }
    
    /**
     * Landscape hides everything, empty view included, while portrait shows the empty view in
     * place of the list.
     */
    override fun showEmptyState() {
        // 显示空状态view
        if (isLandscape) {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.GONE
            onlyTeacherView.visibility = View.GONE
            newMsgView.visibility = View.GONE
        } else {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }
    
    /**
     * Despite its name, this replaces the adapter's whole content with the list, hides the
     * new-message hint and always scrolls to the newest item, whatever atBottom is.
     */
    override fun prependMessages(list: MutableList<MsgVo>) {
        emptyView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        
        adapter.getMsgs().clear()
        adapter.getMsgs().addAll(list)
        adapter.notifyDataSetChanged()
        
        newMsgView.visibility = View.GONE
        
        // For example, 12 messages scroll smoothly, while 25 jump to the last position and restart
        // the landscape fade.
        scrollToLatest(list.size <= pageSize)
    }
    
    override fun appendMessages(list: MutableList<MsgVo>) {
        emptyView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        
        adapter.getMsgs().addAll(list)
        // The range starts where the new items were inserted.
        adapter.notifyItemRangeInserted(adapter.getMsgs().size - list.size, list.size)
        
        // When the user has scrolled away from the bottom, the position is kept and the hint
        // appears instead; otherwise the list follows the new messages.
        if (!atBottom) {
            newMsgView.visibility = View.VISIBLE
            showViews()
        } else {
            newMsgView.visibility = View.GONE
            scrollToLatest(list.size <= pageSize)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Any scroll state change clears atBottom, and only the idle state recomputes it, so a
            // drag in progress never counts as being at the bottom.
            atBottom = false
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 最后一个可见位置
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // 总数(最后一位的adapter index + 1)
                val adapterItemCount = layoutManager.itemCount
                // With 30 items, a last visible position of 29 means the user is at the bottom,
                // while 27 does not.
                atBottom = lastVisiblePosition == adapterItemCount - 1
                if (atBottom) {
                    newMsgView.visibility = View.GONE
                }
            }

            // In landscape every state change restores full opacity: reaching idle starts the
            // eight-second countdown again, and dragging or settling cancels any pending or
            // running fade.
            if (isLandscape) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.alpha = 1.0f
                    onlyTeacherView.alpha = 1.0f
                    newMsgView.alpha = 1.0f
                    scheduleFadeOut()
                } else {
                    recyclerView.alpha = 1.0f
                    onlyTeacherView.alpha = 1.0f
                    newMsgView.alpha = 1.0f
                    cancelAnimations()
                }
            }
        }

        // Landscape only: every visible row is reset to full opacity, then the top row is dimmed
        // in proportion to how much of it is still on screen.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (isLandscape) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                val firstVisibleItem = layoutManager.findViewByPosition(firstVisibleItemPosition)!!
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    var view = layoutManager.findViewByPosition(i)
                    view!!.alpha = 1.0f
                }
                val bottom = firstVisibleItem.bottom
                val height = firstVisibleItem.height
                // A top row 60px tall whose bottom edge sits at 30px gets alpha 30 / 60 = 0.5; a
                // bottom edge below 0 gives 0, and one above 60 gives full opacity.
                if (bottom <= height) {
                    if (bottom < 0) {
                        firstVisibleItem.alpha = 0.0f
                    } else {
                        firstVisibleItem.alpha = 1.0f * bottom / height
                    }
                } else {
                    firstVisibleItem.alpha = 1.0f
                }
            }
        }
    }

    private fun cancelAnimations() {
        // Cancelling the animator fires its onAnimationCancel, which puts all three views back to
        // full opacity.
        if (fadeAnimatorSet != null && fadeAnimatorSet!!.isRunning) {
            fadeAnimatorSet!!.cancel()
        }
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
            disposable = null
        }
    }

    // 8秒后淡出列表及按钮
    private fun scheduleFadeOut() {
        cancelAnimations()
        // The single dummy item is emitted after eight seconds and handled on the main thread,
        // because the fade changes view properties.
        disposable = Observable.just<String>("").delay(8, TimeUnit.SECONDS)
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(object : Consumer<String> {
                override fun accept(key: String) {
                    fadeOut(key)
                }
                
                private fun fadeOut(key: String) {
                    val recyclerViewAnimation = ObjectAnimator.ofFloat(recyclerView, "alpha", 1.0f, 0.0f)
                    val onlyTeacherAnimation = ObjectAnimator.ofFloat(onlyTeacherView, "alpha", 1.0f, 0.0f)
                    val newMsgAnimation = ObjectAnimator.ofFloat(newMsgView, "alpha", 1.0f, 0.0f)
                    fadeAnimatorSet = AnimatorSet()
                    fadeAnimatorSet!!.playTogether(recyclerViewAnimation, onlyTeacherAnimation, newMsgAnimation)
                    // All three views fade from 1 to 0 together over 800 ms.
                    fadeAnimatorSet!!.duration = 800
                    fadeAnimatorSet!!.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }
                        
                        override fun onAnimationEnd(animation: Animator) {
                        }
                        
                        // Restores full opacity so that a fade interrupted by scrolling or new
                        // messages does not leave the views half transparent.
                        override fun onAnimationCancel(animation: Animator) {
                            recyclerView.alpha = 1.0f
                            onlyTeacherView.alpha = 1.0f
                            newMsgView.alpha = 1.0f
                        }
                        
                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    fadeAnimatorSet!!.start()
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    throwable.printStackTrace()
                }
            })
        // The timer subscription is handed to the activity through the addDisposable extension.
        disposable?.let {
            it.addDisposable(activity)
        }
    }

    private fun showViews() {
        if (isLandscape) {
            recyclerView.alpha = 1.0f
            onlyTeacherView.alpha = 1.0f
            newMsgView.alpha = 1.0f
            scheduleFadeOut()
        }
    }

    /**
     * Turning to landscape runs showViews, but showViews checks the isLandscape value set in
     * onCreateView, so the fade only restarts when this view was created in landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null && 
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showViews()
        }
    }
}
