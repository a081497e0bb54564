/*
 * Adds the buddy service's entries to the shared tables: six key pairs in the key map with parsers
 * under their second keys, and eight single keys in keySet, each with its own parser.
 */
package app.proto;

import raltedor.pb.im.buddy.RalteDorIMBuddy;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.Map;
import java.util.Set;

public class BuddyParserRegistrar {
    public static void register(Map<Integer,Integer> valueMap, Set<Integer> keySet, Set<Integer> extraKeySet, Map<Integer, Parser<? extends MessageLite>> parserMap){
        Integer k;
        Integer k2;

        // The four second keys put in extraKeySet are exactly those whose parsers are
        // BoolStringMessage, BuddyGroupList, BuddyStatusList and BuddyList, the list types
        // BuddyMessageMerger appends across pages.
        k=0x30028; k2=0x30029; valueMap.put(k,k2); extraKeySet.add(k2);
        parserMap.put(k2, RalteDorIMBuddy.BoolStringMessage.parser());

        k=0x30018; k2=0x30019; valueMap.put(k,k2); extraKeySet.add(k2);
        parserMap.put(k2, RalteDorIMBuddy.BuddyGroupList.parser());

        k=0x30001; k2=0x30002; valueMap.put(k,k2); extraKeySet.add(k2);
        parserMap.put(k2, RalteDorIMBuddy.BuddyStatusList.parser());

        // A keySet entry has no paired key; the parser is registered under the key itself.
        k=0x30007; keySet.add(k);
        parserMap.put(k, RalteDorIMBuddy.BuddyInfo4.parser());

        // This pair and the last one are left out of extraKeySet.
        k=0x30026; k2=0x30027; valueMap.put(k,k2);
        parserMap.put(k2, RalteDorIMBuddy.UserStatusInfo.parser());

        k=0x3002a; k2=0x3002b; valueMap.put(k,k2); extraKeySet.add(k2);
        parserMap.put(k2, RalteDorIMBuddy.BuddyList.parser());

        k=0x30010; keySet.add(k);
        parserMap.put(k, RalteDorIMBuddy.StatusEvent.parser());

        k=0x30011; keySet.add(k);
        parserMap.put(k, RalteDorIMBuddy.StatusInfo.parser());

        k=0x30003; keySet.add(k);
        parserMap.put(k, RalteDorIMBuddy.BuddyInfo7.parser());

        k=0x30004; keySet.add(k);
        parserMap.put(k, RalteDorIMBuddy.AnswerAddBuddyMessage.parser());

        k=0x3001e; keySet.add(k);
        parserMap.put(k, RalteDorIMBuddy.BuddyInfo2.parser());

        k=0x3001f; keySet.add(k);
        parserMap.put(k, RalteDorIMBuddy.NamedValue.parser());

        k=0x30017; keySet.add(k);
        parserMap.put(k, RalteDorIMBuddy.BuddyFlags.parser());

        k=0x30008; k2=0x30009; valueMap.put(k,k2);
        parserMap.put(k2, RalteDorIMBuddy.IntStringBoolMessage.parser());
    }
}
