package app.proto;

/**
 * The host's facts handed to LiveKitEngine.setupEngine: the same app facts the account engine is
 * set up with (CoreEngineManager.setupEngine takes it as its EngineConfig2).
 */
public interface InfoProvider extends EngineConfig2 {
}
