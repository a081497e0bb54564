/*
 * Serializable holder for a shared course's title, content, image link, share link and detail
 * text, with one plain getter and setter per field.
 */
package com.quavivik.ralnotor.model;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class ShareCourseDetailVo implements Serializable
{

    private static final long serialVersionUID = -8306000535089287721L;

    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly and bypass the setters.
     */
    String Title;

    String Content;

    String ImgUrl;

    String ShareUrl;

    String Detail;

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    public String getContent()
    {
        return Content;
    }

    public void setContent(String content)
    {
        Content = content;
    }

    public String getImgUrl()
    {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        ImgUrl = imgUrl;
    }

    public String getShareUrl()
    {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl)
    {
        ShareUrl = shareUrl;
    }

    public String getDetail()
    {
        return Detail;
    }

    public void setDetail(String detail)
    {
        Detail = detail;
    }

}
