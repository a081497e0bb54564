package app.proto;

/**
 * Group notices for the group screens (ProxyFactory.getGroupNotifier): the notify observable tells
 * its observers the id (a Long) of a group the user was removed from.
 */
public class GroupNotifier {

    private static final GroupNotifier INSTANCE = new GroupNotifier();

    private final GroupUserKickObservable notifyObservable = new GroupUserKickObservable();

    public static GroupNotifier getInstance() {
        return INSTANCE;
    }

    public GroupUserKickObservable getNotifyObservable() {
        return notifyObservable;
    }
}
