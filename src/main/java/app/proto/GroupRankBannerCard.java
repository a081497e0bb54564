/*
 * Parses a group-rank banner card from JSON. All of its header, body items and footer are gathered
 * into a single ContentItemModel, and that model is bound as the card's one item. parseCard builds
 * the model's own JSON and registers it with the parse context. It then copies the parsed children
 * into the model and stamps each child with its index. parseCardBody reads the card fields and,
 * for a root card only, runs header, items and footer in that order, because the footer's index
 * counts the children already created. The static createItem turns one cell JSON into an item,
 * either a registered class, a generic item, or the first child of a nested container card.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupRankBannerCard extends BaseCard {
    /**
     * parseHeader, parseFooter and parseStyle dereference this without a null check, so it is
     * created in parseCard before super.parseCard runs.
     */
    private ContentItemModel bannerModel;

    @Override
    public void parseCard(@NonNull JSONObject cardJson, @NonNull CardParseContext context) {
        if (this.bannerModel == null) {
            this.bannerModel = new ContentItemModel();
        }
        super.parseCard(cardJson, context);

        // This is a synthetic description of the banner model: its bizId is the card id read from
        // "id", and its title and background colour come from the card's "floorName" and "color"
        // keys.
        JSONObject json = new JSONObject();
        try {
            json.put("type", CardConstants.groupRankBannerCardType);
            json.put("bizId", this.boolCallback);
            json.put("cc_card_title", cardJson.optString("floorName"));
            json.put("cc_card_title_bg_color", cardJson.optString("color"));

            context.addItem(this.bannerModel, json);

            if (!super.getChildren().isEmpty()) {
                this.bannerModel.items.addAll(super.getChildren());
                // The model item list is read by position, and each item's index is also written
                // into its own JSON. A failed put is swallowed per item so the remaining items
                // still get their index.
                for (int i = 0, size = this.bannerModel.items.size(); i < size; i++) {
                    try {
                        ContentItem item = this.bannerModel.items.get(i);
                        item.json.put("index", item.index);
                    } catch (JSONException ignored) {
                    }
                }
                // This calls the base version directly. Using this class's override would pass the
                // list holding the model into the model's own bindItems. When there are no
                // children, nothing is bound here.
                super.bindItems(Collections.singletonList(this.bannerModel));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the model clears the card: the override binds null and
            // then refreshes.
            bindItems(null);
        }
    }

    @Override
    public void parseCardBody(@NonNull JSONObject cardJson, @NonNull CardParseContext context, boolean isRoot) {
        // This check only applies in debug builds; release builds continue with a null service
        // context.
        if (DebugSettingsCallback.isDebug() && this.interestGuideListener == null) {
            throw new RuntimeException("serviceManager is null when parsing card");
        }

        this.notifyObservableField = cardJson;
        // Missing or non-numeric values keep the current int fields; the "type" and "id" strings
        // fall back to "" or to the previous id.
        this.groupCallbacksB = cardJson.optInt("type", this.groupCallbacksB);
        this.boolCallbacks = cardJson.optString("type");
        this.boolCallback = cardJson.optString("id", (this.boolCallback == null ? "" : this.boolCallback));
        this.messageListCallbacks = cardJson.optInt("loadType", 0) == 1;

        // "hasMore" takes priority over "loadType". If neither key is present, the previous value
        // stays.
        if (cardJson.has("hasMore")) {
            this.intCallbackList = cardJson.optBoolean("hasMore");
        } else if (cardJson.has("loadType")) {
            this.intCallbackList = cardJson.optInt("loadType") == 1;
        }

        this.groupCallbacksE = cardJson.optString("load", null);
        this.intCallbackA = cardJson.optJSONObject("loadParams");
        this.intCallbackB = cardJson.optBoolean("loaded", false);
        this.boolCallbacksC = cardJson.optInt("maxChildren", this.boolCallbacksC);

        if (isRoot) {
            parseHeader(context, cardJson.optJSONObject("header"));
        }

        JSONArray itemsJson = cardJson.optJSONArray("items");
        if (itemsJson != null && isRoot) {
            // The number of items is capped at maxChildren, so a cap of 0 or less creates no
            // items. Non-object entries come through as null, and createItem turns them into the
            // sentinel item.
            for (int i = 0, size = Math.min(itemsJson.length(), this.boolCallbacksC); i < size; i++) {
                createItem(this, context, itemsJson.optJSONObject(i), interestGuideListener, true);
            }
        }

        // The footer must come after the items, because its index is derived from the number of
        // children.
        if (isRoot) {
            parseFooter(context, cardJson.optJSONObject("footer"));
        }

        parseStyle(cardJson.optJSONObject("style"));
    }

    /**
     * This never returns null: a null JSON, an unknown type, a failed instantiation, or a
     * component that yields no item all return the ContentItem.boolCallbackC sentinel.
     */
    public static ContentItem createItem(@Nullable BaseCard parentCard, @NonNull CardParseContext context, @NonNull JSONObject cellJson, @NonNull ServiceContext services, boolean isRoot) {
        ContentItem item = null;
        if (cellJson != null) {
            String cellType = cellJson.optString("type");
            if (context.getTypeRegistry().findType(cellType) != null || CardUtils.isComponent(cellJson)) {
                // Registered types are instantiated from their class and only get the service
                // context here, with no parent link.
                if (context.getTypeRegistry().isRegistered(cellType)) {
                    Class<? extends ContentItem> cellClass = context.getTypeRegistry().getType(cellType);
                    item = CardUtils.createItem(cellClass);
                    if (item == null) {
                        return ContentItem.boolCallbackC;
                    }

                    item.serviceContext = services;
                } else {
                    // The group-rank banner type is kept out of the generic branch even when the
                    // JSON is not marked as a component, so it is always parsed as a nested card.
                    if (!CardUtils.isComponent(cellJson) && !CardConstants.groupRankBannerCardType.equals(cellJson.optString("type"))) {
                        item = new ContentItem<>(cellType);
                        item.serviceContext = services;

                        if (parentCard != null) {
                            item.observableF = parentCard;
                            item.observableD = parentCard.boolCallback;
                        }
                    } else {
                        // Component goes here
                        switch (cellType) {
                            // Scroll, banner and group-rank containers are parsed as complete
                            // nested cards, and only their first child becomes the item; any other
                            // children are not used.
                            case "container-scroll":
                                ScrollCard scrollCard = new ScrollCard();
                                scrollCard.interestGuideListener = services;
                                scrollCard.parseCard(cellJson, context);

                                if (scrollCard.getChildren().size() > 0) {
                                    item = scrollCard.getChildren().get(0);
                                }
                                break;

                            case "container-banner":
                                BannerCard2 bannerCard = new BannerCard2();
                                bannerCard.interestGuideListener = services;
                                bannerCard.parseCard(cellJson, context);

                                if (bannerCard.getChildren().size() > 0) {
                                    item = bannerCard.getChildren().get(0);
                                }
                                break;

                            case CardConstants.groupRankBannerCardType:
                                GroupRankBannerCard rankCard = new GroupRankBannerCard();
                                rankCard.interestGuideListener = services;
                                rankCard.parseCard(cellJson, context);

                                if (rankCard.getChildren().size() > 0) {
                                    item = rankCard.getChildren().get(0);
                                }
                                break;

                            // Column and flow containers are attached as child cards of parentCard
                            // instead. item stays null, so the call returns the sentinel.
                            case "container-flow":
                            case "container-oneColumn":
                            case "container-twoColumn":
                            case "container-threeColumn":
                            case "container-fourColumn":
                            case "container-fiveColumn":
                                BaseCard card = services.getService(CardFactory.class).createCard(cellType);
                                card.interestGuideListener = services;
                                card.parseCard(cellJson, context);
                                parentCard.addChild(card);
                                break;

                            default:
                                // do nothing
                                break;
                        }

                        if (item == null) {
                            return ContentItem.boolCallbackC;
                        }

                        item.serviceContext = services;
                        if (parentCard != null) {
                            item.observableF = parentCard;
                            item.observableD = parentCard.boolCallback;
                        }
                    }
                }

                // Only a GroupRankBannerCard parent receives the onItemCreated callback; other
                // parent types get none. An item with no parent is added to the context together
                // with its JSON.
                if (parentCard != null) {
                    if (parentCard instanceof GroupRankBannerCard) {
                        ((GroupRankBannerCard) parentCard).onItemCreated(context, cellJson, item, isRoot);
                    }
                } else {
                    context.addItem(item, cellJson);
                }

                // The requested type overrides the item's own type, even for an item taken from a
                // nested card. For example, the first child of a "container-scroll" ends up typed
                // "container-scroll".
                item.setType(cellType);
            }
        }

        return item == null ? ContentItem.boolCallbackC : item;
    }

    @Override
    public void onItemCreated(@NonNull CardParseContext context, @NonNull JSONObject cellJson, @NonNull ContentItem item, boolean isRoot) {
        super.onItemCreated(context, cellJson, item, isRoot);
    }

    @Override
    protected void parseHeader(@NonNull CardParseContext context, @Nullable JSONObject json) {
        // A null header JSON gives the sentinel item. Only a valid header gets the parent link and
        // index 0, which is also written into its JSON.
        this.bannerModel.headerItem = createItem(this, context, json, interestGuideListener, false);
        if (this.bannerModel.headerItem.isValid()) {
            this.bannerModel.headerItem.observableF = this;
            this.bannerModel.headerItem.observableD = this.boolCallback;
            this.bannerModel.headerItem.index = 0;
            try {
                this.bannerModel.headerItem.json.put("index", this.bannerModel.headerItem.index);
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    protected void parseFooter(@NonNull CardParseContext context, @Nullable JSONObject json) {
        this.bannerModel.footerItem = createItem(this, context, json, interestGuideListener, false);
        if (this.bannerModel.footerItem.isValid()) {
            this.bannerModel.footerItem.observableF = this;
            this.bannerModel.footerItem.observableD = this.boolCallback;
            // The index counts the header slot and then the children. A valid header plus 3
            // children gives 4, and with no valid header it gives 3. This relies on parseHeader
            // having set headerItem first.
            this.bannerModel.footerItem.index = this.bannerModel.headerItem.isValid() ? getChildren().size() + 1 : getChildren().size();
            try {
                this.bannerModel.footerItem.json.put("index", this.bannerModel.footerItem.index);
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void bindItems(@Nullable List<ContentItem> items) {
        // A null or empty list clears the card. Otherwise the model is bound as the single item
        // and receives the real items itself. The card is refreshed in either case.
        if (items == null || items.isEmpty()) {
            super.bindItems(null);
        } else {
            super.bindItems(Collections.singletonList(this.bannerModel));
            this.bannerModel.bindItems(items);
        }
        this.refreshItems();
    }

    @Override
    public void parseStyle(@Nullable JSONObject styleJson) {
        super.parseStyle(styleJson);
        // With no style JSON only the base style is applied and the model keeps its current
        // settings.
        if (styleJson == null) {
            return;
        }

        this.bannerModel.setIndicatorRadius(ViewUtils5.parseSize(styleJson.optString("indicatorRadius"), 0));
        // Missing colours default to fully transparent, and missing or unparseable sizes default
        // to 0 through the second argument of parseSize.
        this.bannerModel.setIndicatorColor(ViewUtils5.parseColor(styleJson.optString("indicatorColor", "#00000000")));
        this.bannerModel.setDefaultIndicatorColor(ViewUtils5.parseColor(styleJson.optString("defaultIndicatorColor", "#00000000")));
        this.bannerModel.setAutoScroll(styleJson.optInt("autoScroll"));
        this.bannerModel.setSpecialInterval(styleJson.optJSONObject("specialInterval"));
        this.bannerModel.setInfinite(styleJson.optBoolean("infinite"));
        this.bannerModel.setInfiniteMinCount(styleJson.optInt("infiniteMinCount"));
        this.bannerModel.setIndicatorImg1(styleJson.optString("indicatorImg1"));
        this.bannerModel.setIndicatorImg2(styleJson.optString("indicatorImg2"));
        // The indicator direction is fixed to "right" whatever the style says.
        this.bannerModel.setIndicatorDirection("right");
        this.bannerModel.setIndicatorPosition(styleJson.optString("indicatorPosition"));
        this.bannerModel.setIndicatorGap(ViewUtils5.parseSize(styleJson.optString("indicatorGap"), 0));
        this.bannerModel.setIndicatorMargin(ViewUtils5.parseSize(styleJson.optString("indicatorMargin"), 0));
        this.bannerModel.setIndicatorHeight(ViewUtils5.parseSize(styleJson.optString("indicatorHeight"), 0));
        this.bannerModel.setPageRatio(styleJson.optDouble("pageRatio"));
        this.bannerModel.setHGap(ViewUtils5.parseSize(styleJson.optString("hGap"), 0));
        // NaN marks an item ratio as absent, the same way optDouble reports a missing "pageRatio".
        this.bannerModel.itemRatio = styleJson.optDouble("itemRatio", Double.NaN);

        // Slot 0 holds the left scroll margin and slot 1 the right.
        this.bannerModel.scrollMargins[0] = ViewUtils5.parseSize(styleJson.optString("scrollMarginLeft"), 0);
        this.bannerModel.scrollMargins[1] = ViewUtils5.parseSize(styleJson.optString("scrollMarginRight"), 0);

        // When this field is set, its aspect ratio, margin and height override whatever the style
        // JSON gave the model.
        if (this.userInfoCallback != null) {
            this.bannerModel.setAspectRatio(this.userInfoCallback.aspectRatio);
            this.bannerModel.margin = this.userInfoCallback.margin;
            this.bannerModel.height = this.userInfoCallback.height;
        }
    }

    @Override
    @Nullable
    public LayoutHelper createLayoutHelper(LayoutHelper oldHelper) {
        // A new helper is made on every call and oldHelper is ignored. Its item count is the
        // number of children.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(getChildren().size());
        return layoutHelper;
    }
}
