/*
 * Holds one page of courseware info: paging counters, an end flag, a content string, encryption
 * fields and an expiry period.
 */
package com.quavivik.ocs.decrypt.model;

import java.io.Serializable;

public class CoursewareInfoSliceModel implements Serializable{
    public int errorCode;
    public String lastModified;
    /**
     * Starts as null, so a consumer must handle a null value when the data version is absent.
     */
    public  String dataVerion =null;
    public int totalNumber ;
    public boolean isEnd;
    public int currentSize;//当前数量
    public int currentPage;//当前页数
    public String data;//内容信息
    public boolean isEncrypt;// 加密
    public long period;//过期时间
    public String publicKey;// 公钥
    public String cipherKey;

}
