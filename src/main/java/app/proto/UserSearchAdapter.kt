/*
 * Binds searched users to RecyclerView rows. Each row shows the avatar, the display name with
 * every occurrence of the keyword coloured, and a follow label picked from the relation status.
 * Callers register lambdas for label clicks, row clicks and each bind. setKeyword only changes
 * rows bound afterwards, since it triggers no rebind itself.
 */
package app.proto

import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quavivik.ralnotor.model.search.UserInfoVo
import com.quavivik.ralnotor.search.R
import com.quavivik.ralnotor.widget.recyclerview.adapter.BaseRecyclerViewAdapter

/**
 * The users a search suggests (SearchHeaderView's people section), in the style of
 * GroupRecommendAdapter: a row per user with the keyword highlighted in the name and a
 * follow button whose text follows the relation status (1 and 3 mean followed).
 */
class UserSearchAdapter(dataList: List<UserInfoVo>) : BaseRecyclerViewAdapter<UserInfoVo>(dataList) {

    private var relationClickListener: ((Int, UserInfoVo) -> Unit)? = null
    private var userClickListener: ((UserInfoVo) -> Unit)? = null
    private var userShowListener: ((UserInfoVo) -> Unit)? = null
    private var keyword: String? = null

    fun setOnRelationClickListener(listener: (Int, UserInfoVo) -> Unit) {
        relationClickListener = listener
    }

    fun setOnUserClickListener(listener: (UserInfoVo) -> Unit) {
        userClickListener = listener
    }

    fun setOnUserShowListener(listener: (UserInfoVo) -> Unit) {
        userShowListener = listener
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    /**
     * Views are looked up once per holder; the !! makes a missing id fail when the row is created
     * rather than later in bind.
     */
    private inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headImage: ImageView = itemView.findViewById<ImageView>(R.id.iv_user_head)!!
        val nameText: TextView = itemView.findViewById<TextView>(R.id.tv_user_name)!!
        val relationText: TextView = itemView.findViewById<TextView>(R.id.tv_user_relation)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cc_search_list_item_search_user, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is UserViewHolder) {
            return
        }
        val user = mDataList[position]
        holder.headImage.loadImage(user.avatar)
        // A non-empty nick wins; a null or empty nick falls back to the account name, and a null
        // account name gives empty text.
        val name = SpannableStringBuilder(if (TextUtils.isEmpty(user.nickName)) user.userName ?: "" else user.nickName)
        val key = keyword
        if (!TextUtils.isEmpty(key)) {
            // Matching is case-sensitive and resumes after each match, so keyword "aa" in "aaaa"
            // colours 0–2 and 2–4 only.
            var start = name.indexOf(key!!)
            while (start >= 0) {
                name.setSpan(ForegroundColorSpan(Color.parseColor("#FF2F5AFF")), start, start + key.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = name.indexOf(key, start + key.length)
            }
        }
        holder.nameText.text = name
        // Only statuses 1 and 3 show the followed text; any other value shows follow.
        val followed = user.relationStatus == 1 || user.relationStatus == 3
        holder.relationText.setText(if (followed) R.string.cc_search_followed else R.string.cc_search_follow)
        // adapterPosition is read at click time, so the listener gets the row's current position,
        // which may be NO_POSITION (-1) while the row is being removed.
        holder.relationText.setOnClickListener { relationClickListener?.invoke(holder.adapterPosition, user) }
        holder.itemView.setOnClickListener { userClickListener?.invoke(user) }
        // Runs on every bind, so a row scrolled back into view reports its user again.
        userShowListener?.invoke(user)
    }
}
