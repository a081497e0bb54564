/*
 * Relays download callbacks to CourseStudyActivity. A single status update refreshes the course
 * list only when its class id equals the activity's courseId, while batch progress arrays are cast
 * and handed to a handler that does nothing with them.
 */
package com.quavivik.ralnotor.course.ui;

import com.quavivik.ocs.download.OCSDownloadInfo;

import app.proto.OcsDownloadInfoListener;

class CourseStudyActivityClosure implements OcsDownloadInfoListener {
    final CourseStudyActivity activity;
  
    CourseStudyActivityClosure(CourseStudyActivity _this) {
      this.activity = _this;
    }
  
    @Override
    public void onDownloadProgress(Object[] objs) {
      // The cast throws ClassCastException unless the runtime array really is an
      // OCSDownloadInfo[].
      this.onInfosUpdated((com.quavivik.ocs.download.OCSDownloadInfo[])objs);
    }
  
    @Override
    public void onUpdateDownloadStatus(OCSDownloadInfo obj) {
      this.onInfoUpdated((com.quavivik.ocs.download.OCSDownloadInfo)obj);
    }
  
    public void onInfoUpdated(OCSDownloadInfo info) {
        if (info != null && info.getClassId() == activity.courseId) {
            if (activity.courseAdapter != null) {
                activity.courseAdapter.notifyDataSetChanged();
            }
        }
    }
    public void onInfosUpdated(OCSDownloadInfo[] ocsDownloadInfos) {
    }
}
