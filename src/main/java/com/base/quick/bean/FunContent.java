/*
 * Holds one question pack, persisted through Sugar ORM as a SugarRecord and built either empty or
 * from a server JSON object. The JSON constructor copies string fields, strips paragraph tags from
 * the title and details, and keeps the questions and analyses as raw JSON text in content and
 * analysis. Those texts are parsed lazily: getCurFunItemTestList and getCurFunItemAnalysisList
 * pass them through UITools.unicodeToUtf8, build item objects and cache them in @Ignore lists that
 * are not stored in the database.
 */
package com.base.quick.bean;

import com.base.quick.tools.UITools;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 问题包
public class FunContent extends SugarRecord {

    /**
     * funid holds the server id and is declared unique, so the table cannot keep two rows with the
     * same id.
     */
    @Column(name = "funid", unique = true)
    private String funid;
    private String cid;
    private String cname;
    private String title;
    private String desctxt;
    private String descpic;
    private String testedcount;
    private String analysis; // 带json数据
    private String content; // json
    private String showtype; // 显示类型
    private String brecommend;
    private String bfav;

    @Ignore
    private List<FuntItemTest> listItemTest;

    @Ignore
    private List<FunItemAnalysis> listItemAnalysis;

    // 正常构造
    public FunContent(){

    }

    // json构造
    public FunContent(JSONObject jsonObject) throws UnsupportedEncodingException {
        // A null object leaves every field null, so getCurNShowType would then throw.
        if (jsonObject != null) {
            // optString returns an empty string for a missing key, so the replace calls below
            // never see null.
            this.funid = jsonObject.optString("id");
            this.cid = jsonObject.optString("category");
            this.cname = jsonObject.optString("category_name");
            this.title = jsonObject.optString("title");
            // Removes every <p> and </p>, so "<p>Q1</p>" becomes "Q1"; other tags stay.
            this.title = this.title.replace("<p>", "");
            this.title = this.title.replace("</p>", "");

            this.desctxt = jsonObject.optString("details");
            this.desctxt = this.desctxt.replace("<p>", "");
            this.desctxt = this.desctxt.replace("</p>", "");

            this.descpic = jsonObject.optString("display_img");
            this.testedcount = jsonObject.optString("tested_count");

            this.analysis = jsonObject.optString("analysis");

            this.content = jsonObject.optString("e_content");
            this.showtype = jsonObject.optString("type");
            // bfav starts as "0"; brecommend is not read from the JSON and stays null.
            this.bfav = "0";
        }
    }

    public String getFunid() {
        return funid;
    }

    public void setFunid(String funid) {
        this.funid = funid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesctxt() {
        return desctxt;
    }

    public void setDesctxt(String desctxt) {
        this.desctxt = desctxt;
    }

    public String getDescpic() {
        return descpic;
    }

    public void setDescpic(String descpic) {
        this.descpic = descpic;
    }

    public String getTestedcount() {
        return testedcount;
    }

    public void setTestedcount(String testedcount) {
        this.testedcount = testedcount;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getBrecommend() {
        return brecommend;
    }

    public void setBrecommend(String brecommend) {
        this.brecommend = brecommend;
    }

    public String getBfav() {
        return bfav;
    }

    public void setBfav(String bfav) {
        this.bfav = bfav;
    }

    public List<FuntItemTest> getCurFunItemTestList(){
        if (listItemTest == null){
            listItemTest = new ArrayList<>();
        }

        // Parses only while the cache is empty, so a pack whose content yields no items is parsed
        // again on every call.
        if (listItemTest.size() == 0){
            String json_doc = this.content;
            if (json_doc != null && !json_doc.equals("")){
                String json_decodeUnicode = UITools.unicodeToUtf8(json_doc);
                if (json_decodeUnicode!= null && !json_decodeUnicode.equals("")){
                    try {
                        // If an element is not an object, JSONException stops the loop; items
                        // added before it stay and, being non-empty, remain the cached result. A
                        // 3-element array with a bad second element caches 1 item.
                        JSONArray jsonArray = new JSONArray(json_decodeUnicode); // 将字符串转换为JSONArray对象
                        for(int i=0; i< jsonArray.length(); i++){
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            FuntItemTest funTEM = new FuntItemTest(itemObject);
                            listItemTest.add(funTEM);
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed; the caller still gets a list, possibly
                        // empty, never null.
                        e.printStackTrace();
                    }
                }
            }
        }

        return listItemTest;
    }

    public void parseFunItemTests(){

    }

    /**
     * Same lazy parse-and-cache as the question list, applied to the analysis text and building
     * FunItemAnalysis entries.
     */
    public List<FunItemAnalysis> getCurFunItemAnalysisList(){
        if (listItemAnalysis == null){
            listItemAnalysis = new ArrayList<>();
        }

        if (listItemAnalysis.size() == 0){
            String json_doc = this.analysis;
            if (json_doc != null && !json_doc.equals("")){
                String json_decodeUnicode = UITools.unicodeToUtf8(json_doc);
                if (json_decodeUnicode!= null && !json_decodeUnicode.equals("")){
                    try {
                        JSONArray jsonArray = new JSONArray(json_decodeUnicode); // 将字符串转换为JSONArray对象
                        for(int i=0; i< jsonArray.length(); i++){
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            FunItemAnalysis funTEM = new FunItemAnalysis(itemObject);
                            listItemAnalysis.add(funTEM);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return listItemAnalysis;
    }

    // 显示类型转为数字
    public int getCurNShowType(){
        // Throws NumberFormatException when showtype is null, empty or not a decimal integer; a
        // JSON-built pack with no "type" key holds an empty string here.
        return Integer.parseInt(showtype);
    }

    @Override
    public String toString() {
        // The two caches print as null until one of the list getters has run.
        return "FunContent{" +
                "funid='" + funid + '\'' +
                ", cid='" + cid + '\'' +
                ", cname='" + cname + '\'' +
                ", title='" + title + '\'' +
                ", desctxt='" + desctxt + '\'' +
                ", descpic='" + descpic + '\'' +
                ", testedcount='" + testedcount + '\'' +
                ", analysis='" + analysis + '\'' +
                ", content='" + content + '\'' +
                ", showtype='" + showtype + '\'' +
                ", brecommend='" + brecommend + '\'' +
                ", bfav='" + bfav + '\'' +
                ", listItemTest=" + listItemTest +
                ", listItemAnalysis=" + listItemAnalysis +
                '}';
    }
}
