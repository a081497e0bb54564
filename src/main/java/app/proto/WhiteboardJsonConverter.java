/*
 * Converts whiteboard strokes into the JSON string format used by the backend and holds related
 * scaling helpers. toJsonString first rescales a stroke from the local canvas size to a fixed
 * 630x495 standard canvas, then maps the paint mode to a numeric type, encodes the points as
 * 'x,y|x,y' text with truncated integers and converts the color to BGR order. Separate helpers
 * scale pen widths between the two canvas sizes, and trimString strips newlines and outer
 * whitespace from text.
 */
package app.proto;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台格式转换类
 */
public class WhiteboardJsonConverter {

    /**
     * Size of the standard canvas that all transmitted coordinates refer to.
     */
    private static final int STANDARD_WIDTH = 630;

    private static final int STANDARD_HEIGHT = 495;

    /**
     * The stroke passed in is not modified, because scaling works on a copy. Its mode must be
     * non-null, since a switch on a null enum throws NullPointerException.
     */
    public static String toJsonString(int localWidth, int localHeight, StrokeData strokeData) {
        StrokeData newStrokeData = WhiteboardJsonConverter.scaleStroke(localWidth, localHeight, STANDARD_WIDTH,
                STANDARD_HEIGHT, strokeData);

        int type = -1;
        int textFormat = 0;
        switch (newStrokeData.getMode()) {
            case PEN:
                type = 2;
                break;
            case LINE:
                type = 3;
                break;
            case RECT:
                type = 4;
                break;
            case OVAL:
                type = 5;
                break;
            case TEXT:
                type = 6;
                textFormat = 1;
                break;
            default:
                break;
        }
        JSONObject json = new JSONObject();
        try {
            // 颜色由 RGB 转为 BGR 后传递
            json.put("color", rgbToBgr(newStrokeData.getColor()));
            // The pen value is always sent as 1.6, whatever penWidth the stroke carries.
            json.put("pen", 1.6f);
            json.put("points", encodePoints(newStrokeData));
            json.put("type", type);
            // Only text strokes add the text and font fields, and the font size is sent unscaled.
            if (textFormat != 0) {
                json.put("text", newStrokeData.getText());
                json.put("font", newStrokeData.getFontSize());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger4.d(newStrokeData.toString());
        return json.toString();
    }

    /**
     * Copies every field into a new StrokeData and scales start, end and each pen point
     * independently on x and y; text, color, font size and pen width are copied unchanged. A null
     * start or end point becomes (0,0), and a null or empty point list leaves the copy's points
     * null.
     */
    public static StrokeData scaleStroke(int fromWidth, int fromHeight, int toWidth, int toHeight, StrokeData strokeData) {
        final StrokeData newStrokeData = new StrokeData();
        newStrokeData.setText(strokeData.getText());
        newStrokeData.setColor(strokeData.getColor());
        newStrokeData.setMode(strokeData.getMode());
        newStrokeData.setFontSize(strokeData.getFontSize());
        newStrokeData.setPenWidth(strokeData.getPenWidth());
        newStrokeData.setStartPoint(scalePoint(fromWidth, fromHeight, toWidth, toHeight, strokeData.getStartPoint()));
        newStrokeData.setEndPoint(scalePoint(fromWidth, fromHeight, toWidth, toHeight, strokeData.getEndPoint()));
        List<FloatPoint> newPoints = new ArrayList<>();
        if (strokeData.getPoints() != null && strokeData.getPoints().size() != 0) {
            for (FloatPoint point : strokeData.getPoints()) {
                FloatPoint newPoint = scalePoint(fromWidth, fromHeight, toWidth, toHeight, point);
                newPoints.add(newPoint);
            }
            // 只有两点且几乎重合时，按笔宽偏移终点
            if (newPoints.size() == 2) {
                FloatPoint startPoint = newPoints.get(0);
                FloatPoint endPoint = newPoints.get(1);
                // Scaled points (10.2,10.7) and (10.9,10.1) truncate to the same (10,10), so with
                // pen width 3 the end moves to (13.2,13.7).
                if (!arePointsDistinct(startPoint, endPoint)) {
                    endPoint.setX(startPoint.getX() + newStrokeData.getPenWidth());
                    endPoint.setY(startPoint.getY() + newStrokeData.getPenWidth());
                }
            }
            newStrokeData.setPoints(newPoints);
        }
        return newStrokeData;
    }

    /**
     * Returns a new point computed in float, so x 315 on a 1260-wide canvas maps to 315*630/1260 =
     * 157.5.
     */
    private static FloatPoint scalePoint(int fromWidth, int fromHeight, int toWidth, int toHeight, FloatPoint point) {
        float x = 0;
        float y = 0;
        if (point != null) {
            x = point.getX() * toWidth / fromWidth;
            y = point.getY() * toHeight / fromHeight;
        }
        return new FloatPoint(x, y);
    }

    /**
     * Multiplies the width by the smaller of 630/localWidth and 495/localHeight; for a 1260x990
     * canvas that factor is 0.5.
     */
    public static float scaleWidthToLocal(int localWidth, int localHeight, float penWidth) {
        return scaleUniform(localWidth, localHeight, STANDARD_WIDTH, STANDARD_HEIGHT, penWidth);
    }

    /**
     * Multiplies the width by the smaller of localWidth/630 and localHeight/495; for a 1260x990
     * canvas that factor is 2.
     */
    public static float scaleWidthToStandard(int localWidth, int localHeight, float penWidth) {
        return scaleUniform(STANDARD_WIDTH, STANDARD_HEIGHT, localWidth, localHeight, penWidth);
    }

    private static boolean arePointsDistinct(FloatPoint startPoint, FloatPoint endPoint) {
        // Returns true when x or y differs by at least one whole unit after truncating
        // toward zero.
        return Math.abs((int) endPoint.getX() - (int) startPoint.getX()) >= 1
                || Math.abs((int) endPoint.getY() - (int) startPoint.getY()) >= 1;
    }

    /**
     * Lines, rectangles, ovals and text send exactly start and end; pen strokes send every point
     * with '|' between them and none at the end, and an empty list gives an empty string.
     * Coordinates are truncated, so (12.9,3.1) is sent as '12,3'.
     */
    private static String encodePoints(StrokeData strokeData) {
        StringBuilder strPoints = new StringBuilder();
        switch (strokeData.getMode()) {
            case LINE:
            case RECT:
            case OVAL:
            case TEXT:
                strPoints.append(String.format("%d,%d",
                        (int) strokeData.getStartPoint().getX(),
                        (int) strokeData.getStartPoint().getY()));
                strPoints.append("|").append(String.format("%d,%d",
                        (int) strokeData.getEndPoint().getX(),
                        (int) strokeData.getEndPoint().getY()));
                break;
            case PEN:
                if (strokeData.getPoints() == null || strokeData.getPoints().size() == 0) {
                    break;
                }
                for (int i = 0; i < strokeData.getPoints().size(); i++) {
                    FloatPoint point = strokeData.getPoints().get(i);
                    strPoints.append(String.format("%d,%d", (int) point.getX(), (int) point.getY()));
                    if (i != strokeData.getPoints().size() - 1) {
                        strPoints.append("|");
                    }
                }
                break;
            default:
                break;
        }
        return strPoints.toString();
    }

    /**
     * Drops the alpha byte and swaps red and blue: 0xFF112233 becomes 0x332211.
     */
    private static int rgbToBgr(int rgbColor) {
        int maskColor = (0xFFFFFF & rgbColor);
        int red = Color.red(maskColor);
        int green = Color.green(maskColor);
        int blue = Color.blue(maskColor);
        int bgrColor = (blue << 16 & 0xFF0000)
                + (green << 8 & 0x00FF00)
                + (red & 0x0000FF);
        return bgrColor;
    }

    /**
     * Scales by the smaller of the two axis ratios, so the width follows whichever axis shrinks
     * more or grows less.
     */
    private static float scaleUniform(int standardWidth, int standardHeight, int newWidth, int newHeight, float penWidth) {
        float widthScale = newWidth * 1.0f / standardWidth;
        float heightScale = newHeight * 1.0f / standardHeight;
        float ratio = widthScale < heightScale ? widthScale : heightScale;
        return ratio * penWidth;
    }

    /**
     * Uses width only: a width of 1260 doubles the pen width.
     */
    public static float scaleToStandard(int width, float penWidth) {
        return penWidth * width / WhiteboardJsonConverter.STANDARD_WIDTH;
    }

    /**
     * Removes only newline characters, then leading and trailing whitespace, so '  a' newline 'b '
     * becomes 'ab' while inner spaces stay. Null or empty input gives an empty string.
     */
    public static String trimString(String source) {
        if (source == null || "".equals(source)) {
            return "";
        }
        String dest = "";
        String reg;
        Pattern p;
        Matcher m;
        // 替换换行符
        reg = "\n";
        p = Pattern.compile(reg);
        m = p.matcher(source);
        dest = m.replaceAll("");
        // 去掉文字前后空格
        reg = "(^\\s*)|(\\s*$)";
        p = Pattern.compile(reg);
        m = p.matcher(dest);
        dest = m.replaceAll("");
        return dest;
    }
}
