/*
 * Represents one question: a title plus its answer options, built from a JSON object whose options
 * array is turned into FunItemOption entries in order.
 */
package com.base.quick.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuntItemTest {
    private String title;
    private List<FunItemOption> listOptions;

    FuntItemTest(){

    }

    FuntItemTest(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null){
            this.title = jsonObject.optString("title");
            // Newlines are dropped rather than replaced with spaces, then outer whitespace is
            // trimmed, so "Q1\n is" becomes "Q1 is".
            this.title = this.title.replace("\n","");
            this.title = this.title.trim();

            if (listOptions == null){
                listOptions = new ArrayList<>();
            }

            // A missing options array gives an empty list, while a non-object element makes
            // getJSONObject throw JSONException to the caller. With the no-arg constructor or a
            // null object, listOptions stays null.
            JSONArray jsonArray = jsonObject.optJSONArray("options");
            if (jsonArray != null){
                for (int i = 0 ; i< jsonArray.length(); i++){
                    JSONObject oneOption =jsonArray.getJSONObject(i);
                    FunItemOption option = new FunItemOption(oneOption);
                    listOptions.add(option);
                }
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FunItemOption> getListOptions() {
        return listOptions;
    }

    public void setListOptions(List<FunItemOption> listOptions) {
        this.listOptions = listOptions;
    }

    @Override
    public String toString() {
        return "FuntItemTest{" +
                "title='" + title + '\'' +
                ", listOptions=" + listOptions +
                '}';
    }
}
