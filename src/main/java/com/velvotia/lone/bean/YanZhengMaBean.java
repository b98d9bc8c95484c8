/*
 * Four public String fields and no methods; each starts out null.
 */
package com.velvotia.lone.bean;

public class YanZhengMaBean {

    public String content;
    public String stamp;
    public String code;
    public String status;
}
