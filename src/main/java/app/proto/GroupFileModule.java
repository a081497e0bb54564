/*
 * Sets up the group file module at startup. It initializes DownloadManager3, then registers
 * GroupFileRouter and GroupNavigator in ServiceLocator2 under their interface classes, then
 * registers a FileDownloadRepository as FileFetcher. It reports the total elapsed time, and
 * onDestroy unregisters the two routing entries.
 */
package app.proto;

import android.app.Application;

public class GroupFileModule extends ModuleBase {

    @Override
    public void onSyncTask(Application application) {
        long startTime;
        long endTime;
        startTime = System.currentTimeMillis();
        DownloadManager3.getInstance().init(application);
        registerRouter();
        registerService();
        endTime = System.currentTimeMillis();
        // The reported span covers download manager init plus both registrations; each
        // registration helper also logs its own duration.
        reportInitTime(application, endTime - startTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters using the same interface classes that registerRouter used as keys.
        ServiceLocator2.getInstance().unregister(DocumentOpener.class);
        ServiceLocator2.getInstance().unregister(GroupScreenNavigator.class);
    }

    private void registerRouter() {
        long start = System.currentTimeMillis();
        ServiceLocator2.getInstance().register(DocumentOpener.class, new GroupFileRouter());
        ServiceLocator2.getInstance().register(GroupScreenNavigator.class, new GroupNavigator());
        long end = System.currentTimeMillis();
        Logger4.d("CCModuleBridge", String.format("group_file_router init  use time:[%d]", end - start));
    }

    private void registerService() {
        long start = System.currentTimeMillis();
        ServiceLocator2.getInstance().register(FileFetcher.class, new FileDownloadRepository());
        long end = System.currentTimeMillis();
        Logger4.d("CCModuleBridge", String.format("group_file_service init  use time:[%d]", end - start));
    }

    @Override
    public String getModuleName() {
        return "group_file";
    }
}
