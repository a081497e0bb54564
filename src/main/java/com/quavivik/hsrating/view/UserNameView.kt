/*
 * TextView that shows a user's nickname. A tap opens that user's card through RatingFacade, and
 * only when both a name and an id have been set.
 */
package com.quavivik.hsrating.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.proto.RatingFacade

/**
 * view desc   :用户昵称显示 增加点击可以弹出用户信息
 */
class UserNameView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var userName: String? = null
    private var userId: String? = null

    init {

        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Copies the mutable fields into locals so the null check smart-casts them to
                // non-null for the call below.
                val userName = userName
                val userId = userId
                if (userName != null && userId != null) {
                    RatingFacade.showUserCard(this@UserNameView, userName, userId)
                }

            }
        })

    }


    /**
     * Passing null for either value keeps the text update but turns a tap into a no-op.
     */
    fun setUserInfo(userName:String?, userId:String?) {
        this.userName = userName
        this.userId = userId
        text = userName
    }
}
