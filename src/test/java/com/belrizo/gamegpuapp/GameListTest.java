/*
 * Robolectric tests for the game list that MainActivity shows. Each test opens the app through
 * GameDetailTest.start, sometimes after changing the app's database through BelriZoApp's DAO
 * session, so the list loads the changed rows. The static helpers read the RecyclerView's laid-out
 * cards through Screens.texts, where the first line on each card is the game's name, and they tell
 * resource icons apart by their shared ConstantState. The tests cover each card's badge, poster
 * and web button, search filtering on every typed letter, the sort order and its icon surviving a
 * new MainActivity, card and button clicks, and the jump to UpdateActivity when no games are
 * stored.
 */
package com.belrizo.gamegpuapp;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.models.Game;
import com.belrizo.gamegpuapp.views.GameDetailFragment;
import com.belrizo.gamegpuapp.views.MainActivity;
import com.belrizo.gamegpuapp.views.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game list (GameListFragment, its presenter and GameListAdapter), started as the app starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameListTest {

    /** The names on the list's cards, top to bottom. */
    static List<String> names(MainActivity main) {
        // Only the cards the RecyclerView has laid out as children are read, so this reflects what
        // is on screen rather than every adapter item, in top-to-bottom child order.
        RecyclerView list = main.findViewById(R.id.gameListView);
        List<String> names = new ArrayList<>();
        // Screens.texts ends every visible non-empty text with a newline, so element 0 of the
        // split is the card's first text, its name.
        for (int i = 0; i < list.getChildCount(); i++) names.add(Screens.texts(list.getChildAt(i)).split("\n")[0]);
        return names;
    }

    static View card(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.gameListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching the name plus the newline requires the whole first line to equal the name,
            // so looking for "Iron Horizon" cannot pick a card headed "Iron Horizon Remastered".
            if (Screens.texts(list.getChildAt(i)).startsWith(name + "\n")) return list.getChildAt(i);
        }
        // An AssertionError fails the test and names the missing game.
        throw new AssertionError(name + " not on the list");
    }

    static Drawable sortIcon(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_order_trigger).getIcon();
    }

    static boolean isFrom(Drawable drawable, int res, MainActivity main) {
        // Drawables loaded from one resource share a ConstantState through the resource cache, so
        // comparing them by identity tells which resource an icon or poster came from.
        return drawable.getConstantState() == ContextCompat.getDrawable(main, res).getConstantState();
    }

    @Test
    public void everyStoredGameShowsAsACard() throws Exception {
        BelriZoApp app = BelriZoApp.get(org.robolectric.RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        app.getDaoSession().getGameDao().insert(new Game(null, "Ashen Tide", "", null, now, now, null, true));
        // Old News differs from Ashen Tide only in the sixth constructor argument, which is set 25
        // × 60 × 1000 = 1,500,000 ms back. The badge checks below expect that gap to put it
        // outside the hot period.
        app.getDaoSession().getGameDao().insert(new Game(null, "Old News", "", null, now, now - 25 * 60 * 1000, null, true));
        MainActivity main = GameDetailTest.start();
        // Screens.show idles the looper first, then returns the screen's texts and writes
        // target/screenshots/list.png.
        String texts = Screens.show(main, "list");

        // Six items: the four games the app ships with, as LaunchTest counts them, plus the two
        // inserted above.
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.gameListView)).getAdapter().getItemCount());
        // The date follows the name as the card's next visible text, in day.month.year form.
        assertTrue(texts, texts.contains("Iron Horizon\n27.10.2017\n"));
        // the badge: flagged new and imported within the hot period; Neon Drift was imported in 2018
        assertEquals(View.VISIBLE, card(main, "Ashen Tide").findViewById(R.id.new_image).getVisibility());
        assertEquals(View.INVISIBLE, card(main, "Old News").findViewById(R.id.new_image).getVisibility());
        assertEquals(View.INVISIBLE, card(main, "Neon Drift").findViewById(R.id.new_image).getVisibility());
        // the poster from the images folder (decoded at half size), else the logo
        Drawable poster = ((ImageView) card(main, "Iron Horizon").findViewById(R.id.poster)).getDrawable();
        // A poster found in the images folder shows as a BitmapDrawable that did not come from the
        // logo resource.
        assertTrue(poster instanceof BitmapDrawable && !isFrom(poster, R.mipmap.ic_logo, main));
        assertTrue(isFrom(((ImageView) card(main, "Frozen Depths").findViewById(R.id.poster)).getDrawable(), R.mipmap.ic_logo, main));
        // the web button only for a game with a URL
        assertEquals(View.VISIBLE, card(main, "Iron Horizon").findViewById(R.id.button_web).getVisibility());
        // Starfall Legends has an empty URL, as its hash string in UpdateTest also shows. Its
        // button is INVISIBLE rather than GONE, so it still keeps its place in the card's layout.
        assertEquals(View.INVISIBLE, card(main, "Starfall Legends").findViewById(R.id.button_web).getVisibility());
    }

    @Test
    public void searchFiltersAsEachLetterIsTypedAndClearingShowsAll() {
        MainActivity main = GameDetailTest.start();
        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search view exists only once the menu item is expanded.
        search.expandActionView();
        SearchView view = (SearchView) search.getActionView();
        // Passing false changes the text without submitting it, so the filtering checked here
        // happens on the text change alone.
        view.setQuery("n", false);
        Screens.idle();
        // All four shipped names contain a lowercase n.
        assertEquals(4, names(main).size());
        view.setQuery("ne", false);
        Screens.idle();
        // Only Neon Drift matches "ne", and only through its capital N, so the filter ignores
        // case; no other name has those letters in that order.
        assertEquals(Arrays.asList("Neon Drift"), names(main));
        view.setQuery("", false);
        Screens.idle();
        // An empty query brings back the whole list.
        assertEquals(4, names(main).size());
    }

    @Test
    public void orderFollowsTheIconOnAFreshInstallAndTheChoiceIsKept() {
        List<String> byName = Arrays.asList("Frozen Depths", "Iron Horizon", "Neon Drift", "Starfall Legends");
        // Newest first, judging by Starfall Legends (2018-03-27) coming ahead of Iron Horizon
        // (27.10.2017).
        List<String> byDate = Arrays.asList("Neon Drift", "Starfall Legends", "Frozen Depths", "Iron Horizon");
        MainActivity main = GameDetailTest.start();
        // On a fresh install the icon shows the alphabetical sort and the list is ordered by name.
        assertTrue(isFrom(sortIcon(main), R.mipmap.ic_sort_alphabetical_white_24dp, main));
        assertEquals(byName, names(main));

        // The trigger item switches to the other order and switches its icon to the numeric one.
        shadowOf(main).clickMenuItem(R.id.action_order_trigger);
        Screens.idle();
        assertEquals(byDate, names(main));
        assertTrue(isFrom(sortIcon(main), R.mipmap.ic_sort_numeric_white_24dp, main));
        // The explicit items set an order directly. Ending on date makes the stored choice differ
        // from the fresh-install default.
        shadowOf(main).clickMenuItem(R.id.action_order_by_abc);
        Screens.idle();
        assertEquals(byName, names(main));
        shadowOf(main).clickMenuItem(R.id.action_order_by_date);
        Screens.idle();

        // A new MainActivity built without the splash's intent still opens in date order, so the
        // choice outlives the activity instance.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        assertEquals(byDate, names(again));
    }

    @Test
    public void aCardOpensItsDetailAndItsWebButtonItsUrl() {
        MainActivity main = GameDetailTest.start();
        // The web button fires an ACTION_VIEW intent for the game's URL, which
        // getNextStartedActivity then takes off the recorded queue.
        card(main, "Iron Horizon").findViewById(R.id.button_web).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/games/iron-horizon", web.getDataString());

        // Clicking the card itself shows GameDetailFragment under that tag and puts the game's
        // name in the action bar subtitle.
        card(main, "Iron Horizon").performClick();
        Screens.idle();
        GameDetailFragment detail = (GameDetailFragment) main.getSupportFragmentManager().findFragmentByTag("GameDetailFragment");
        assertEquals("Iron Horizon", main.getSupportActionBar().getSubtitle());
        assertTrue(detail.isResumed());
    }

    @Test
    public void withNoGamesTheListOpensTheUpdateScreen() {
        // With every game deleted before start, the list has nothing to show.
        BelriZoApp.get(org.robolectric.RuntimeEnvironment.getApplication()).getDaoSession().getGameDao().deleteAll();
        MainActivity main = GameDetailTest.start();
        assertEquals(UpdateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The second call returns null, so UpdateActivity was started exactly once.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
