/*
 * Parameters for a TYPE_FADE_IN effect, which carries only a duration.
 */
package app.proto;

public class FadeInParams extends EffectParams {
    public FadeInParams(long duration) {
        super(EffectType.TYPE_FADE_IN, duration);
    }
}
