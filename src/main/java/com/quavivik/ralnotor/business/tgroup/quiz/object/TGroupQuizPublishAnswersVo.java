/*
 * Carries a single int operator id that can be set but not read through this class.
 */
package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.io.Serializable;

public class TGroupQuizPublishAnswersVo implements Serializable {
    private int operatorId;

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }
}
