package com.base.quick.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.quick.Adapter.ListAdapter;
import com.base.quick.bean.FunContent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Robolectric tests of the quiz list: MainActivity's rows and click-through over the three bundled
 * quizzes, paging once extra quizzes are saved, and ListAdapter's footer rules driven directly
 * without a layout. Item counts include the single footer row after the data, so n listed quizzes
 * give n + 1 items.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The list shows the saved quizzes, and a tap opens that quiz's detail screen. */
    @Test
    public void listShowsQuizzesAndOpensDetail() throws Exception {
        TestApp.app();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_listview);
        TestApp.idle();
        // Three bundled quizzes plus the footer make four items, and all fit on the first page.
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("你是哪种旅行者？", TestApp.text(row, R.id.fun_content_txt));
        assertEquals("共4题", TestApp.text(row, R.id.fun_content_num));
        assertEquals("性格", TestApp.text(row, R.id.fun_content_cname));
        TestApp.awaitImage(row.findViewById(R.id.fun_content_img));

        row.findViewById(R.id.fun_container).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1002", intent.getStringExtra("funnycontentid"));
        // Bringing the footer into view may start a load, but with every quiz listed the count
        // stays at four and the footer reports the end.
        list.scrollToPosition(3);
        TestApp.idle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("没有更多数据了", TestApp.text(list.findViewHolderForAdapterPosition(3).itemView, R.id.tips));
    }

    /** Reaching the footer loads the next page until every saved quiz is listed. */
    @Test
    public void footerLoadsNextPage() throws Exception {
        TestApp.app();
        // Twelve more quizzes make fifteen, more than one page of ten.
        for (int i = 0; i < 12; i++) {
            new FunContent(new JSONObject().put("id", "p" + i).put("title", "Quiz " + i)).save();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_listview);
        TestApp.idle();
        // The first page holds ten rows plus the footer.
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        TestApp.idle();
        // Reaching the footer at position 10 loads the remaining five rows: 15 rows plus the
        // footer.
        assertEquals(16, list.getAdapter().getItemCount());
        list.scrollToPosition(15);
        TestApp.idle();
        // Row 14 is the last quiz saved here, since pages follow id order and these were saved
        // after the bundled three.
        assertEquals("Quiz 11", TestApp.text(list.findViewHolderForAdapterPosition(14).itemView, R.id.fun_content_txt));
        assertEquals("没有更多数据了", TestApp.text(list.findViewHolderForAdapterPosition(15).itemView, R.id.tips));

        // The adapter turns hasMore back on after 500 ms; the footer bound again still says so.
        list.setItemViewCacheSize(0);
        // With no cached item views, scrolling away lets the footer's view be recycled, and 600 ms
        // runs past the adapter's timer; scrolling back binds the footer anew.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        list.scrollToPosition(15);
        TestApp.idle();
        assertEquals("没有更多数据了", TestApp.text(list.findViewHolderForAdapterPosition(15).itemView, R.id.tips));
    }

    /** One footer row after the data; its text follows hasMore, and stays blank with no data. */
    @Test
    public void adapterFooterRules() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty adapter still has the footer, of view type 1, and with no data its text stays
        // blank even though hasMore is true.
        ListAdapter adapter = new ListAdapter(new ArrayList<FunContent>(), context, true);
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(new RecyclerView(context), 1);
        TextView tips = footer.itemView.findViewById(R.id.tips);
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        adapter.onBindViewHolder(footer, 0);
        assertEquals("", tips.getText().toString());

        // Two rows put the footer at position 2, the value getRealLastPosition reports and
        // MainActivity compares with the last visible position.
        adapter.updateList(Arrays.asList(new FunContent(), new FunContent()), true);
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(2, adapter.getRealLastPosition());
        adapter.onBindViewHolder(footer, 2);
        assertEquals("正在加载更多...", tips.getText().toString());

        // A null list adds nothing yet still records hasMore as false, so the footer reports that
        // no more data follows.
        adapter.updateList(null, false);
        assertEquals(3, adapter.getItemCount());
        adapter.onBindViewHolder(footer, 2);
        assertEquals("没有更多数据了", tips.getText().toString());
        // The no-more state arms a delayed task: after 500 ms isFadeTips turns true, and the next
        // bind shows the loading text again and clears the flag.
        assertFalse(adapter.isFadeTips());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(adapter.isFadeTips());
        adapter.onBindViewHolder(footer, 2);
        assertEquals("正在加载更多...", tips.getText().toString());
        assertFalse(adapter.isFadeTips());
    }
}
