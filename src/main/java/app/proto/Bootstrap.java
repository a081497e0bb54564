package app.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * Module registry of the app: init() (from MainApplication.attachBaseContext) names the module
 * initialiser classes; AppBuildConfig.start() creates them through {@link #createModules()}.
 * Modules whose parts are not built yet are registered when their parts come in.
 */
public class Bootstrap {
    private static final List<Class<? extends ModuleBase>> MODULES = new ArrayList<>();

    public static void init() {
        MODULES.clear();
        register(StudyRecordModule.class);
        register(InterestGuideModule.class);
        register(GroupFileModule.class);
        register(CoreModuleBridge.class);
        register(DistributionModule.class);
        register(PersonalModuleInit.class);
        register(SearchModule.class);
        register(EvaluateModuleInit.class);
        register(CourseModuleInit.class);
        register(WeikeModuleInit.class);
        register(DiscoverModule.class);
        register(CommentModuleInitializer.class);
        register(ContentInitTask.class);
        register(GroupModule.class);
        register(GroupSpaceModule.class);
        register(RichTextModule.class);
        register(LiveModuleBridge.class);
        register(OcsModule.class);
        // the push module: notification look and the push SDK's start
        register(PushModule.class);
    }

    public static void register(Class<? extends ModuleBase> module) {
        MODULES.add(module);
    }

    static List<ModuleBase> createModules() {
        List<ModuleBase> modules = new ArrayList<>();
        for (Class<? extends ModuleBase> module : MODULES) {
            try {
                modules.add(module.newInstance());
            } catch (Exception e) {
                throw new IllegalStateException("cannot create module " + module.getName(), e);
            }
        }
        return modules;
    }
}
