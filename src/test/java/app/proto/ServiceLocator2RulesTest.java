package app.proto;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** ServiceLocator2 rules: a component registered at start is found by its class; unregister forgets it. */
public class ServiceLocator2RulesTest {

    @Test
    public void registeredComponentIsFoundUntilUnregistered() {
        AppConfig5 config = AppConfig5.getInstance();
        config.registerComponent(AppConfig5.class, config);
        assertSame(config, ServiceLocator2.getInstance().getService(AppConfig5.class));

        ServiceLocator2.getInstance().unregister(AppConfig5.class);
        assertNull(ServiceLocator2.getInstance().get(AppConfig5.class));
    }
}
