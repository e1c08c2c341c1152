package com.garvovik.solvorix.api.param;

/**
 * HTTP请求基础参数对象
 * 
 */
public abstract class BaseHttpParam {
}
