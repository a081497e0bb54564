/*
 * Parameters for a TYPE_FADE_OUT effect, which carries only a duration.
 */
package app.proto;

public class FadeOutParams extends EffectParams {
    public FadeOutParams(long duration) {
        super(EffectType.TYPE_FADE_OUT, duration);
    }
}
