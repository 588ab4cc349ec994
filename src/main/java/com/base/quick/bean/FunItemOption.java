/*
 * Holds one answer option read from a JSON object: its text comes from the "title" key, and k and
 * j are kept as raw strings, empty when absent.
 */
package com.base.quick.bean;

import org.json.JSONObject;

// 选项：k 为分值编码，j 为跳转编码
public class FunItemOption {
    private String optiontitle;
    private String k;
    private String j;

    public FunItemOption(JSONObject jsonObject) {
        this.optiontitle = jsonObject.optString("title");
        this.k = jsonObject.optString("k");
        this.j = jsonObject.optString("j");
    }

    public String getOptiontitle() {
        return optiontitle;
    }

    public String getK() {
        return k;
    }

    public String getJ() {
        return j;
    }
}
