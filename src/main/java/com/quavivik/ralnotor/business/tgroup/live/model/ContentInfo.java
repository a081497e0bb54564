/*
 * Identifies one piece of live content by its type and owning user id. Equality uses both fields,
 * so instances can key maps and sets. The helper methods classify a type by its enum position.
 */
package com.quavivik.ralnotor.business.tgroup.live.model;

import android.support.annotation.Keep;


@Keep
public class ContentInfo {
    
    public enum Type  {
        relay_video,
        file,
        desktop,
        ppt,
        white_board,
        
        video_teacher, 
        video_student,
    };
    
    public Type type;
    public int userID;

    public ContentInfo() {
        
    }
    
    public ContentInfo(Type type_, int userID_) {
        type = type_;
        userID = userID_;
    }
    
    @Override
    public boolean equals(final Object o) {
        boolean ret = false;
        if (o instanceof ContentInfo) {
            ContentInfo other = (ContentInfo)o;
            ret = this.type == other.type && this.userID == other.userID;
        }
        return ret;
    }
    
    @Override
    public int hashCode() {
        return 31 * (type == null ? 0 : type.hashCode()) + userID;
    }

    public boolean isCourse() {
        // Relies on declaration order: the five types before video_teacher count as course
        // content, so a new type inserted earlier becomes a course. A null type throws.
        return type.ordinal() < Type.video_teacher.ordinal();
    }
    
    public boolean isMediaCourse() {
        return type.ordinal() == Type.file.ordinal() || type.ordinal() == Type.desktop.ordinal();
    }
    
    @Override
    public String toString() {
        return "ContentInfo{" + "type=" + type + ", userID=" + userID + '}';
    }

}
