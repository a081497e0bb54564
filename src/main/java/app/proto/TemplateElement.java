/*
 * Base class for every node in a rendered template tree. It holds a property bag, two SizeInfo
 * specs, layout params, a View reference, a ready flag and an optional bind callback. render runs
 * the subclass's onPrepare and then fires the bind callback, so the callback sees the prepared
 * state. setBindInfo both stores the callback and registers it with the CallbackRegistry singleton
 * under the given tag. Subclasses supply the view type and build their View in createView.
 */
package app.proto;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public abstract class TemplateElement {

    private PropertyBag props = new PropertyBag();

    private SizeInfo sizeSpec;

    private SizeInfo layoutSpec;

    private ViewGroup.LayoutParams layoutParams;

    private View view;

    private boolean ready = false;

    private CallbackRegistry.Listener bindInfo;

    public CallbackRegistry.Listener getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(String uniqueTag, CallbackRegistry.Listener bindInfo) {
        this.bindInfo = bindInfo;

        CallbackRegistry.getInstance().addListener(uniqueTag, bindInfo);
    }

    /**
     * A null bag is ignored, so the element keeps its current properties (initially an empty bag).
     */
    public void setProps(PropertyBag props) {
        if (props != null) {
            this.props = props;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    protected abstract void onPrepare();

    /**
     * Writes into the current bag. After setProps that bag is the caller's own object, so the
     * caller sees the change.
     */
    public void putProp(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            props.put(key, value);
        }
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams2(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public PropertyBag getProps() {
        return props;
    }

    public void render() {
        onPrepare();
        applyBindInfo();
    }


    public SizeInfo getSizeSpec() {
        return sizeSpec;
    }

    public void setSizeSpec(SizeInfo sizeSpec) {
        this.sizeSpec = sizeSpec;
    }

    public SizeInfo getLayoutSpec() {
        return layoutSpec;
    }

    public void setLayoutSpec(SizeInfo layoutSpec) {
        this.layoutSpec = layoutSpec;
    }

    public void applyBindInfo() {
        if (getBindInfo() != null) {
            getBindInfo().onEvent();
        }
    }

    public abstract int getViewType();

    public abstract View createView();
}
