package app.proto;

/**
 * The module proxy behind ProxyFactory.getReservationManager(); nothing calls a member of it through the factory,
 * so it declares none (ReservationManagerImpl).
 */
public interface ReservationManager {
}
