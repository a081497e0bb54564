package app.proto;

/**
 * The AgreementManager ProxyFactory.getAgreementManager() hands out, one per process.
 */
public class AgreementManagerImpl implements AgreementManager {
    private static final AgreementManagerImpl INSTANCE = new AgreementManagerImpl();

    private AgreementManagerImpl() {
    }

    public static AgreementManagerImpl getInstance() {
        return INSTANCE;
    }
}
