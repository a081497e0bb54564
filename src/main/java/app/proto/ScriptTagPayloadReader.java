/*
 * Reads FLV script-data tags in AMF0 form and extracts only the onMetaData duration, handing it to
 * the base reader's setDurationUs. parsePayload checks the string marker and tag name, then reads
 * the ECMA array through the recursive readAmfData helpers. These dispatch on each value's type
 * byte and build Doubles, Booleans, Strings, maps, lists and Dates. Headers and seeks need no
 * work, so parseHeader returns true and seek does nothing.
 */
package app.proto;

import com.google.android.exoplayer.util.ParsableByteArray;

import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.extractor.flv.TagPayloadReader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses onMetaData script tags.
 */
final class ScriptTagPayloadReader extends TagPayloadReader {

    // AMF type codes.
    private static final int TYPE_NUMBER = 0;
    private static final int TYPE_BOOLEAN = 1;
    private static final int TYPE_STRING = 2;
    private static final int TYPE_OBJECT = 3;
    private static final int TYPE_ECMA_ARRAY = 8;
    private static final int TYPE_END_MARKER = 9;
    private static final int TYPE_STRICT_ARRAY = 10;
    private static final int TYPE_DATE = 11;

    private static final String KEY_DURATION = "duration";

    private static final String ON_META_DATA = "onMetaData";

    public ScriptTagPayloadReader(TrackOutput output) {
        super(output);
    }

    @Override
    public boolean parseHeader(ParsableByteArray data) {
        // Do nothing.
        return true;
    }

    /**
     * Expects type byte 2, a string, then type byte 8. A wrong first or third type byte throws
     * ParserException, while any tag name other than onMetaData returns early without reading
     * further.
     */
    @Override
    public void parsePayload(ParsableByteArray data, long timeUs) throws ParserException {
        // Parse the body expecting a string marker, the value "onMetaData", and an ecma array.

        // check the String
        if (readUnsignedByte(data) != TYPE_STRING) {
            throw new ParserException();
        }
        String markerString = readString(data);

        // check the value_onMetaData
        if (!ON_META_DATA.equals(markerString)) {
            return; // This isn't the onMetaData script tag, ignore it.
        }

        // check the TYPE_ECMA_ARRAY
        int type = readUnsignedByte(data);
        if (type != TYPE_ECMA_ARRAY) {
            throw new ParserException();
        }

        // check the data structure
        Map<String, Object> metaDataValues = readEcmaArray(data);

        // 把文件时长传递给播放器.
        if (metaDataValues.containsKey(KEY_DURATION)) {
            // The duration is converted from seconds to microseconds only when it is positive. For
            // example, 12.5 gives 12,500,000 us, while zero or a negative value leaves the
            // duration unset.
            double durationSeconds = (double) metaDataValues.get(KEY_DURATION);
            if (durationSeconds > 0) {
                setDurationUs(
                        (long) (durationSeconds * 1000000));
            }
        }
    }

    private static int readUnsignedByte(ParsableByteArray data) {
        return data.readUnsignedByte();
    }

    private static Boolean readBoolean(ParsableByteArray data) {
        return data.readUnsignedByte() == 1;
    }

    private static Double readDouble(ParsableByteArray data) {
        return Double.longBitsToDouble(data.readLong());
    }

    // without type
    private static String readString(ParsableByteArray data) {
        // Reads a 2-byte length and then that many bytes; the caller has already consumed the type
        // byte. The bytes are decoded with the platform default charset, and the position ends
        // just past them.
        int size = data.readUnsignedShort();
        int startIndex = data.getPosition();
        data.skipBytes(size);
        // CHECK: ISO-8859-1 (sometimes) ⇔ UTF-8 ?
        return new String(data.data, startIndex, size);
    }

    private static ArrayList<Object> readStrictArray(ParsableByteArray data) {
        int count = data.readUnsignedInt();
        ArrayList<Object> array = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int amfType = readUnsignedByte(data);
            array.add(readAmfData(data, amfType));
        }
        return array;
    }

    /**
     * Reads key, type and value triples until a type byte of 9 appears. The key read just before
     * that end marker is discarded, and a repeated key keeps its last value.
     */
    private static HashMap<String, Object> readObject(ParsableByteArray data) {
        HashMap<String, Object> map = new HashMap<>();
        while (true) {
            String key = readString(data);
            int type = readUnsignedByte(data);
            if (type == ScriptTagPayloadReader.TYPE_END_MARKER) {
                break;
            }
            Object value = readAmfData(data, type);
            map.put(key, value);
        }
        return map;
    }

    private static HashMap<String, Object> readEcmaArray(ParsableByteArray data) {
        // Reads exactly count key/type/value entries, with count taken from a 4-byte unsigned
        // field.
        int count = data.readUnsignedInt();
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < count; i++) {
            String key = readString(data);
            int type = readUnsignedByte(data);
            Object value = readAmfData(data, type);
            map.put(key, value);
        }
        return map;
    }

    private static Date readDate(ParsableByteArray data) {
        // The date is stored as a double of milliseconds since the epoch, truncated to long, and
        // is followed by a 2-byte time zone offset that is skipped.
        Date date = new Date((long) readDouble(data).doubleValue());
        data.skipBytes(2); // time zone offset
        return date;
    }

    private static Object readAmfData(ParsableByteArray data, int type) {
        // Unknown type codes return null and read nothing more.
        switch (type) {
            case TYPE_NUMBER: return readDouble(data);
            case TYPE_BOOLEAN: return readBoolean(data);
            case TYPE_STRING: return readString(data);
            case TYPE_OBJECT: return readObject(data);
            case TYPE_ECMA_ARRAY: return readEcmaArray(data);
            case TYPE_STRICT_ARRAY: return readStrictArray(data);
            case TYPE_DATE: return readDate(data);
            default: return null;
        }
    }

    @Override
    public void seek() {
        // Do nothing.
    }

}
