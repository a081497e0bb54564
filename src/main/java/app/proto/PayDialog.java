/*
 * Bottom-anchored dialog that shows an order name and price and pre-fills a phone number from the
 * logged-in account. When the pay area is tapped, it hands the entered phone to a PhoneCallback.
 * The Builder collects the context, order fields and listener, and the constructor copies them and
 * builds every view in initViews. The builder's context must therefore be set before build().
 * Cancel only dismisses. Pay requires a non-empty trimmed phone, calls the listener, then
 * dismisses.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.account.AccountManager;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.ralnotor.course.R;

/**
 * 订单支付对话框
 */
public class PayDialog extends Dialog implements View.OnClickListener {

    private PhoneCallback listener;
    private String orderName;
    private String price;
    private long orderId;

    /**
     * Read afresh on every pay tap, so edits made while the dialog is open are what the callback
     * receives.
     */
    private EditText phoneInput;

    private TextView payButton;

    public PayDialog(Builder builder) {
        super(builder.context);
        this.orderName = builder.orderName;
        this.price = builder.price;
        this.orderId = builder.orderId;
        this.listener = builder.listener;

        initViews(builder.context);
    }

    private void initViews(Context context) {
        // Inflated with a null root, so the root's layout params are dropped; the window
        // attributes set below control the size instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.cc_course_dialog_pay, null);
        TextView nameView = (TextView) contentView.findViewById(R.id.course_order_name);
        TextView priceView = (TextView) contentView.findViewById(R.id.course_order_price);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.course_order_cancel);
        View payButtonLayout = contentView.findViewById(R.id.course_order_pay_layout);

        phoneInput = (EditText) contentView.findViewById(R.id.course_order_phone);

        payButton = (TextView) contentView.findViewById(R.id.course_order_pay);

        // Both clicks go to onClick, which dispatches on view id. The pay listener sits on the
        // surrounding layout, so a tap anywhere in that area counts.
        cancelButton.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);

        nameView.setText(orderName);
        // The price string is formatted into one resource, and the same text is shown on both the
        // pay button and the price view.
        String pay = context.getResources().getString(R.string.cc_course_price, price);
        payButton.setText(pay);
        priceView.setText(pay);

        UserInfo userInfo = AccountManager.instance().getUserInfo();
        // With no user or no mobile number, the field stays empty with a hint. Otherwise the
        // number is filled in and the cursor placed after it; an 11-character number puts the
        // selection at 11.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getMobile())) {
            phoneInput.setHint(R.string.cc_course_order_phone_hint);
        } else {
            phoneInput.setText(userInfo.getMobile());
            phoneInput.setSelection(userInfo.getMobile().length());
        }

        // Must come before setContentView on the next line, or Android rejects the feature
        // request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(contentView);

        final Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.cc_uikit_popup_window_from_bottom);
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // MATCH_PARENT width makes the sheet span the screen, while WRAP_CONTENT height sizes it
        // to the layout.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.course_order_cancel) {
            dismiss();

        } else if (id == R.id.course_order_pay_layout) {
            // 支付操作
            if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                // An empty or whitespace-only entry shows a toast and leaves the dialog open,
                // without calling the listener.
                ToastUtils.showShortRes(getContext(), R.string.cc_course_order_phone_not_input);
                return;
            }
            // Trimmed so surrounding spaces never reach the callback: " 138 " becomes "138".
            String phone = phoneInput.getText().toString().trim();
            if (listener != null) {
                listener.onConfirm(phone);
            }
            // Dismissed even when no listener is set.
            dismiss();
        }
    }

    /**
     * No field has a default. A null context fails at build time, when the dialog constructor
     * passes it to Dialog and the inflater.
     */
    public static class Builder {

        private Context context;
        private String orderName;
        private String price;
        private long orderId;
        private PhoneCallback listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setOrderName(String orderName) {
            this.orderName = orderName;
            return this;
        }

        public Builder setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setListener(PhoneCallback listener) {
            this.listener = listener;
            return this;
        }

        public PayDialog build() {
            return new PayDialog(this);
        }
    }

    /**
     * Always receives a non-empty trimmed phone string.
     */
    public interface PhoneCallback {
        void onConfirm(String phone);
    }
}
