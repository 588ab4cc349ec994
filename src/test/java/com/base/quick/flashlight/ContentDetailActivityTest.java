package com.base.quick.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.base.quick.tools.SQLiteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric tests of the quiz detail screen, each opening it through TestApp.open with an id
 * from the bundled data. They check the text fields and cover image, and a category line that
 * names the answering style: sequential for 1001, branching for 1002. They also cover the home
 * arrow, the favourite toggle written back to the database, and the intent the join button sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest {

    static ContentDetailActivity open(String funId) throws Exception {
        return TestApp.open(ContentDetailActivity.class, funId);
    }

    /** Cover, title, description and the category line, for both kinds of quiz. */
    @Test
    public void showsQuizDetails() throws Exception {
        ContentDetailActivity activity = open("1001");
        assertEquals("详情", activity.getSupportActionBar().getTitle());
        assertEquals("你的压力有多大？", TestApp.text(activity, R.id.fun_detail_title));
        assertEquals("三道题，看看你最近的压力指数。", TestApp.text(activity, R.id.fun_detail_desc));
        // The category line joins the category name, the question count and the answering style,
        // each after a #.
        assertEquals("#心理 #共3题 #顺序式答题", TestApp.text(activity, R.id.fun_detail_category_desc));
        TestApp.awaitImage(activity.findViewById(R.id.fun_detail_img));
        assertEquals("#性格 #共4题 #跳跃式答题", TestApp.text(open("1002"), R.id.fun_detail_category_desc));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /** The favourite icon's drawable, as the action bar shows it. */
    static int favIcon(ContentDetailActivity activity) {
        // The menu lives in the support action bar's Toolbar, found by appcompat's action_bar id;
        // the icon's source resource is read through its shadow.
        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        MenuItem fav = bar.getMenu().findItem(R.id.fav_content);
        return shadowOf(fav.getIcon()).getCreatedFromResId();
    }

    /** The favourite item flips the saved flag and its icon, and flips back. */
    @Test
    public void favouriteTogglesAndIsSaved() throws Exception {
        ContentDetailActivity activity = open("1002");
        assertEquals(R.drawable.fun_nav_btn_fav_0, favIcon(activity));
        shadowOf(activity).clickMenuItem(R.id.fav_content);
        assertEquals(R.drawable.fun_nav_btn_fav_1, favIcon(activity));
        assertEquals("1", SQLiteManager.findFunContentWithFunId("1002").getBfav());

        // A new instance reads the flag from the database, so its filled icon shows the toggle was
        // saved and not only held by the first screen.
        ContentDetailActivity reopened = open("1002");
        assertEquals(R.drawable.fun_nav_btn_fav_1, favIcon(reopened));
        shadowOf(reopened).clickMenuItem(R.id.fav_content);
        assertEquals(R.drawable.fun_nav_btn_fav_0, favIcon(reopened));
        assertEquals("0", SQLiteManager.findFunContentWithFunId("1002").getBfav());
    }

    /** The join button starts the quiz with the same id. */
    @Test
    public void joinTestOpensQuiz() throws Exception {
        ContentDetailActivity activity = open("1003");
        activity.findViewById(R.id.btn_join_test).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentTestActivity.class.getName(), intent.getComponent().getClassName());
        // The id travels on under the same "funnycontentid" extra that MainActivity uses to open
        // the detail screen.
        assertEquals("1003", intent.getStringExtra("funnycontentid"));
    }
}
