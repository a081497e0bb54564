package com.quavivik.ralnotor.model.content;

import java.io.Serializable;

public class TaskInfoVo implements Serializable {

}
