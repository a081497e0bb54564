/*
 * Picks a display name for a user. A cached alias comes first; after that, the profile nickname or
 * the names the caller passed in are used, depending on the product type. Notice labels are
 * formatted from that name and the notice text.
 */
package app.proto

import android.content.Context
import android.text.TextUtils
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.model.business.UserInfoVo

class GroupNameFormatter {

    companion object {

        /**
         * With no alias, school products prefer operatorName over the nickname, and other products
         * prefer the nickname. For example, if operatorName is "Ann" and the nickname is "Bo", a
         * school product gives "Ann" and any other gives "Bo". noticeText is both the last
         * fallback name and the second argument to the format.
         */
        fun formatNoticeName(context: Context, uid: Int, operatorName: String?, noticeText: String?): String? {
            var name = getCachedAlias(uid)
            // User info is fetched even when an alias is found.
            val info = fetchUserInfo(uid)
            if (ProductRegistry.getProductType().isSchool) {
                if (!TextUtils.isEmpty(name)) {
                    name = name
                } else if (TextUtils.isEmpty(operatorName)) {
                    name = if (TextUtils.isEmpty(info?.nickName)) noticeText else info?.nickName
                } else {
                    name = operatorName
                }
            } else {
                if (!TextUtils.isEmpty(name)) {
                    name = name
                } else if (TextUtils.isEmpty(info?.nickName)) {
                    name = if (TextUtils.isEmpty(operatorName)) noticeText else operatorName
                } else {
                    name = info?.nickName
                }
            }
            return context.getString(R.string.cc_group_notice_name_format, name, noticeText)
        }

        /**
         * The order is alias, then nickname, then rawName, then fallbackName. The result can be
         * null or empty when all of them are empty.
         */
        fun resolveName(uid: Int, rawName: String?, fallbackName: String?): String? {
            var alias: String? = getCachedAlias(uid)
            if (TextUtils.isEmpty(alias)) {
                val info = fetchUserInfo(uid)
                alias = if (!TextUtils.isEmpty(info?.nickName)) {
                    info?.nickName
                } else if (TextUtils.isEmpty(rawName)) {
                    fallbackName
                } else {
                    rawName
                }
            }
            return alias
        }

        private fun getCachedAlias(uid: Int): String? {
            return NameFormatter.getUserAlias(uid)
        }

        private fun fetchUserInfo(uid: Int): UserInfoVo? {
            val service = ProxyFactory.getInstance().getUserProxy()
            // The uid is widened to Long for the user proxy lookup.
            return service.getUserInfo(uid.toLong())
        }
    }
}
