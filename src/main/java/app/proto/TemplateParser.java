/*
 * Turns a JSON layout tree plus JSON template data into a tree of TemplateElement objects and
 * returns the root's View. buildView starts the recursion in createElement, which tries
 * LayoutFactory first and falls back to ElementFactory for leaves. A container either recurses
 * into its own child nodes or, when ready, gets one child per entry of the data's items list
 * through bindItems. Along the way views are tagged with bound data and the template tag, and
 * setClickListener attaches handlers that resolve a URL, notify the caller, may run the ad action
 * and log the click.
 */
package app.proto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.quavivik.basejournal.models.ExtJsonData;
import com.quavivik.dsp.R;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.dsp.journal.models.DSPJournalInfo;
import com.quavivik.dsp.templates.LayoutNode;
import com.quavivik.dsp.templates.TemplateData;
import com.quavivik.dsp.templates.TemplateView;
import com.quavivik.dsp.templates.components.ForeverSlide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class TemplateParser {

    /**
     * Key inside each template item. Its map becomes the bi_bind tag on non-ready groups and is
     * converted into the strategy used when logging a click.
     */
    static final String BIND_KEY = "g0";

    /**
     * Template-level key read as the logged order for non-dynamic clicks. setClickListener uses
     * the same literal string.
     */
    public static final String ORDER_KEY = "order";

    /**
     * An empty string yields a fresh empty node. Any other input returns whatever
     * JsonUtils2.fromJsonType produces, so the empty-node default covers only empty input.
     */
    public static LayoutNode parseNode(String layout) {
        LayoutNode layoutNode = new LayoutNode();
        if (TextUtils.isEmpty(layout))
            return layoutNode;

        layoutNode = (LayoutNode) JsonUtils2.fromJsonType(layout, new TypeToken<LayoutNode>() {}.getType());

        return layoutNode;
    }

    /**
     * Same contract as parseNode: only empty input is sure to give a non-null, empty TemplateData.
     */
    public static TemplateData parseTemplateData(String data) {
        TemplateData templateData = new TemplateData();
        if (TextUtils.isEmpty(data))
            return templateData;

        templateData = (TemplateData) JsonUtils2.fromJsonType(data, new TypeToken<TemplateData>() {}.getType());

        return templateData;
    }

    /**
     * Key inside each template item for the map of element values. An element's key property and
     * click keys are looked up in this map.
     */
    private static final String ELEMENT_KEY = "element";

    public static View buildView(Context context, LayoutNode layoutNode, TemplateData templateData,
                                 DSPEntity.DataBean.AD ad,
                                 SizeInfo layoutSpec,
                                 TemplateView.DSPClickListener listener,
                                 boolean isCache,
                                 CallbackRegistry.Listener bindInfo,
                                 String uniqueTag) {
        // Null node, null data or data with no entries return null before any element is built or
        // any callback is registered.
        if (layoutNode == null || templateData == null || templateData.isEmpty())
            return null;

        // The root has no parent view and index 0, so with several items its own data and tags
        // come from the first item.
        TemplateElement element = createElement(context,
                null,
                layoutSpec,
                layoutNode,
                templateData,
                ad,
                listener,
                0,
                isCache,
                bindInfo,
                uniqueTag);
        // The root's click handler uses index 0, the root's own item position.
        bindClick(context,
                element,
                templateData,
                ad,
                listener,
                isCache);
        // A null root element, from a type neither factory knows, gives a null view.
        return element != null ? element.createView() : null;
    }

    /**
     * Fills a ready group with one child per non-null entry of the template data's items list.
     * Every child is built from the same item-template node, with the group's view as parent and
     * its size spec as layout spec.
     */
    private static void bindItems(Context context,
                                 TemplateData templateData,
                                 DSPEntity.DataBean.AD ad,
                                 TemplateView.DSPClickListener listener,
                                 boolean isCache,
                                 CallbackRegistry.Listener bindInfo,
                                 String uniqueTag,
                                NodeGroup group,
                                LayoutNode layoutNode) {
        // The list comes from the template data, not the layout node, so the data decides the
        // child count; e.g. three items give three children with indices 0, 1 and 2.
        ArrayList<LinkedTreeMap> maps = (ArrayList<LinkedTreeMap>) templateData.get("items");

        int max = 0;
        for (LinkedTreeMap map : maps) {
            if (map == null)
                continue;

            // The entry map is not passed on; the child reads its values back from the template
            // data through the index max.
            TemplateElement addeElement = createElement(context,
                    group.createView(),
                    group.getSizeSpec(),
                    layoutNode,
                    templateData,
                    ad,
                    listener,
                    max,
                    isCache,
                    bindInfo,
                    uniqueTag);

            group.addChild(addeElement);
            // isDynamic true makes the click log take resource id and order from the item's
            // strategy instead of the template-level values.
            setClickListener(context,
                    addeElement,
                    templateData,
                    ad,
                    max,
                    listener,
                    isCache,
                    true);
            max++;
        }
    }

    /**
     * Builds one element for a layout node and its whole subtree. index selects which template
     * item the subtree binds to, parent is the enclosing group's view (null at the root), and
     * sizeInfo becomes the new element's layout spec.
     */
    private static TemplateElement createElement(Context context,
                                                 View parent,
                                                 SizeInfo sizeInfo,
                                                 LayoutNode layoutNode,
                                                 TemplateData templateData,
                                                 DSPEntity.DataBean.AD ad,
                                                 TemplateView.DSPClickListener listener,
                                                 int index,
                                                 boolean isCache,
                                                 CallbackRegistry.Listener bindInfo,
                                                 String uniqueTag) {
        String type = (String) layoutNode.get("type");

        // Every node key except items becomes a property, so the type string is also a property.
        PropertyBag props = extractProps(layoutNode);
        // A non-null group means the type names a container. Otherwise the same type and props are
        // retried below as a leaf element.
        NodeGroup element = LayoutFactory.createLayout(context, type, props);
        if (element != null) {

            // The node's own child nodes. Their count becomes the group's index before the first
            // render.
            ArrayList itemsMap = (ArrayList) layoutNode.get("items");
            element.setLayoutSpec(sizeInfo);
            if (itemsMap != null) {
                element.setIndex(itemsMap.size());
            }
            element.setView(parent);

            // 设置绑定信息
            element.setBindInfo(uniqueTag, bindInfo);
            // First render: onPrepare runs and then the bind callback fires, before any children
            // exist.
            element.render();

            // 需要设置尺寸信息
            element.setLayoutSpec(sizeInfo);
            // Only groups marked ready take this data-driven path; the slide types from
            // LayoutFactory are such groups. All other groups build their children from the layout
            // tree.
            if (element.isReady()) {
                // 将数据绑定到View中
                element.createView().setTag(R.id.data_bind, templateData);

                // 开始执行创建对应的子元素
                ArrayList i = (ArrayList) templateData.get("items");
                // The index is reset to the number of template items, overriding the child-node
                // count set earlier, and render runs a second time with it. This branch needs
                // templateData to contain an items list.
                element.setIndex(i.size());
                element.render();
                bindClickAt(context,
                        element,
                        templateData,
                        ad,
                        index,
                        listener,
                        isCache);

                ArrayList _items = (ArrayList) layoutNode.get("items");

                /**
                 * 根据容器的个数动态创建  {@link com.quavivik.dsp.templates.components.VerticalFixed} 或 {@link com.quavivik.dsp.templates.components.HorizontalSlide}
                 * item容器
                 */
                if (_items != null && !_items.isEmpty()) {
                    // Only the first child node is used, as the template for every item; further
                    // child nodes are not read here.
                    LayoutNode node = new LayoutNode((Map)_items.get(0));
                    bindItems(context,
                            templateData,
                            ad,
                            listener,
                            isCache,
                            bindInfo,
                            uniqueTag,
                            element,
                            node);

                    // A ForeverSlide with exactly two items gets the items bound twice, giving
                    // four children with indices 0, 1, 0, 1.
                    if (i.size() == 2 && element instanceof ForeverSlide) {
                        bindItems(context,
                                templateData,
                                ad,
                                listener,
                                isCache,
                                bindInfo,
                                uniqueTag,
                                element,
                                node);
                    }
                }

                if (element.createView() != null) {
                    // Tags the group's view with uniqueTag, the same tag its bind callback was
                    // registered under.
                    element.createView().setTag(R.id.template_tag, uniqueTag);
                }
            } else {
                // Stays an empty map when the data has no items or the list is empty.
                LinkedTreeMap<String, LinkedTreeMap> data = new LinkedTreeMap<>();
                ArrayList i = (ArrayList) templateData.get("items");
                if (i != null && i.size() > 0) {
                    // With more than one item the entry at index is read; with exactly one, that
                    // entry serves every index, e.g. index 2 of a one-item list still reads entry
                    // 0.
                    data = (LinkedTreeMap<String, LinkedTreeMap>) ( i.size() > 1 ? (LinkedTreeMap)i.get(index) : (LinkedTreeMap)i.get(0)).get(BIND_KEY);
                }
                bindClickAt(context,
                        element,
                        templateData,
                        ad,
                        index,
                        listener,
                        isCache);

                // Each child node is built recursively with this group's view as parent, its size
                // spec as layout spec and the same index, so the whole subtree binds to one item.
                if (itemsMap != null && !itemsMap.isEmpty()) {
                    Iterator<LinkedTreeMap> iterable = itemsMap.iterator();
                    while (iterable.hasNext()) {
                        LinkedTreeMap groupMap = iterable.next();
                        TemplateElement element1 = createElement(context,
                                element.createView(),
                                element.getSizeSpec(),
                                new LayoutNode(groupMap),
                                templateData,
                                ad,
                                listener,
                                index,
                                isCache,
                                bindInfo,
                                uniqueTag);
                        element.addChild(element1);
                        // These tags are set inside the loop, so a group without child nodes gets
                        // neither the bi_bind tag nor the template tag.
                        element.createView().setTag(R.id.bi_bind, data);
                        element.createView().setTag(R.id.template_tag, uniqueTag);
                    }
                }
            }
            return element;
        } else {
            // 使用元素布局
            TemplateElement element1 = ElementFactory.createElement(context, type, props);
            if (element1 != null) {
                element1.setLayoutSpec(sizeInfo);

                ArrayList i = (ArrayList) templateData.get("items");
                LinkedTreeMap<String, LinkedTreeMap> data = new LinkedTreeMap<>();
                if (i != null && i.size() > 0) {
                    // Same item choice as the group path, but it reads the ELEMENT_KEY map; e.g.
                    // with items [a, b] and index 1 it reads b's element map.
                    data = (LinkedTreeMap<String, LinkedTreeMap>)(i.size() > 1 ? (LinkedTreeMap)i.get(index) : (LinkedTreeMap)i.get(0)).get(ELEMENT_KEY);
                }

                // Data tagging and click setup happen only when the chosen item has a non-empty
                // element map. Without one the leaf is still rendered but gets no data tag or
                // click handler.
                if (element1.createView() != null && data != null && data.size() > 0) {
                    String key = props.get("key");

                    // 数据绑定的处理先查找元素的对应字段值，如果元素不存在对应值再去查找模板数据的对应值
                    Object var = null;
                    // The item's element map is checked first, then the top-level template data.
                    // E.g. key "title" missing from the item falls back to
                    // templateData.get("title"), and a missing key property leaves the tag null.
                    if (key != null) {
                        var = data.get(key);
                        if (var == null) {
                            var = templateData.get(key);
                        }
                    }
                    element1.createView().setTag(R.id.data_bind, var);
                    element1.createView().setTag(R.id.template_tag, uniqueTag);
                    Logger.info("add tag:" + (element1.createView().getClass().getName()) + "-" + var);
                    element1.setView(parent);
                    element1.setProps(props);
                    // isDynamic is false for leaves even inside bindItems, so their click logs use
                    // the template-level resource id and order.
                    setClickListener(context,
                            element1,
                            templateData,
                            ad,
                            index,
                            listener,
                            isCache,
                            false);
                }

                // 设置绑定信息
                element1.setBindInfo(uniqueTag, bindInfo);
                // render comes after setBindInfo so the applyBindInfo call inside it sees the
                // callback. This runs for every built leaf, with or without data.
                element1.render();
            }

            return element1;
        }
    }

    /**
     * Copies every node entry except items into a new bag. Values go through String.valueOf, so a
     * nested map becomes its toString and a null value becomes the text "null".
     */
    @NonNull
    private static PropertyBag extractProps(LayoutNode layoutNode) {
        PropertyBag props = new PropertyBag();
        for (Map.Entry entry : layoutNode.entrySet()) {

            if (entry.getKey().equals("items"))
                continue;

            props.put((String) entry.getKey(), String.valueOf(entry.getValue()));
        }
        return props;
    }

    /**
     * Property whose value is not the URL itself but a key, looked up in the item's element map
     * and then in the template data.
     */
    private static final String CLICK_KEY = "click";

    /**
     * Root-level form of setClickListener: index 0, not dynamic.
     */
    private static void bindClick(Context context,
                                  TemplateElement element,
                                  TemplateData data,
                                  DSPEntity.DataBean.AD ad,
                                  TemplateView.DSPClickListener listener,
                                  boolean isCache) {
        setClickListener(context,
                element,
                data,
                ad,
                0,
                listener,
                isCache,
                false);
    }

    /**
     * Same as bindClick but for a given item index; createElement uses it for groups.
     */
    private static void bindClickAt(Context context,
                                  TemplateElement element,
                                  TemplateData data,
                                  DSPEntity.DataBean.AD ad,
                                  int index,
                                  TemplateView.DSPClickListener listener,
                                  boolean isCache) {
        setClickListener(context,
                element,
                data,
                ad,
                index,
                listener,
                isCache,
                false);
    }

    /**
     * Attaches a click handler only when the element has a view and a non-empty click property and
     * a URL can be resolved. The handler reports the click, may run the ad action, and logs the
     * click.
     */
    private static void setClickListener(final Context context,
                                         final TemplateElement element,
                                         final TemplateData templateData,
                                         final DSPEntity.DataBean.AD ad,
                                         final int index,
                                         final TemplateView.DSPClickListener listener,
                                         final boolean isCache,
                                         final boolean isDynamic) {
        if (element != null && element.createView() != null) {
            final String clickKey = element.getProps().get(CLICK_KEY);

            if (TextUtils.isEmpty(clickKey)) {
                return;
            }

            ArrayList i = (ArrayList) templateData.get("items");

            LinkedTreeMap<String, LinkedTreeMap> data = new LinkedTreeMap<>();
            LinkedTreeMap<String, Object> data0 = new LinkedTreeMap<>();
            // The item is read at exactly index. Its element map supplies the URL and its BIND_KEY
            // map supplies the logging strategy.
            if (i != null && i.size() > 0) {
                data = (LinkedTreeMap<String, LinkedTreeMap>)((LinkedTreeMap) i.get(index)).get(ELEMENT_KEY);
                data0 = (LinkedTreeMap<String, Object>)((LinkedTreeMap) i.get(index)).get(BIND_KEY);
            }

            // The element map's value wins; the template-level value for the same key is used only
            // when that value is null or empty.
            String targetUrl = data != null ? AdUtils.toTrimmedString(data.get(clickKey)) : null;

            if (TextUtils.isEmpty(targetUrl)) {
                targetUrl = (String) templateData.get(clickKey);
            }

            final String url;
            int action = 1;

            // 带动作类型时格式为 动作类型^链接
            if (!TextUtils.isEmpty(targetUrl)) {
                // A value of the form action^link splits into an action number and a link, e.g.
                // "3^page" gives action 3 and link "page". Parts after the second are dropped, so
                // "1^a^b" gives link "a". Without a caret the whole value is the link and the
                // action stays 1.
                if (targetUrl.contains("^")) {
                    String[] urls = targetUrl.split("\\^");
                    if (urls.length >= 2) {
                        action = NumberUtils.parseInt(urls[0]);
                        targetUrl = urls[1];
                    } else {
                        // Reached when splitting leaves fewer than two parts, e.g. "abc^", because
                        // String.split drops the trailing empty part; the empty link means no
                        // handler is attached.
                        targetUrl = "";
                    }
                }
            } else {
                targetUrl = "";
            }

            url = targetUrl;
            if (TextUtils.isEmpty(url)) return;

            if (TextUtils.isEmpty(url)) return;
            // Copied into final locals so the anonymous listener can capture them.
            final int actionType = action;
            final LinkedTreeMap<String, Object> finalData = data0;

            element.createView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception in the handler, including one from logging, is caught and
                    // printed so it does not leave the click callback.
                    try {
                        Logger.i(element.createView().getClass().getSimpleName() + " be clicked\uff0curl:" + url);
                        // With a listener, the ad action runs only if it is a
                        // RenderDecisionListener whose shouldContinue returns true; a plain
                        // listener is notified but the action is skipped. Without a listener the
                        // action runs whenever ad is set.
                        boolean shouldHandle = false;
                        if (listener != null) {
                            listener.onDSPClick(index, url);
                            if (listener instanceof TemplateView.RenderDecisionListener) {
                                shouldHandle = ((TemplateView.RenderDecisionListener) listener).shouldContinue();
                            }
                        } else {
                            shouldHandle = true;
                        }

                        if (shouldHandle && !TextUtils.isEmpty(url) && ad != null) {
                            AdUtils.handleAdAction(context, actionType, url, ad);
                        }
                        // Click logging needs both the ad and the item's BIND_KEY map.
                        if (ad != null && finalData != null) {
                            // The request id is read from preferences under "request" plus the
                            // ad's sid, defaulting to an empty string.
                            String requestId = DspPrefs.getString("request" + String.valueOf(ad.getSid()), "");

                            DSPJournalInfo.Builder builder = new DSPJournalInfo.Builder(context, ad.getSid(), requestId, ad.isIsDefault(), ad.getAType());

                            builder.withSize(new DspSize(element.createView().getWidth(), element.createView().getHeight()));

                            String s = JsonUtils2.toJson(finalData);
                            // The BIND_KEY map is round-tripped through JSON to turn it into an
                            // AdStrategy.
                            ApiResponse2.ResponseItem.AdStrategy strategy = JsonUtils2.fromJson(s, ApiResponse2.ResponseItem.AdStrategy.class);
                            Object d10 = templateData.get("d10");
                            Object o = templateData.get("order");
                            // For non-dynamic clicks, resource id and order come from the
                            // template-level d10 and order values via AndroidSdkNames.toFloat, and
                            // the cast drops any fraction.
                            builder.withCaid(strategy.getCAID())
                                    .withStid(strategy.getSTID())
                                    .withCid(strategy.getCID())
                                    .withResourceId(isDynamic ? (long) strategy.getResourceId() : (long) AndroidSdkNames.toFloat(String.valueOf(d10)))
                                    .withCost(strategy.getCost())
                                    .withStrategyType(strategy.getStrategyType())
                                    .withContentId(strategy.getContentId())
                                    .withOrder(isDynamic ? strategy.getOrder() : (int) AndroidSdkNames.toFloat(String.valueOf(o)))
                                    .withTemplateId(strategy.getCreativeTemplateId())
                                    .withClickSign(clickKey)
                                    .withTargetUrl(url);
                            // The cache flag goes in the extra JSON data, not in a builder field.
                            ExtJsonData extJsonData = new ExtJsonData();
                            extJsonData.put("cache", isCache);
                            builder.withExtJsonData(extJsonData);

                            DspJournalLogger.getInstance().logClick(context, builder.build());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
