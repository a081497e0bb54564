/*
 * Builds an ellipse Path from an animated size and position for a layer and keeps it cached
 * between frames. The constructor registers both animations with the layer and listens to them,
 * and setContents also listens to a matching trim path. Any change calls onValueChanged, which
 * marks the cache for rebuild and asks the drawable to redraw. getPath then rebuilds the
 * four-curve outline only when the flag asks for it.
 */
package app.proto;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.ShapeTrimPath;

import java.util.List;

class EllipseContent implements Content, BaseKeyframeAnimation.AnimationListener {
    /**
     * Scales each half-axis to place the Bézier control points, so each cubic curve approximates a
     * quarter of the ellipse.
     */
    private static final float KAPPA = 0.55228f;

    private final BaseKeyframeAnimation<?, PointF> positionAnimation;
    private final BaseKeyframeAnimation<?, PointF> sizeAnimation;
    private final Path path = new Path();
    private final String name;
    private final LottieDrawable lottieDrawable;
    /**
     * getPath returns the cached path while this is true; invalidatePath sets it false to force a
     * rebuild.
     */
    private boolean pathDirty;
    @Nullable
    private TrimPath trimPath;

    EllipseContent(LottieDrawable lottieDrawable, BaseLayer layer, EllipseShape ellipse) {
        name = ellipse.getName();
        this.lottieDrawable = lottieDrawable;

        positionAnimation = ellipse.getPosition().createAnimation();
        sizeAnimation = ellipse.getSize().createAnimation();
        layer.addAnimation(positionAnimation);
        layer.addAnimation(sizeAnimation);

        positionAnimation.addListener(this);
        sizeAnimation.addListener(this);
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    private void invalidatePath() {
        pathDirty = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<FloatItem> contentsBefore,
                            List<FloatItem> contentsAfter) {
        // The last Simultaneously trim path found in contentsBefore wins; other trim types are
        // ignored.
        for (int i = 0; i < contentsBefore.size(); i++) {
            FloatItem content = contentsBefore.get(i);
            if (content instanceof TrimPath) {
                TrimPath trimPath = (TrimPath) content;
                if (trimPath.getType() == ShapeTrimPath.Type.Simultaneously) {
                    this.trimPath = trimPath;
                    this.trimPath.setListener(this);
                }
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        if (pathDirty) {
            return path;
        }

        path.reset();

        PointF size = sizeAnimation.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        float controlPointOffsetWidth = halfWidth * KAPPA;
        float controlPointOffsetHeight = halfHeight * KAPPA;

        path.reset();
        // Starts at the top and goes right, bottom, left and back up, centred on the origin.
        // Example: size 100x60 gives half-axes 50 and 30 and control offsets of about 27.6 and
        // 16.6.
        path.moveTo(0, -halfHeight);
        path.cubicTo(0 + controlPointOffsetWidth, -halfHeight,
                halfWidth, 0 - controlPointOffsetHeight,
                halfWidth, 0);
        path.cubicTo(halfWidth, 0 + controlPointOffsetHeight,
                0 + controlPointOffsetWidth, halfHeight,
                0, halfHeight);
        path.cubicTo(0 - controlPointOffsetWidth, halfHeight,
                -halfWidth, 0 + controlPointOffsetHeight,
                -halfWidth, 0);
        path.cubicTo(-halfWidth, 0 - controlPointOffsetHeight,
                0 - controlPointOffsetWidth, -halfHeight,
                0, -halfHeight);
        PointF position = positionAnimation.getValue();
        // Moves the centre to the animated position.
        path.offset(position.x, position.y);
        path.close();

        PathUtils.applyTrimPath(path, trimPath);

        pathDirty = true;
        return path;
    }
}
