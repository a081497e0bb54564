package app.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.Map;
import java.util.Set;

public class AuxiliaryParserRegistrar {
    /**
     * The keys of this registrar's service are not named anywhere in the app's code, so it
     * registers none and the service's packets arrive unparsed.
     */
    public static void register(Map<Integer, Integer> valueMap, Set<Integer> keySet, Set<Integer> extraKeySet, Map<Integer, Parser<? extends MessageLite>> parserMap) {
    }
}
