package app.proto

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavivik.ralnotor.interestguide.vo.CategoryVo

/**
 * Local store of the interest guide: the full list of like tags (categories) the server offers,
 * and the tags each user (by uid, or the anonymous user key) picked. Kept as JSON in preferences.
 */
object InterestGuideCache {

    private const val PREFS = "interest_guide"
    private const val ALL_TAGS = "all_like_tags"
    private const val USER_TAGS = "user_like_tags_"

    private val gson = Gson()
    private val listType = object : TypeToken<List<CategoryVo>>() {}.type

    private fun save(context: Context, key: String, list: List<CategoryVo>?) {
        val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        if (list == null) editor.remove(key) else editor.putString(key, gson.toJson(list))
        editor.apply()
    }

    private fun load(context: Context, key: String): List<CategoryVo>? {
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null) ?: return null
        return gson.fromJson<List<CategoryVo>>(json, listType)
    }

    fun saveTags(context: Context, list: List<CategoryVo>?) = save(context, ALL_TAGS, list)

    fun saveLocalCategories(context: Context, list: List<CategoryVo>?) = saveTags(context, list)

    fun getCategoryList(context: Context): List<CategoryVo>? = load(context, ALL_TAGS)

    fun getLocalCategories(context: Context): List<CategoryVo>? = getCategoryList(context)

    /** A null list forgets the user's tags. */
    fun saveUserTags(context: Context, user: Any?, list: List<CategoryVo>?) = save(context, USER_TAGS + user, list)

    fun saveUserCategories(context: Context, user: Any?, list: List<CategoryVo>?) = saveUserTags(context, user, list)

    fun loadUserTags(context: Context, user: Any?): List<CategoryVo>? = load(context, USER_TAGS + user)

    fun getUserCategories(context: Context, user: Any?): List<CategoryVo>? = loadUserTags(context, user)
}
