package com.base.quick.tools;

import android.support.v7.app.ActionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UITools {

    /**
     * Sets the screen title and shows the home arrow, which the screens answer with
     * android.R.id.home.
     */
    public static void setTitle(String strTitle, ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setTitle(strTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Turns each \\uXXXX escape into its character; other text stays as it is.
     */
    public static String unicodeToUtf8(String str) {
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(str);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            char ch = (char) Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(String.valueOf(ch)));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    public static boolean isContainChinese(String str) {
        return Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
    }
}
