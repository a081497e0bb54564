package app.proto;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One card (cell) of a discover list: its JSON data, its place in the list and the tag its view
 * events carry. Views bind to it ({@link CellBindingView}, {@link ContentBindable}) and read its
 * fields by key; a click on a bound view goes to the card's {@link CellClickHandler}.
 */
public class ContentCard<T> {

    /** The card's JSON data as the server sent it. */
    public JSONObject json = new JSONObject();
    /** Sub items of a card that holds a list. */
    public List<T> items = new ArrayList<>();
    /** Place of the card in its list (0 = first). */
    public int position;
    /** The tag a click or exposure of this card's views carries. */
    public int eventTag;
    /** The card (container) the cell belongs to. */
    public ItemGroup model;
    /** The engine the cell was built in (its services: the list's adapter and view pool). */
    public ContainerEngine services;
    /** The cell's style (margins), from its "style" object. */
    public CardStyle style;
    public CellClickHandler clickHandler;
    /** Whether a view of this card was shown to the user. */
    public boolean exposed;
    /** The card's style object and its whole JSON, as a card's binder reads them after parseJson. */
    public JSONObject observableC;
    public JSONObject observableG;

    public JSONObject getJson() { return json; }
    public JSONObject getContent() { return json; }
    public JSONObject getContentJson() { return json; }

    public int getPosition() { return position; }
    public int getIndex() { return position; }
    public int getRow() { return position; }
    public int getType() { return position; }
    public int getCellType() { return position; }
    public int getSerialNo() { return position; }
    public int getListSerialNo() { return position; }

    public int getPayload() { return eventTag; }
    public int getViewTag() { return eventTag; }
    public int getViewType() { return eventTag; }
    public int getViewKey() { return eventTag; }
    public int getExposureTag() { return eventTag; }
    public int getExposure() { return eventTag; }
    public int getExtra() { return eventTag; }
    public int getCardTag() { return eventTag; }

    /** A click on the view goes to the click handler with this card and the tag. */
    public void bindView(View view, final int tag) {
        view.setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.onItemClick(v, ContentCard.this, tag);
            }
        });
    }

    public void bindTo(View view, int tag) { bindView(view, tag); }
    public void attach(View view, int tag) { bindView(view, tag); }
    public void attachView(View view, int tag) { bindView(view, tag); }

    public void unbindView(View view, int tag) {
        view.setOnClickListener(null);
    }

    public void detachView(View view, int tag) { unbindView(view, tag); }

    public void exposeView(View view, int tag) {
        exposed = true;
    }

    public void trackView(View view, int tag) { exposeView(view, tag); }

    /** Takes the card's JSON; binder cards read their fields here. */
    public void parseJson(JSONObject json) {
        this.json = json;
        observableG = json;
        observableC = json.optJSONObject("style");
        style = CardStyle.of(observableC);
    }

    /** Whether the cell has something to show: its JSON names a type. */
    public boolean hasBanner() { return json.has("type"); }

    /** Binds the card to its view: a click on it goes to the click handler (binder cards also fill the view). */
    public void bindView(View view) { bindView(view, eventTag); }

    public void unbindView(View view) { unbindView(view, eventTag); }

    protected void renderContent(View view, JSONObject style) { bindObservable(view, style); }

    /** Applies the style's background colour to the view. */
    protected void bindObservable(View view, JSONObject style) {
        if (style != null && !TextUtils.isEmpty(style.optString("bgColor"))) {
            try {
                view.setBackgroundColor(android.graphics.Color.parseColor(style.optString("bgColor")));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean has(String key) { return json.has(key); }

    /** Whether the key holds a non-empty value. */
    public boolean hasValue(String key) { return json.has(key) && !TextUtils.isEmpty(json.optString(key)); }

    public String getString(String key) { return json.optString(key); }
    public String getStringField(String key) { return json.optString(key); }
    public String optString(String key) { return json.optString(key); }
    public String optStringParam(String key) { return json.optString(key); }
    public int getInt(String key) { return json.optInt(key); }
    public int optIntParam(String key) { return json.optInt(key); }
    public long getLong(String key) { return json.optLong(key); }
    public long optLong(String key) { return json.optLong(key); }
    public boolean getBoolean(String key) { return json.optBoolean(key); }
    public boolean optBoolean(String key) { return json.optBoolean(key); }
    public JSONObject getJsonObject(String key) { return json.optJSONObject(key); }
    public JSONObject optJsonObjectParam(String key) { return json.optJSONObject(key); }
    public JSONObject optJSONObject(String key) { return json.optJSONObject(key); }
    public JSONArray getJsonArray(String key) { return json.optJSONArray(key); }
    public JSONArray optJSONArray(String key) { return json.optJSONArray(key); }
}
