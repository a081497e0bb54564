package com.quavivik.ralnotor.business.sales.object;

import java.io.Serializable;

public class ActivityInfoVo implements Serializable {

}
