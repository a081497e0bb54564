/*
 * Contracts for view elements that carry a string id and expose a ViewLayout node; trigger
 * elements add trigger lists, condition and action effect lists, visibility and a trigger
 * listener.
 */
package app.proto;

import com.quavivik.ocs.player.djinni.Trigger;

import java.util.List;

public class ElementInterfaces {

    public interface ViewElement
    {
        void setViewId(String id);

        String getViewId();

        ViewLayout getViewNode();
    }

    public interface TriggerElement extends ViewElement
    {
        void setTriggers(List<Trigger> triggers);

        void setConditions(List<EffectInfoWrapper> conditions);

        void setActions(List<EffectInfoWrapper> action);

        List<Trigger> getTriggers();

        boolean isVisible();

        void setTriggerListener(TriggerListener listener);
    }

    /**
     * Separate callback for index changes plus start and stop events.
     */
    public interface PositionListener
    {
        void onIndexChanged(int index);

        void onStart();

        void onStop();
    }
}
