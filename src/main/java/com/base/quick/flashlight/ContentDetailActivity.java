/*
 * Shows the detail screen for one FunContent quiz. onCreate loads the record whose funid arrives
 * in the "funnycontentid" extra, fills in the image, title, description and a tag line, and sets
 * the join button to open ContentTestActivity with the same id. The favourite item in the action
 * bar flips the record's bfav flag between "0" and "1", swaps its icon and saves the record. When
 * the extra is missing or no record matches, pCurFunContent stays null: the views keep their
 * layout defaults, and the favourite toggle and join button do nothing.
 */
package com.base.quick.flashlight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.quick.bean.FunContent;
import com.base.quick.tools.SQLiteManager;
import com.base.quick.tools.UITools;
import com.bumptech.glide.Glide;

public class ContentDetailActivity extends AppCompatActivity {
    /**
     * Null until recvMsg finds a match; every method that uses it checks for null first.
     */
    FunContent pCurFunContent = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_detail);

        recvMsg();//接收消息
        setTitle();

        refreshPage();

        addJoinTest();


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key finishes this screen and returns true, so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.fav_content:
                if(pCurFunContent != null)
                {
                    // "0" becomes "1" and any other value becomes "0", so an unexpected flag value
                    // counts as favourited and is cleared on the first tap.
                    if(pCurFunContent.getBfav().equals("0"))
                        pCurFunContent.setBfav("1");
                    else
                        pCurFunContent.setBfav("0");
                }
                // changeFavIcon reads pRightMenu, which onCreateOptionsMenu has already set by the
                // time a menu item can be selected.
                changeFavIcon();
                if(pCurFunContent != null)
                    pCurFunContent.save();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Kept from onCreateOptionsMenu so the favourite icon can be changed after a tap.
     */
    private Menu pRightMenu = null;
    private  void changeFavIcon()
    {
        if(pCurFunContent == null)
            return;
        MenuItem mItem = pRightMenu.findItem(R.id.fav_content);
        if(mItem != null)
        {
            // Only "1" shows the filled icon; any other value shows the empty one.
            if(pCurFunContent.getBfav().equals("1"))
                mItem.setIcon(R.drawable.fun_nav_btn_fav_1);
            else
                mItem.setIcon(R.drawable.fun_nav_btn_fav_0);
        }
    }
    @Override
    @RequiresApi(api = 26)
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.message_menu, menu);
        // Stored before changeFavIcon runs, because that method looks up the item through this
        // menu.
        pRightMenu = menu;
        changeFavIcon();
        return true;
    }

    void setTitle()
    {
        UITools.setTitle("详情",getSupportActionBar());
    }


    private void recvMsg()
    {

        Intent intent = getIntent();
        if(intent == null)
            return;
        // The same extra key carries the id when this screen opens ContentTestActivity.
        String strFunContentId = intent.getStringExtra("funnycontentid");
        if(strFunContentId != null)
            pCurFunContent = SQLiteManager.findFunContentWithFunId(strFunContentId);
    }
    void refreshPage()
    {
        if(pCurFunContent != null)
        {
            ImageView pImg = findViewById(R.id.fun_detail_img);
            TextView pTitle = findViewById(R.id.fun_detail_title);
            TextView pDesc = findViewById(R.id.fun_detail_desc);
            TextView pType = findViewById(R.id.fun_detail_category_desc);
            if(pImg != null)
                Glide.with(this).load(pCurFunContent.getDescpic()).thumbnail(0.1f).into(pImg);
            if(pTitle != null)
                pTitle.setText(pCurFunContent.getTitle());
            if(pDesc != null)
                pDesc.setText(pCurFunContent.getDesctxt());
            if(pType != null)
            {
                String strTypename = "";
                // A null show type leaves the label empty. Any non-null value other than "1" gets
                // the jump-style label.
                if(pCurFunContent.getShowtype() != null)
                    strTypename = pCurFunContent.getShowtype().equals("1") ? "顺序式答题" : "跳跃式答题";
                // Example: category "X", 5 questions and show type "1" give "#X #共5题 #顺序式答题".
                pType.setText(String.format("#%s #共%s题 #%s",pCurFunContent.getCname(),pCurFunContent.getCurFunItemTestList().size(),strTypename));
            }
        }
    }

    private void addJoinTest()
    {
        FrameLayout pBtn = findViewById(R.id.btn_join_test);
        if(pBtn != null)
        {
            pBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到测试页
                    FunContent pContent = pCurFunContent;
                    if(pContent != null)
                    {
                        Intent intent = new Intent( );
                        intent.setClass(getCurActivity(), ContentTestActivity.class);
                        intent.putExtra("funnycontentid" , pContent.getFunid());
                        getCurActivity().startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Returns the activity itself; the click listener uses it because inside the anonymous class
     * "this" is the listener.
     */
    private Context getCurActivity()
    {
        return this;
    }
}
