package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.io.Serializable;

public class TGroupQuizInfosVo implements Serializable {

}
