/*
 * Mirrors the JSON answer that HomePager parses with Gson: a status, a message and an act object.
 * The act object's digit keys "1", "2" and "3" each lead to a nested bean, and each of those holds
 * one deeper digit key that leads to a record of seven act_ fields.
 */
package com.velvotia.lone.bean;

import com.google.gson.annotations.SerializedName;

public class HomeHuoodngBean {

    public String status;
    public String message;
    public ActBean act;

    public static class ActBean {
        @SerializedName("1")
        public FirstBean first;
        @SerializedName("2")
        public SecondBean second;
        @SerializedName("3")
        public ThirdBean third;

        public static class FirstBean {

            /**
             * Unlike its sibling fields this one is private and has no accessor here, so only
             * reflection such as Gson's sets it, and HomePager reads only keys 2 and 3.
             */
            @SerializedName("2")
            private SecondBeanX second;

            public static class SecondBeanX {

                public String act_id;
                public String act_title;
                public String act_type;
                public String act_intro;
                public String act_img;
                public String act_createtime;
                public String act_px;
            }
        }

        public static class SecondBean {

            @SerializedName("3")
            public ThirdBeanX third;

            public static class ThirdBeanX {

                public String act_id;
                public String act_title;
                public String act_type;
                public String act_intro;
                public String act_img;
                public String act_createtime;
                public String act_px;
            }
        }

        public static class ThirdBean {

            @SerializedName("4")
            public FourthBean fourth;

            /**
             * The three record classes share the same seven fields but are distinct types, so one
             * cannot be assigned to another.
             */
            public static class FourthBean {

                public String act_id;
                public String act_title;
                public String act_type;
                public String act_intro;
                public String act_img;
                public String act_createtime;
                public String act_px;
            }
        }
    }
}
