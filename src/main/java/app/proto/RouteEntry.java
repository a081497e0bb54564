package app.proto;

import com.quavivik.js.BaseJSModelData;

/**
 * Holds a name with its JS model data and bridge handler. The fields are set only in the
 * constructor and never change afterwards.
 */
public class RouteEntry {
    private String name;
    /**
     * Model data
     */
    private BaseJSModelData modelData;
    /**
     * Bridge object
     */
    private JSActionHandler bridge;

    public RouteEntry(String name, BaseJSModelData modelData, JSActionHandler bridge) {
        this.name = name;
        this.modelData = modelData;
        this.bridge = bridge;
    }

    public String getName() {
        return name;
    }

    public BaseJSModelData getModelData() {
        return modelData;
    }

    public JSActionHandler getBridge() {
        return bridge;
    }

    /** The JS model data a call is parsed into. */
    public BaseJSModelData getTarget() {
        return modelData;
    }

    /** The handler that processes the call. */
    public JSActionHandler getAction() {
        return bridge;
    }
}
