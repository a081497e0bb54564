/*
 * Opens the WeChat mini program named in the JS data through the registered ActivityLauncher. JS
 * gets no reply on any path.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.browser.vo.GotoWXMiniProgramVo;
import com.quavivik.js.BaseJSModelData;

public class MiniProgramHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String action, JSCallback jsCallback) {
        if (null != data && data instanceof GotoWXMiniProgramVo) {
            GotoWXMiniProgramVo vo = (GotoWXMiniProgramVo) data;
            // With an empty user name, a toast is shown and nothing is launched.
            if (TextUtils.isEmpty(vo.getUserName())) {
                ToastUtils.showShortRes(context, R.string.wechat_data_exception_tip);
                return;
            }
            ActivityLauncher launcher = ServiceLocator2.getInstance().get(ActivityLauncher.class);
            // The path from the JS data is passed along unchanged, together with the user name.
            launcher.launch(context, vo.getUserName(), vo.getPath());
        }
    }
}
