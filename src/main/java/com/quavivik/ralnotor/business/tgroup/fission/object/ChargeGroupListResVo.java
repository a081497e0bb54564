/*
 * Holds one page of paid-group results: the group items, whether a further page exists, and a
 * timeline value. No logic ties the fields together.
 */
package com.quavivik.ralnotor.business.tgroup.fission.object;

import com.quavivik.ralnotor.model.business.group.ChargeGroupVo;

import java.util.List;
import android.support.annotation.Keep;


/**
 * 付费群列表返回结果Model
 */
@Keep
public class ChargeGroupListResVo {

 private List<ChargeGroupVo> items;
 /**
  * Defaults to false, so an unset value reads as no further page.
  */
 private boolean nextPage;
 private long timeline;

 public List<ChargeGroupVo> getItems() {
  return items;
 }

 public void setItems(List<ChargeGroupVo> items) {
  this.items = items;
 }

 public boolean isNextPage() {
  return nextPage;
 }

 public void setNextPage(boolean nextPage) {
  this.nextPage = nextPage;
 }

 public long getTimeline() {
  return timeline;
 }

 public void setTimeline(long timeline) {
  this.timeline = timeline;
 }
}
