package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.io.Serializable;

public class TGroupQuizInfosVo implements Serializable {
    private long operatorId;

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }
}
