/*
 * Holds one result band read from a JSON object: its title and a score range, with missing keys
 * giving an empty title and zero bounds through optString and optInt.
 */
package com.base.quick.bean;

import org.json.JSONObject;

// 结果分析
public class FunItemAnalysis {
    private String title;
    private int minscore;
    private int maxscore;

    public FunItemAnalysis(JSONObject jsonObject) {
        this.title = jsonObject.optString("title");
        this.minscore = jsonObject.optInt("minscore");
        this.maxscore = jsonObject.optInt("maxscore");
    }

    public String getTitle() {
        return title;
    }

    public int getMinscore() {
        return minscore;
    }

    public int getMaxscore() {
        return maxscore;
    }
}
