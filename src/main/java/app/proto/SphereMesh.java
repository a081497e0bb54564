/*
 * Builds a textured sphere, or a cap of one, centred on the origin. initialize generates the
 * vertex, texture-coordinate and index buffers once. uploadTexCoordsIfNeeded later re-derives the
 * texture coordinates whenever the bounds' width-to-height ratio changes, using the unscaled copy
 * kept in texCoords. The texture coordinates map a circular image onto the surface with the pole
 * at the image centre. clockwise set to false negates x and y, which moves the pole from +y to -y.
 */
package app.proto;

import android.content.Context;
import android.graphics.RectF;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class SphereMesh extends Mesh {
    /**
     * Held by reference, so changes to the caller's RectF are seen on the next upload.
     */
    RectF bounds;
    float degrees;
    float[] texCoords;
    /**
     * Aspect ratio the current texture buffer was built for; because it starts at 1, square bounds
     * never trigger a rebuild.
     */
    float aspectRatio = 1.0f;
    boolean clockwise;

    public SphereMesh(RectF bounds, float degrees, boolean clockwise) {
        this.bounds = bounds;
        this.degrees = degrees;
        this.clockwise = clockwise;
    }

    @Override
    public void uploadTexCoordsIfNeeded(RenderContext renderContext, int parity) {
        // A missing buffer means initialize has not run yet.
        if (super.getAttributeBuffer(parity) == null) {
            return;
        }
        // Only parity 0 checks the ratio; the result goes into both slots.
        if (parity == 0) {
            float newAspect = this.bounds.width() / this.bounds.height();
            if (newAspect != this.aspectRatio) {
                // Scale the u coordinates around the centre to follow the bounds' aspect ratio.
                float[] newCoords = new float[this.texCoords.length];
                for (int i = 0; i < newCoords.length; i += 2) {
                    // u is squeezed toward 0.5 by the aspect ratio while v is kept. With 200 by
                    // 100 bounds the ratio is 2, and u = 0.9 becomes 0.7. Scaling always starts
                    // from the stored originals, so repeated changes do not compound.
                    newCoords[i] = (this.texCoords[i] - 0.5f) / newAspect + 0.5f;
                    newCoords[i + 1] = this.texCoords[i + 1];
                }
                ByteBuffer uvBuffer = ByteBuffer.allocateDirect(newCoords.length * 4);
                uvBuffer.order(ByteOrder.nativeOrder());
                FloatBuffer uvFloatBuffer = uvBuffer.asFloatBuffer();
                uvFloatBuffer.put(newCoords);
                ((Buffer) uvFloatBuffer).position(0);
                setTexCoordBuffer(0, uvFloatBuffer);
                setTexCoordBuffer(1, uvFloatBuffer);
                this.aspectRatio = newAspect;
            }
        }
        super.uploadTexCoordsIfNeeded(renderContext, parity);
    }

    @Override
    protected void initialize(Context context) {
        buildDefaultSphere(this.degrees, this.clockwise, this);
    }

    private static void buildDefaultSphere(float degrees, boolean clockwise, SphereMesh shape) {
        // Uses a default radius of 18 and 150 columns.
        buildSphere(18.0f, 150, degrees, clockwise, shape);
    }

    public static void buildSphere(float radius, int cols, float degrees, boolean clockwise, SphereMesh shape) {
        // Part of the full sphere that is covered, from 0 to 1.
        float fraction = degrees / 360.0f;
        // halfCols rows would span the full pole-to-pole angle π, and the cap keeps that fraction
        // of them plus one. With 150 columns and 180 degrees that is (int)(75 × 0.5) + 1 = 38
        // rows, ending at polar angle 37π/75, just short of the equator.
        float halfCols = cols >> 1;
        float rowStep = 1.0f / halfCols;
        float yawMod = 1.0f / cols;
        int rows = (int) (halfCols * fraction) + 1;
        // One extra column repeats the starting angle at 2π, so the last ring of quads closes on
        // vertices of its own.
        int cols2 = cols + 1;
        float[] vertices = new float[(rows * cols2 * 3)];
        float[] texCoords = new float[(cols2 * rows * 2)];
        short[] indices = new short[(rows * 6 * cols2)];
        int indexCount = 0;
        int texCoordCount = 0;
        int sign = clockwise ? 1 : -1;
        for (short rowIndex = 0; rowIndex < rows; rowIndex = (short) (rowIndex + 1)) {
            for (short colIndex = 0; colIndex < cols2; colIndex = (short) (colIndex + 1)) {
                // xAngle goes around the axis and yAngle goes down from the pole. x = cos·sin and
                // z = sin·sin. Since sin(yAngle − π/2) equals −cos(yAngle), the −sign factor gives
                // y = sign·cos(yAngle).
                double xAngle = colIndex * 6.2831855f * yawMod;
                float yAngle = rowIndex * 3.1415927f * rowStep;
                float vertexX = (float) (Math.cos(xAngle) * Math.sin(yAngle)) * sign;
                float vertexY = (float) Math.sin(yAngle + -1.5707964f) * -sign;
                float vertexZ = (float) (Math.sin(yAngle) * Math.sin(xAngle));
                int texCoordCount2 = texCoordCount + 1;
                // Texture coordinates are polar. The row's fraction of the full coverage angle
                // becomes the radius around (0.5, 0.5), so the pole maps to the centre and the
                // last row of a full 360-degree sphere reaches radius 0.5.
                texCoords[texCoordCount] = (float) (Math.sin(xAngle) * rowIndex * rowStep / fraction) / 2.0f + 0.5f;
                texCoordCount = texCoordCount2 + 1;
                texCoords[texCoordCount2] = (float) (Math.cos(xAngle) * rowIndex * rowStep / fraction) / 2.0f + 0.5f;
                int indexCount2 = indexCount + 1;
                vertices[indexCount] = vertexX * radius;
                int indexCount3 = indexCount2 + 1;
                vertices[indexCount2] = vertexY * radius;
                indexCount = indexCount3 + 1;
                vertices[indexCount3] = vertexZ * radius;
            }
        }
        int idx = 0;
        // Each quad becomes triangles (a, b, c) and (c, b, d), where a and c lie on row and b and
        // d on row + 1. Indices are shorts, so the vertex count must stay below 32768; the
        // defaults at 360 degrees give 76 × 151 = 11476.
        for (int row = 0; row < rows - 1; row = (short) (row + 1)) {
            for (int col = 0; col < cols2 - 1; col = (short) (col + 1)) {
                int idx2 = idx + 1;
                indices[idx] = (short) ((row * cols2) + col);
                int idx3 = idx2 + 1;
                indices[idx2] = (short) (((row + 1) * cols2) + col);
                int idx4 = idx3 + 1;
                indices[idx3] = (short) ((row * cols2) + col + 1);
                int idx5 = idx4 + 1;
                indices[idx4] = indices[idx3];
                int idx6 = idx5 + 1;
                indices[idx5] = indices[idx2];
                idx = idx6 + 1;
                indices[idx6] = (short) (((row + 1) * cols2) + col + 1);
            }
        }
        // Buffers are direct and native-order, and are rewound to position 0 after put so reads
        // start at the first element.
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = vertexByteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        ((Buffer) vertexBuffer).position(0);
        ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(indices.length * 2);
        indexByteBuffer.order(ByteOrder.nativeOrder());
        ShortBuffer indexBuffer = indexByteBuffer.asShortBuffer();
        indexBuffer.put(indices);
        ((Buffer) indexBuffer).position(0);
        ByteBuffer uvByteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
        uvByteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer uvBuffer = uvByteBuffer.asFloatBuffer();
        uvBuffer.put(texCoords);
        ((Buffer) uvBuffer).position(0);
        shape.setIndexBuffer(indexBuffer);
        shape.setTexCoordBuffer(0, uvBuffer);
        shape.setTexCoordBuffer(1, uvBuffer);
        shape.setVertexBuffer(0, vertexBuffer);
        shape.setVertexBuffer(1, vertexBuffer);
        shape.setIndexCount(indices.length);
        // Kept unscaled as the source for aspect-ratio rescaling.
        shape.texCoords = texCoords;
    }
}
