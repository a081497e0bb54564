/*
 * Tags a red-dot marker with one TYPE value. The field is package-private and has no default, so
 * it stays null until setType is called.
 */
package com.quavivik.ralnotor.business.main.object;

import android.support.annotation.Keep;


@Keep
public class RedDotVo {
    
    public enum TYPE {
        FANS , LOOK_BACK ,MY_SUBSCRIBE, HELP_FEEDBACK,TEACHER, TEACHER_ACTIVITY, TEACHER_ACTIVITY_DOT, STUDY_ALARM, ASSIGNMENT, SCHEDULE
            //FANS=粉丝，LOOK_BACK=回看，TEACHER=老师主页，HELP_FEEDBACK = 帮助与反馈，STUDY_ALARM=学习提醒,SCHEDULE=课表
    }
    
    TYPE type;

    public void setType(TYPE type) {
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

}
