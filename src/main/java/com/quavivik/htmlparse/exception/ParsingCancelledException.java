package com.quavivik.htmlparse.exception;

/**
 * html解析结束异常，用于强制中断
 * 
 */
public class ParsingCancelledException extends RuntimeException {

}
