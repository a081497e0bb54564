package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UrlMatchingVo implements Serializable {

    public static class SchemeInfo implements Serializable {

    }
}
