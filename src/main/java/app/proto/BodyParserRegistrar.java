package app.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.Map;
import java.util.Set;

public class BodyParserRegistrar {
    /**
     * Registers body keys; this registrar also puts one key that lies outside the 0x8xxxx range.
     * The group management answers and pushes of service 8 are GroupManagerImpl's MessageProtos
     * (0x80011, after the name update 15/16, is the name-changed push; 0x8001e answers the avatar
     * update 29); the intro-changed push (0x80014) has no reader and stays BodyProtos.Entry.
     */
    public static void register(Map<Integer,Integer> valueMap, Set<Integer> keySet, Set<Integer> extraKeySet, Map<Integer, Parser<? extends MessageLite>> parserMap){
        Integer k;
        Integer k2;

        k=0x80007; k2=0x80008; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.IntListMessage.parser());

        k=0x8004e; keySet.add(k);
        parserMap.put(k, MessageProtos.PageInfo8.parser());

        k=0x80011; keySet.add(k);
        parserMap.put(k, MessageProtos.PageInfo3.parser());

        // The second registration of this key repeats the same parser and adds nothing.
        k=0x80014; keySet.add(k);
        parserMap.put(k, BodyProtos.Entry.parser());
        k=0x80014; keySet.add(k);
        parserMap.put(k, BodyProtos.Entry.parser());

        k=0x80017; keySet.add(k);
        parserMap.put(k, MessageProtos.PageInfo5.parser());

        k=0x8001c; keySet.add(k);
        parserMap.put(k, MessageProtos.Item.parser());

        k=0x8001f; keySet.add(k);
        parserMap.put(k, MessageProtos.Record3.parser());

        // This key goes into both keySet and extraKeySet with a single parser.
        k=0x80035; k2=0x80035; keySet.add(k); extraKeySet.add(k2);
        parserMap.put(k2, MessageProtos.GroupInfo5.parser());

        k=0x8000f; k2=0x80010; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.StatusMessage.parser());

        k=0x80012; k2=0x80013; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.Setting.parser());

        k=0x80015; k2=0x80016; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.ValueFlagMessage.parser());

        k=0x80018; k2=0x80019; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.PageInfo7.parser());

        k=0x8001a; k2=0x8001b; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.Quota.parser());

        k=0x8001d; k2=0x8001e; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.Flags.parser());

        k=0x80036; k2=0x80037; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.StatusInfo.parser());
        // the manager set (58) is answered on 59 the same way: success, the group and the user
        k=0x8003a; k2=0x8003b; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.StatusInfo.parser());
        // the invite (35) is answered on 36 (GroupManagerImpl.inviteMemberToGroup): the group, the user and the ret code
        k=0x80023; k2=0x80024; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.PageInfo4.parser());

        k=0x80038; keySet.add(k);
        parserMap.put(k, MessageProtos.UserDetail.parser());

        k=0x80030; k2=0x80031; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.ValuesMessage.parser());
        // the dissolve (4) is answered on 5 the same way: success and the group
        k=0x80004; k2=0x80005; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.Settings3.parser());

        k=0x8000d; k2=0x8000e; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.ProfileInfo.parser());

        k=0x80009; k2=0x8000a; valueMap.put(k,k2);
        parserMap.put(k2, MessageProtos.GroupInfo4.parser());

        k=0x80044; keySet.add(k);
        parserMap.put(k, MessageProtos.Record.parser());

        // If another registrar also registers this key, whichever runs later in registerAll wins.
        k=0x4000d; k2=0x4000e; valueMap.put(k,k2);
        parserMap.put(k2, GroupNotice.Response.parser());
    }
}
