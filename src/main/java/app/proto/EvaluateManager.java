package app.proto;

/**
 * The module proxy behind ProxyFactory.getEvaluateManager(); nothing calls a member of it through the factory,
 * so it declares none (EvaluateManagerImpl).
 */
public interface EvaluateManager {
}
