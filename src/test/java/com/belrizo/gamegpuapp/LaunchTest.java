/*
 * Runs the app's launcher path once. SplashActivity is built, then the MainActivity it asks for is
 * built from that very intent, and the resulting screen is printed and saved through Screens.show
 * before its list and texts are checked.
 */
package com.belrizo.gamegpuapp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belrizo.gamegpuapp.views.MainActivity;
import com.belrizo.gamegpuapp.views.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does; the README's start command runs this class, which prints
 * the texts on the screen and writes target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {

    @Test
    public void splashOpensMainActivityWithTheBundledGames() throws Exception {
        // This must come before the splash is built, so the AsyncTasks started by the splash and
        // MainActivity run their background work as soon as they are executed.
        Screens.runTasksInline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records the started intent instead of launching it, so the test builds
        // MainActivity from it by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after handing over.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String texts = Screens.show(main, "main");
        RecyclerView list = main.findViewById(R.id.gameListView);
        // Four games ship with the app, and all of them are in the adapter.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts, texts.contains("BelriZo"));
        assertTrue(texts, texts.contains("Starfall Legends"));
        assertTrue(texts, texts.contains("Iron Horizon"));
    }
}
