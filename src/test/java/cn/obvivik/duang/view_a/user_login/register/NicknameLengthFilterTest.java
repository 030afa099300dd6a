/*
 * Checks what NicknameLengthFilter lets through when text is appended to a nickname near or past
 * its budget.
 */
package cn.obvivik.duang.view_a.user_login.register;

import static org.junit.Assert.assertEquals;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The nickname budget: 14, a non-ASCII character counting 2. */
@RunWith(RobolectricTestRunner.class)
public class NicknameLengthFilterTest {

    @Test
    public void inputPastTheBudgetIsCutOrRefused() {
        NicknameLengthFilter filter = new NicknameLengthFilter(new NicknameEditFragment());
        SpannedString twelve = new SpannedString("一二三四五六");
        // Six CJK characters use 12 of 14, leaving 2: "ab" fits and 中, worth 2 more, is dropped.
        assertEquals("ab", filter.filter("ab中", 0, 3, twelve, 6, 6).toString());
        SpannedString over = new SpannedString("一二三四五六七八");
        // Eight use 16, over budget, so even one letter gives "".
        assertEquals("", filter.filter("a", 0, 1, over, 8, 8).toString());
    }
}
