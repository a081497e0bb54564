package app.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.Map;
import java.util.Set;

public class ServiceParserRegistrar {
    /**
     * The legacy user service (5): each request sub-command leads to its answer one above it, and
     * the answer is parsed as the ProtoMessages type UserInfoApi2 expects.
     */
    public static void register(Map<Integer,Integer> valueMap, Set<Integer> keySet, Set<Integer> extraKeySet, Map<Integer, Parser<? extends MessageLite>> parserMap){
        Integer k;
        Integer k2;

        k=0x50016; k2=0x50017; valueMap.put(k,k2);
        parserMap.put(k2, ProtoMessages.Group2.parser());

        k=0x50019; k2=0x5001a; valueMap.put(k,k2);
        parserMap.put(k2, ProtoMessages.UIntValueMessage.parser());

        k=0x5003b; k2=0x5003c; valueMap.put(k,k2);
        parserMap.put(k2, ProtoMessages.Record.parser());

        k=0x50001; k2=0x50002; valueMap.put(k,k2);
        parserMap.put(k2, ProtoMessages.FlaggedString.parser());

        k=0x5002b; k2=0x5002c; valueMap.put(k,k2);
        parserMap.put(k2, ProtoMessages.IntListMessage.parser());

        k=0x50005; k2=0x50006; valueMap.put(k,k2);
        parserMap.put(k2, ProtoMessages.BooleanPairMessage.parser());

        // the pushed sticker change EmoticonManager observes (sub-command 89, after the sticker
        // add's answer 88: a guess)
        k=0x50059; keySet.add(k);
        parserMap.put(k, com.quavivik.pb.user.PacketUser.UserInfo2.parser());

        // the pushed sticker removal EmoticonManager observes (sub-command 92, after the delete's
        // answer 91: a guess)
        k=0x5005c; keySet.add(k);
        parserMap.put(k, com.quavivik.pb.user.PacketUser.IntValuesMessage.parser());
    }
}
