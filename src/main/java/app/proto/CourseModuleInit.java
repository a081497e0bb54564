/*
 * Sets up the course module. onSyncTask registers the course navigator and the course scheme
 * handlers, then reports how long that took. onDestroy removes both registrations by their class
 * keys.
 */
package app.proto;

import android.app.Application;

/**
 * 课程模块初始化: registers the course navigator (CourseNavigatorImpl) and the course_detail /
 * course_study scheme routes (CourseSchemeHandlers); onDestroy undoes both.
 */
public class CourseModuleInit extends ModuleBase {

    @Override
    public void onSyncTask(Application app) {
        super.onSyncTask(app);
        // The timing covers only the two registrations, in milliseconds, and excludes the super
        // call above.
        long startInitTime = System.currentTimeMillis();
        ServiceLocator2.getInstance().register(CourseNavigator.class, new CourseNavigatorImpl());
        SchemeManager.getInstance().register(new CourseSchemeHandlers());
        reportInitTime(app, System.currentTimeMillis() - startInitTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering by CourseNavigator.class matches the key used in onSyncTask.
        ServiceLocator2.getInstance().unregister(CourseNavigator.class);
        SchemeManager.getInstance().unregister(CourseSchemeHandlers.class);
    }

    @Override
    public String getModuleName() {
        // The name "course" is what this module is identified by.
        return "course";
    }
}
