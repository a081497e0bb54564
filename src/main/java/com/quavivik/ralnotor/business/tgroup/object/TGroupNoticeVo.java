package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class TGroupNoticeVo implements Serializable {

}
