/*
 * Checks the escape and Chinese-detection helpers of UITools, then how FunContent reads a JSON
 * record: stripped HTML, defaults, the question list parsed from an embedded JSON string, and its
 * caching.
 */
package com.base.quick.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.base.quick.tools.UITools;

import org.json.JSONObject;
import org.junit.Test;

public class FunContentTest {

    @Test
    public void unicodeEscapesAndChineseDetection() {
        assertEquals("答案A \\n x", UITools.unicodeToUtf8("\\u7b54\\u6848A \\n x"));
        assertEquals("[{\"title\":\"q\"}]", UITools.unicodeToUtf8("[{\"title\":\"q\"}]"));
        assertTrue(UITools.isContainChinese("答案B"));
        assertFalse(UITools.isContainChinese("86879"));
    }

    /** Tags are stripped, the parsed list is cached, and a broken array keeps what parsed before it. */
    @Test
    public void jsonParsingRules() throws Exception {
        JSONObject json = new JSONObject()
                .put("id", "7").put("type", "1")
                .put("title", "<p>T</p>").put("details", "<p>D <b>x</b></p>")
                .put("e_content", "[{\"title\":\"\\u95ee1\\n \",\"options\":[{\"title\":\"o\",\"k\":\"78916\",\"j\":\"1\"}]},"
                        + "{\"title\":\"q2\"}, 5]")
                .put("analysis", "[{\"title\":\"a\",\"minscore\":2,\"maxscore\":4}]");
        // The third element of e_content is the number 5, not an object, so parsing stops there
        // while the two questions before it are kept.
        FunContent content = new FunContent(json);
        assertEquals("T", content.getTitle());
        // Only the outer p tags of the description go; the inner markup stays.
        assertEquals("D <b>x</b>", content.getDesctxt());
        assertEquals("0", content.getBfav());
        assertEquals(1, content.getCurNShowType());

        // The first call parses e_content; the escaped question title comes back decoded and with
        // its trailing newline and space trimmed.
        java.util.List<FuntItemTest> tests = content.getCurFunItemTestList();
        assertEquals(2, tests.size());
        assertEquals("问1", tests.get(0).getTitle());
        assertEquals("78916", tests.get(0).getListOptions().get(0).getK());
        assertEquals(0, tests.get(1).getListOptions().size());
        // Replacing the content with an empty array after the first parse leaves the same list
        // object and its two questions in place.
        content.setContent("[]");
        assertSame(tests, content.getCurFunItemTestList());
        assertEquals(2, content.getCurFunItemTestList().size());

        FunItemAnalysis analysis = content.getCurFunItemAnalysisList().get(0);
        assertEquals(2, analysis.getMinscore());
        assertEquals(4, analysis.getMaxscore());
    }
}
