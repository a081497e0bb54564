/*
 * Base for flower results, holding a host's remaining flower count, which defaults to 0.
 */
package com.quavivik.ralnotor.business.tgroup.flower.object;

import android.support.annotation.Keep;


/**
 * 群主持人剩余花朵数量BaseModel
 */
@Keep
public class TGroupFlowerBaseVo {

 /**
  * 主持人剩余花朵数量
  */
 private int flower;

 public int getFlower() {
  return flower;
 }

 public void setFlower(final int flower) {
  this.flower = flower;
 }
}
