/*
 * Module named "comment" whose synchronous init runs the base setup, registers a CommentRouterImpl
 * as the ForwardService, then logs and reports the elapsed milliseconds.
 */
package app.proto;

import android.app.Application;

public class CommentModuleInitializer extends ModuleBase {

    @Override
    public void onSyncTask(Application app) {
        long l = System.currentTimeMillis();
        // The timer starts before the base call, so the reported time includes base work as well
        // as registration.
        super.onSyncTask(app);
        registerCommentService();
        Logger4.d("CCModuleBridge", String.format("CCCommentModule initTask.onSyncInit use time:[%d]", (System.currentTimeMillis() - l)));
        reportInitTime(app, System.currentTimeMillis() - l);
    }

    @Override
    public String getModuleName() {
        return "comment";
    }

    private void registerCommentService() {
        final long l = System.currentTimeMillis();
        ServiceLocator2.getInstance().register(ForwardService.class, new CommentRouterImpl());
        Logger4.d("CCModuleBridge", String.format("CCCommentModule init  use time:[%d]", (System.currentTimeMillis() - l)));
    }

}
