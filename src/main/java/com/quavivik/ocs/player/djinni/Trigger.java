/*
 * Describes one trigger rule: a TimeCondition and a TriggerCondition, a list of Operand
 * observables, a CompositeExpression, a list of Case entries and the list of TriggerAction steps.
 * Every part is passed in at once and kept by reference. The three ArrayLists are returned as they
 * are, so every caller shares the same lists.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;

public class Trigger {
    final String mTrigerId;
    final TimeCondition mTimeConditionInfo;
    final TriggerCondition mTriggerConditionInfo;
    final ArrayList<Operand> mObservables;
    final CompositeExpression mCompositeExpressionInfo;
    final ArrayList<Case> mCaseListInfo;
    final ArrayList<TriggerAction> mActionList;

    /**
     * None of the arguments is checked, so a null passed here comes back from the matching getter,
     * and callers must test before use.
     */
    public Trigger(String id, TimeCondition timeConditionInfo, TriggerCondition triggerConditionInfo, ArrayList<Operand> observables, CompositeExpression compositeExpressionInfo, ArrayList<Case> caseListInfo, ArrayList<TriggerAction> actionList) {
        mTrigerId = id;
        mTimeConditionInfo = timeConditionInfo;
        mTriggerConditionInfo = triggerConditionInfo;
        mObservables = observables;
        mCompositeExpressionInfo = compositeExpressionInfo;
        mCaseListInfo = caseListInfo;
        mActionList = actionList;
    }

    public String getTrigerId() {
        return mTrigerId;
    }

    public TimeCondition getTimeConditionInfo() {
        return mTimeConditionInfo;
    }

    public TriggerCondition getTriggerConditionInfo() {
        return mTriggerConditionInfo;
    }

    public ArrayList<Operand> getObservables() {
        return mObservables;
    }

    public CompositeExpression getCompositeExpressionInfo() {
        return mCompositeExpressionInfo;
    }

    public ArrayList<Case> getCaseListInfo() {
        return mCaseListInfo;
    }

    /**
     * Returns the stored list itself, in whatever order the creator supplied; this class neither
     * runs nor reorders the actions.
     */
    public ArrayList<TriggerAction> getActionList() {
        return mActionList;
    }

    @Override
    public String toString() {
        return "Trigger{" +
            "mTrigerId=" + mTrigerId +
            ",mTimeConditionInfo=" + mTimeConditionInfo +
            ",mTriggerConditionInfo=" + mTriggerConditionInfo +
            ",mObservables=" + mObservables +
            ",mCompositeExpressionInfo=" + mCompositeExpressionInfo +
            ",mCaseListInfo=" + mCaseListInfo +
            ",mActionList=" + mActionList +
            '}';
    }
}
