/*
 * Drives the currency screen, opened through ConverterTest.openFromEntry. calculate types an
 * amount, taps the top-bar action and reads the list back as a map from each row's title to its
 * amount. The tests check the tip for an empty amount, four fixed conversions shown at three
 * decimals, and that an amount that cannot be read converts as zero.
 */
package com.fenvetec.yaiqt.celia;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;

import java.util.Map;

import mobile.rangefinder.expert.R;

import static com.fenvetec.yaiqt.celia.ConverterTest.rows;
import static com.fenvetec.yaiqt.celia.ConverterTest.tipShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The currency screen and its fixed rates. */
public class CurrencyTest extends AppTest {

    /**
     * The same activity is reused between calls, so each call replaces the previous amount before
     * the list is read again.
     */
    private static Map<String, String> calculate(Activity a, String amount) {
        ((EditText) a.findViewById(R.id.et_put)).setText(amount);
        a.findViewById(R.id.top_bar_right_text).performClick();
        idle();
        return rows(a.findViewById(R.id.list), R.id.title, R.id.et_jine);
    }

    @Test
    public void amountFillsTheFourRowsAndEmptyGivesTheTip() throws Exception {
        Activity a = ConverterTest.openFromEntry(R.id.entry_currency);
        calculate(a, "");
        assertTrue(tipShows("请输入金额"));
        // Each value is 100 times a fixed rate: 14.468 here matches 0.145 for an amount of 1 in
        // the next test, where 0.14468 rounds up at the third decimal.
        assertEquals(Map.of("美元", "14.468", "欧元", "13.143", "港币", "113.543", "澳门币", "116.955"),
                calculate(a, "100"));
    }

    @Test
    public void ratesShowAtThreeDecimalsAndAnUnreadableAmountAsZero() throws Exception {
        Activity a = ConverterTest.openFromEntry(R.id.entry_currency);
        assertEquals(Map.of("美元", "0.145", "欧元", "0.131", "港币", "1.135", "澳门币", "1.170"), calculate(a, "1"));
        assertEquals(Map.of("美元", "0.000", "欧元", "0.000", "港币", "0.000", "澳门币", "0.000"), calculate(a, "."));
    }
}
