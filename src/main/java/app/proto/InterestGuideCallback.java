package app.proto;

/**
 * A screen of the old interest guide (RoleSelectActivity) closing itself when
 * InterestGuideManager.finishAll ends the guide.
 */
public abstract class InterestGuideCallback extends ChangeListener {

    public abstract void onFinish();

    @Override
    public void onChanged() {
        onFinish();
    }
}
