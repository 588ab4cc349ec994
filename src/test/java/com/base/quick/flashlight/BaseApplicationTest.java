package com.base.quick.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.base.quick.bean.FunContent;
import com.base.quick.tools.SQLiteManager;
import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric tests of the application object: the first-run import of the bundled quizzes into
 * the FunContent table, and the rules of its in-memory key-value map and shared-preference
 * wrapper. TestApp.app waits until the import has stored its flag before any check runs.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    /** The first start imports every bundled quiz; the saved flag stops a second import. */
    @Test
    public void firstRunImportsBundledQuizzesOnce() throws Exception {
        BaseApplication app = TestApp.app();
        assertEquals(3, SugarRecord.count(FunContent.class));
        // Expected question and analysis counts for quizzes 1001, 1002 and 1003, in that order, as
        // the bundled data holds them.
        int[] questions = {3, 4, 1};
        int[] analyses = {3, 4, 4};
        for (int i = 0; i < 3; i++) {
            // The ids are built as "100" plus i + 1, giving 1001 to 1003.
            FunContent content = SQLiteManager.findFunContentWithFunId("100" + (i + 1));
            assertEquals(questions[i], content.getCurFunItemTestList().size());
            assertEquals(analyses[i], content.getCurFunItemAnalysisList().size());
        }
        FunContent scored = SQLiteManager.findFunContentWithFunId("1001");
        assertEquals("你的压力有多大？", scored.getTitle());
        assertEquals("很差", scored.getCurFunItemTestList().get(0).getListOptions().get(2).getOptiontitle());
        assertEquals("80860", scored.getCurFunItemTestList().get(0).getListOptions().get(2).getK());
        assertEquals(5, scored.getCurFunItemAnalysisList().get(2).getMinscore());
        assertNull(SQLiteManager.findFunContentWithFunId("9999"));

        // With the table emptied, a second onCreate shows the import is gated by the saved flag
        // and not by an empty table: nothing is logged under the import's tag and no rows return.
        SugarRecord.deleteAll(FunContent.class);
        ShadowLog.clear();
        app.onCreate();
        assertTrue(ShadowLog.getLogsForTag(" SqliteManger").isEmpty());
        assertEquals(0, SugarRecord.count(FunContent.class));
    }

    /** The process-wide map and the preferences keep their documented rules. */
    @Test
    public void globalDataAndPreferenceRules() throws Exception {
        BaseApplication app = TestApp.app();
        app.saveGloabData("n", 7);
        app.saveGloabData("s", "text");
        // A null value and an empty key are both ignored, so "n" keeps 7; a read of the wrong type
        // or a missing key falls back to 0 or an empty string, while getGloabData gives null for a
        // missing key and an empty string for the empty key.
        app.saveGloabData("n", null);
        app.saveGloabData("", "ignored");
        assertEquals(7, app.getGloabIntData("n"));
        assertEquals(0, app.getGloabIntData("s"));
        assertEquals(0, app.getGloabIntData("missing"));
        assertEquals("text", app.getGloabStrngData("s"));
        assertEquals("", app.getGloabStrngData("n"));
        assertEquals("", app.getGloabData(""));
        assertNull(app.getGloabData("missing"));
        assertEquals(7, app.getGloabData("n"));

        app.saveToSharePreference("key", "value");
        // Preferences follow the same rules: a null value does not overwrite, an empty key is not
        // stored, and an unknown key reads as null.
        app.saveToSharePreference("key", null);
        app.saveToSharePreference("", "ignored");
        assertEquals("value", app.getSharePreference("key"));
        assertNull(app.getSharePreference(""));
        assertNull(app.getSharePreference("never"));
    }
}
