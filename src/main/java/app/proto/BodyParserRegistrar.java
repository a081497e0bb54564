package app.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.Map;
import java.util.Set;

public class BodyParserRegistrar {
    /**
     * Registers body keys; this registrar also puts one key that lies outside the 0x8xxxx range.
     */
    public static void register(Map<Integer,Integer> valueMap, Set<Integer> keySet, Set<Integer> extraKeySet, Map<Integer, Parser<? extends MessageLite>> parserMap){
        Integer k;
        Integer k2;

        k=0x80007; k2=0x80008; valueMap.put(k,k2);
        parserMap.put(k2, BodyProtos.IntListMessage.parser());

        k=0x8004e; keySet.add(k);
        parserMap.put(k, BodyProtos.PageInfo8.parser());

        k=0x80011; keySet.add(k);
        parserMap.put(k, BodyProtos.Item2.parser());

        // The second registration of this key repeats the same parser and adds nothing.
        k=0x80014; keySet.add(k);
        parserMap.put(k, BodyProtos.Entry.parser());
        k=0x80014; keySet.add(k);
        parserMap.put(k, BodyProtos.Entry.parser());

        k=0x80017; keySet.add(k);
        parserMap.put(k, BodyProtos.PageInfo5.parser());

        k=0x8001c; keySet.add(k);
        parserMap.put(k, BodyProtos.Item.parser());

        k=0x8001f; keySet.add(k);
        parserMap.put(k, BodyProtos.Record3.parser());

        // This key goes into both keySet and extraKeySet with a single parser.
        k=0x80035; k2=0x80035; keySet.add(k); extraKeySet.add(k2);
        parserMap.put(k2, BodyProtos.GroupInfo5.parser());

        k=0x8000f; k2=0x80010; valueMap.put(k,k2);
        parserMap.put(k2, BodyProtos.StatusMessage.parser());

        k=0x80012; k2=0x80013; valueMap.put(k,k2);
        parserMap.put(k2, BodyProtos.Setting.parser());

        k=0x80015; k2=0x80016; valueMap.put(k,k2);
        parserMap.put(k2, BodyProtos.ValueFlagMessage.parser());

        k=0x80018; k2=0x80019; valueMap.put(k,k2);
        parserMap.put(k2, BodyProtos.PageInfo7.parser());

        k=0x8001a; k2=0x8001b; valueMap.put(k,k2);
        parserMap.put(k2, BodyProtos.Quota.parser());

        k=0x8001d; k2=0x8001e; valueMap.put(k,k2);
        parserMap.put(k2, BodyProtos.TextItem.parser());

        k=0x80036; k2=0x80037; valueMap.put(k,k2);
        parserMap.put(k2, BodyProtos.StatusInfo.parser());

        k=0x80038; keySet.add(k);
        parserMap.put(k, BodyProtos.UserDetail.parser());

        k=0x80030; k2=0x80031; valueMap.put(k,k2);
        parserMap.put(k2, BodyProtos.ValuesMessage.parser());

        k=0x8000d; k2=0x8000e; valueMap.put(k,k2);
        parserMap.put(k2, BodyProtos.ProfileInfo.parser());

        k=0x80009; k2=0x8000a; valueMap.put(k,k2);
        parserMap.put(k2, BodyProtos.GroupInfo4.parser());

        k=0x80044; keySet.add(k);
        parserMap.put(k, BodyProtos.Record.parser());

        // If another registrar also registers this key, whichever runs later in registerAll wins.
        k=0x4000d; k2=0x4000e; valueMap.put(k,k2);
        parserMap.put(k2, GroupNotice.Response.parser());
    }
}
