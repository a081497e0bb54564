/*
 * Adds four key pairs whose second keys all parse as ProtocolPBBase; nothing goes into keySet or
 * extraKeySet.
 */
package app.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.Map;
import java.util.Set;

public class ProtocolParserRegistrar {
    public static void register(Map<Integer, Integer> valueMap, Set<Integer> keySet, Set<Integer> extraKeySet, Map<Integer, Parser<? extends MessageLite>> parserMap) {
        Integer k;
        Integer k2;

        k = 0x10019; k2 = 0x1001a;
        valueMap.put(k, k2);
        parserMap.put(k2, BaseProtos.ProtocolPBBase.parser());

        k = 0x1001b; k2 = 0x1001c;
        valueMap.put(k, k2);
        parserMap.put(k2, BaseProtos.ProtocolPBBase.parser());

        k = 0x10021; k2 = 0x10022;
        valueMap.put(k, k2);
        parserMap.put(k2, BaseProtos.ProtocolPBBase.parser());

        // This pair maps 0x10006 to itself, so the parser sits under the same key.
        k = 0x10006; k2 = 0x10006;
        valueMap.put(k, k2);
        parserMap.put(k2, BaseProtos.ProtocolPBBase.parser());
    }
}
