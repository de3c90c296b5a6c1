/*
 * Checks that RulerActivity1's two radio buttons switch the ruler between a centimetre scale
 * labelled 0 to 6 and an inch scale labelled 0 to 2, each followed by the reading in that unit.
 */
package com.fenvetec.yaiqt.celia;

import android.view.View;

import com.fenvetec.yaiqt.celia.activity.RulerActivity1;

import org.junit.Test;

import mobile.rangefinder.expert.R;

import static com.fenvetec.yaiqt.celia.RulerTest.texts;
import static org.junit.Assert.assertEquals;

public class Ruler1Test extends AppTest {

    @Test
    public void unitSwitchChangesScale() {
        RulerActivity1 activity = launch(RulerActivity1.class);
        View ruler = activity.findViewById(R.id.rulerView);
        activity.findViewById(R.id.rb_ruler2).performClick();
        assertEquals("0|1|2|3|4|5|6|3.1cm|", texts(ruler));
        activity.findViewById(R.id.rb_ruler1).performClick();
        // Same distance in inches: 3.1 / 2.54 = 1.22.
        assertEquals("0|1|2|1.22inches|", texts(ruler));
    }
}
