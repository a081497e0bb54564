/*
 * Builds a flat rectangle mesh in the z = 0 plane, centred on the origin. Its size is the plane
 * parameters' width and height ratios times the bounds' width and height. initialize, which
 * ShapeLoader runs on a new thread, fills the vertex, texture-coordinate and index buffers once.
 * After that, uploadVerticesIfNeeded rebuilds only the vertex buffer when the parameters report a
 * different scale. getSegmentsX and getSegmentsY both return 1, so the grid is a single cell with
 * four corner vertices.
 */
package app.proto;

import android.content.Context;
import android.graphics.RectF;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class PlaneMesh extends Mesh {
    private static final String TAG = "MDPlane";
    private PlaneProjection.PlaneParameters config;
    /**
     * Scale the current vertex buffer was built for. It starts at 0 and is set on every vertex
     * rebuild, which is how a scale change is detected.
     */
    private float lastScale;
    private RectF bounds;

    private PlaneMesh(PlaneProjection.PlaneParameters config2, RectF bounds2) {
        this.config = config2;
        this.bounds = bounds2;
    }

    /**
     * Unit bounds (0,0)-(1,1) make the plane's size equal to the raw width and height ratios.
     */
    public PlaneMesh(PlaneProjection.PlaneParameters parameters) {
        this(parameters, new RectF(0.0f, 0.0f, 1.0f, 1.0f));
    }

    /**
     * Pairs the given bounds with default parameters made from the constant 209 and a 100 by 100
     * rectangle.
     */
    public PlaneMesh(RectF bounds2) {
        this(new PlaneProjection.PlaneParameters(209, new RectF(0.0f, 0.0f, 100.0f, 100.0f)), bounds2);
    }

    @Override
    protected void initialize(Context context) {
        fillBuffers(this);
    }

    @Override
    public void uploadVerticesIfNeeded(RenderContext renderContext, int i) {
        // A missing index buffer means initialize has not yet run, so there is nothing to update.
        if (super.getIndexBuffer(i) == null) {
            return;
        }
        // Only slot 0 checks the scale. The rebuilt buffer is installed in both slots 0 and 1, so
        // slot 1 picks it up as well.
        if (i == 0) {
            float nScale = this.config.getScale();
            if (nScale != this.lastScale) {
                float[] vertices = buildVertices();
                ByteBuffer buffer = ByteBuffer.allocateDirect(vertices.length * 4);
                buffer.order(ByteOrder.nativeOrder());
                FloatBuffer fb = buffer.asFloatBuffer();
                fb.put(vertices);
                ((Buffer) fb).position(0);
                setVertexBuffer(0, fb);
                setVertexBuffer(1, fb);
                this.lastScale = nScale;
            }
        }
        super.uploadVerticesIfNeeded(renderContext, i);
    }

    private float[] buildVertices() {
        // refresh runs before the ratios are read, so the sizes reflect the parameters' latest
        // state.
        this.config.refresh();
        this.lastScale = this.config.getScale();
        float width = this.config.getWidthRatio() * this.bounds.width();
        float height = this.config.getHeightRatio() * this.bounds.height();
        // Three floats per vertex; with one segment each way that is 4 vertices and 12 floats.
        float[] vertices = new float[(getVertexCount() * 3)];
        int segmentsY = getSegmentsY();
        int segmentsX = getSegmentsX();
        float uMod = 1.0f / ((float) segmentsY);
        float vMod = 1.0f / ((float) segmentsX);
        int i = 0;
        for (short s = 0; s < segmentsY + 1; s = (short) (s + 1)) {
            float yPos = ((float) s) * uMod;
            for (int i2 = 0; i2 < segmentsX + 1; i2++) {
                int i3 = i + 1;
                // Column i2 spans 0..1 in steps of 1/segmentsX and is shifted by -0.5 to centre on
                // the origin. For a width of 2 the corners fall at x = -1 and x = 1.
                vertices[i] = ((((float) i2) * vMod) - 0.5f) * width;
                i = i3 + 1;
                vertices[i3] = (yPos - 0.5f) * height;
                vertices[i] = 0.0f;
                i++;
            }
        }
        return vertices;
    }

    private float[] buildTexCoords() {
        // Two floats per vertex. u follows the column, and v is 1 minus the row fraction, so row 0
        // (negative y) gets v = 1. In vertex order the corners are (0,1), (1,1), (0,0), (1,0).
        float[] texCoords = new float[(getVertexCount() * 2)];
        int segmentsY = getSegmentsY();
        int segmentsX = getSegmentsX();
        float uMod = 1.0f / ((float) segmentsY);
        float vMod = 1.0f / ((float) segmentsX);
        int i = 0;
        for (short s = 0; s < segmentsY + 1; s = (short) (s + 1)) {
            float yPos = ((float) s) * uMod;
            for (int i2 = 0; i2 < segmentsX + 1; i2++) {
                int i3 = i + 1;
                texCoords[i] = ((float) i2) * vMod;
                i = i3 + 1;
                texCoords[i3] = 1.0f - yPos;
            }
        }
        return texCoords;
    }

    private void fillBuffers(Mesh template) {
        int segmentsY = getSegmentsY();
        int segmentsX = getSegmentsX();
        float[] vertices = buildVertices();
        float[] texCoords = buildTexCoords();
        short[] indices = new short[(getVertexCount() * 6)];
        int vertexCount = segmentsX + 1;
        int i = 0;
        for (int row = 0; row < segmentsY; row++) {
            for (short col = 0; col < segmentsX; col = (short) (col + 1)) {
                // a and c are the lower-left and lower-right corners of a cell, and b and d are
                // the upper ones. With two vertices per row, the single cell gives a=0, b=2, c=1,
                // d=3. These are emitted as triangles (1,2,0) and (1,3,2), which share the c-b
                // diagonal.
                short a = (short) ((row * vertexCount) + col);
                short b = (short) (((row + 1) * vertexCount) + col);
                short c = (short) ((row * vertexCount) + col + 1);
                short d = (short) (((row + 1) * vertexCount) + col + 1);
                int i2 = i + 1;
                indices[i] = c;
                int i3 = i2 + 1;
                indices[i2] = b;
                int i4 = i3 + 1;
                indices[i3] = a;
                int i5 = i4 + 1;
                indices[i4] = c;
                int i6 = i5 + 1;
                indices[i5] = d;
                i = i6 + 1;
                indices[i6] = b;
            }
        }
        // Each array is copied into a direct, native-order buffer and rewound to position 0, since
        // put leaves the position at the end; rewinding lets reads start at the first element.
        ByteBuffer buffer = ByteBuffer.allocateDirect(vertices.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        FloatBuffer fb = buffer.asFloatBuffer();
        fb.put(vertices);
        ((Buffer) fb).position(0);
        ByteBuffer buffer2 = ByteBuffer.allocateDirect(texCoords.length * 4);
        buffer2.order(ByteOrder.nativeOrder());
        FloatBuffer fb2 = buffer2.asFloatBuffer();
        fb2.put(texCoords);
        ((Buffer) fb2).position(0);
        ByteBuffer buffer3 = ByteBuffer.allocateDirect(indices.length * 2);
        buffer3.order(ByteOrder.nativeOrder());
        ShortBuffer dl = buffer3.asShortBuffer();
        dl.put(indices);
        ((Buffer) dl).position(0);
        // Slots 0 and 1 share the same texture and vertex buffers.
        template.setIndexBuffer(dl);
        template.setTexCoordBuffer(0, fb2);
        template.setTexCoordBuffer(1, fb2);
        template.setVertexBuffer(0, fb);
        template.setVertexBuffer(1, fb);
        template.setIndexCount(indices.length);
    }

    /**
     * Grid vertices are (rows+1) times (columns+1), which is 4 here.
     */
    private int getVertexCount() {
        return (getSegmentsY() + 1) * (getSegmentsX() + 1);
    }

    private int getSegmentsX() {
        return 1;
    }

    private int getSegmentsY() {
        return 1;
    }
}
