/*
 * Builds the view providers for emoticon, text and sticker pages. Each provider creates an adapter
 * by reflection from the given class with the arguments (Context, EmoticonPageEntity,
 * EmoticonClickListener) and installs it in a new EmoticonPageView. It caches that view on the
 * page entity, so later calls reuse it. A separate helper sends a backspace key to an EditText.
 */
package app.proto;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavivik.ralnotor.emoticon.core.adapter.PageSetAdapter;
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroupType;
import com.quavivik.ralnotor.emoticon.core.data.page.EmoticonPageEntity;
import com.quavivik.ralnotor.emoticon.core.widget.EmoticonPageView;

public class PageItemFactory {

    /**
     * Returned by getPageSetAdapter when set; that method never assigns it and does not use its
     * context and listener arguments.
     */
    public static PageSetAdapter cachedAdapter = null;


    public static PageSetAdapter getPageSetAdapter(Context context, EmoticonClickListener listener) {

        if (cachedAdapter != null)
            return cachedAdapter;

        return new PageSetAdapter();

    }

    public static Object createInstance(Class c, Object... args) throws Exception {
        return createInstanceAt(c, 0, args);
    }

    /**
     * Uses the constructor at this index in getConstructors, whose order the Java reflection API
     * does not specify. The args must match that constructor or newInstance throws;
     * EmoticonBaseAdapter declares one public constructor, so index 0 is that constructor.
     */
    public static Object createInstanceAt(Class c, int index, Object... args) throws Exception {
        return c.getConstructors()[index].newInstance(args);
    }

    public static ViewProvider<EmoticonPageEntity> createEmoticonPageProvider(
            final EmoticonItemRenderer<Object> itemRenderer
            , final EmoticonClickListener listener) {
        // Only this provider installs an item renderer; the text and sticker variants pass null,
        // so the adapter class's own bindItem decides how their items look.
        return createProvider(EmoticonBaseAdapter.class, EmoticonGroupType.EMOTICON, listener, itemRenderer);
    }

    public static ViewProvider<EmoticonPageEntity> createEmoticonTextProvider(
            Class itemType, EmoticonClickListener listener) {
        return createProvider(itemType, EmoticonGroupType.EMOTICON_TEXT, listener, null);
    }

    public static ViewProvider<EmoticonPageEntity> createStickerProvider(
            Class itemType, EmoticonClickListener listener) {
        return createProvider(itemType, EmoticonGroupType.STICKER, listener, null);
    }

    public static ViewProvider<EmoticonPageEntity> createProvider(
            final Class itemType
            , final EmoticonGroupType itemViewType
            , final EmoticonClickListener clickListener
            , final EmoticonItemRenderer<Object> itemRenderer) {

        return new ViewProvider() {

            // The item passed in must be an EmoticonPageEntity; other PageItem types fail the
            // cast.
            @Override
            public View createView(final ViewGroup container, int position, PageItem item) {
                EmoticonPageEntity pageEntity = (EmoticonPageEntity) item;
                return createPageView(container, position, pageEntity);
            }

            // The view is cached on the page entity, so the adapter is built once per entity.
            // Later calls only reapply the preview helper. The root view is stored before the
            // adapter is created; if creation fails, the cached view is cleared so a later call rebuilds it.
            public View createPageView(final ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                //视图无缓存时创建表情页，否则复用缓存
                if (pageEntity.getView() == null) {
                    //页面中的表情列表容器
                    EmoticonPageView emoticonPageView = new EmoticonPageView(container.getContext());
                    // A new page gets its preview helper from the group type alone; a cached page
                    // gets it again below, together with the container's context.
                    emoticonPageView.setPreviewHelper(itemViewType);
                    emoticonPageView.setNumColumns(pageEntity.getColumn());
                    //缓存表情页
                    pageEntity.setView(emoticonPageView);
                    try {

                        // The class needs a public constructor that takes these three arguments
                        // and comes first in getConstructors, such as the one EmoticonBaseAdapter
                        // declares.
                        EmoticonBaseAdapter emoticonBaseAdapter = (EmoticonBaseAdapter) createInstance(
                                itemType
                                , container.getContext()
                                , pageEntity
                                , clickListener);
                        //设置表情项绑定器
                        if (itemRenderer != null) {
                            emoticonBaseAdapter.setItemBinder(itemRenderer);
                        }
                        // Attaching the adapter fills the grid; the adapter reads the measured
                        // height of the grid's parent when it sizes each item.
                        emoticonPageView.getEmoticonsGridView().setAdapter(emoticonBaseAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                        pageEntity.setView(null);
                        // The returned page has no adapter set, so its grid stays empty for this
                        // call.
                        return emoticonPageView;
                    }
                } else {
                    ((EmoticonPageView) pageEntity.getView()).setPreviewHelper(container.getContext(), itemViewType);
                }
                // Returns the cached view, whether it was just built or reused.
                return pageEntity.getView();
            }

        };
    }


    /**
     * 模拟按下退格键
     *
     * @param editText
     */
    public static void sendBackspace(EditText editText) {
        // Sends only an ACTION_DOWN for the delete key, straight to the field's onKeyDown; no
        // key-up follows, and the event does not pass through the window's dispatch.
        KeyEvent backEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, backEvent);
    }

}
