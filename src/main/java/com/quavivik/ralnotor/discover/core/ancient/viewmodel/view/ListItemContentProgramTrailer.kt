/*
 * List item for an upcoming program that shows a reserve button and a reserve count for the first
 * entry of the content's subContentList. bindSubContentTitle stores that entry in mBoundSubContent
 * and wires the button to reserve or cancel through the registered PurchaseChecker. It then calls
 * applyReserveState, which sets the label, colour, background and count from the entry's
 * isReserve, isCharge and reserveCount fields. Replies update the JSON entry in place and redraw,
 * but replies that arrive after the view has moved to another entry are dropped by a reference
 * check.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.widget.Toast

import com.quavivik.ralnotor.discover.R

import app.proto.CountFormatUtils
import app.proto.DataCallback
import app.proto.ContentCard
import app.proto.ContentCardItemList
import app.proto.EventTracker
import app.proto.PurchaseChecker
import app.proto.ServiceRegistry
import app.proto.ToastUtils

import org.json.JSONException
import org.json.JSONObject

open class ListItemContentProgramTrailer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0) : ListItemContentProgramBase(context, attrs, defStyleAttr) {

    /**
     * The sub-content now shown; callbacks compare against it by reference to tell whether their
     * request still belongs to this view.
     */
    private var mBoundSubContent: JSONObject? = null

    init {
        mTagTopLeftImageView.visibility = VISIBLE
        mTagTopLeftImageView.setImageResource(R.drawable.discover_trend_tag_trailer)
        mTagCenterImageView.visibility = GONE
        mActionTextView.visibility = View.GONE
    }

    override fun bind(criticalId: String?, id: String?, exposureId: String?, reportBid: String?, dataVersionId: String?) {
        super.bind(criticalId, id, exposureId, reportBid, dataVersionId)
        updateReserveHint()
    }

    /**
     * Shows the button with the not-reserved label when the base class's isActionVisible() is true
     * and hides it otherwise; applyReserveState later replaces that label once sub-content is
     * bound.
     */
    private fun updateReserveHint() {
        if (isActionVisible()) {
            mActionTextView.visibility = View.VISIBLE
            mActionTextView.text = context.getString(R.string.discover_ancient_user_reserve_no)
        } else {
            mActionTextView.visibility = View.GONE
        }
    }

    @Throws(JSONException::class)
    override fun bindSubContentTitle(content: JSONObject?) {
        super.bindSubContentTitle(content)
        updateReserveHint()
        // A null content, or a subContentList that is missing or not an array, gives a null list.
        val subContentList = content?.optJSONArray("subContentList")
        // An empty list or a non-object first entry gives null.
        val subContent = if (subContentList == null) null else subContentList.optJSONObject(0)
        // Stored before the listener is set, so callbacks from requests made for a previous entry
        // fail the identity check.
        mBoundSubContent = subContent
        mActionTextView.setOnClickListener {
            // Clicking stays off while a request is in flight and is turned back on in the
            // branches below that finish handling it.
            mActionTextView.isClickable = false
            // The event label reflects the state before the click: an entry already reserved
            // reports unreserve.
            EventTracker.reportContentEvent(context, 1012, mBaseCell as ContentCard<out ContentCardItemList>?, if (subContent != null && subContent.optBoolean("isReserve")) "unreserve" else "reserve")

            // Charged entries are not reserved here; the click goes to this item's own click
            // listener instead.
            if (subContent != null && subContent.optBoolean("isCharge")) {
                mActionTextView.isClickable = true
                callOnClick()
                return@setOnClickListener
            }

            if (subContent != null) {
                val videoId = subContent.optLong("videoId")
                //请求前判断登录
                if (ServiceRegistry.get(PurchaseChecker::class.java)?.isLoggedIn() == false) {
                    mActionTextView.isClickable = true
                    ServiceRegistry.get(PurchaseChecker::class.java)?.attach(context)
                } else if (subContent.optBoolean("isReserve")) {
                    //取消预约
                    ServiceRegistry.get(PurchaseChecker::class.java)?.cancelReserve(videoId, object : DataCallback<Boolean> {
                        // Drops the result if the view now shows another entry. Otherwise it
                        // clears isReserve, lowers reserveCount by one, for example from 12 to 11,
                        // and redraws.
                        override fun onSuccess(entity: Boolean, isFromCache: Boolean) {
                            try {
                                if (mBoundSubContent !== subContent) {
                                    return
                                }
                                mActionTextView.isClickable = true
                                ToastUtils.createToast(context, context.getString(R.string.discover_ancient_toast_cancel_reserve_success), Toast.LENGTH_SHORT).show()
                                subContent.put("isReserve", false)
                                subContent.put("reserveCount", subContent.optLong("reserveCount") - 1)
                                applyReserveState(subContent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                        override fun onError(errCode: Int?, msg: String?) {
                            if (mBoundSubContent !== subContent) {
                                return
                            }
                            try {
                                mActionTextView.isClickable = true

                                var msg = msg
                                // For this one error code, the handler applies the same state
                                // change as a successful cancel and shows its own message instead
                                // of the server's.
                                if (errCode != null && errCode == -45005) {//已经取消预约 服务端返回错误的
                                    msg = context.getString(R.string.discover_trailer_toast_reserve_cancle_successed)
                                    subContent.put("isReserve", false)
                                    subContent.put("reserveCount", subContent.optLong("reserveCount") - 1)
                                    applyReserveState(subContent)
                                }
                                // An empty or null message falls back to a generic failure text.
                                if (TextUtils.isEmpty(msg)) {
                                    msg = context.getString(R.string.discover_ancient_toast_action_fail)
                                }
                                ToastUtils.createToast(context, msg, Toast.LENGTH_SHORT).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    })
                } else {
                    //预约
                    ServiceRegistry.get(PurchaseChecker::class.java)?.reserve(videoId, object : DataCallback<Pair<Boolean, Boolean>> {
                        // The Pair contents are not read. The count rises by one, so 0 becomes 1,
                        // which switches the count text from the none string to the formatted
                        // count.
                        override fun onSuccess(result: Pair<Boolean, Boolean>, isFromCache: Boolean) {
                            try {
                                if (mBoundSubContent !== subContent) {
                                    return
                                }
                                mActionTextView.isClickable = true
                                ToastUtils.createToast(context, context.getString(R.string.discover_ancient_toast_reserve_success), Toast.LENGTH_SHORT).show()
                                subContent.put("isReserve", true)
                                subContent.put("reserveCount", subContent.optLong("reserveCount") + 1)
                                applyReserveState(subContent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                        override fun onError(errCode: Int?, msg: String?) {
                            if (mBoundSubContent !== subContent) {
                                return
                            }
                            try {
                                mActionTextView.isClickable = true

                                var msg = msg
                                // Mirrors the cancel path: this error code is handled like a
                                // success, and the entry is marked reserved with its count raised
                                // by one.
                                if (errCode != null && errCode == -45004) {//已经预约成功 服务端返回错误的
                                    msg = context.getString(R.string.discover_trailer_toast_reserve_successed)
                                    subContent.put("isReserve", true)
                                    subContent.put("reserveCount", subContent.optLong("reserveCount") + 1)
                                    applyReserveState(subContent)
                                }

                                if (TextUtils.isEmpty(msg)) {
                                    msg = context.getString(R.string.discover_ancient_toast_action_fail)
                                }
                                ToastUtils.createToast(context, msg, Toast.LENGTH_SHORT).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    })
                }

            }
        }

        // Runs last, so its label replaces the one from updateReserveHint. With a null entry it
        // shows the not-reserved look and a zero count.
        applyReserveState(subContent)
    }


    /**
     * Subclasses may override this to leave the count text alone. A null object or missing field
     * counts as 0 and shows the none text; any positive count is formatted by CountFormatUtils
     * into the count format string.
     */
    open fun updateReserveCount(data: JSONObject?) {
        val reserveCount = data?.optLong("reserveCount") ?: 0L
        if (reserveCount > 0) {
            mPartakeNumberTextView.text = String.format(context.getString(R.string.discover_format_ancient_list_item_content_reserveCount), CountFormatUtils.formatCountLong(context, reserveCount))
        } else {
            mPartakeNumberTextView.text = context.getString(R.string.discover_content_reservecount_none)
        }
    }

    /**
     * The label is the reserved or not-reserved string, wrapped in the price format when isCharge
     * is true; text colour and background depend on isReserve alone.
     */
    private fun applyReserveState(subContent: JSONObject?) {
        updateReserveCount(subContent)
        val isReserve = subContent != null && subContent.optBoolean("isReserve")

        var statusLabel = context.getString(if (isReserve) R.string.discover_ancient_user_reserve_yes else R.string.discover_ancient_user_reserve_no)
        if (subContent != null && subContent.optBoolean("isCharge")) {
            statusLabel = String.format(context.getString(R.string.discover_program_price), statusLabel)
        }
        mActionTextView.text = statusLabel
        mActionTextView.setTextColor(context.getResources().getColor(if (isReserve) R.color.discover_list_item_ancient_followed else R.color.discover_white))
        mActionTextView.setBackgroundResource(if (isReserve) R.drawable.discover_xml_cotent_item_user_followed else R.drawable.discover_xml_cotent_item_user_unreserve)
    }
}
