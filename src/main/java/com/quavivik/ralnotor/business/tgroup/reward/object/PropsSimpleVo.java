/*
 * Holds a gift's icon, its name and a map from language key to description, with two helpers that
 * look up the en-us and zh-cn entries.
 */
package com.quavivik.ralnotor.business.tgroup.reward.object;

import java.util.HashMap;
import android.support.annotation.Keep;


/**
 * 礼物的简单对象
 * "language": {
 * "zh-cn":"description-zh",
 * "en-us":"description-en"
 * }
 */
@Keep
public class PropsSimpleVo {

    //图标
    private String ico;

    //礼物名称
    private String name;

    //描述
    private HashMap<String, String> language;

    /**
     * Lookups use these keys exactly, so a map holding "en-US" instead of "en-us" yields null from
     * getDescriptionEN_US.
     */
    private final String KEY_LANG_EN_US = "en-us";

    private final String KEY_LANG_ZH_CN = "zh-cn";

    public PropsSimpleVo() {

    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public HashMap<String, String> getLanguage() {
        return language;
    }

    public void setLanguage(HashMap<String, String> language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null both when no map was set and when the map lacks the key, so callers cannot tell
     * the two cases apart.
     */
    public String getDescriptionEN_US() {
        if (language != null) {
            return language.get(KEY_LANG_EN_US);
        }
        return null;
    }

    public String getDescriptionZH_CN() {
        if (language != null) {
            return language.get(KEY_LANG_ZH_CN);
        }
        return null;
    }
}
