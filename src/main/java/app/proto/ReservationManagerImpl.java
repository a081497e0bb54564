package app.proto;

/**
 * The ReservationManager ProxyFactory.getReservationManager() hands out, one per process.
 */
public class ReservationManagerImpl implements ReservationManager {
    private static final ReservationManagerImpl INSTANCE = new ReservationManagerImpl();

    private ReservationManagerImpl() {
    }

    public static ReservationManagerImpl getInstance() {
        return INSTANCE;
    }
}
