package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class SalesUserInfo implements Serializable {

}
