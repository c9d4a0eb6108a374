/*
 * Drives the started app under Robolectric on its bundled data: it opens a game from the list,
 * moves through its five detail tabs, and reads spinners and chart cards back as strings. start()
 * replays the splash screen's next intent into MainActivity, and open() clicks a card and takes
 * the detail fragment. tab() swipes the pager, and rows() rebinds every card of a tab's list to
 * read its chart values by reflection. The services keep their state in statics, so resetServices
 * runs before each test here and in DetailRulesTest.
 */
package com.belrizo.gamegpuapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrizo.gamegpuapp.UI.Component.LinearChartView;
import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.models.Gpu;
import com.belrizo.gamegpuapp.services.HidedCpuService;
import com.belrizo.gamegpuapp.services.HidedGpuService;
import com.belrizo.gamegpuapp.services.SelectedQualityService;
import com.belrizo.gamegpuapp.services.SelectedResolutionService;
import com.belrizo.gamegpuapp.views.MainActivity;
import com.belrizo.gamegpuapp.views.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game detail and its five tabs, opened from the list of the started app on the bundled data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameDetailTest {
    /**
     * Pager positions of the tabs, in the order tabsAreGpuCpuVramRamCoresInThatOrder asserts.
     */
    static final int GPU = 0, CPU = 1, VRAM = 2, RAM = 3, CORES = 4;

    /** The services keep their state in statics, which outlive a test: set them back by their own API. */
    @Before
    public void resetServices() {
        // There is no clear method, so ids 1 to 9 get a fixed state instead: nothing hidden, and
        // resolution and quality set to 1. isExist is then true for these games, so the presenters
        // read 1 rather than picking their own default.
        for (long id = 1; id <= 9; id++) {
            new HidedGpuService().removeId(id);
            new HidedCpuService().removeId(id);
            new SelectedResolutionService().set(id, 1);
            new SelectedQualityService().set(id, 1);
        }
    }

    static BelriZoApp app() {
        return BelriZoApp.get(RuntimeEnvironment.getApplication());
    }

    static MainActivity start() {
        Screens.runTasksInline();
        // Runs the splash screen to completion so that startup work happens first; its started
        // intent carries whatever MainActivity expects.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static Fragment open(MainActivity main, String name) {
        GameListTest.card(main, name).performClick();
        Screens.idle();
        // The detail is found by its tag, so this returns null if the click did not open it.
        return main.getSupportFragmentManager().findFragmentByTag("GameDetailFragment");
    }

    /** Swipes to tab i and returns its fragment. */
    static Fragment tab(Fragment detail, int i) {
        ViewPager pager = detail.getView().findViewById(R.id.viewpager);
        // false jumps without the smooth scroll, and the idle after it lets the tab's loading
        // finish before it is read.
        pager.setCurrentItem(i, false);
        Screens.idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    static Spinner spinner(Fragment tab, int id) {
        return tab.getView().findViewById(id);
    }

    static List<String> items(Fragment tab, int id) {
        Spinner s = spinner(tab, id);
        List<String> items = new ArrayList<>();
        // Builds each item's view through the adapter and reads its text, so the list is what the
        // user sees; each item view must be a TextView.
        for (int i = 0; i < s.getCount(); i++) items.add(((TextView) s.getAdapter().getView(i, null, s)).getText().toString());
        return items;
    }

    static String chosen(Fragment tab, int id) {
        return items(tab, id).get(spinner(tab, id).getSelectedItemPosition());
    }

    static void pick(Fragment tab, int id, String name) {
        // The spinner is moved by index of the shown text. The idle lets the selection listener
        // and any reload run before the caller asserts.
        spinner(tab, id).setSelection(items(tab, id).indexOf(name));
        Screens.idle();
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field declared in a
            // superclass is not found.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field becomes an AssertionError, which fails the test
            // instead of being a checked exception.
            throw new AssertionError(e);
        }
    }

    static LinearChartView chart(View v) {
        if (v instanceof LinearChartView) return (LinearChartView) v;
        // Depth-first over child views: it returns the first chart found, or null when the tree
        // has none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            LinearChartView c = chart(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    /** Each card the tab's list binds, as "name [legend:][first/]second ..." read off its chart. */
    static List<String> rows(Fragment tab) {
        RecyclerView rv = tab.getView().findViewById(R.id.rv);
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder of view type 0 for each position, so every card is bound even if the
            // RecyclerView has not laid it out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(holder, i);
            LinearChartView chart = chart(holder.itemView);
            // The chart's raw arrays are read, so the values are the ones the presenter computed,
            // before any drawing.
            float[] first = (float[]) field(chart, "firstValue");
            float[] second = (float[]) field(chart, "secondValue");
            // The card's first line of text is taken as the row's name.
            StringBuilder row = new StringBuilder(Screens.texts(holder.itemView).split("\n")[0]);
            for (int k = 0; k < second.length; k++) {
                // Legends prefix each value only when the chart has them, as core charts do:
                // values 40 and 60 under legends "2" and "4" read "2:40 4:60".
                row.append(' ').append(chart.getLegends().length > 0 ? chart.getLegends()[k] + ":" : "");
                // A zero first value is left out, so a GPU card with first 90 and second 120 reads
                // "90/120", while a core bar with no first value shows only its second.
                row.append(first[k] != 0 ? (int) first[k] + "/" : "").append((int) second[k]);
            }
            rows.add(row.toString());
        }
        return rows;
    }

    static int visibility(Fragment tab, int id) {
        return tab.getView().findViewById(id).getVisibility();
    }

    @Test
    public void detailTitleIsTheGameNameAndOpeningClearsTheNewFlag() {
        MainActivity main = start();
        // Game 4 starts flagged new in the bundled data, and opening it must save the flag as
        // false.
        assertTrue(app().getDaoSession().getGameDao().load(4L).getIsNew());
        open(main, "Neon Drift");
        assertEquals("Neon Drift", main.getSupportActionBar().getSubtitle());
        assertFalse(app().getDaoSession().getGameDao().load(4L).getIsNew());
    }

    @Test
    public void tabsAreGpuCpuVramRamCoresInThatOrder() {
        Fragment detail = open(start(), "Starfall Legends");
        TabLayout tabs = detail.getView().findViewById(R.id.tablayout);
        List<String> titles = new ArrayList<>();
        // Reads the titles from the TabLayout, so the order is the one the user sees.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("GPU", "CPU", "VRAM", "RAM", "Cores"), titles);
    }

    @Test
    public void infoShowsTheDescriptionAndWebOpensTheUrl() {
        MainActivity main = start();
        open(main, "Iron Horizon");
        shadowOf(main).clickMenuItem(R.id.action_info);
        AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        assertTrue(shadowOf(info).getMessage().toString().startsWith("Open-world shooter"));
        shadowOf(main).clickMenuItem(R.id.action_goto_web);
        assertEquals("https://example.com/games/iron-horizon", shadowOf(main).getNextStartedActivity().getDataString());

        // Clears the dialog from the first game so that the null checks below only see what the
        // second game's menu does.
        ShadowAlertDialog.reset();
        main.onBackPressed();
        Screens.idle();
        open(main, "Starfall Legends");
        shadowOf(main).clickMenuItem(R.id.action_info);
        shadowOf(main).clickMenuItem(R.id.action_goto_web);
        // The second game has no description or link, so neither menu item shows a dialog or
        // starts an activity.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pickersListTheirTabsTypeOnceAndPreselectAsThePresentersSay() {
        // Neon Drift has no CPU tests: the CPU tab's GPU picker takes the first GPU with RAM above 0.
        long arc = app().getDaoSession().getGpuDao().insert(new Gpu(null, "Arc A380", null, 0, 1));
        // Gives game 4 one GPU run (type 1) on the new card. The card then shows in the CPU tab's
        // GPU picker ahead of the others, yet it is not preselected.
        app().getDaoSession().getTestDao().insert(new com.belrizo.gamegpuapp.models.Test(null, 4, 2, arc, 1, 1, 30, 40, null, 1, 0));
        MainActivity main = start();
        Fragment detail = open(main, "Starfall Legends");
        Fragment gpu = tab(detail, GPU);
        assertEquals(Arrays.asList("1920x1080", "2560x1440"), items(gpu, R.id.spinner_resolution));
        assertEquals(Arrays.asList("High", "Ultra"), items(gpu, R.id.spinner_quality));
        assertEquals(Arrays.asList("Core i5-8400", "Core i7-8700K", "Ryzen 5 1600", "Ryzen 7 1800X"), items(gpu, R.id.spinner_cpu));
        assertEquals("Core i7-8700K", chosen(gpu, R.id.spinner_cpu));
        Fragment cpu = tab(detail, CPU);
        // The CPU tab lists only resolution 1 for this game, while the GPU tab lists two.
        assertEquals(Arrays.asList("1920x1080"), items(cpu, R.id.spinner_resolution));
        assertEquals(Arrays.asList("High", "Ultra"), items(cpu, R.id.spinner_quality));
        // Every GPU appears once, however many CPU runs used it.
        assertEquals(5, items(cpu, R.id.spinner_gpu).size());
        assertEquals("GeForce GTX 1080 Ti", chosen(cpu, R.id.spinner_gpu));

        main.onBackPressed();
        Screens.idle();
        Fragment neonCpu = tab(open(main, "Neon Drift"), CPU);
        assertEquals("Arc A380", items(neonCpu, R.id.spinner_gpu).get(0));
        assertEquals("GeForce GTX 1060 6GB", chosen(neonCpu, R.id.spinner_gpu));
    }

    @Test
    public void eachTabListsTheChosenRowsWithChartsCappedAsThePresentersCompute() throws Exception {
        MainActivity main = start();
        Fragment detail = open(main, "Starfall Legends");
        Fragment gpu = tab(detail, GPU);
        assertEquals(Arrays.asList("GeForce GTX 1080 Ti 90/120", "Radeon RX Vega 64 70/93", "GeForce GTX 1070 61/81",
                "Radeon RX 580 47/63", "GeForce GTX 1060 6GB 45/60"), rows(gpu));
        // Ryzen 5 1600 reaches 72/103 with NVIDIA and 68/97 with AMD at 1920x1080 High
        pick(gpu, R.id.spinner_cpu, "Ryzen 5 1600");
        Screens.show(main, "detail-gpu");
        assertEquals(Arrays.asList("GeForce GTX 1080 Ti 72/103", "Radeon RX Vega 64 68/93", "GeForce GTX 1070 61/81",
                "Radeon RX 580 47/63", "GeForce GTX 1060 6GB 45/60"), rows(gpu));
        pick(gpu, R.id.spinner_resolution, "2560x1440");
        assertEquals("GeForce GTX 1080 Ti 58/78", rows(gpu).get(0));

        // the GTX 1060 6GB caps every CPU run at its own 45/60; CPU runs on AMD cards are left out
        Fragment cpu = tab(detail, CPU);
        pick(cpu, R.id.spinner_gpu, "GeForce GTX 1060 6GB");
        // Every CPU run here is higher than this card's own 45/60, so each row shows the card's
        // values.
        assertEquals(Arrays.asList("Core i5-8400 45/60", "Core i7-8700K 45/60", "Ryzen 5 1600 45/60", "Ryzen 7 1800X 45/60"), rows(cpu));
        // VRAM and RAM follow the GPU tab to 2560x1440
        assertEquals("GeForce GTX 1080 Ti 4290", rows(tab(detail, VRAM)).get(0));
        assertEquals("Radeon RX 580 5680", rows(tab(detail, RAM)).get(0));

        Fragment cores = tab(detail, CORES);
        Screens.show(main, "detail-cores");
        // one chart per CPU, a bar per core count, at the 2560x1440 the GPU tab chose
        assertEquals(Arrays.asList("Core i7-8700K 2:50 4:89 6:-111", "Ryzen 7 1800X 2:44 4:78 6:97 8:-102",
                "Core i5-8400 2:44 4:78 6:-97", "Ryzen 5 1600 2:39 4:70 6:-87"), rows(cores));
    }

    @Test
    public void sortingByNameOrValueFromTheMenuIsKeptForAllTabs() {
        MainActivity main = start();
        Fragment detail = open(main, "Starfall Legends");
        Fragment gpu = tab(detail, GPU);
        // The sort order is set once from the activity menu and read by each tab, including tabs
        // opened after the click.
        shadowOf(main).clickMenuItem(R.id.action_order_by_abc);
        assertEquals("GeForce GTX 1060 6GB 45/60", rows(gpu).get(0));
        // The name order holds for the cores tab too, which has not been opened before this point.
        assertEquals("Core i5-8400 2:51 4:91 6:-114", rows(tab(detail, CORES)).get(0));
        shadowOf(main).clickMenuItem(R.id.action_order_by_value);
        assertEquals("Core i7-8700K 2:59 4:105 6:-131", rows(tab(detail, CORES)).get(0));
        assertEquals("GeForce GTX 1080 Ti 90/120", rows(tab(detail, GPU)).get(0));
        assertEquals("Core i7-8700K 90/120", rows(tab(detail, CPU)).get(0));
    }

    @Test
    public void hideButtonHidesAGpuAndTheFloatingButtonsDialogBringsItBack() throws Exception {
        MainActivity main = start();
        Fragment detail = open(main, "Starfall Legends");
        Fragment gpu = tab(detail, GPU);
        // The floating button only shows when the tab has something hidden.
        assertEquals(View.GONE, visibility(gpu, R.id.fab));
        RecyclerView rv = gpu.getView().findViewById(R.id.rv);
        // Hides the card shown first, which is the top GPU row at this point.
        rv.getChildAt(0).findViewById(R.id.button_hide).performClick();
        Screens.idle();
        assertEquals(4, rows(gpu).size());
        assertEquals(View.VISIBLE, visibility(gpu, R.id.fab));
        Screens.show(main, "detail-hidden");
        Fragment vram = tab(detail, VRAM);
        // Hidden GPU ids are shared, so the VRAM tab drops the same card without being told.
        assertEquals(4, rows(vram).size());

        vram.getView().findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the single hidden card; the positive button brings back the checked ones.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(rows(vram).contains("GeForce GTX 1080 Ti 3300"));
        assertEquals(View.GONE, visibility(vram, R.id.fab));
        // The GPU tab gets the card back from the same shared set.
        assertEquals(5, rows(tab(detail, GPU)).size());
    }

    @Test
    public void aQualityChoiceMovesTheOtherTabsAndEachTabBringsBackTheLastChoice() {
        MainActivity main = start();
        Fragment detail = open(main, "Starfall Legends");
        Fragment gpu = tab(detail, GPU);
        pick(gpu, R.id.spinner_quality, "Ultra");
        Fragment cpu = tab(detail, CPU);
        // A quality chosen on one tab moves every other tab, both through the shared service and
        // through the detail's listeners.
        assertEquals("Ultra", chosen(cpu, R.id.spinner_quality));
        pick(cpu, R.id.spinner_quality, "High");
        // Changes go both ways: a pick on the CPU tab moves the GPU tab back.
        assertEquals("High", chosen(gpu, R.id.spinner_quality));
        pick(tab(detail, GPU), R.id.spinner_resolution, "2560x1440");
        pick(gpu, R.id.spinner_quality, "Ultra");

        main.onBackPressed();
        Screens.idle();
        detail = open(main, "Starfall Legends");
        // After leaving and reopening, each tab reads the last choices for this game from the
        // services instead of its defaults.
        for (int i : new int[]{GPU, VRAM, RAM, CORES}) {
            assertEquals("2560x1440", chosen(tab(detail, i), R.id.spinner_resolution));
            assertEquals("Ultra", chosen(tab(detail, i), R.id.spinner_quality));
        }
        // Only quality is checked on the CPU tab, because its resolution picker lists only
        // resolution 1 for this game.
        assertEquals("Ultra", chosen(tab(detail, CPU), R.id.spinner_quality));
        assertEquals(Arrays.asList("GeForce GTX 1080 Ti 46/62"), rows(tab(detail, GPU)).subList(0, 1));
        // tabs whose views were made again still hear each change once
        assertEquals(5, ((List<?>) field(detail, "qualityListeners")).size());
        assertEquals(5, ((List<?>) field(detail, "resListeners")).size());
    }

    @Test
    public void aTabWithNothingToShowShowsItsNotEnoughDataText() throws Exception {
        MainActivity main = start();
        Fragment frozen = open(main, "Frozen Depths");
        // This game has no rows for any of the five types, so every tab shows the text.
        for (int i : new int[]{GPU, CPU, VRAM, RAM, CORES}) {
            assertEquals(View.VISIBLE, visibility(tab(frozen, i), R.id.text_no_data));
        }
        main.onBackPressed();
        Screens.idle();
        Fragment neon = open(main, "Neon Drift");
        assertEquals(View.GONE, visibility(tab(neon, GPU), R.id.text_no_data));
        // Game 4 has GPU runs but no CPU runs, so the GPU tab shows rows while the CPU and cores
        // tabs show the text.
        assertEquals(View.VISIBLE, visibility(tab(neon, CPU), R.id.text_no_data));
        Screens.show(main, "detail-not-enough");
        assertEquals(View.VISIBLE, visibility(tab(neon, CORES), R.id.text_no_data));
    }
}
