/*
 * Reacts to a JS notice that program media is playing. It shows a tip if the user is on the mic,
 * marks the program as playing, and asks the mic service to take the user off the mic in the
 * current group.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.ProgramMediaPlayVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.js.BaseJSModelData;

public class ProgramMediaJsHandler implements JSActionHandler{
    @Override
    public <D extends BaseJSModelData> void process(Context context, D d, String callbackId, JSCallback jsCallback) {
        if(d instanceof ProgramMediaPlayVo){
            if(ChatStateService.getInstance().isOnMic()){
                // The tip is shown before the mic-down request; its Startable has empty start and
                // stop, so dismissing it triggers nothing further.
                showMicDownTip(context,context.getString(R.string.live_program_mic_down_tip));
            }
            ChatStateService.getInstance().setProgramPlaying(true);
            //退出麦上
            ProxyFactory.getInstance().getMicService().micDown((int) LoginStateHolder.INSTANCE.getCurrentGroupId(), null);
        }
        // Outside the type check, so every request gets a success reply, including unrelated
        // models.
        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }

    private void showMicDownTip(Context context,String msg){
        DialogHelper.showTipDialog(context, msg, context.getString(R.string.common_known),
                new Startable() {

                    @Override
                    public void stop() {
                    }

                    @Override
                    public void start() {

                    }
                });
    }
}
