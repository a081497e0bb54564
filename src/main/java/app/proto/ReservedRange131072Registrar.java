/*
 * Adds one entry to the shared key map, 0x20000 to 0, and registers nothing in the sets or the
 * parser map.
 */
package app.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.Map;
import java.util.Set;

public class ReservedRange131072Registrar {
    public static void register(Map<Integer, Integer> valueMap, Set<Integer> keySet, Set<Integer> extraKeySet, Map<Integer, Parser<? extends MessageLite>> parserMap) {
        valueMap.put(0x20000, 0x00000);
    }
}
