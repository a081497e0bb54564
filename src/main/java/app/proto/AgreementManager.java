package app.proto;

/**
 * The module proxy behind ProxyFactory.getAgreementManager(); nothing calls a member of it through the factory,
 * so it declares none (AgreementManagerImpl).
 */
public interface AgreementManager {
}
