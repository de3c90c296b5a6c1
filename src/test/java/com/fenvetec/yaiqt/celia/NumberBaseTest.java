/*
 * Drives the number-base converter opened from the entry screen: text goes into one of the four
 * fields, calculate is pressed, and all four fields are read back in the order binary, octal,
 * decimal, hex. Input the chosen base cannot read must raise the error tip and leave the other
 * fields with their earlier values, while the typed text stays. The backspace and clear buttons
 * are checked as well.
 */
package com.fenvetec.yaiqt.celia;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import mobile.rangefinder.expert.R;

import static com.fenvetec.yaiqt.celia.ConverterTest.tipShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The number-base screen. */
public class NumberBaseTest extends AppTest {
    /**
     * The exact tip text the screen shows for input it cannot convert.
     */
    private static final String ERROR = "数据错误,请重新输入数据";

    /** Types text into the focused field, presses calculate; returns binary, octal, decimal, hex. */
    private static List<String> calc(Activity a, int field, String text) {
        type(a, field, text);
        click(a, R.id.js_jz);
        return fields(a);
    }

    /** ButterKnife ignores a click until the main looper has run after the previous one. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int field, String text) {
        EditText edit = a.findViewById(field);
        // Focus comes first, so the field just typed into is the focused one when calculate runs.
        edit.requestFocus();
        edit.setText(text);
    }

    private static List<String> fields(Activity a) {
        // Order of the returned list: binary, octal, decimal, hex.
        return List.of(text(a, R.id.two), text(a, R.id.eight), text(a, R.id.ten), text(a, R.id.sixteen));
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachFieldConvertsToTheOtherThreeBadInputGivesTheTipClearAndBackspace() throws Exception {
        Activity a = ConverterTest.openFromEntry(R.id.entry_scale);
        assertEquals(List.of("1010", "12", "10", "A"), calc(a, R.id.two, "1010"));
        assertEquals(List.of("1111", "17", "15", "F"), calc(a, R.id.eight, "17"));
        assertEquals(List.of("11111111", "377", "255", "FF"), calc(a, R.id.ten, "255"));
        // Lowercase hex is accepted; the output is in capitals, 7f giving 7F and 127.
        assertEquals(List.of("1111111", "177", "127", "7F"), calc(a, R.id.sixteen, "7f"));

        // "102" holds the digit 2, which binary cannot read.
        calc(a, R.id.two, "102");
        assertTrue(tipShows(ERROR));

        // jt4 deletes the last character of the focused binary field, "102" becoming "10", and
        // leaves the other fields untouched; ck then empties all four.
        click(a, R.id.jt4);
        assertEquals(List.of("10", "177", "127", "7F"), fields(a));
        click(a, R.id.ck);
        assertEquals(List.of("", "", "", ""), fields(a));
    }

    @Test
    public void octalDecimalAndHexRejectWhatTheirBaseCannotReadAndKeepTheOtherFields() throws Exception {
        Activity a = ConverterTest.openFromEntry(R.id.entry_scale);
        // Sets known values first: 9 gives 1001, 11, 9, 9.
        calc(a, R.id.ten, "9");
        // Clearing recorded dialogs makes sure the tip checked next was raised by the following
        // calculation.
        ShadowDialog.reset();
        // 8 is not an octal digit: the octal field keeps the typed "8" and the others keep the
        // values from 9.
        assertEquals(List.of("1001", "8", "9", "9"), calc(a, R.id.eight, "8"));
        assertTrue(tipShows(ERROR));
        ShadowDialog.reset();
        // 2147483648 is one past Integer.MAX_VALUE, so it is refused although every character is a
        // decimal digit.
        assertEquals(List.of("1001", "8", "2147483648", "9"), calc(a, R.id.ten, "2147483648"));
        assertTrue(tipShows(ERROR));
        ShadowDialog.reset();
        // G is not a hex digit.
        assertEquals(List.of("1001", "8", "2147483648", "G"), calc(a, R.id.sixteen, "G"));
        assertTrue(tipShows(ERROR));
    }
}
