/*
 * Builds small games straight through the DAOs and checks the rules the detail tabs apply to them.
 * The rules covered are how GPU and CPU rows are capped by each other's runs, how core values
 * merge into one chart per CPU, how the chart view measures, which rows count as no data, how the
 * comparators order rows, and how the static services share state. Each test writes its own rows
 * with game(), then opens a tab with tab(), which starts MainActivity fresh. It reads the results
 * through GameDetailTest's helpers.
 */
package com.belrizo.gamegpuapp;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrizo.gamegpuapp.UI.Component.LinearChartView;
import com.belrizo.gamegpuapp.models.CoreTestModel;
import com.belrizo.gamegpuapp.models.CpuTestModel;
import com.belrizo.gamegpuapp.models.Game;
import com.belrizo.gamegpuapp.models.GpuTestModel;
import com.belrizo.gamegpuapp.models.RamTestModel;
import com.belrizo.gamegpuapp.models.Test;
import com.belrizo.gamegpuapp.services.HidedCpuService;
import com.belrizo.gamegpuapp.services.HidedGpuService;
import com.belrizo.gamegpuapp.services.SelectedQualityService;
import com.belrizo.gamegpuapp.services.SelectedResolutionService;
import com.belrizo.gamegpuapp.views.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.function.Function;
import java.util.LinkedHashMap;
import java.util.List;

import static com.belrizo.gamegpuapp.GameDetailTest.pick;
import static com.belrizo.gamegpuapp.GameDetailTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the detail tabs rest on, on rows that each test writes through the DAOs. */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest {

    @Before
    public void resetServices() {
        // Reuses GameDetailTest's reset so the static hidden and selected services start from the
        // same state here as there.
        new GameDetailTest().resetServices();
    }

    /** A new game with tests "type cpu gpu resolution min avg [extra]", all at quality 1 (High). */
    static long game(String... tests) {
        // The new game's id comes from the insert. Only ids 1 to 9 get reset, so a higher id
        // starts with no stored resolution or quality choice.
        long game = GameDetailTest.app().getDaoSession().getGameDao().insert(new Game(null, "Bench", "", null, 0, 0, null, false));
        for (String t : tests) {
            String[] v = t.split(" ");
            // Fields are split on single spaces: v[0] is the type, v[1] the CPU, v[2] the GPU,
            // v[3] the resolution, v[4] and v[5] min and avg, and v[6] the optional extra (the
            // core count in core rows). A string with fewer than six fields fails here.
            GameDetailTest.app().getDaoSession().getTestDao().insert(new Test(null, game, Long.parseLong(v[1]), Long.parseLong(v[2]), 1,
                    Long.parseLong(v[3]), Integer.parseInt(v[4]), Integer.parseInt(v[5]), v.length > 6 ? v[6] : null, Integer.parseInt(v[0]), 0));
        }
        return game;
    }

    /** Opens the game's detail as the list does and swipes to the tab. */
    static Fragment tab(long game, int tab) {
        MainActivity main = GameDetailTest.start();
        // Opens the detail directly by id, because a game added by these tests need not have a
        // card that can be found by name in the list.
        main.viewDetailFragment(game);
        Screens.idle();
        return GameDetailTest.tab(main.getSupportFragmentManager().findFragmentByTag("GameDetailFragment"), tab);
    }

    @org.junit.Test
    public void gpuRowsAreCappedByTheChosenCpusRunsWithACardOfTheSameVendorAtTheSameResolution() {
        // Type 1 rows are GPU runs on CPU 2 and type 0 rows are CPU runs. The 10/10 run on CPU 2
        // would cap every row if it counted, so the expected rows show that only the picked CPU's
        // runs are used.
        long game = game("1 2 3 1 90 120", "1 2 5 1 70 93", "1 2 1 1 40 50", "1 2 3 2 60 80",
                "0 1 3 1 80 100", "0 1 2 1 85 95", "0 1 5 1 75 110", "0 1 3 2 30 40", "0 2 3 1 10 10");
        Fragment gpu = tab(game, GameDetailTest.GPU);
        // Card 3's row becomes 80/95: its own 90/120 against the CPU's resolution 1 runs on cards
        // 3 (80/100) and 2 (85/95), taking the lowest min (80) and the lowest avg (95). Card 5's
        // 70/93 stays under its own vendor's run of 75/110.
        pick(gpu, R.id.spinner_cpu, "Core i5-8400");
        // NVIDIA rows take the lowest min and the lowest avg of the CPU's NVIDIA runs; AMD rows its AMD run
        assertEquals(Arrays.asList("GeForce GTX 1080 Ti 80/95", "Radeon RX Vega 64 70/93", "GeForce GTX 1060 6GB 40/50"), rows(gpu));
        // At resolution 2 only card 3 has a GPU run, and the CPU's 30/40 there caps its 60/80.
        pick(gpu, R.id.spinner_resolution, "2560x1440");
        assertEquals(Arrays.asList("GeForce GTX 1080 Ti 30/40"), rows(gpu));
    }

    @org.junit.Test
    public void cpuRowsAreTheChosenResolutionsRunsOnTheChosenGpusVendorCappedByThatGpu() {
        // The last row is a GPU run on card 2 at 70/100. It caps the CPU runs on cards of card 2's
        // vendor once card 2 is picked.
        long game = game("0 1 3 1 80 110", "0 2 3 1 60 70", "0 3 5 1 50 60", "0 1 3 2 40 50", "1 2 2 1 70 100");
        Fragment cpu = tab(game, GameDetailTest.CPU);
        assertEquals("GeForce GTX 1080 Ti", GameDetailTest.chosen(cpu, R.id.spinner_gpu));
        // CPU 1's 80/110 becomes 70/100 and CPU 2's 60/70 stays under the cap. CPU 3 ran on card
        // 5, a card of another vendor, so it gets no row.
        pick(cpu, R.id.spinner_gpu, "GeForce GTX 1070");
        assertEquals(Arrays.asList("Core i5-8400 70/100", "Core i7-8700K 60/70"), rows(cpu));
        // Card 2 has no run at resolution 2, so CPU 1's 40/50 there is shown uncapped.
        pick(cpu, R.id.spinner_resolution, "2560x1440");
        assertEquals(Arrays.asList("Core i5-8400 40/50"), rows(cpu));
    }

    @org.junit.Test
    public void coreValuesMergeIntoOneChartPerCpuScaledToTheirLargestMagnitude() {
        // Type 4 rows give the core count as the extra field. CPU 1 has runs with 2, 4 and 6
        // cores, and only the 6-core run has a nonzero min.
        long game = game("4 1 3 1 0 60 4", "4 1 3 1 0 40 2", "4 1 3 1 50 70 6", "4 2 3 1 0 55 4", "4 99 3 1 0 30 4");
        // a core count with a min FPS is kept negative, and the chart draws its magnitude; a run
        // whose CPU is missing is left out
        Fragment cores = tab(game, GameDetailTest.CORES);
        assertEquals(Arrays.asList("Core i5-8400 2:40 4:60 6:-70", "Core i7-8700K 4:55"), rows(cores));
        RecyclerView rv = cores.getView().findViewById(R.id.rv);
        // maxFps is the largest magnitude over all bars, so the -70 bar sets the scale at 70.
        assertEquals(70f, (float) GameDetailTest.field(rv.getAdapter(), "maxFps"), 0);

        // hidden before the tab loads, then brought back through the floating button's dialog
        new HidedCpuService().addId(1);
        cores = tab(game, GameDetailTest.CORES);
        assertEquals(Arrays.asList("Core i7-8700K 4:55"), rows(cores));
        cores.getView().findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is CPU 1, the only hidden entry, and the positive button applies the dialog's
        // checked items.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(Arrays.asList("Core i5-8400 2:40 4:60 6:-70", "Core i7-8700K 4:55"), rows(cores));
        rv = cores.getView().findViewById(R.id.rv);
        assertEquals(70f, (float) GameDetailTest.field(rv.getAdapter(), "maxFps"), 0);
        // With nothing hidden any more, the floating button goes away.
        assertEquals(View.GONE, cores.getView().findViewById(R.id.fab).getVisibility());
    }

    @org.junit.Test
    public void aChartTakesTheWidthItIsOfferedAndMeasuresAgainWhenItsRowsChange() {
        LinearChartView chart = new LinearChartView(RuntimeEnvironment.getApplication());
        // Width is offered AT_MOST 500 and height is unspecified, so the assert shows the chart
        // fills the whole offer instead of shrinking to its content.
        int atMost = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        chart.measure(atMost, any);
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
        assertEquals(500, chart.getMeasuredWidth());
        int empty = chart.getMeasuredHeight();
        // Setting values must change the measured height when the chart is measured again with the
        // same specs.
        chart.setFirstValue(new float[]{10, 20, 30});
        chart.measure(atMost, any);
        assertTrue(chart.getMeasuredHeight() > empty);
    }

    @org.junit.Test
    public void aGameWithCpuRunsOnlyShowsNotEnoughDataOnItsGpuTab() {
        // The game has only a type 0 run, so the GPU tab has no GPU runs to show.
        Fragment gpu = tab(game("0 1 3 1 80 100"), GameDetailTest.GPU);
        assertEquals(View.VISIBLE, gpu.getView().findViewById(R.id.text_no_data).getVisibility());
    }

    @SafeVarargs
    static <T> List<String> sorted(Comparator<T> order, Function<T, String> name, T... rows) {
        // Sorts a copy, so the varargs order is what the comparator gets.
        List<T> list = new ArrayList<>(Arrays.asList(rows));
        Collections.sort(list, order);
        List<String> names = new ArrayList<>();
        // String.valueOf turns a null name into "null", so rows without a name can still be placed
        // in the expected list.
        for (T row : list) names.add(String.valueOf(name.apply(row)));
        return names;
    }

    static LinkedHashMap<String, Float> cores(float... values) {
        LinkedHashMap<String, Float> map = new LinkedHashMap<>();
        // Keys are core counts "2", "4", "6"..., one per value. LinkedHashMap keeps them in that
        // order, as the charts show them.
        for (int i = 0; i < values.length; i++) map.put(String.valueOf(2 * i + 2), values[i]);
        return map;
    }

    @org.junit.Test
    public void comparatorsSortByValueBestFirstThenByNameIgnoringCase() {
        // The expected orders show two values per row: the later one (90 or 80) ranks first, and
        // the earlier one (50, 60 or 70) breaks ties.
        GpuTestModel b = new GpuTestModel(1, 1, "b", 3, "NVIDIA", 1, 50, 90, false);
        GpuTestModel a = new GpuTestModel(2, 2, "a", 3, "NVIDIA", 1, 60, 90, false);
        GpuTestModel c = new GpuTestModel(3, 3, "C", 3, "NVIDIA", 1, 70, 80, false);
        GpuTestModel none = new GpuTestModel(4, 4, null, 3, "NVIDIA", 1, 70, 80, false);
        // a and b both have 90, and a's 60 beats b's 50. The 70/80 pair ties, so the name decides,
        // with null ahead of "C".
        assertEquals(Arrays.asList("a", "b", "null", "C"), sorted(GpuTestModel.Comparators.VALUE, GpuTestModel::getGpuName, b, a, c, none));
        // By name, case is ignored ("C" after "b") and a null name comes first.
        assertEquals(Arrays.asList("null", "a", "b", "C"), sorted(GpuTestModel.Comparators.NAME, GpuTestModel::getGpuName, c, b, none, a));
        // CPU rows go by min FPS first, RAM rows by their single value
        assertEquals(Arrays.asList("y", "x", "Z"), sorted(CpuTestModel.Comparators.VALUE, CpuTestModel::getCpuName,
                new CpuTestModel(1, 1, "x", "AMD", 1, 60, 100, false), new CpuTestModel(2, 2, "Z", "AMD", 1, 60, 100, false),
                new CpuTestModel(3, 3, "y", "AMD", 1, 70, 80, false)));
        // The two 4000 rows tie and go by name: a before c.
        assertEquals(Arrays.asList("b", "a", "c"), sorted(RamTestModel.Comparators.VALUE, RamTestModel::getName,
                new RamTestModel(1, 1, "c", 3, "NVIDIA", 1, 4000, false), new RamTestModel(2, 2, "a", 3, "NVIDIA", 1, 4000, false),
                new RamTestModel(3, 3, "b", 3, "NVIDIA", 1, 5000, false)));
        // Cores: the largest magnitude of a CPU's values, whatever its sign
        assertEquals(Arrays.asList("m", "k", "l"), sorted(CoreTestModel.Comparators.CORES, CoreTestModel::getName,
                new CoreTestModel(1, "l", 1, "Intel", 1, 1, cores(40, 60), false),
                new CoreTestModel(2, "k", 1, "Intel", 2, 1, cores(60), false),
                new CoreTestModel(3, "m", 1, "Intel", 3, 1, cores(40, -70), false)));
    }

    @org.junit.Test
    public void hiddenIdsAndChosenPickersAreSharedByEveryInstanceAndKeptPerGame() {
        // GPU and CPU hidden ids live in separate static sets: id 7 hidden as a GPU does not show
        // up among hidden CPUs.
        new HidedGpuService().addId(7);
        new HidedCpuService().addId(8);
        assertTrue(new HidedGpuService().isExist(7));
        assertFalse(new HidedGpuService().isExist(8));
        assertTrue(new HidedCpuService().isExist(8));
        new HidedGpuService().removeId(7);
        new HidedCpuService().removeId(8);
        assertFalse(new HidedGpuService().isExist(7) || new HidedCpuService().isExist(8));

        new SelectedQualityService().set(1, 2);
        new SelectedResolutionService().set(2, 2);
        assertEquals(2, new SelectedQualityService().get(1));
        // Game 2 has no quality set by this test, yet returns 1 because the @Before reset wrote 1
        // for ids 1 to 9.
        assertEquals(1, new SelectedQualityService().get(2));
        assertEquals(2, new SelectedResolutionService().get(2));
        // 4242 is outside the reset range, so nothing is stored: isExist is false and get falls
        // back to 0.
        assertFalse(new SelectedQualityService().isExist(4242));
        assertEquals(0, new SelectedResolutionService().get(4242));
    }
}
