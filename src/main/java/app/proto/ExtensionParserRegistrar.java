package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.Map;
import java.util.Set;

public class ExtensionParserRegistrar {
    /**
     * The group service (12): every packet is the group envelope RalteDorTGroupBase.BuddyNotify
     * with its payload in an extension. A request of sub-command n is answered under n + 1 (the
     * requests, answers and pushes of a group call come as n, n + 1, n + 2, as in the buddy
     * service's pairs); the pushes are the sub-commands TGroupCommandDispatcher handles.
     */
    private static final int[] REQUESTS = {
            0xc0003, 0xc0009, 0xc000c, 0xc0011, 0xc0013, 0xc0017,
            0xc0018, 0xc001a, 0xc0024, 0xc0027, 0xc002a, 0xc002c,
            0xc002e, 0xc0030, 0xc0032, 0xc0036, 0xc003c, 0xc1000,
            0xc1004, 0xc3000, 0xc4000, 0xc4002, 0xc4005, 0xc4008,
            0xc400b, 0xc400e, 0xc4010, 0xc4103, 0xc4106, 0xc4200,
            0xc4202, 0xc4205, 0xc4288, 0xc8000, 0xc800b, 0xc8040,
            0xc8051, 0xc8080, 0xc80a0, 0xc80a2, 0xc80a5, 0xc80a8,
            0xc80da, 0xc80dd, 0xc8120, 0xc8140, 0xc8142, 0xc8145,
            0xc814a, 0xc814d, 0xc8180, 0xc8182, 0xc8185, 0xc8401,
            0xc8404, 0xc8406, 0xc8600, 0xc8603, 0xc8607, 0xc8701,
            // the courseware's turn-page request
            0xc8008,
            // the group's allow-chat setting
            0xc8242,
            // ARDeviceInfo's video and recording channels
            0xc8660, 0xc8661, 0xc8662, 0xc8663
    };
    private static final int[] PUSHES = {
            0xc000e, 0xc1001, 0xc2003, 0xc2020, 0xc2021, 0xc2022,
            0xc2023, 0xc2030, 0xc2031, 0xc2101, 0xc2102, 0xc3002,
            0xc3100, 0xc4004, 0xc4007, 0xc400d, 0xc4105, 0xc4108,
            0xc8004, 0xc8007, 0xc800a, 0xc800c, 0xc800f, 0xc8012,
            0xc8015, 0xc8018, 0xc8044, 0xc8047, 0xc804a, 0xc804d,
            0xc8050, 0xc8052, 0xc8055, 0xc8058, 0xc805b, 0xc805e,
            0xc8084, 0xc8087, 0xc80a4, 0xc80a7, 0xc80aa, 0xc80dc,
            0xc80df, 0xc8124, 0xc8127, 0xc8144, 0xc8147, 0xc8148,
            0xc814c, 0xc814f, 0xc8152, 0xc8155, 0xc8156, 0xc8157,
            0xc8184, 0xc8187, 0xc818a, 0xc8403, 0xc8405, 0xc8408,
            0xc8602, 0xc8605, 0xc8609
    };

    public static void register(Map<Integer, Integer> valueMap, Set<Integer> keySet, Set<Integer> extraKeySet, Map<Integer, Parser<? extends MessageLite>> parserMap) {
        for (int k : REQUESTS) {
            valueMap.put(k, k + 1);
            parserMap.put(k + 1, RalteDorTGroupBase.BuddyNotify.parser());
        }
        for (int k : PUSHES) {
            keySet.add(k);
            parserMap.put(k, RalteDorTGroupBase.BuddyNotify.parser());
        }
    }
}
