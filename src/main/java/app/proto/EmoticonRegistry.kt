/*
 * Turns emoticon groups into page-set entities that describe how each group is paged, laid out and
 * rendered in the panel. Shared state sits in the companion: a context used only to look up the
 * fallback empty-state text, and weak references to the click and preview listeners. Clicks from
 * the built pages go through one of two relay objects that read clickListenerRef when each click
 * happens, so the listener can be set or replaced after the page sets are built. Set context
 * before building page sets, or groups without their own empty text get none.
 */
package app.proto

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.quavivik.ralnotor.emoticon.core.R
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroup
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroupType
import com.quavivik.ralnotor.emoticon.core.data.page.EmoticonPageEntity
import com.quavivik.ralnotor.emoticon.core.data.page.EmoticonPageSetEntity
import com.quavivik.ralnotor.emoticon.core.listener.EmoticonAdapterItemType
import com.quavivik.ralnotor.emoticon.core.widget.preview.EmoticonPreviewListener
import java.lang.ref.WeakReference

class EmoticonRegistry {

    companion object {
        var context: Context? = null
        /**
         * Held weakly so registering a listener here does not keep it alive; once it is collected,
         * clicks are silently dropped.
         */
        var clickListenerRef: WeakReference<EmoticonClickListener<Emoticon>>? = null
        var previewListenerRef: WeakReference<EmoticonPreviewListener>? = null

        // 点击转发器，把点击事件转交给 clickListenerRef 中的监听器
        private val clickForwarderA: EmoticonClickListener<Emoticon> = EmoticonClickRelayAlt
        private val clickForwarderB: EmoticonClickListener<Emoticon> = EmoticonClickRelay

        /**
         * Builds one page set per group, in the order given; an empty argument list yields an
         * empty list. The returned list is a read-only copy.
         */
        fun buildPageSets(vararg out: EmoticonGroup): List<EmoticonPageSetEntity<*>> {

            val sets = mutableListOf<EmoticonPageSetEntity<*>>()
            for (group in out) {
                // Both branches wrap the group's emoticons in a throwaway entity whose
                // emoticonList is read again below.
                val emoticons = if (group.type == EmoticonGroupType.EMOTICON_TEXT) {
                    val it = EmoticonPageSetEntity.Builder<Emoticon>()
                    it.setEmoticonList(group.emoticons)
                    EmoticonPageSetEntity(it)
                } else {
                    val it = EmoticonPageSetEntity.Builder<Emoticon>()
                    it.setEmoticonList(group.emoticons)
                    EmoticonPageSetEntity(it)
                }

                // Text emoticon groups use a 3 by 7 grid rendered by TextEmoticonAdapter, with the
                // delete button in the last position.
                val pageSet = if (group.type == EmoticonGroupType.EMOTICON_TEXT) {
                    val it = EmoticonPageSetEntity.Builder<Emoticon>()
                    it.setRows(3)
                        .setColumns(7)
                        .setGroupType(group.type)
                        .setGroupId(group.id)
                        .setEmptyText(
                            group.emptyText
                                ?: context?.getString(R.string.cc_emoticon_tx_empty_data)
                        )
                        .setEmoticonList(emoticons.emoticonList)
                        .setItemFactory(
                            PageItemFactory.createEmoticonTextProvider(
                                TextEmoticonAdapter::class.java,
                                clickForwarderA
                            )
                        )
                        .setDelBtnStatus(EmoticonPageEntity.DelBtnStatus.LAST)
                        .setIcon(group.icon)
                        .build()
                } else if (group.type == EmoticonGroupType.EMOTICON) {
                    val it = EmoticonPageSetEntity.Builder<Emoticon>()
                    it.setRows(3)
                        .setColumns(7)
                        .setGroupId(group.id)
                        .setGroupType(group.type)
                        .setEmptyText(
                            group.emptyText
                                ?: context?.getString(R.string.cc_emoticon_tx_empty_data)
                        )
                        .setEmoticonList(emoticons.emoticonList)
                        .setItemFactory(PageItemFactory.createEmoticonPageProvider(EmoticonItemBinder(), clickForwarderA))
                        .setDelBtnStatus(EmoticonPageEntity.DelBtnStatus.LAST)
                        .setIcon(group.icon)
                        .build()
                } else {
                    val it = EmoticonPageSetEntity.Builder<Emoticon>()
                    it.setRows(2)
                        .setColumns(4)
                        .setGroupId(group.id)
                        .setGroupType(group.type)
                        .setSeparatorFlag(EmoticonConfig.separator == group.id)
                        .setEmptyText(
                            group.emptyText
                                ?: context?.getString(R.string.cc_emoticon_tx_empty_data)
                        )
                        .setEmoticonList(emoticons.emoticonList)
                        .setItemFactory(
                            PageItemFactory.createStickerProvider(
                                if (EmoticonConfig.separator == group.id || EmoticonConfig.folderEmoticons == group.id) {
                                    StickerAdapter::class.java
                                } else {
                                    BigEmoticonAdapter::class.java
                                },
                                clickForwarderB
                            )
                        )
                        .setIcon(group.icon)
                        .build()
                }

                sets.add(pageSet)
            }
            return sets.toList()
        }

        /**
         * Draws one cell of an image emoticon page: DELETE and SETTING cells get fixed action
         * icons, emoticons get their loaded image, and any other item gets only the background.
         */
        private class EmoticonItemBinder : EmoticonItemRenderer<Any> {
            override fun onBindItem(
                position: Int,
                parent: ViewGroup?,
                holder: EmoticonBaseAdapter.Companion,
                item: Any?,
                type: EmoticonAdapterItemType
            ) {
                // The background is applied before the type check, so every cell, action cells
                // included, gets it.
                holder.emoticonImage.setBackgroundResource(R.drawable.bg_emoticon)

                if (type == EmoticonAdapterItemType.DELETE) {
                    holder.emoticonImage.setImageResource(R.drawable.cc_emoticon_pager_action_delete)
                } else if (type == EmoticonAdapterItemType.SETTING) {
                    holder.emoticonImage.setImageResource(R.drawable.cc_emoticon_pager_action_setting)
                } else if (item is Emoticon) {
                    // TextUtils.isEmpty treats both null and an empty string as missing, so the
                    // full-size iconUri is loaded only when there is no thumbnail.
                    if (TextUtils.isEmpty(item.iconThumbUri)) {
                        EmoticonImageLoader.displayImageWithOptions(
                            item.iconUri,
                            holder.emoticonImage,
                            false,
                            PlaceHolderConfig(
                                R.drawable.cc_emoticon_panel_image_emoji_loading,
                                R.drawable.cc_emoticon_panel_image_emoji_load_fail
                            )
                        )
                    } else {
                        EmoticonImageLoader.displayImageWithOptions(
                            item.iconThumbUri,
                            holder.emoticonImage,
                            false,
                            PlaceHolderConfig(
                                R.drawable.cc_emoticon_panel_image_emoji_loading,
                                R.drawable.cc_emoticon_panel_image_emoji_load_fail
                            )
                        )
                    }
                }
            }
        }
    }

}
