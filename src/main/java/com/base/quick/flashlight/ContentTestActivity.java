/*
 * Runs a FunContent quiz one question at a time, then shows one result text. onCreate loads the
 * content and its question list, shows the test container, binds a one-column RecyclerView of
 * answer options, and calls next(true) to move nCurPageIdx from -1 to the first question. On each
 * option click, sequential mode (show type 1) adds the option's score and moves on, while jump
 * mode (show type 2) goes to the question the option names or ends the quiz. When the quiz ends,
 * bTestSuccess becomes true, a FunItemAnalysis title is picked by score or by tag, and the result
 * container replaces the test container. The title, options and progress bar are refreshed after
 * every move.
 */
package com.base.quick.flashlight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.quick.Adapter.ListAdapter_option;
import com.base.quick.bean.FunContent;
import com.base.quick.bean.FunItemAnalysis;
import com.base.quick.bean.FunItemOption;
import com.base.quick.bean.FuntItemTest;
import com.base.quick.tools.SQLiteManager;
import com.base.quick.tools.UITools;

import java.util.List;

public class ContentTestActivity extends AppCompatActivity {
    private List<FunItemOption> list;
    FunContent pCurFunContent = null;
    ListAdapter_option adapter = null;
    private LinearLayout result_container = null;
    private LinearLayout test_container = null;
    private RecyclerView recyclerView = null;
    private ProgressBar progressBar = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private GridLayoutManager mLayoutManager = null;
    private List<FuntItemTest> testItems = null;
    /**
     * Subtracted from a jump target, so option targets count questions from 1 while nCurPageIdx
     * counts from 0.
     */
    private final int PAGE_COUNT = 1;
    /**
     * Index into testItems of the question on screen. -1 means no question has been shown yet, and
     * the first next(true) makes it 0.
     */
    private int nCurPageIdx = -1;

    /**
     * Set to true when the quiz ends; nothing in this class sets it back to false.
     */
    private boolean bTestSuccess = false;   // 测试完毕
    /**
     * Sum of the selected options' scores; only sequential mode adds to it.
     */
    private int nCurTotalScore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_test);

        //1. recvMsg
        recvMsg();

        // 2。title
        setTitle();

        //3. findView
        findView();

        //4 设置container
        refreshCurContianer();

        // Must run after findView, which sets recyclerView, and before next(true), which calls
        // into the adapter. At this point nCurPageIdx is still -1, so the adapter is created with
        // null data.
        initRecyclerView();

        // next
        next(true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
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
            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    void setTitle()
    {
        UITools.setTitle("测试题",getSupportActionBar());
    }

    private void recvMsg()
    {

        Intent intent = getIntent();
        if(intent == null)
            return;
        String strFunContentId = intent.getStringExtra("funnycontentid");
        if(strFunContentId != null)
        {
            pCurFunContent = SQLiteManager.findFunContentWithFunId(strFunContentId);
            // The question list is read once here; clicks and page lookups all index into this
            // list.
            testItems = pCurFunContent.getCurFunItemTestList();
        }
    }
    // 1. find view
    private void findView()
    {
        recyclerView = findViewById(R.id.test_listview);
        result_container = findViewById(R.id.result_container);
        test_container = findViewById(R.id.test_container);
        progressBar = findViewById(R.id.progressBar);

    }

    // 2 refresh progress bar
    private void refrehProgressBar()
    {
        if(progressBar != null && pCurFunContent != null)
        {
            // The bar is shown only for show type "1", and it is hidden again whenever the quiz
            // has no questions.
            if(pCurFunContent.getShowtype().equals("1"))
                progressBar.setVisibility(View.VISIBLE);
            else
                progressBar.setVisibility(View.GONE);

            int nTotalCount = pCurFunContent.getCurFunItemTestList().size();
            if(nTotalCount == 0)
            {
                progressBar.setVisibility(View.GONE);
                return;
            }
            // Example: with 3 questions, index 0 gives 0%, and index 2 gives (2/3)*100 = 66.67,
            // cut to 66. The bar therefore counts questions already passed, and reaches 100 only
            // once the quiz ends.
            int nPublicRange = (int)((nCurPageIdx * 1.0/(nTotalCount * 1.0)) * 100);

            if(bTestSuccess)
                nPublicRange = 100;
            progressBar.setProgress(nPublicRange);

        }
    }

    // 3 设置测试container 还是 结果container
    private void refreshCurContianer()
    {
        // Runs once in onCreate, when bTestSuccess is still false, and again after every option
        // click.
        if(bTestSuccess == false)
        {
            if(result_container != null)
                result_container.setVisibility(View.GONE);
            if(test_container != null)
                test_container.setVisibility(View.VISIBLE);
        }else
        {
            if(result_container != null)
                result_container.setVisibility(View.VISIBLE);
            if(test_container != null)
                test_container.setVisibility(View.GONE);
        }
    }

    // 4 initRecyclerView
    private void initRecyclerView()
    {
        adapter = new ListAdapter_option(getOptionDatas(),this,false);
        mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new ListAdapter_option.ItemClickListener() {
            @Override
            public void onItemClick_content(int position) {
                System.out.println(" clicl postion ..."+position+ " pageIdx = "+nCurPageIdx);
                int nNextPosition = 0; // 结果索引

                // Options come from the current question, not from the adapter. A missing question
                // or an out-of-range position ends the handler early without changing anything.
                FuntItemTest pItem = getPageData(nCurPageIdx);

                if(pItem == null)
                    return;
                List<FunItemOption> pOps = pItem.getListOptions();
                if(pOps == null || position < 0 || position >= pOps.size())
                    return;

                FunItemOption pCurSelOption = pOps.get(position);
                // Any show type other than 1 or 2 leaves the page and score as they are; the
                // handler only refreshes the containers and progress bar.
                int ncurNShowType = pCurFunContent.getCurNShowType();
                if(ncurNShowType == 1)// 顺序
                {
                    // 分值 = (k - 78916) / 972
                    int scoreTotal = Integer.parseInt(pCurSelOption.getK());
                    // Integer division truncates. Example: k "80860" gives (80860-78916)/972 =
                    // 1944/972 = 2 points. parseInt throws NumberFormatException on a non-numeric
                    // k.
                    int curScore = (scoreTotal-78916)/972;
                    nCurTotalScore += curScore;
                    System.out.println(" score-->"+nCurTotalScore);
                    // Answering the last question ends the quiz, and the total score picks the
                    // analysis.
                    if(nCurPageIdx == testItems.size()-1)
                    {
                        // test is over
                        bTestSuccess = true;
                        nNextPosition = getAnalysisIdxWithScore(nCurTotalScore);
                    }else
                    {
                        // In this branch nNextPosition is not read, because bTestSuccess stays
                        // false.
                        nNextPosition = 0;
                        // goto next
                        next(true);

                    }

                }
                else if(ncurNShowType == 2)// 跳跃
                {
                    // 目标页 = (j - 85631) / 624
                    String jId = pCurSelOption.getJ();
                    // A target that contains Chinese characters is treated as an end tag, not a
                    // question number.
                    if(UITools.isContainChinese(jId))
                    {
                        // 直接跳转到结果
                        System.out.println(" jump to > end "+jId);
                        bTestSuccess = true;
                        nNextPosition = 0;
                        // With a single question, the chosen option's position picks the analysis
                        // directly, so option 2 shows analysis 2 if such an entry exists.
                        if(testItems.size() == 1)
                        {
                            // 只有一题：按所选选项显示结果
                            nNextPosition = position;
                        }else
                        {
                            nNextPosition = getAnalysisIdxWithStr(jId);
                        }

                    }
                    else{
                        int jTotalId = Integer.parseInt(jId);
                        // Example: j "86879" gives (86879-85631)/624 = 1248/624 = 2. nCurPageIdx
                        // becomes 1, and next(false) shows testItems[1], which the title numbers
                        // as 2. A target outside the list makes getPageData return null, so the
                        // title and options are not refilled.
                        int nDestPageIdx = (jTotalId-85631)/624;
                        nCurPageIdx = nDestPageIdx - PAGE_COUNT;

                        System.out.println(" jump to "+nDestPageIdx);

                        // next
                        next(false);

                    }

                }

                // update container
                if(bTestSuccess)
                {
                    List<FunItemAnalysis> pAnalysisList = pCurFunContent.getCurFunItemAnalysisList();
                    // An index outside the analysis list leaves the result text at its layout
                    // default.
                    if( nNextPosition >= 0 && nNextPosition < pAnalysisList.size())
                    {
                        FunItemAnalysis pAnalysis = pAnalysisList.get(nNextPosition);
                        TextView pTitle = findViewById(R.id.fun_result_content);
                        if(pTitle != null && pAnalysis != null)
                            pTitle.setText(pAnalysis.getTitle());
                    }
                }

                // refresh container
                refreshCurContianer();

                refrehProgressBar();

            }
        });

    }


    private FuntItemTest getPageData(int nStartIdx)
    {

        // Returns null for the starting index -1, for any index past the end, and when testItems
        // was never loaded.
        if(testItems != null && nStartIdx >= 0 && nStartIdx < testItems.size())
        {
            return testItems.get(nStartIdx);
        }
        return null;
    }

    private List<FunItemOption> getOptionDatas()
    {
        FuntItemTest pCur = getPageData(nCurPageIdx);

        if(pCur != null)
        {
            return pCur.getListOptions();
        }
        return null;
    }

    // 更新adapter
    private void updateRecyclerView()
    {
        final List<FunItemOption> allData = getOptionDatas();

        // A null or empty option list is not passed to the adapter, which keeps whatever state
        // resetDatas left it in.
        if(allData != null && allData.size() > 0)
            adapter.updateList(allData,true);
    }


    // 更新当前title
    private void updateCurMainTitle()
    {
        TextView pTitle = findViewById(R.id.test_txt_title);
        if(pTitle != null)
        {
            FuntItemTest pCur = getPageData(nCurPageIdx);
            if(pCur != null)
                pTitle.setText((nCurPageIdx+1)+"、"+pCur.getTitle());
        }
    }



    /**
     * next(false) is used after a jump has already set nCurPageIdx; next(true) steps forward by
     * one.
     */
    private void next(boolean bAutoAdd)
    {
        if(bAutoAdd)
            nCurPageIdx++;
        adapter.resetDatas();

        updateCurMainTitle();
        //更新数据
        updateRecyclerView();


        refrehProgressBar();
    }
    private int getAnalysisIdxWithStr(String strTag)
    {
        int nRet = 0;
        // "答案A" or "答案1" maps to 0, B/2 to 1, C/3 to 2 and D/4 to 3. Any other tag gives 0.
        if(strTag.equals("答案A") || strTag.equals("答案1"))
            nRet = 0;
        else if(strTag.equals("答案B") || strTag.equals("答案2"))
            nRet = 1;
        else if(strTag.equals("答案C") || strTag.equals("答案3"))
            nRet = 2;
        else if(strTag.equals("答案D") || strTag.equals("答案4"))
            nRet = 3;

        return nRet;
    }

    private int getAnalysisIdxWithScore(int nScore)
    {
        List<FunItemAnalysis> pAnalysisList = pCurFunContent.getCurFunItemAnalysisList();

        for(int i = 0; i <  pAnalysisList.size(); ++i)
        {
            FunItemAnalysis pAnalysis= pAnalysisList.get(i);
            int minScore = pAnalysis.getMinscore();
            int maxScore = pAnalysis.getMaxscore();
            // A minscore of 0 means "below maxscore" (exclusive). A maxscore of 0 means "at least
            // minscore". Otherwise both bounds are inclusive. The first match wins, and no match
            // gives 0. Example: with ranges [0,10], [10,20] and [21,0], a score of 10 fails the
            // first range (10 < 10 is false) and matches the second, giving 1.
            if(minScore == 0)
            {
                if(nScore < maxScore)
                    return i;
            }
            else if(maxScore == 0)
            {
                if(nScore >= minScore)
                    return i;
            }
            else{
                if(nScore >= minScore && nScore <= maxScore)
                    return i;
            }



        }
        return 0;
    }

    private  Context getCurActivity()
    {
        return this;
    }


}
