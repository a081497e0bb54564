package com.quavivik.share.wx;

import com.quavivik.share.model.BaseShareMedia;

/** A WeChat mini-program share: the program's user name, the page path and the fallback web page. */
public class MiniProgramData extends BaseShareMedia {

    public String userName;

    public String path;

    public String webpageUrl;

    /** WeChat's mini-program type (0 release, 1 test, 2 preview). */
    public int miniProgramType;

    public MiniProgramData(String userName, String path, String webpageUrl) {
        this.userName = userName;
        this.path = path;
        this.webpageUrl = webpageUrl;
    }
}
