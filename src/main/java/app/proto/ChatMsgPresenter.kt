/*
 * Loads a video's chat record, either by downloading it to a local file or by reading a file
 * already there, and reveals its messages to the view in step with playback. onChatInfoLoaded
 * chooses the source. Both paths run an Rx chain off the main thread that parses the file into a
 * ChatMsgWrapper and marks the messages already passed. Back on the main thread, the chain stores
 * the lists and updates the view. After that, each playProgress change from the activity-scoped
 * ProgramViewModel goes to paginateByTime, which uses currentIndex and lastTime to decide what to
 * show. release cancels the chains and removes the observer.
 */
package app.proto

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quavivik.ralnotor.content.ui.content.ContentChatMsgFragment
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramChatMsgInfoVo
import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramViewModel
import com.quavivik.ralnotor.content.ui.content.vo.ChatMsgVo
import com.quavivik.ralnotor.content.ui.content.vo.MsgVo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

/**
 * The view must be a ContentChatMsgFragment, because the fragment getter casts it and init reads
 * it at once; any other view type makes construction throw ClassCastException.
 */
class ChatMsgPresenter(var view: ChatContract.ChatView) : ChatContract.ChatInfoCallback {
    private val disposables: CompositeDisposable
    private val api: ChatRecordApi
    private var viewModel: ProgramViewModel? = null
    /**
     * After a load, holds every parsed message in file order, with the placeholder at index 0;
     * pagination relies on pass_time not decreasing along the list.
     */
    private var allMsgs: MutableList<MsgVo> = ArrayList()
    /**
     * Subset of allMsgs that shares the same objects, including the same placeholder instance.
     */
    private var teacherMsgs: MutableList<MsgVo> = ArrayList()
    private var displayedMsgs: MutableList<MsgVo> = ArrayList()
    /**
     * Number of messages from the active list already shown, and so the index where forward
     * pagination resumes.
     */
    private var currentIndex = 0
    /**
     * Position handled by the last paginateByTime call, compared directly against pass_time
     * values.
     */
    private var lastTime: Long = 0

    init {
        this.disposables = CompositeDisposable()
        this.api = ApiFactory.createServiceForBaseUrl(ChatRecordApi::class.java, ChatRecordApi.BASE_URL, ApiConfigHolder.getConfig().createApplicationInterceptor())
        // The view model is scoped to the activity, so the onlyTeacher flag and the playProgress
        // data come from state other components can share; the observer is bound to the activity's
        // lifecycle.
        val fa = fragment.activity
        if (fa != null) {
            viewModel = ViewModelProviders.of(fa).get(ProgramViewModel::class.java)
            if (viewModel != null) {
                val progress: LiveData<Long>? = viewModel!!.playProgress
                progress?.observe(fa, object : Observer<Long> {
                    override fun onChanged(time: Long?) {
                        // A null progress counts as position 0, which takes the rebuild branch
                        // unless lastTime is below 0.
                        val currentTime = time ?: 0L
                        if (viewModel?.onlyTeacher?.value == true) {
                            paginateByTime(teacherMsgs, currentTime)
                        } else {
                            paginateByTime(allMsgs, currentTime)
                        }
                    }
                })
            }
        }
    }

    fun release() {
        disposables.clear()
        val fa = fragment.activity
        if (fa != null) {
            // removeObservers(owner) drops every playProgress observer registered with this
            // activity, not only the one added in init.
            viewModel?.playProgress?.removeObservers(fa)
        }
    }

    private val fragment: ContentChatMsgFragment
        get() = view as ContentChatMsgFragment

    /**
     * Moving forward, scans from currentIndex and collects consecutive messages due by
     * currentTime, stopping at the first later one. Example: with pass_times [0, 1000, 3000,
     * 5000], currentIndex 1 and lastTime 500, a currentTime of 3200 appends indices 1 and 2 and
     * sets currentIndex to 3. Any other time rebuilds the shown list from the start; a currentTime
     * of 1500 shows [0, 1000], sets currentIndex to 2 and sends that whole list to
     * prependMessages.
     */
    private fun paginateByTime(msgs: MutableList<MsgVo>, currentTime: Long) {
        if (currentTime > lastTime) {
            val newMsgs: MutableList<MsgVo> = ArrayList()
            for (i in currentIndex until msgs.size) {
                val vo = msgs[i]
                if (vo.pass_time <= currentTime) {
                    newMsgs.add(vo)
                } else {
                    break
                }
            }
            // When nothing new is due, neither the view nor the counters change.
            if (newMsgs.isNotEmpty()) {
                currentIndex += newMsgs.size
                view.appendMessages(newMsgs)
                displayedMsgs.addAll(newMsgs)
                Logger.d("progress", "往后加载了" + newMsgs.size + ",现在到了第" + currentIndex + "条")
            }
        } else if (currentTime <= lastTime) {
            displayedMsgs.clear()
            currentIndex = 0
            for (i in msgs.indices) {
                val vo = msgs[i]
                if (vo.pass_time <= currentTime) {
                    displayedMsgs.add(vo)
                    currentIndex++
                } else {
                    break
                }
            }
            // If no message is due after a rebuild, the view gets nothing, although displayedMsgs
            // is now empty.
            if (displayedMsgs.isNotEmpty()) {
                Logger.d("progress", "往前拖,,现在到了第" + currentIndex + "条")
                view.prependMessages(displayedMsgs)
            }
        }
        // Recorded in every case, so the next call can tell forward movement from a seek
        // backwards.
        lastTime = currentTime
    }

    /**
     * Replays the current position against the chosen list. Because currentPos equals lastTime,
     * paginateByTime always takes the rebuild branch here and recomputes displayedMsgs and
     * currentIndex from the start of that list.
     */
    override fun applyFilter(isTeacherOnly: Boolean) {
        currentIndex = 0
        val currentPos = lastTime
        if (isTeacherOnly) {
            paginateByTime(teacherMsgs, currentPos)
        } else {
            paginateByTime(allMsgs, currentPos)
        }
    }

    private fun handleLoaded(chatData: ChatMsgWrapper) {
        val allowTeacher = chatData.allowTeacher
        view.setAllowTeacher(allowTeacher)
        // A successful parse always yields the placeholder plus at least one message, so a size
        // above 1 means real messages exist; a missing file or bad JSON leaves the list empty.
        if (chatData.allList.size > 1) {
            // A non-empty passed list already starts with the placeholder; an empty one gets a
            // placeholder shown instead.
            if (chatData.passedList.isNotEmpty()) {
                view.prependMessages(chatData.passedList)
            } else {
                showPlaceholderMsg()
            }
        } else {
            view.showEmptyState()
        }
    }

    /**
     * Copies the wrapper's lists into the presenter's own lists. Setting currentIndex to
     * passedCount makes forward pagination continue after the messages already marked as passed.
     * This must run before handleLoaded, whose placeholder path adds to displayedMsgs and
     * currentIndex.
     */
    private fun storeLoadedData(chatData: ChatMsgWrapper) = with(chatData) {
        allMsgs.clear()
        allMsgs.addAll(allList)

        teacherMsgs.clear()
        teacherMsgs.addAll(teacherList)

        displayedMsgs.clear()
        displayedMsgs.addAll(passedList)

        currentIndex = passedCount
    }

    /**
     * Runs off the main thread. It marks the leading messages already due at the current playback
     * position, taken from whichever list the filter selects. Example: at position 2000 with
     * pass_times [0, 1000, 3000], the two messages at 0 and 1000 go into passedList and
     * passedCount grows by 2. With no progress value or no view model, the position is -1 and
     * nothing is marked.
     */
    private fun addPassedMessages(chatData: ChatMsgWrapper) {
        val currentPos = viewModel?.playProgress?.value ?: -1L
        if (currentPos != -1L) {
            val all = if (viewModel?.onlyTeacher?.value == true) chatData.teacherList else chatData.allList
            for (i in all.indices) {
                val vo = all[i]
                if (vo.pass_time <= currentPos) {
                    chatData.passedList.add(vo)
                    chatData.passedCount = chatData.passedCount + 1
                } else {
                    break
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun loadLocalFile(filePath: String, videoStartDate: String, chatData: ChatMsgWrapper) {
        val file = File(filePath)
        if (file.exists()) {
            val inputStream = FileInputStream(file)
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            val content = String(buffer, Charset.defaultCharset())
            inputStream.close()
            try {
                val chatMsg = Gson().fromJson<ChatMsgVo>(content, ChatMsgTypeToken().type)
                val msgs = chatMsg?.data
                if (msgs != null && !msgs.isEmpty()) {
                    convertMessages(videoStartDate, msgs, chatData)
                    // The same placeholder, with pass_time 0, goes at the front of both lists, so
                    // it is due at any non-negative position.
                    val placeholder = createPlaceholderMsg()
                    chatData.allList.add(0, placeholder)
                    chatData.teacherList.add(0, placeholder)
                    chatData.allowTeacher = chatMsg.allowTeacher()
                }
            } catch (ex: JsonSyntaxException) {
                Logger.d("ContentChatMsgFragment", "JsonSyntaxException")
            }
        } else {
            Logger.d("ContentChatMsgFragment", "local file is not exist")
        }
    }

    /**
     * Each message's pass_time is the difference of the two parsed .time values. If the start
     * parses to 1_000_000 and the message to 1_005_000, pass_time is 5000. Every message goes to
     * allList.
     */
    private fun convertMessages(videoStartDate: String, msgs: List<MsgVo>, chatData: ChatMsgWrapper) {
        val start = DateTimeUtils.parseSecondDate(videoStartDate)
        val startTime = start.time
        for (i in msgs.indices) {
            val vo = msgs[i]
            val date = DateTimeUtils.parseSecondDate(vo.d)
            vo.pass_time = date.time - startTime
            chatData.allList.add(vo)
            // Messages whose i is 1, 2 or 4 are also added to teacherList, as the same object.
            if (vo.i == 2 || vo.i == 1 || vo.i == 4) {
                chatData.teacherList.add(vo)
            }
        }
    }

    /**
     * When sequential is false, the placeholder appears at once, before any data is loaded;
     * needReDownload then chooses between fetching the file and reading the existing one.
     */
    override fun onChatInfoLoaded(chatInfo: ProgramChatMsgInfoVo, sequential: Boolean) {
        if (!sequential) {
            showPlaceholderMsg()
        }
        if (chatInfo.needReDownload) {
            downloadChatRecord(chatInfo.msgUrl, chatInfo.filePath, chatInfo.videoStartDate)
        } else {
            loadLocalDataAsync(chatInfo.filePath, chatInfo.videoStartDate)
        }
    }

    /**
     * Only URLs that begin with the API's base URL are accepted. The prefix is stripped, so
     * Retrofit resolves the remaining path against BASE_URL. The chain saves the body, parses the
     * saved file, marks the passed messages and then updates state on the main thread; failures go
     * to DownloadErrorLogger.
     */
    private fun downloadChatRecord(downloadUrl: String, localFilePath: String, startDate: String) {
        if (downloadUrl.startsWith("https://records.example/chat-records/")) {
            val shortUrl = downloadUrl.replace("https://records.example/chat-records/", "")
            // Adding the subscription to disposables lets release cancel a download that is still
            // running.
            disposables.add(api.downloadRecord(shortUrl)
                    .flatMap(object : Function<ResponseBody, Observable<String>> {
                        @Throws(IOException::class)
                        override fun apply(body: ResponseBody): Observable<String> {
                            saveResponseBody(localFilePath, body)
                            return Observable.just(localFilePath)
                        }
                    })
                    .flatMap(object : Function<String, Observable<ChatMsgWrapper>> {
                        @Throws(IOException::class)
                        override fun apply(it: String): Observable<ChatMsgWrapper> {
                            val chatData = ChatMsgWrapper()
                            loadLocalFile(it, startDate, chatData)
                            return Observable.just(chatData)
                        }
                    })
                    .flatMap(object : Function<ChatMsgWrapper, Observable<ChatMsgWrapper>> {
                        override fun apply(wrapper: ChatMsgWrapper): Observable<ChatMsgWrapper> {
                            // Marking is skipped when nothing was parsed, so an empty wrapper
                            // leads to showEmptyState.
                            if (wrapper.allList.size > 0) {
                                addPassedMessages(wrapper)
                            }
                            return Observable.just(wrapper)
                        }
                    })
                    .subscribeOn(MainScheduler.getCommonScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<ChatMsgWrapper> {
                        override fun accept(wrapper: ChatMsgWrapper) {
                            storeLoadedData(wrapper)
                            handleLoaded(wrapper)
                        }
                    }, DownloadErrorLogger))
        } else {
            Logger.d("ContentChatMsgFragment", "download url is wrong")
        }
    }

    @Throws(IOException::class)
    private fun saveResponseBody(filePath: String, body: ResponseBody) {
        var inputStream: InputStream? = null
        val buffer = ByteArray(2048)
        var outputStream: FileOutputStream? = null
        try {
            inputStream = body.byteStream()
            val targetFile = File(filePath)
            outputStream = FileOutputStream(targetFile)
            while (true) {
                val bytesRead = inputStream.read(buffer)
                if (bytesRead == -1) break
                outputStream.write(buffer, 0, bytesRead)
            }
            outputStream.flush()
        } catch (e: Exception) {
            // write errors are passed on to the caller; the streams are still closed below
            throw e
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }

    /**
     * Same pipeline as downloadChatRecord without the network step; exceptions thrown inside
     * subscribe, including IOException, reach LoadErrorLogger.
     */
    private fun loadLocalDataAsync(filePath: String, startDate: String) {
        disposables.add(Observable.create(object : ObservableOnSubscribe<ChatMsgWrapper> {
            @Throws(IOException::class)
            override fun subscribe(emitter: ObservableEmitter<ChatMsgWrapper>) {
                val chatData = ChatMsgWrapper()
                loadLocalFile(filePath, startDate, chatData)
                emitter.onNext(chatData)
                emitter.onComplete()
            }
        })
                .flatMap(object : Function<ChatMsgWrapper, Observable<ChatMsgWrapper>> {
                    override fun apply(wrapper: ChatMsgWrapper): Observable<ChatMsgWrapper> {
                        if (wrapper.allList.size > 0) {
                            addPassedMessages(wrapper)
                        }
                        return Observable.just(wrapper)
                    }
                })
                .subscribeOn(MainScheduler.getCommonScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ChatMsgWrapper> {
                    override fun accept(wrapper: ChatMsgWrapper) {
                        storeLoadedData(wrapper)
                        handleLoaded(wrapper)
                    }
                }, LoadErrorLogger))
    }

    /**
     * A pass_time of 0 keeps the placeholder first in order and due at any non-negative position.
     */
    private fun createPlaceholderMsg(): MsgVo {
        val placeholder = MsgVo()
        placeholder.t = 99
        placeholder.pass_time = 0L
        return placeholder
    }

    private fun showPlaceholderMsg() {
        val msgs = ArrayList<MsgVo>()
        val placeholder = createPlaceholderMsg()
        msgs.add(placeholder)
        displayedMsgs.add(placeholder)
        // Counted as shown so that currentIndex stays in step with the number of entries in
        // displayedMsgs.
        currentIndex += 1
        view.prependMessages(msgs)
    }
}
