/*
 * Sets up process-wide services when the app starts and offers small shared stores to the rest of
 * the app. onCreate registers for push, initializes the Sugar ORM context, seeds the local SQLite
 * content once on a background thread, configures Umeng analytics with the channel read from the
 * manifest, and registers LogoActivity with DataManager as its jump activity. The class also keeps
 * a static handle to itself, string settings in the private "FunApplication" SharedPreferences
 * file, and an in-memory map of globals read back through typed getters. Seeding is gated by the
 * "funsqlite" preference, which initSqlite writes only after the data load returns.
 */
package com.base.quick.flashlight;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.base.quick.tools.SQLiteManager;
import com.orm.SugarContext;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import netfilm.com.addownload.sq.DataManager;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate so other classes can reach the running instance; it is null before
     * Application.onCreate has run.
     */
    public static BaseApplication mPetsApplication;
    /**
     * Backs saveGloabData and the getGloab readers; it lives only in memory and is empty again
     * after a process restart.
     */
    private HashMap<String, Object> mGloabData = new HashMap<>();
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the static handle is already set when the init steps below run.
        mPetsApplication = this;
        // 初始化信鸽推送
        initXinGe();

        SugarContext.init(this);

        //初始化数据库
        if(TextUtils.isEmpty(getSharePreference("funsqlite")))
        {
            // Seeding runs only while the "funsqlite" flag is missing or empty, and on a separate
            // thread, so onCreate carries on without waiting for the data load to finish.
            Log.e(" SqliteManger","run initSqlite");
            new Thread(new Runnable() {
                @Override
                public void run() {

                    initSqlite();
                }
            }).start();
        }

        //可选：关闭umeng统计SDK日志
        UMConfigure.setLogEnabled(false);
        //appkey、渠道
        UMConfigure.init(this,"YOUR_UMENG_APPKEY",getChannel(),UMConfigure.DEVICE_TYPE_PHONE,null);
        UMConfigure.setProcessEvent(true);

        //统计页面使用的是Activity
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // 设置跳转页面
        DataManager.setJumpActivity(LogoActivity.class);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    /**
     * Reads the MTA_CHANNEL string from the application's manifest meta-data and passes it to
     * UMConfigure.init as the channel; it returns "" when the key is absent or the package lookup
     * throws NameNotFoundException.
     */
    public String getChannel(){
        String channel = "";
        ApplicationInfo appinfo;
        try {
            appinfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if(appinfo != null)
                channel = appinfo.metaData.getString("MTA_CHANNEL","");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }


    //初始化信鸽推送sdk
    void initXinGe()
    {
        // Push debug logging is turned on here for every build.
        XGPushConfig.enableDebug(this, true);
        Log.w("PetsApplication","initXinGe");
        /*
        * 调用Push注册接口
        */
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.w("PetsApplication","+++ register push sucess. token:" + data+"   flag  "+flag);
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("PetsApplication","+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:"
                        + msg);
            }
        });
        // The value returned by getToken is not used; the registration token only appears in the
        // onSuccess log.
        XGPushConfig.getToken(this);
    }

    // 初始化数据
    private void initSqlite(){
        // The flag is written after initJsonData returns, so a load that throws or is cut short
        // leaves the flag unset and runs again on the next launch.
        SQLiteManager.initJsonData(this);//首先初始化数据
        saveToSharePreference("funsqlite","save");
    }

    public void saveToSharePreference(String strKey, String strValue)
    {
        // An empty key or null value is dropped without any notice. An empty string value is
        // stored, but onCreate reads it back as empty and treats the flag as unset.
        if(TextUtils.isEmpty(strKey) || strValue == null)
            return;
        SharedPreferences pref= getSharedPreferences("FunApplication", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(strKey, strValue);
        // commit() writes to disk synchronously and blocks the calling thread; during seeding that
        // thread is the background one.
        editor.commit();
    }

    public String getSharePreference(String strKey)
    {
        if(TextUtils.isEmpty(strKey))
            return null;
        SharedPreferences pref= getSharedPreferences("FunApplication", MODE_PRIVATE);
        // Returns null both for an empty key and for a key that was never saved.
        return pref.getString(strKey,null);
    }

    public void saveGloabData(String strKey, Object strValue)
    {
        // Null values are rejected, so no entry in the map is ever null; saving under an existing
        // key replaces the old value.
        if(TextUtils.isEmpty(strKey) || strValue == null)
            return;

        mGloabData.put(strKey,strValue);
    }
    public int getGloabIntData(String strKey)
    {
        if(TextUtils.isEmpty(strKey))
            return 0;
        int nRet = 0;
        Object strData = mGloabData.get(strKey);
        // Only an Integer stored under the key is returned. A missing key or a value of another
        // type gives 0, so 0 can't be told apart from "not set".
        if(strData instanceof  Integer)
            nRet = (int)strData;
        return nRet;
    }

    public String getGloabStrngData(String strKey)
    {
        if(TextUtils.isEmpty(strKey))
            return "";
        String strRet = "";
        Object strData = mGloabData.get(strKey);
        // Works like the int getter: a missing key or a non-String value gives "".
        if(strData instanceof  String)
            strRet = (String)strData;
        return strRet;
    }
    public Object getGloabData(String strKey)
    {
        // Unlike the typed getters, an empty key returns "" while a key with no entry returns
        // null.
        if(TextUtils.isEmpty(strKey))
            return "";
        return  mGloabData.get(strKey);
    }

}
