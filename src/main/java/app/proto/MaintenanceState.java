package app.proto;

/**
 * Remembers whether the server reported maintenance last time, so the maintenance screen opens
 * only on the change from not maintaining to maintaining.
 */
public class MaintenanceState {
    private static final MaintenanceState INSTANCE = new MaintenanceState();
    private boolean lastMaintaining;

    public static MaintenanceState getInstance() {
        return INSTANCE;
    }

    public boolean isLastMaintaining() {
        return lastMaintaining;
    }

    public void setMaintaining(boolean maintaining) {
        lastMaintaining = maintaining;
    }
}
