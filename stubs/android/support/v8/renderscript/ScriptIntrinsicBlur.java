// Stand-in for renderscript's ScriptIntrinsicBlur (GPU Gaussian blur): a Java box blur, one horizontal and one vertical pass.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * Takes any radius in this stub, unlike RenderScript, which throws for a radius at or below 0
     * or above 25.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int w = input.getType().width;
        int h = input.getType().height;
        int r = Math.max(1, Math.round(radius));
        int[] tmp = new int[w * h];
        blur(input.pixels, tmp, w, h, r, 1, w);
        blur(tmp, output.pixels, h, w, r, w, 1);
    }

    /** Box-blurs each line of `len` pixels (step `step`), lines `lineStep` apart. */
    private static void blur(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = src[base + k * step];
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                dst[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
