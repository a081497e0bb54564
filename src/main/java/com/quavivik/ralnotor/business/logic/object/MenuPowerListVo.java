/*
 * Wraps a list of MenuPowerVo in a field named result; the object serializes only if the list and
 * its elements do.
 */
package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;
import java.util.List;

public class MenuPowerListVo implements Serializable {
    List<MenuPowerVo> result;

    public List<MenuPowerVo> getResult() {
        return result;
    }

    public void setResult(List<MenuPowerVo> result) {
        this.result = result;
    }
}
