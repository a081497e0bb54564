package com.quavivik.ocs.playv5.model;

/**
 * The score the evaluation service returns for a recorded reading; the element keeps whether the
 * reference text is shown with it.
 */
public class OCSEvaluationData {

    private float score;

    private boolean showReference;

    public float getScore() {
        return score;
    }

    public void setShowReference(boolean showReference) {
        this.showReference = showReference;
    }
}
