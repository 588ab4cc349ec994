package com.base.quick.flashlight;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.base.quick.bean.FunItemOption;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Robolectric tests of the quiz-taking screen. Helpers open a quiz, click an option row by adapter
 * position and run the main looper briefly, then read which container is visible to tell whether
 * the result shows. The tests trace the scored quiz 1001, where the chosen options give a score
 * that picks a result band. They also trace the branching quizzes 1002 and 1003, where an option's
 * code names the next page or a result.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTestActivityTest {

    static ContentTestActivity open(String funId) throws Exception {
        return TestApp.open(ContentTestActivity.class, funId);
    }

    static View option(ContentTestActivity activity, int position) {
        RecyclerView options = activity.findViewById(R.id.test_listview);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
        // use only positions already on screen.
        return options.findViewHolderForAdapterPosition(position).itemView;
    }

    static void choose(ContentTestActivity activity, int position) {
        option(activity, position).findViewById(R.id.option_container).performClick();
        // Runs the main looper for 50 ms so the page change or result caused by the click is laid
        // out before the next read.
        TestApp.idle();
    }

    static boolean finished(ContentTestActivity activity) {
        // A quiz counts as finished only when the result container is visible and the question
        // container is gone.
        return activity.findViewById(R.id.result_container).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.test_container).getVisibility() == View.GONE;
    }

    /** Returns the result of answering the scored quiz with these options. */
    static String scoredResult(int... choices) throws Exception {
        ContentTestActivity activity = open("1001");
        for (int choice : choices) {
            choose(activity, choice);
        }
        assertEquals(true, finished(activity));
        return TestApp.text(activity, R.id.fun_result_content);
    }

    /** One question a page, lettered options, the score picks the result, the bar follows. */
    @Test
    public void scoredQuizEndsOnItsScoreRange() throws Exception {
        ContentTestActivity activity = open("1001");
        ProgressBar progress = activity.findViewById(R.id.progressBar);
        assertEquals("测试题", activity.getSupportActionBar().getTitle());
        assertEquals("1、最近睡得好吗？", TestApp.text(activity, R.id.test_txt_title));
        assertEquals("C、很差", TestApp.text(option(activity, 2), R.id.text_option));
        // The expected values fit answered questions times 100 divided by three in integer
        // arithmetic: 0, then 33, 66 and finally 100.
        assertEquals(0, progress.getProgress());
        choose(activity, 2);
        assertEquals("2、工作或学习让你焦虑吗？", TestApp.text(activity, R.id.test_txt_title));
        assertEquals("A、从不", TestApp.text(option(activity, 0), R.id.text_option));
        assertEquals(33, progress.getProgress());
        choose(activity, 2);
        assertEquals(66, progress.getProgress());
        assertEquals(false, finished(activity));
        choose(activity, 1);
        assertEquals(true, finished(activity));
        assertEquals(100, progress.getProgress());
        assertEquals("压力很大，给自己放个假吧。", TestApp.text(activity, R.id.fun_result_content));
    }

    /** A min of 0 leaves the max open, a max of 0 has no upper end, and other ranges are closed. */
    @Test
    public void scoreRangeEnds() throws Exception {
        // Neighbouring sequences differ in one choice, so each pair shows where a change of answer
        // moves the score from one band into the next or keeps it in the same band.
        assertEquals("压力很小，继续保持。", scoredResult(0, 0, 2));
        assertEquals("有些压力，注意休息。", scoredResult(1, 0, 2));
        assertEquals("有些压力，注意休息。", scoredResult(2, 0, 2));
        assertEquals("压力很大，给自己放个假吧。", scoredResult(2, 1, 2));
    }

    /** Numeric codes open the page they name, a 答案 tag ends on its analysis. */
    @Test
    public void branchingQuizFollowsItsCodes() throws Exception {
        ContentTestActivity activity = open("1002");
        // In 1002 the j codes pick the page: option 1 on the first page skips to page 3, while
        // option 0 leads to page 2 and option 1 there ends the quiz.
        choose(activity, 1);
        assertEquals("3、行程被打乱了，你会？", TestApp.text(activity, R.id.test_txt_title));
        choose(activity, 1);
        assertEquals("4、旅行结束，你最想带回？", TestApp.text(activity, R.id.test_txt_title));
        choose(activity, 1);
        assertEquals(true, finished(activity));
        assertEquals("念旧的收藏家", TestApp.text(activity, R.id.fun_result_content));

        activity = open("1002");
        choose(activity, 0);
        assertEquals("2、到了陌生城市，你先？", TestApp.text(activity, R.id.test_txt_title));
        choose(activity, 1);
        assertEquals("随性的冒险家", TestApp.text(activity, R.id.fun_result_content));

        // In 1003 the third option of the first question ends the quiz at once on its analysis.
        activity = open("1003");
        choose(activity, 2);
        assertEquals(true, finished(activity));
        assertEquals("你沉静而懂得收获。", TestApp.text(activity, R.id.fun_result_content));
    }

    /** Without a quiz id the screen opens empty instead of failing. */
    @Test
    public void opensWithoutAQuizId() throws Exception {
        // A null id arrives as a null extra; the option adapter stays empty and no result shows.
        ContentTestActivity activity = open(null);
        assertEquals(false, finished(activity));
        assertEquals(0, activity.adapter.getItemCount());
    }

    /** A click on a row that the question has no option for changes nothing. */
    @Test
    public void clickOutsideTheOptionsDoesNothing() throws Exception {
        ContentTestActivity activity = open("1003");
        // The extra option is appended as the row at position 4, which the first question itself
        // does not have; clicking it, although its j names an analysis, keeps the quiz on question
        // 1.
        FunItemOption extra = new FunItemOption(new JSONObject().put("title", "x").put("j", "答案1"));
        activity.adapter.updateList(Collections.singletonList(extra), true);
        TestApp.idle();
        choose(activity, 4);
        assertEquals(false, finished(activity));
        assertEquals("1、你最喜欢哪个季节？", TestApp.text(activity, R.id.test_txt_title));
    }
}
