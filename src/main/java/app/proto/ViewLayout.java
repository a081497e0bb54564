/*
 * Mutable snapshot of an element's position, size, rotation and alpha, taken either from a live
 * View or from LayoutAttributes, which also supplies the group and attribute ids.
 */
package app.proto;

import android.view.View;

import com.quavivik.ocs.player.djinni.LayoutAttributes;

public class ViewLayout {
    public float x;
    public float y;

    public float width;
    public float height;

    public float rotation;
    public float alpha;

    public String groupId;
    public String attId;

    public ViewLayout() {
    }

    /**
     * getX and getY include any translation, and width and height are the laid-out pixel size
     * widened to float. groupId and attId stay null here.
     */
    public ViewLayout(View view) {
        x = view.getX();
        y = view.getY();
        width = view.getWidth();
        height = view.getHeight();
        rotation = view.getRotation();
        alpha = view.getAlpha();
    }

    public ViewLayout(LayoutAttributes layoutAttributes) {
        this.attId = layoutAttributes.getAttId();
        this.groupId = layoutAttributes.getGroupId();

        x = layoutAttributes.getX();
        y = layoutAttributes.getY();
        width = layoutAttributes.getWidth();
        height = layoutAttributes.getHeight();
        rotation = layoutAttributes.getRotation();
        alpha = layoutAttributes.getAlpha();

    }
}
