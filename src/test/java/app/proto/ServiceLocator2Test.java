/*
 * Checks the service locator's registration lifecycle. A module's sync start task puts its
 * navigator under the navigator interface, and the module's destroy removes it. A second
 * registration under the same key replaces the first. Both tests use the shared locator singleton
 * and leave the key empty when they finish.
 */
package app.proto;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A module registers its navigator at start, callers look it up by interface, teardown drops it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLocator2Test {

    @Test
    public void personalModuleRegistersItsNavigatorAndDropsItOnDestroy() {
        PersonalModuleInit module = new PersonalModuleInit();
        // The sync task is what registers the navigator that getService returns below.
        module.onSyncTask(RuntimeEnvironment.getApplication());
        assertTrue(ServiceLocator2.getInstance().getService(BoxNavigator.class) instanceof UserProfileNavigator);

        module.onDestroy();
        assertNull(ServiceLocator2.getInstance().getService(BoxNavigator.class));
    }

    @Test
    public void laterRegistrationReplacesTheEarlierOne() {
        UserProfileNavigator first = new UserProfileNavigator();
        UserProfileNavigator second = new UserProfileNavigator();
        ServiceLocator2.getInstance().register(BoxNavigator.class, first);
        ServiceLocator2.getInstance().register(BoxNavigator.class, second);
        assertSame(second, ServiceLocator2.getInstance().get(BoxNavigator.class));
        // Removes the entry so the key does not carry over to other tests using the singleton.
        ServiceLocator2.getInstance().unregister(BoxNavigator.class);
    }
}
