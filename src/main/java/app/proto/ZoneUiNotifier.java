/*
 * Passes ZoneNotifyVO updates between zone screens through one shared ConcurrentPublisher. A
 * screen registers an observer with subscribeTypeN, which attaches a filter that accepts only
 * events whose ZoneNotifyVO type equals N, and releases it with subscribeDefaultTypeN. A sender
 * publishes through sendTypeN, which wraps the vo in an Event. Only sendType8, sendType9 and
 * sendType10 set the type themselves. For every other send method the caller must set the type
 * first, or the event goes to the wrong subscribers or to none.
 */
package app.proto;

import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;

public class ZoneUiNotifier extends ConcurrentPublisher<ConcurrentPublisher.Event> {

    /**
     * Log tag used when the filter meets data that is not a ZoneNotifyVO.
     */
    private final String tag = "GroupZoneUINotify";

    private static volatile ZoneUiNotifier instance;
    /**
     * Monitor for the one-time creation in getInstance; only the object's identity matters, not
     * its contents.
     */
    private static byte[] lock = new byte[0];

    /**
     * Private, so getInstance is the only way to obtain the notifier.
     */
    private ZoneUiNotifier() {
    }

    /**
     * Creates the single shared notifier on first use and returns that same object on every later
     * call.
     */
    public static ZoneUiNotifier getInstance() {
        // Double-checked creation: the second check stops two threads that both saw null from
        // making two instances. The field is volatile.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ZoneUiNotifier();
                }
            }
        }

        return instance;
    }

    /**
     * Builds the per-type filter. With typeFilter(5), an Event holding a ZoneNotifyVO whose
     * getType() is 5 matches, and any other type or data does not.
     */
    private DataFilter<ConcurrentPublisher.Event> typeFilter(final long type) {
        return new DataFilter<ConcurrentPublisher.Event>() {
            @Override
            protected boolean matches(Event data) {
                // Events carrying other data, including null, are logged and rejected instead of
                // failing on the cast below.
                if (!(data.getData() instanceof ZoneNotifyVO)) {
                    Logger4.d(tag, "data.getData() is not instance of ZoneNotifyVO");
                    return false;
                }

                ZoneNotifyVO vo = (ZoneNotifyVO) data.getData();

                return type == vo.getType();
            }
        };
    }

    public void subscribeType1(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(1));
    }

    /**
     * The subscribeDefaultTypeN methods release an observer registered by subscribeTypeN (the
     * screens call them in onDestroy).
     */
    public void subscribeDefaultType1(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    /**
     * Publishes vo unchanged, so it reaches type-1 subscribers only if its type is already 1. A vo
     * of type 3 sent here goes to type-3 subscribers instead.
     */
    public void sendType1(ZoneNotifyVO vo) {

        publish(new Event(vo));

    }

    public void subscribeType2(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(2));
    }

    public void subscribeDefaultType2(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void sendType2(ZoneNotifyVO vo) {

        publish(new Event(vo));

    }

    public void subscribeType3(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(3));
    }

    public void subscribeDefaultType3(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void sendType3(ZoneNotifyVO vo) {

        publish(new Event(vo));
    }

    public void sendType4(ZoneNotifyVO vo) {

        publish(new Event(vo));
    }

    public void subscribeType4(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(4));
    }

    public void subscribeDefaultType4(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void subscribeType5(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(5));
    }

    public void subscribeDefaultType5(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void sendType5(ZoneNotifyVO vo) {
        publish(new Event(vo));
    }

    public void subscribeType6(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(6));
    }

    public void subscribeDefaultType6(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void sendType6(ZoneNotifyVO vo) {
        publish(new Event(vo));
    }

    public void subscribeType7(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(7));
    }

    public void subscribeDefaultType7(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void sendType7(ZoneNotifyVO vo) {
        publish(new Event(vo));
    }

    public void sendType10(ZoneNotifyVO vo) {
        // Overwrites the type on the caller's own object before publishing. The event always
        // reaches type-10 subscribers, and the caller's vo reads 10 afterwards.
        vo.setType(10);
        publish(new Event(vo));
    }

    public void subscribeType10(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(10));
    }

    public void subscribeDefaultType10(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void subscribeType8(MessageObserver<ZoneNotifyVO> observer) {

        subscribe(observer, typeFilter(8));
    }

    public void subscribeDefaultType8(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void sendType8(ZoneNotifyVO vo) {
        // Forces type 8 on the caller's object, as sendType10 does with 10.
        vo.setType(8);
        publish(new Event(vo));
    }

    public void subscribeType9(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(9));
    }

    public void subscribeDefaultType9(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void sendType9(ZoneNotifyVO vo) {
        // Forces type 9 on the caller's object before publishing.
        vo.setType(9);
        publish(new Event(vo));
    }

    public void subscribeType11(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(11));
    }

    public void subscribeDefaultType11(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void sendType11(ZoneNotifyVO vo) {

        publish(new Event(vo));
    }

    public void subscribeType12(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(12));
    }

    public void subscribeDefaultType12(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void sendType12(ZoneNotifyVO vo) {
        publish(new Event(vo));
    }

    public void subscribeType13(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(13));
    }

    public void subscribeDefaultType13(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void sendType13(ZoneNotifyVO vo) {
        publish(new Event(vo));
    }

    public void subscribeType14(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(14));
    }

    public void subscribeDefaultType14(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void sendType14(ZoneNotifyVO vo) {
        publish(new Event(vo));
    }

    public void subscribeType15(MessageObserver<ZoneNotifyVO> observer) {
        subscribe(observer, typeFilter(15));
    }

    public void subscribeDefaultType15(MessageObserver<ZoneNotifyVO> observer) {
        subscribeDefault(observer);
    }

    public void sendType15(ZoneNotifyVO vo) {
        publish(new Event(vo));
    }

    /**
     * Hands the observer and its type filter to the base publisher's register.
     */
    private void subscribe(MessageObserver<ZoneNotifyVO> observer, DataFilter<Event> filter) {
        register(observer, filter);
    }

    /**
     * Only unregisters the observer. No type is passed in, so every subscribeDefaultTypeN method
     * makes this same call whatever type the observer was registered under.
     */
    private void subscribeDefault(MessageObserver<ZoneNotifyVO> observer) {
        unregister(observer);
    }
}
