/*
 * Checks the feedback form: whitespace-only text in all three fields is refused with a toast and
 * keeps the page open, while text in any single field is enough to submit, show the success toast
 * and finish the page.
 */
package com.fenvetec.yaiqt.celia;

import android.widget.EditText;

import com.fenvetec.yaiqt.celia.activity.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mobile.rangefinder.expert.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends AppTest {

    @Test
    public void blankFieldsAreRefusedAndOneFilledFieldIsSubmitted() {
        int[] fields = {R.id.edit_des, R.id.edit_phone, R.id.edit_qq};
        FeedbackActivity page = launch(FeedbackActivity.class);
        // Two spaces per field, so the form has to treat whitespace-only text as empty.
        for (int field : fields) {
            ((EditText) page.findViewById(field)).setText("  ");
        }
        page.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        for (int field : fields) {
            // A fresh page for each field, so the other two stay empty and each field is shown to
            // be enough on its own.
            FeedbackActivity filled = launch(FeedbackActivity.class);
            ((EditText) filled.findViewById(field)).setText(" 1 ");
            filled.findViewById(R.id.btnSubmit).performClick();
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            assertTrue(filled.isFinishing());
            idle();
        }
    }
}
