/*
 * Registers the OfficialAccountExtendableInfo parser, the type BuddyMessageMerger merges page by
 * page, under two keys that have no entry in the key map.
 */
package app.proto;

import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.Map;
import java.util.Set;

public class OfficialAccountParserRegistrar {
    public static void register(Map<Integer,Integer> valueMap, Set<Integer> keySet, Set<Integer> extraKeySet, Map<Integer, Parser<? extends MessageLite>> parserMap){
        Integer k=null;

        // This key goes into both keySet and extraKeySet.
        k = 0x700004;
        parserMap.put(k, RalteDorOfficialAccountBase.OfficialAccountExtendableInfo.parser());
        extraKeySet.add(k); keySet.add(k);

        // This key goes into extraKeySet only.
        k = 0x70000a;
        parserMap.put(k, RalteDorOfficialAccountBase.OfficialAccountExtendableInfo.parser());
        extraKeySet.add(k);
    }
}
