package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class PromoterInfoVo implements Serializable {

}
