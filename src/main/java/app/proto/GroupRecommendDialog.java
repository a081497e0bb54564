/*
 * Shows a centered pop-up that recommends one group. bindAndShow fills the name, price, member
 * count and recommendation text from a GroupRecommendVo and an optional teacher, then shows the
 * dialog. The two buttons report back through OnRecommendActionListener with the group id and the
 * caller's position. Before dismissing, the positive button also opens either the group screen or
 * the invite screen, whichever navigator ServiceLocator2 supplies. The constructor looks up the
 * views once, so they exist before any bind.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavivik.ralnotor.course.common.remote.model.vo.GroupRecommendVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.TeacherInfoVo;
import com.quavivik.ralnotor.weike.R;
import com.bumptech.glide.request.RequestOptions;

public class GroupRecommendDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener {


    /**
     * Callbacks for the two buttons; position is the int passed to bindAndShow, returned
     * unchanged.
     */
    public interface OnRecommendActionListener {
        void onCancel(int groupId, int position);
        void onJoin(int groupId, int position);
    }

    /**
     * Caller-supplied index from bindAndShow, echoed back in both listener callbacks.
     */
    private int position;
    private View negativeButton;
    private TextView positiveButton;
    private Context context;
    private TextView nameText;
    private TextView priceText;
    private TextView memberCountText;
    private TextView reasonText;
    private ImageView avatarView;
    private OnRecommendActionListener listener;
    private View chargeTipView;

    /**
     * Only bindAndShow sets this. The click handlers and onShow read it without a null check, so
     * they depend on a successful bind first.
     */
    private GroupRecommendVo groupInfo;
    private TeacherInfoVo teacherInfo;

    public GroupRecommendDialog(@NonNull Context context, OnRecommendActionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_negative) {
            if (this.listener != null) {
                // Reports the cancel before dismissing; the listener is optional.
                listener.onCancel(groupInfo.getGroupId(), position);
            }
            dismiss();
        } else if (id == R.id.btn_positive) {
            // An isCharge of 0 opens the group directly, and any other value goes to the invite
            // screen. If ServiceLocator2 has no navigator of that type, the open is skipped.
            if (groupInfo.getIsCharge() == 0) { //非收费教研群
                GroupScreenNavigator contentService = ServiceLocator2.getInstance().get(GroupScreenNavigator.class);
                if (contentService != null) {
                    contentService.openGroupAuto(this.context, groupInfo.getGroupId());
                }
            } else {
                //收费教研群
                GroupInviteNavigator navigator = ServiceLocator2.getInstance().get(GroupInviteNavigator.class);
                if (navigator != null) {
                    navigator.openInvite(this.context, groupInfo.getGroupId());
                }
            }
            // onJoin fires even when no navigator was found, so the listener cannot tell whether a
            // screen opened.
            if (this.listener != null) {
                listener.onJoin(groupInfo.getGroupId(), position);
            }
            dismiss();
        }
    }

    private void initViews() {
        // Title removal has to come before setContentView, because Android rejects window feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cc_weike_dialog_group_recommend);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        // With a transparent window background, the layout's own background defines the visible
        // card.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Wrap-content sizing makes the dialog only as large as its layout, centered on screen.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        avatarView = (ImageView) findViewById(R.id.group_avatar);
        chargeTipView = findViewById(R.id.charge_tip);
        nameText = (TextView) findViewById(R.id.group_name);
        priceText = (TextView) findViewById(R.id.group_price);
        memberCountText = (TextView) findViewById(R.id.group_member_count);
        reasonText = (TextView) findViewById(R.id.group_recommend_reason);
        negativeButton = findViewById(R.id.btn_negative);
        positiveButton = (TextView) findViewById(R.id.btn_positive);

        // Both buttons go to onClick, which tells them apart by view id.
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Loads the group avatar cropped to a circle; groupInfo must already be bound.
        Glide.with(context).load(groupInfo.getAvatar()).apply(new RequestOptions().circleCrop()).into(avatarView);
    }

    public void bindAndShow(TeacherInfoVo teacherInfoVo, GroupRecommendVo groupInfoVo, int position) {
        // A null group keeps any earlier bound data and does not show the dialog.
        if (groupInfoVo == null) {
            return;
        }
        this.teacherInfo = teacherInfoVo;
        this.groupInfo = groupInfoVo;
        this.position = position;

        nameText.setText(groupInfoVo.getGroupName());

        // Only an isCharge of 1 shows the charge tip and the price and labels the button as a
        // detail link. Every other value hides both and labels the button as entering the group.
        if (groupInfoVo.getIsCharge() == 1) {
            chargeTipView.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(context.getString(R.string.cc_weike_group_price_format, NumberFormats.formatTwoDecimals(groupInfoVo.getPrice())));
            positiveButton.setText(context.getString(R.string.cc_weike_see_detail));
        } else {
            chargeTipView.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
            positiveButton.setText(context.getString(R.string.cc_weike_dialog_enter_group));
        }

        memberCountText.setText(context.getString(R.string.cc_weike_group_member_count_format, groupInfoVo.getMemberCount()));

        // With no teacher, or when NameFormatter returns an empty name, the prefix stays empty.
        // Otherwise a colon is appended, so a resolved name N becomes "N:", and the prefix and
        // reason both go into the reason format string.
        String teacherName = teacherInfo != null ? NameFormatter.resolveUserName(teacherInfo.getUserId(), teacherInfo.getUserName(), teacherInfo.getNickName(), "", "") : "";
        teacherName = !TextUtils.isEmpty(teacherName) ? teacherName + ":" : teacherName;
        String reason = context.getString(R.string.cc_weike_dialog_recommend_reason_format, teacherName, groupInfoVo.getRecommendReason());
        reasonText.setText(reason);

        // show() runs only after every view is filled, so the dialog never appears half bound.
        show();
    }
}
