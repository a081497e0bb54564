/*
 * Parses a banner card from JSON and folds its parsed child items into one ContentItemModel, so
 * the card exposes a single child to the list layout. parseCard creates that container and runs
 * the base parse. It then moves the children into the container, tags each with its index and
 * replaces the children list with the container alone. createCard is the shared factory that turns
 * one item's JSON into a ContentItem, parsing nested container cards recursively. applyStyle
 * copies indicator, scrolling and sizing options onto the container, and createLayoutHelper lays
 * the children out linearly.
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

/** 自定义轮播卡片 */
public class BannerCard extends BaseCard {
  /**
   * The single child this card exposes; parseHeader, parseFooter, setChildren and applyStyle all
   * dereference it without a null check.
   */
  private ContentItemModel bannerContainer;

  @Override
  public void parseCard(@NonNull JSONObject json, @NonNull ItemParser parser) {
    if (bannerContainer == null) {
      bannerContainer = new ContentItemModel();
    }
    super.parseCard(json, parser);
    // 给child一个默认的id标识;
    JSONObject latestJson = new JSONObject();
    try {
      latestJson.put("type", "cc_card_CustomBannerView");
      latestJson.put("bizId", boolCallback);
      parser.parseItem(bannerContainer, latestJson);
      // Each child's observableG gets "index" equal to its position, e.g. positions 0, 1, 2 give
      // indexes 0, 1, 2. The card's children then become the one container holding them.
      if (!super.getChildren().isEmpty()) {
        bannerContainer.childItems.addAll(super.getChildren());
        int size = bannerContainer.childItems.size();
        for (int i = 0; i < size; i++) {
          try {
            ContentItem contentItem = bannerContainer.childItems.get(i);
            contentItem.observableG.put("index", contentItem.position);
          } catch (JSONException e) {
          }
        }
        // Calls the base setter directly, bypassing the override below, which would also call
        // setItems and refresh.
        super.setChildren(Collections.singletonList(bannerContainer));
      }
    } catch (Exception e) {
      e.printStackTrace();
      setChildren(null);
    }
  }

  @Override
  public void parseItems(@NonNull JSONObject json, @NonNull ItemParser parser, boolean elementsOnly) {
    // In debug mode, parsing fails fast when no provider is set, since createCard hands it to
    // every item.
    if (DebugFlags.isEnabled()) {
      if (interestGuideListener == null) {
        throw new RuntimeException("serviceManager is null when parsing card");
      }
    }
    notifyObservableField = json;
    groupCallbacksB = json.optInt("type", groupCallbacksB);
    boolCallbacks = json.optString("type");
    // Keeps the current id, or an empty string, when the JSON has no "id"; this id becomes the
    // container's bizId and the parentId of header and footer.
    boolCallback = json.optString("id", boolCallback == null ? "" : boolCallback);
    messageListCallbacks = json.optInt("loadType", 0) == 1;
    // "hasMore" takes precedence; otherwise loadType 1 means more pages, and with neither key the
    // previous value stays.
    if (json.has("hasMore")) {
      intCallbackList = json.optBoolean("hasMore");
    } else if (json.has("loadType")) {
      intCallbackList = json.optInt("loadType") == 1;
    }
    groupCallbacksE = json.optString("load", null);
    intCallbackA = json.optJSONObject("loadParams");
    intCallbackB = json.optBoolean("loaded", false);
    boolCallbacksC = json.optInt("maxChildren", boolCallbacksC);
    // Header, items and footer are parsed only when elementsOnly is true; style is applied in
    // every case.
    if (elementsOnly) {
      parseHeader(parser, json.optJSONObject("header"));
    }
    JSONArray jArray = json.optJSONArray("items");
    if (jArray != null && elementsOnly) {
      // Caps the items at maxChildren, e.g. 10 items with maxChildren 5 parse only the first 5.
      int maxChildren = Math.min(jArray.length(), boolCallbacksC);
      for (int i = 0, len = maxChildren; i < len; i++) {
        // Passing this card as parent routes each item through addChildren instead of parsing it
        // directly.
        createCard(this, parser, jArray.optJSONObject(i), interestGuideListener, true);
      }
    }
    if (elementsOnly) {
      parseFooter(parser, json.optJSONObject("footer"));
    }
    applyStyle(json.optJSONObject("style"));
  }

  /**
   * Returns EMPTY_ITEM for null JSON and for types neither registered with a view class nor
   * accepted by CardUtils.isCard. It also returns EMPTY_ITEM when a custom item class cannot be
   * instantiated or when no item is produced below.
   */
  public static ContentItem createCard(
      @Nullable BaseCard parent,
      @NonNull ItemParser contextParser,
      @NonNull JSONObject jsonObject,
      @NonNull ServiceProvider provider,
      boolean addToParseItem) {
    if (jsonObject == null) {
      return ContentItem.EMPTY_ITEM;
    }
    ContentItem bean = null;
    String type = jsonObject.optString("type");
    // A registered view class makes a type a custom card even when CardUtils.isCard rejects the
    // JSON.
    boolean isCusCard = contextParser.getRegistry().getViewClass(type) != null;
    if (isCusCard || CardUtils.isCard(jsonObject)) {
      if (contextParser.getRegistry().isCustomItem(type)) {
        ContentItem item = CardUtils.createItem(contextParser.getRegistry().getItemClass(type));
        if (item == null) {
          return ContentItem.EMPTY_ITEM;
        }
        bean = item;
        bean.playStateCallback = provider;
      } else if (CardUtils.isCard(jsonObject)
        || "cc_card_CustomBannerView".equals(jsonObject.optString("type"))) {
        switch (type) {
          // Grid and flow containers are built by the provider's CardFactory and attached directly
          // to parent as child cards; bean stays null, so the method then returns EMPTY_ITEM.
          case "container-flow":
          case "container-oneColumn":
          case "container-twoColumn":
          case "container-threeColumn":
          case "container-fourColumn":
          case "container-fiveColumn":
            BaseCard containerCard = provider.getService(CardFactory.class).create(type);
            containerCard.interestGuideListener = provider;
            containerCard.parseCard(jsonObject, contextParser);
            parent.addChildCard(containerCard);
            break;
          // Scroll, banner and custom banner types are parsed as nested cards, and the first child
          // of each becomes the returned item.
          case "container-scroll":
            ScrollCard scrollContainerCard = new ScrollCard();
            scrollContainerCard.interestGuideListener = provider;
            scrollContainerCard.parseCard(jsonObject, contextParser);
            if (scrollContainerCard.getChildren().size() > 0) {
              bean = (ContentItem) scrollContainerCard.getChildren().get(0);
            }
            break;
          case "container-banner":
            DefaultBannerCard banner = new DefaultBannerCard();
            banner.interestGuideListener = provider;
            banner.parseCard(jsonObject, contextParser);
            if (banner.getChildren().size() > 0) {
              bean = (ContentItem) banner.getChildren().get(0);
            }
            break;
          case "cc_card_CustomBannerView":
            BannerCard customCard = new BannerCard();
            customCard.interestGuideListener = provider;
            customCard.parseCard(jsonObject, contextParser);
            if (customCard.getChildren().size() > 0) {
              bean = (ContentItem) customCard.getChildren().get(0);
            }
            break;
          default:
            break;
        }
        if (bean == null) {
          return ContentItem.EMPTY_ITEM;
        }
        bean.playStateCallback = provider;
        if (parent != null) {
          bean.parentCard = parent;
          bean.parentId = parent.boolCallback;
        }
      } else {
        // Any other card type gets a plain ContentItem carrying the type string.
        bean = new ContentItem(type);
        bean.playStateCallback = provider;
        if (parent != null) {
          bean.parentCard = parent;
          bean.parentId = parent.boolCallback;
        }
      }

      // A BannerCard parent receives the item through addChildren, and with no parent the JSON is
      // parsed into the item directly. A parent of any other class leaves the item unparsed here.
      if (parent != null) {
        if (parent instanceof BannerCard) {
          ((BannerCard) parent).addChildren(contextParser, jsonObject, bean, addToParseItem);
        }
      } else {
        contextParser.parseItem(bean, jsonObject);
      }

      bean.setType(type);
      return bean;
    }
    return ContentItem.EMPTY_ITEM;
  }

  /**
   * Delegates unchanged to the base; elementsOnly carries createCard's addToParseItem flag.
   */
  @Override
  public void addChildren(
      @NonNull ItemParser parser,
      @NonNull JSONObject json,
      @NonNull ContentItem item,
      boolean elementsOnly) {
    super.addChildren(parser, json, item, elementsOnly);
  }

  @Override
  protected void parseHeader(@NonNull ItemParser parser, @Nullable JSONObject json) {
    // The header is built with addToParseItem false; null json yields EMPTY_ITEM and skips the
    // setup, while a valid header always takes position and index 0.
    bannerContainer.stringCallbackB = createCard(this, parser, json, interestGuideListener, false);
    if (bannerContainer.stringCallbackB.isValid()) {
      bannerContainer.stringCallbackB.parentCard = this;
      bannerContainer.stringCallbackB.parentId = boolCallback;
      bannerContainer.stringCallbackB.position = 0;
      try {
        bannerContainer.stringCallbackB.observableG.put("index", bannerContainer.stringCallbackB.position);
      } catch (JSONException e) {
      }
    }
  }

  @Override
  protected void parseFooter(@NonNull ItemParser parser, @Nullable JSONObject json) {
    bannerContainer.footerItem = createCard(this, parser, json, interestGuideListener, false);
    if (bannerContainer.footerItem.isValid()) {
      bannerContainer.footerItem.parentCard = this;
      bannerContainer.footerItem.parentId = boolCallback;
      // The footer follows all children, and the header if present: with a valid header and 4
      // children it gets position 5, without one 4.
      bannerContainer.footerItem.position =
          bannerContainer.stringCallbackB.isValid() ? getChildren().size() + 1 : getChildren().size();
      try {
        bannerContainer.footerItem.observableG.put(
            "index", bannerContainer.footerItem.position);
      } catch (JSONException e) {
      }
    }
  }

  @Override
  public void setChildren(@Nullable List<ContentItem> items) {
    // Null or empty clears the card; otherwise the card still exposes only the container, which
    // receives the items, and refresh runs in both cases.
    if (items == null || items.isEmpty()) {
      super.setChildren(null);
    } else {
      super.setChildren(Collections.singletonList(bannerContainer));
      bannerContainer.setItems(items);
    }
    refresh();
  }

  @Override
  public void applyStyle(@Nullable JSONObject json) {
    // The base style is applied first; a null style JSON leaves the banner options unchanged.
    super.applyStyle(json);
    if (json == null) {
      return;
    }
    bannerContainer.setIndicatorRadius(StyleParser.parseSize(json.optString("indicatorRadius"), 0));
    bannerContainer.setIndicatorColor(StyleParser.parseColor(json.optString("indicatorColor", "#00000000")));
    bannerContainer.setDefaultIndicatorColor(StyleParser.parseColor(json.optString("defaultIndicatorColor", "#00000000")));
    bannerContainer.setAutoScroll(json.optInt("autoScroll"));
    bannerContainer.setSpecialInterval(json.optJSONObject("specialInterval"));
    bannerContainer.setInfinite(json.optBoolean("infinite"));
    bannerContainer.setInfiniteMinCount(json.optInt("infiniteMinCount"));
    bannerContainer.setIndicatorImage1(json.optString("indicatorImg1"));
    bannerContainer.setIndicatorImage2(json.optString("indicatorImg2"));
    bannerContainer.setIndicatorGravity(json.optString("indicatorGravity"));
    bannerContainer.setIndicatorPosition(json.optString("indicatorPosition"));
    bannerContainer.setIndicatorGap(StyleParser.parseSize(json.optString("indicatorGap"), 0));
    bannerContainer.setIndicatorMargin(StyleParser.parseSize(json.optString("indicatorMargin"), 0));
    bannerContainer.setIndicatorHeight(StyleParser.parseSize(json.optString("indicatorHeight"), 0));
    // optDouble yields NaN when pageRatio is absent, and itemRatio defaults to NaN the same way.
    bannerContainer.setPageRatio(json.optDouble("pageRatio"));
    bannerContainer.setHGap(StyleParser.parseSize(json.optString("hGap"), 0));
    bannerContainer.itemRatio = json.optDouble("itemRatio", Double.NaN);
    bannerContainer.scrollMargin[0] = StyleParser.parseSize(json.optString("scrollMarginLeft"), 0);
    bannerContainer.scrollMargin[1] = StyleParser.parseSize(json.optString("scrollMarginRight"), 0);
    // When userInfoCallback is set, its aspect ratio replaces the pageRatio read from JSON, and
    // its margin and height are applied as well.
    if (userInfoCallback != null) {
      bannerContainer.setPageRatio(userInfoCallback.aspectRatio);
      bannerContainer.margin = userInfoCallback.margin;
      bannerContainer.height = userInfoCallback.height;
    }
  }

  @Nullable
  @Override
  public LayoutHelper createLayoutHelper(LayoutHelper current) {
    // The item count equals the child count, which parseCard leaves at one, the container,
    // whenever children were parsed.
    LinearLayoutHelper helper = new LinearLayoutHelper();
    helper.setItemCount(getChildren().size());
    return helper;
  }
}
