/*
 * Turns a group access type into the verification options it offers, then maps each option to a
 * display string. getVerifyTexts calls getVerifyText once per option, so the text list has the
 * same order and length as the type list.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.group.R;

import java.util.ArrayList;
import java.util.List;

public class VerifyTextUtil {
    /**
     * GroupAccessType -> List<VerifyType>
     * 验证类型：0 自动通过，1 需要验证，2 禁止加入，3 付费
     */
    public static List<Integer> getVerifyTypes(int accessType, boolean isContentShelfInvisible) {
        List<Integer> types = new ArrayList<Integer>();

        // Access types 1 and 2 give the same result: with the content shelf visible it is [0, 1,
        // 2], and with it hidden it is [0, 1]. Type 3 gives [2, 3] or [3], and any other value
        // gives an empty list.
        switch (accessType) {
            case 1:
                types.add(0);
                types.add(1);
                if (!isContentShelfInvisible) {
                    types.add(2);
                }
                break;
            case 2:
                types.add(0);
                types.add(1);
                if (!isContentShelfInvisible) {
                    types.add(2);
                }
                break;
            case 3:
                if (!isContentShelfInvisible) {
                    types.add(2);
                }
                types.add(3);
                break;
            default:
                break;
        }

        return types;
    }

    /**
     * List<VerifyType> -> List<String> @VerifyText
     */
    public static List<String> getVerifyTexts(Context context, List<Integer> types, int groupStatus) {
        List<String> verifyTexts = new ArrayList<String>();
        int size = types.size();

        // An empty types list yields an empty text list.
        for (int i = 0; i < size; i++) {
            verifyTexts.add(getVerifyText(context, types.get(i), groupStatus));
        }
        return verifyTexts;
    }


    /**
     * VerifyType -> VerifyText[String]
     */
    public static String getVerifyText(Context context, int type, int groupStatus) {
        String string = "";

        // Type 2 depends on group status: status 3 selects the stop-sell string, and any other
        // status selects the forbid string. Unknown types return an empty string, so
        // getVerifyTexts still gets exactly one entry per type.
        switch (type) {
            case 0:
                string = context.getString(R.string.cc_group_verify_auto);
                break;
            case 1:
                string = context.getString(R.string.cc_group_verify_authority_need);
                break;
            case 3:
                string = context.getString(R.string.cc_group_verify_charge);
                break;
            case 2:
                if (groupStatus == 3) {
                    string = context.getString(R.string.cc_group_stop_sell);
                } else {
                    string = context.getString(R.string.cc_group_verify_forbid);
                }
                break;
            default:
                break;
        }
        return string;
    }
}
