/*
 * Exercises MainActivity's navigation drawer, its four items, the about screen, home and back
 * handling, the header's tap counter and the notification channel, with each test starting from
 * the splash as the launcher does. The helpers build on each other. start and every action end in
 * settle, which advances the main looper's clock and draws the window so drawer animations finish.
 * tapToggle clicks the toolbar's navigation button, pick opens the drawer, fires one item and
 * checks the drawer closed, and shown reports the fragment in the container. Only the two tests
 * that take screenshots set native graphics and a fixed screen size.
 */
package com.belrizo.gamegpuapp;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belrizo.gamegpuapp.views.AboutFragment;
import com.belrizo.gamegpuapp.views.GameDetailFragment;
import com.belrizo.gamegpuapp.views.GameListFragment;
import com.belrizo.gamegpuapp.views.MainActivity;
import com.belrizo.gamegpuapp.views.SplashActivity;
import com.belrizo.gamegpuapp.views.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the drawer, its items, the about screen and back navigation, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does: SplashActivity, then the MainActivity it opens. */
    private static MainActivity start() {
        // Set before the splash exists so the startup AsyncTasks run as soon as they are executed.
        Screens.runTasksInline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the splash's recorded intent, which Robolectric never launches on its own.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(main);
        return main;
    }

    /**
     * Runs the main looper with the clock moving and draws the window each step as the device's
     * frames would: the drawer slides in computeScroll, which only drawing calls.
     */
    private static void settle(MainActivity main) {
        View root = main.getWindow().getDecorView();
        // One bitmap the size of the laid-out window is reused as the drawing target for every
        // frame.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 6; i++) {
            // Six steps of 100 ms give 600 ms of simulated time for the drawer to open or close.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(new Canvas(frame));
        }
        // Drains whatever the last frame posted, with the clock no longer moving.
        Screens.idle();
    }

    private static DrawerLayout drawer(MainActivity main) {
        return main.findViewById(R.id.drawer_layout);
    }

    /** Taps the toolbar's navigation (hamburger) button. */
    private static void tapToggle(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton child is taken as the navigation button.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                // Settling before returning lets the caller check isDrawerOpen after the slide
                // ends rather than midway.
                settle(main);
                return;
            }
        }
        throw new AssertionError("no navigation button in the toolbar");
    }

    /** Opens the drawer from the toggle, taps the item and checks that the drawer closed. */
    private static void pick(MainActivity main, int itemId) {
        tapToggle(main);
        assertTrue(drawer(main).isDrawerOpen(GravityCompat.START));
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction returns false when no item with that id runs, so a wrong id
        // fails here.
        assertTrue(nav.getMenu().performIdentifierAction(itemId, 0));
        settle(main);
        // Selecting any item must also close the drawer.
        assertFalse(drawer(main).isDrawerOpen(GravityCompat.START));
    }

    private static void pressBack(MainActivity main) {
        // Activity treats back as pressed on the key-up of a tracked key-down, so both events are
        // sent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(main);
    }

    /** The toolbar's home item, as the action bar delivers it. */
    private static void pressHome(MainActivity main) {
        // true means the activity handled the home item.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        settle(main);
    }

    private static Fragment shown(MainActivity main) {
        // The fragment currently in the container, whatever the back stack holds.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void toggleOpensDrawerWithFourItemsAndUpdateItemStartsUpdateScreen() throws Exception {
        MainActivity main = start();
        assertFalse(drawer(main).isDrawerOpen(GravityCompat.START));
        tapToggle(main);
        assertTrue(drawer(main).isDrawerOpen(GravityCompat.START));
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Exactly four entries in the navigation menu.
        assertEquals(4, menu.size());
        // Writes target/screenshots/drawer.png while the drawer is open.
        String texts = Screens.show(main, "drawer");
        for (String item : new String[]{"Update data", "Share", "About", "Open website"}) {
            assertTrue(texts, texts.contains(item));
        }
        // A second tap on the toggle closes the drawer again.
        tapToggle(main);
        assertFalse(drawer(main).isDrawerOpen(GravityCompat.START));

        // The update item starts UpdateActivity rather than swapping a fragment.
        pick(main, R.id.action_update);
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aboutShowsNameAndVersionWithBuildDateAndBackReturnsToList() throws Exception {
        MainActivity main = start();
        pick(main, R.id.action_about);
        assertTrue(shown(main) instanceof AboutFragment);
        Screens.show(main, "about");
        assertEquals("GameGPU", ((TextView) main.findViewById(R.id.text_about_title)).getText().toString());
        // The expected date applies the same day.month.year pattern as the about screen to
        // BuildConfig.buildTime.
        String date = new SimpleDateFormat("dd.MM.yyyy").format(BuildConfig.buildTime);
        assertEquals("Version 1.0 from " + date,
                ((TextView) main.findViewById(R.id.text_about_version)).getText().toString());
        // The build's own time: written by the build that compiled this test, so not long ago.
        long age = new Date().getTime() - BuildConfig.buildTime.getTime();
        // 24 × 3600 × 1000 = 86,400,000 ms, which is one day; age >= 0 also rules out a stamp in
        // the future.
        assertTrue("buildTime " + BuildConfig.buildTime, age >= 0 && age < 24 * 3600 * 1000L);

        pressBack(main);
        // Back pops the about fragment and shows the list again without finishing the activity.
        assertTrue(shown(main) instanceof GameListFragment);
        assertFalse(main.isFinishing());
    }

    @Test
    public void shareSendsStoreLinkThroughChooserAndShowsErrorWhenNoAppTakesIt() {
        MainActivity main = start();
        pick(main, R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The send intent travels wrapped in a chooser as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The share text is the share message string followed directly by the app's store page
        // link, with no separator.
        assertTrue(text, text.startsWith(main.getString(R.string.text_share_message)
                + "https://play.google.com/store/apps/details?id=com.belrizo.gamegpuapp"));

        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The share item must turn that into the error toast below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pick(main, R.id.action_share);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // The activity survives the failed start.
        assertFalse(main.isFinishing());
    }

    @Test
    public void websiteItemOpensSiteInBrowser() {
        MainActivity main = start();
        pick(main, R.id.action_goto_web);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://belrizo.com", web.getDataString());
    }

    @Test
    public void homeAndBackCloseDrawerThenGoBackToListThenLeaveTheApp() {
        MainActivity main = start();
        tapToggle(main);
        // With the drawer open, back only closes the drawer and the activity keeps running.
        pressBack(main);
        assertFalse(drawer(main).isDrawerOpen(GravityCompat.START));
        tapToggle(main);
        // Home with the drawer open likewise just closes it and leaves the list in place.
        pressHome(main);
        assertFalse(drawer(main).isDrawerOpen(GravityCompat.START));
        assertTrue(shown(main) instanceof GameListFragment);

        // A card opens the detail; about on top of it makes two back-stack entries.
        RecyclerView list = main.findViewById(R.id.gameListView);
        // Position 0 is the first card in the current order.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(main);
        assertTrue(shown(main) instanceof GameDetailFragment);
        pick(main, R.id.action_about);
        assertTrue(shown(main) instanceof AboutFragment);
        // Back pops only the about entry, so the detail shows again.
        pressBack(main);
        assertTrue(shown(main) instanceof GameDetailFragment);
        // Home from the detail returns to the list, and the activity keeps running.
        pressHome(main);
        assertTrue(shown(main) instanceof GameListFragment);
        assertFalse(main.isFinishing());

        // On the list with nothing left to pop, back finishes the activity.
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tenHeaderTapsShowDeveloperDialogAfterCountdownAndCountStartsAgain() {
        MainActivity main = start();
        View header = main.findViewById(R.id.drawer_header);
        // Taps 1 to 5 give no toast. Taps 6 to 9 each toast the count left, 10 - tap, so 4, 3, 2
        // and 1, making four toasts in all.
        for (int tap = 1; tap <= 9; tap++) {
            header.performClick();
            if (tap <= 5) {
                assertEquals(0, ShadowToast.shownToastCount());
            } else {
                // The expected toast embeds the remaining count, for example 4 after the sixth
                // tap.
                assertEquals("Еще тапни " + (10 - tap) + " раз!", ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals(4, ShadowToast.shownToastCount());
        // The tenth tap shows the dialog instead of a toast.
        header.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Разработчик"));

        // After the dialog the counter starts over, so five more taps stay silent.
        for (int tap = 1; tap <= 5; tap++) header.performClick();
        assertEquals(4, ShadowToast.shownToastCount());
        for (int tap = 6; tap <= 10; tap++) header.performClick();
        // Taps 6 to 9 of the new round add four toasts (4 + 4 = 8), and the tenth opens a fresh
        // dialog rather than reusing the old one.
        assertEquals(8, ShadowToast.shownToastCount());
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void notificationChannelExistsAfterStart() {
        MainActivity main = start();
        NotificationManager manager = main.getSystemService(NotificationManager.class);
        // The channel must exist once the app has started, before any push arrives.
        assertNotNull(manager.getNotificationChannel("fcm_default_channel"));
    }
}
