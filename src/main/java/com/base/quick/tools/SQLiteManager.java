package com.base.quick.tools;

import android.content.Context;

import com.base.quick.bean.FunContent;
import com.orm.SugarRecord;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SQLiteManager {
    // 内置的题库数据
    private static final String FUN_DATA_FILE = "fun_data.json";

    /**
     * Saves each quiz of the bundled data as a FunContent. A read or parse failure stops the
     * import and keeps the quizzes saved before it.
     */
    public static void initJsonData(Context context) {
        try {
            InputStream inputStream = context.getAssets().open(FUN_DATA_FILE);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int nRead;
            while ((nRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, nRead);
            }
            inputStream.close();
            JSONArray jsonArray = new JSONArray(outputStream.toString("UTF-8"));
            for (int i = 0; i < jsonArray.length(); i++) {
                new FunContent(jsonArray.getJSONObject(i)).save();
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved quiz with this funid, or null.
     */
    public static FunContent findFunContentWithFunId(String strFunId) {
        List<FunContent> list = SugarRecord.find(FunContent.class, "funid = ?", strFunId);
        return list.isEmpty() ? null : list.get(0);
    }
}
