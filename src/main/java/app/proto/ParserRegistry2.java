/*
 * Holds the process-wide tables that the registrars fill: a key-to-key map, two key sets and a
 * key-to-parser map. registerAll runs every registrar in a fixed order against the same four
 * collections, so it must be called before the getters are used for lookups. The getters hand out
 * the live collections, so callers see every later change.
 */
package app.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ParserRegistry2 {
    /**
     * Filled with pairs such as 0x30028 to 0x30029 from BuddyParserRegistrar.
     */
    private static final Map<Integer,Integer> valueMap = new HashMap<>();
    private static final Set<Integer> keySet = new HashSet<>();
    private static final Set<Integer> extraKeySet = new HashSet<>();
    /**
     * Parsers are keyed either by the second key of a pair or by a keySet or extraKeySet key.
     */
    private static final Map<Integer, Parser<? extends MessageLite>> parserMap = new HashMap<>();

    public static Map<Integer, Integer> getValueMap() {
        return valueMap;
    }

    public static Set<Integer> getKeySet() {
        return keySet;
    }

    public static Set<Integer> getExtraKeySet() {
        return extraKeySet;
    }

    public static Map<Integer, Parser<? extends MessageLite>> getParserMap() {
        return parserMap;
    }

    /**
     * Order matters: HashMap.put keeps the last value, so a registrar later in the list wins when
     * two use the same key; the sets simply ignore duplicates.
     */
    public static void registerAll() {
        // Each registrar fills the shared maps and sets
        ProtocolParserRegistrar.register(valueMap, keySet, extraKeySet, parserMap);
        ReservedRange131072Registrar.register(valueMap, keySet, extraKeySet, parserMap);
        BuddyParserRegistrar.register(valueMap, keySet, extraKeySet, parserMap);
        ServiceParserRegistrar.register(valueMap, keySet, extraKeySet, parserMap);
        ReservedRange262144Registrar.register(valueMap, keySet, extraKeySet, parserMap);
        ReservedRange393216Registrar.register(valueMap, keySet, extraKeySet, parserMap);
        ReservedRange458752Registrar.register(valueMap, keySet, extraKeySet, parserMap);
        BodyParserRegistrar.register(valueMap, keySet, extraKeySet, parserMap);
        ReservedRange655360Registrar.register(valueMap, keySet, extraKeySet, parserMap);
        ReservedRange720896Registrar.register(valueMap, keySet, extraKeySet, parserMap);
        OfficialAccountParserRegistrar.register(valueMap, keySet, extraKeySet, parserMap);
        ChatParserRegistrar.register(valueMap, keySet, extraKeySet, parserMap);
        AuxiliaryParserRegistrar.register(valueMap, keySet, extraKeySet, parserMap);
        VoiceParserRegistrar.register(valueMap, keySet, extraKeySet, parserMap);
        MediaParserRegistrar.register(valueMap, keySet, extraKeySet, parserMap);
        PushParserRegistrar.register(valueMap, keySet, extraKeySet, parserMap);
        // Puts its four pairs again, so its values win over any registrar above that used the same
        // keys.
        ProtocolParserRegistrar.register(valueMap, keySet, extraKeySet, parserMap);
        ExtensionParserRegistrar.register(valueMap, keySet, extraKeySet, parserMap);
    }
}
