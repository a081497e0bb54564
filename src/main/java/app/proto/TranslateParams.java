/*
 * Holds the value for a TYPE_TRANSLATE effect, which EffectAnimManager passes to a
 * TypeEffectController.
 */
package app.proto;

public class TranslateParams extends EffectParams {

    public int value = 0;

    public TranslateParams(long duration, int value) {
        super(EffectType.TYPE_TRANSLATE, duration);
        this.value = value;
    }

    public TranslateParams(long duration) {
        this(duration, 0);
    }
}
