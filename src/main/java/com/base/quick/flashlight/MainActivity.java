/*
 * Pages the saved quizzes into a RecyclerView, ten rows at a time, through SugarRecord queries
 * ordered by id. A scroll listener compares the last visible position with the footer position the
 * adapter reports, then posts the next page's query onto the main looper. hasMoreAfter compares
 * the loaded count with the table count so the adapter knows whether more rows can follow.
 */
package com.base.quick.flashlight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.base.quick.Adapter.ListAdapter;
import com.base.quick.bean.FunContent;
import com.orm.SugarRecord;

import java.util.List;

/**
 * Lists the saved quizzes a page at a time; reaching the footer row loads the next page, and a tap
 * on a row opens ContentDetailActivity for that quiz.
 */
public class MainActivity extends AppCompatActivity {
    private final int PAGE_COUNT = 10;
    private List<FunContent> list;
    private ListAdapter adapter = null;
    private LinearLayoutManager mLayoutManager = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Last visible position from the previous scroll event; a load starts only when the footer
     * newly becomes last visible, so repeated scroll events over the footer don't request the same
     * page twice.
     */
    private int nLastVisible = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        list = getDatas(0);
        // The adapter appends later pages to this same list, so list.get(position) is the row.
        adapter = new ListAdapter(list, this, hasMoreAfter(list.size()));
        mLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.main_listview);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListAdapter.ItemClickListener() {
            @Override
            public void onItemClick_content(int position) {
                Intent intent = new Intent(MainActivity.this, ContentDetailActivity.class);
                intent.putExtra("funnycontentid", list.get(position).getFunid());
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 底部提示出现时加载下一页，没有更多时也告诉adapter；在布局之后再更新列表
                int nLast = mLayoutManager.findLastVisibleItemPosition();
                // With 15 saved quizzes the first page fills rows 0 to 9 and puts the footer at
                // 10; when 10 becomes last visible the task loads OFFSET 10, gets 5 rows, and
                // hasMoreAfter(15) is false.
                if (nLast == adapter.getRealLastPosition() && nLast != nLastVisible) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // list.size() is read when the task runs, before updateList appends,
                            // so it is the next page's offset; the sum counts the rows about to be
                            // added.
                            List<FunContent> newDatas = getDatas(list.size());
                            adapter.updateList(newDatas, hasMoreAfter(list.size() + newDatas.size()));
                        }
                    });
                }
                nLastVisible = nLast;
            }
        });
    }

    /**
     * Counts the table on each call, so the answer follows the rows saved at that moment.
     */
    private boolean hasMoreAfter(int nLoaded) {
        return nLoaded < SugarRecord.count(FunContent.class);
    }

    /**
     * ORDER BY ID keeps pages stable between queries so OFFSET neither skips nor repeats rows; an
     * offset at or past the end yields an empty list.
     */
    private List<FunContent> getDatas(int nStart) {
        return SugarRecord.findWithQuery(FunContent.class, "SELECT * FROM FUN_CONTENT ORDER BY ID LIMIT ? OFFSET ?",
                String.valueOf(PAGE_COUNT), String.valueOf(nStart));
    }
}
