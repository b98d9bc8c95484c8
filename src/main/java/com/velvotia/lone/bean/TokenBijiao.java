/*
 * Carries sixteen public String fields, money amounts included, as raw text; no field is parsed,
 * checked or given a default.
 */
package com.velvotia.lone.bean;

public class TokenBijiao {

    public String status;
    public String message;
    public String userid;
    public String phone;
    public String user_money;
    public String content;
    public String address;
    public String qq;
    public String tel;
    public String headimg;
    public String user_type;
    public String money;
    public String headimgurl;
    public String openid;
    public String logtime;
    public String set_pay_pwd;
}
