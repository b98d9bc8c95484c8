/*
 * Plain account holder in which status is the only int, so it defaults to 0 instead of null, while
 * every amount stays a String.
 */
package com.velvotia.lone.bean;

public class UserMeonyBean {

    public String user_money;
    public String message;
    public int status;
    public String freeze_money;
    public String money;
    public String headimg;
    public String addtime;
    public String user_id;
    public String income;
    public String logtime;
    public String headimgurl;
    public String openid;
    public String set_pay_pwd;
    public String red_packet_nums;
    public String qq;
    public String tel;
    public String phone;
    public String userid;
}
