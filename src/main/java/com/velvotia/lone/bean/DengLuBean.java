/*
 * Plain data holder of eight public String fields, with no logic, defaults or validation.
 */
package com.velvotia.lone.bean;

public class DengLuBean {

    public String token;
    public String status;
    public String logtime;
    public String openid;
    public String phone;
    public String permission;
    public String set_pay_pwd;
    public String message;
}
