/*
 * Opens each converter the way a user does: it taps the tool's entry on the main screen's
 * conversion page and replays the started Intent. It then types a value, picks a source unit and a
 * filter unit from popup lists, and reads every row of the result list. The row counts match the
 * number of units in each group of AreaUnits (9, 10, 10, 8, 5). The last two tests call
 * AreaUnits.convert directly at nine decimals and strip trailing zeros, so the expected strings
 * carry no padding.
 */
package com.fenvetec.yaiqt.celia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvetec.yaiqt.celia.activity.MainActivity;
import com.fenvetec.yaiqt.celia.utils.AreaUnits;
import com.fenvetec.yaiqt.celia.utils.AreaUnits.AreaUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobile.rangefinder.expert.R;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The length, area, volume, mass and temperature converters, and AreaUnits' rules. */
public class ConverterTest extends AppTest {

    /** Opens a tool from its entry on the 单位转换 tab, with the Intent the app sends. */
    @SuppressWarnings("unchecked")
    static Activity openFromEntry(int entryId) throws Exception {
        MainActivity main = launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        main.findViewById(entryId).performClick();
        Intent intent = nextStarted(main);
        // The started Intent is turned back into its activity class and built with that same
        // Intent, so the screen receives exactly what the app sent.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Types input, picks the source unit at position source (tv_dqdw), then the listed unit at
     * position filter (tv_mb); returns the rows (label → number) after each of the three steps.
     */
    private static List<Map<String, String>> drive(int entryId, String input, int source, int filter) throws Exception {
        Activity a = openFromEntry(entryId);
        ((EditText) a.findViewById(R.id.edinput)).setText(input);
        List<Map<String, String>> steps = new ArrayList<>();
        steps.add(rows(a));
        pick(a, R.id.tv_dqdw, source);
        steps.add(rows(a));
        pick(a, R.id.tv_mb, filter);
        steps.add(rows(a));
        return steps;
    }

    private static void pick(Activity a, int pickerId, int position) {
        a.findViewById(pickerId).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // performItemClick needs a row view, so the adapter builds one for the position. The list
        // is read from the popup most recently shown, which the picker click just opened.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static Map<String, String> rows(Activity a) {
        return rows(a.findViewById(R.id.rv), R.id.tv_name, R.id.tv_num);
    }

    /** Lays out every row of the list and maps each row's key text to its value text. */
    static Map<String, String> rows(RecyclerView rv, int keyId, int valueId) {
        // RecyclerView only creates children for the area it is given, so an exact 20000-pixel
        // height lays out every row at once.
        rv.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        // Keeps the list's order; a repeated label text would overwrite the earlier row's value.
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.put(((TextView) row.findViewById(keyId)).getText().toString(),
                    ((TextView) row.findViewById(valueId)).getText().toString());
        }
        return rows;
    }

    /** Whether the latest dialog (a QMUITipDialog) is showing the given tip. */
    static boolean tipShows(String tip) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        if (dialog == null) {
            return false;
        }
        dialog.getWindow().getDecorView().findViewsWithText(found, tip, View.FIND_VIEWS_WITH_TEXT);
        // Both conditions must hold: a dismissed dialog that still contains the text does not
        // count.
        return dialog.isShowing() && !found.isEmpty();
    }

    @Test
    public void length() throws Exception {
        // Filter positions are one past the unit's index in the group, so the filter list has one
        // entry ahead of the units. Here source 8 is feet and filter 8 shows inches, and 1 ft = 12
        // inch.
        List<Map<String, String>> r = drive(R.id.entry_length, "1", 8, 8);
        assertEquals(9, r.get(0).size());
        // Typed before any pick, 1 becomes 1000 m, so the length screen starts from kilometres.
        assertEquals("1000", r.get(0).get("米(m)"));
        assertEquals("12", r.get(1).get("英寸(inch)"));
        assertEquals(Map.of("英寸(inch)", "12"), r.get(2));
    }

    @Test
    public void area() throws Exception {
        // Source 1 is square metres, and filter 3 shows square decimetres: 1 ㎡ = 0.01⁻¹ = 100 d㎡.
        List<Map<String, String>> r = drive(R.id.entry_area, "1", 1, 3);
        assertEquals(10, r.get(0).size());
        assertEquals("1000000", r.get(0).get("平方米(㎡)"));
        assertEquals("100", r.get(1).get("平方分米(d㎡)"));
        assertEquals(Map.of("平方分米(d㎡)", "100"), r.get(2));
    }

    @Test
    public void volume() throws Exception {
        // Source 5 is litres, and filter 4 shows cubic centimetres: 0.001 / 0.000001 = 1000.
        List<Map<String, String>> r = drive(R.id.entry_volume, "1", 5, 4);
        assertEquals(10, r.get(0).size());
        assertEquals("1000", r.get(0).get("升(l)"));
        assertEquals("1000", r.get(1).get("立方厘米(cm³)"));
        assertEquals(Map.of("立方厘米(cm³)", "1000"), r.get(2));
    }

    @Test
    public void mass() throws Exception {
        // Before any pick, 1 gives 1000 g, so the mass screen starts from kilograms. Source 0 is
        // tonnes, and 1 t = 1000 kg.
        List<Map<String, String>> r = drive(R.id.entry_mass, "1", 0, 2);
        assertEquals(8, r.get(0).size());
        assertEquals("1000", r.get(0).get("克(g)"));
        assertEquals("1000", r.get(1).get("千克(kg)"));
        assertEquals(Map.of("千克(kg)", "1000"), r.get(2));
    }

    @Test
    public void temperature() throws Exception {
        // Before any pick, 100 is read as Celsius: 212 °F and 373.15 K. Source 2 is kelvin: 100 ×
        // 9/5 − 459.67 = −279.67 °F.
        List<Map<String, String>> r = drive(R.id.entry_temp, "100", 2, 2);
        assertEquals(5, r.get(0).size());
        assertEquals("212", r.get(0).get("华氏(°F)"));
        assertEquals("373.15", r.get(0).get("开氏(K)"));
        assertEquals("-279.67", r.get(1).get("华氏(°F)"));
        assertEquals(Map.of("华氏(°F)", "-279.67"), r.get(2));
    }

    @Test
    public void aPartialNumberIsZeroAndAFilterPickedOnEmptyInputShowsItsRow() throws Exception {
        for (int entry : new int[]{R.id.entry_length, R.id.entry_area, R.id.entry_volume, R.id.entry_mass, R.id.entry_temp}) {
            Activity a = openFromEntry(entry);
            EditText input = a.findViewById(R.id.edinput);
            // Typed and laid out first, so clearing the input afterwards is a real change the
            // screen must handle.
            input.setText("1");
            rows(a);
            input.setText("");
            idle();
            pick(a, R.id.tv_mb, 1);
            idle(); // the list lays itself out again only when told of the change
            // Even with empty input, picking a filter leaves exactly that unit's row.
            assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv)).getChildCount());
            input.setText(".");
            // A lone decimal point is read as the number zero rather than rejected.
            assertEquals(List.of("0"), new ArrayList<>(rows(a).values()));
        }
    }

    private static String convert(String value, AreaUnit from, AreaUnit to) {
        // Scale 9, then stripped: 25.400000000 prints as 25.4, and toPlainString writes 1E+18 out
        // in full.
        return AreaUnits.convert(new BigDecimal(value), from, to, 9).stripTrailingZeros().toPlainString();
    }

    @Test
    public void eachGroupConvertsThroughItsBaseUnitAtNineDecimals() {
        assertEquals("453.59237", convert("1", AreaUnit.EG_LB, AreaUnit.EG_G));
        assertEquals("16", convert("1", AreaUnit.EG_LB, AreaUnit.EG_OZ));
        assertEquals("5", convert("1", AreaUnit.EG_G, AreaUnit.EG_CT));
        assertEquals("1000", convert("1", AreaUnit.EG_MG, AreaUnit.EG_UG));
        assertEquals("25.4", convert("1", AreaUnit.LG_INCH, AreaUnit.LG_MM));
        assertEquals("100000000", convert("1", AreaUnit.LG_Dm, AreaUnit.LG_NM));
        assertEquals("10000", convert("1", AreaUnit.LG_CM, AreaUnit.LG_UM));
        // 2589988.110336 / 4046.8564224 is exactly 640, so rounding plays no part.
        assertEquals("640", convert("1", AreaUnit.AR_YL, AreaUnit.AR_YM));
        assertEquals("43560", convert("1", AreaUnit.AR_YM, AreaUnit.AR_YC));
        assertEquals("100", convert("1", AreaUnit.AR_Q, AreaUnit.AR_CM));
        assertEquals("100", convert("1", AreaUnit.AR_LM, AreaUnit.AR_HM));
        // 0.003785411784 / 0.0000295735295625 = 128, and 0.00454609 / 0.0000284130625 = 160 on the
        // next line.
        assertEquals("128", convert("1", AreaUnit.VO_USGAL, AreaUnit.VO_MOZ));
        assertEquals("160", convert("1", AreaUnit.VO_UKGAL, AreaUnit.VO_YOZ));
        assertEquals("1", convert("1", AreaUnit.VO_FM, AreaUnit.VO_L));
        // 1e9 m³ per km³ divided by 1e-9 m³ per mm³ gives 1e18.
        assertEquals("1000000000000000000", convert("1", AreaUnit.VO_KM, AreaUnit.VO_HM));
        // Half up at nine decimals: 1 nm is 1e-12 km, 500 nm is 5e-10 km.
        assertEquals("0", convert("1", AreaUnit.LG_NM, AreaUnit.LG_KM));
        assertEquals("0.000000001", convert("500", AreaUnit.LG_NM, AreaUnit.LG_KM));
    }

    @Test
    public void temperaturesApplyTheirOffsets() {
        // 0 °C is 273.15 K; (273.15 − 255.3722…) × 9/5 = 32.
        assertEquals("32", convert("0", AreaUnit.SH_S, AreaUnit.HU_S));
        assertEquals("491.67", convert("0", AreaUnit.SH_S, AreaUnit.LA_S));
        // 80 × 5/4 + 273.15 = 373.15 K, which is 100 °C; 0 K to °Re is (0 − 273.15) / (5/4) =
        // −218.52.
        assertEquals("100", convert("80", AreaUnit.LE_S, AreaUnit.SH_S));
        assertEquals("-218.52", convert("0", AreaUnit.KA_S, AreaUnit.LE_S));
        // 0 °R is 0 K; (0 − 255.3722…) × 9/5 = −459.67 °F, while to °R the zero offset keeps 0.
        assertEquals("-459.67", convert("0", AreaUnit.LA_S, AreaUnit.HU_S));
        assertEquals("0", convert("0", AreaUnit.KA_S, AreaUnit.LA_S));
    }
}
