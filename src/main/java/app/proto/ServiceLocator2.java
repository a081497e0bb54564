package app.proto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-wide service registry: modules register an implementation under its interface at
 * start (ModuleBase.registerServices) and callers look it up by that interface. A later
 * registration for the same interface replaces the earlier one; a lookup with nothing registered
 * answers null.
 */
public class ServiceLocator2 implements ServiceLocator {

    public static final ServiceLocator2 instance = new ServiceLocator2();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceLocator2 getInstance() {
        return instance;
    }

    public static ServiceLocator2 instance() {
        return instance;
    }

    public static ServiceLocator2 getDefault() {
        return instance;
    }

    @Override
    public <T> void register(Class<T> clazz, T service) {
        services.put(clazz, clazz.cast(service));
    }

    @Override
    public <T> T get(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }

    public <T> T getService(Class<T> clazz) {
        return get(clazz);
    }

    public <T> T allocate(Class<T> clazz) {
        return get(clazz);
    }

    public void unregister(Class<?> clazz) {
        services.remove(clazz);
    }

    public void clearAll() {
        services.clear();
    }
}
