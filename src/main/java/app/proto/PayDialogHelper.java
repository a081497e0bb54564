package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;

/**
 * Pays for a locked programme: the programme is bought with its group, so show opens the group's
 * purchase page (PurchaseHelper). The callback hears of a completed payment; nothing reports one
 * back to this page yet, so it stays silent until released.
 */
public class PayDialogHelper {

    /** A completed payment. */
    public interface Callback {
        void onPaySuccess();
    }

    private Context context;
    private final int groupId;
    private Callback callback;

    public PayDialogHelper(Context context, int groupId) {
        this.context = context;
        this.groupId = groupId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Opens the purchase of the content's group, from the programme (type is the entry: 0 the series block). */
    public void show(ProgramInfoVo programInfo, int type, ProgrammeItem2Vo programme) {
        if (context == null || programme == null) {
            return;
        }
        PurchaseHelperKt.startGroupPurchase(context, String.valueOf(programme.getSeriesId()), groupId);
    }

    public void release() {
        callback = null;
        context = null;
    }
}
