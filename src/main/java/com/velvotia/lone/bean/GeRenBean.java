/*
 * Holds nine public String fields and no methods; every field starts out null.
 */
package com.velvotia.lone.bean;

public class GeRenBean {
    public String headimg;
    public String sex;
    public String linkman;
    public String birthday;
    public String phone;
    public String email;
    public String headimgurl;
    public String message;
    public String status;
}
