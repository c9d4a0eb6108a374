/*
 * Drives UpdateActivity, reached through the drawer's update item, against a MockWebServer whose
 * dispatcher answers each path from the replies map. Every AsyncTask the app executes is captured
 * in tasks instead of running. runAll drains startup work, and runStage runs one stage at a time
 * while watching the progress bar. The update presenter's NetworkService is swapped for one aimed
 * at the test server before its first task runs. The first test checks the six checkbox rows, the
 * requests sent, the game hashes and the stored data; the second checks error codes, the chain
 * stopping and the rows after a restart.
 */
package com.belrizo.gamegpuapp.views;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.Screens;
import com.belrizo.gamegpuapp.api.NetworkService;
import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.common.ImageFileHelper;
import com.belrizo.gamegpuapp.di.modules.NetworkModule;
import com.belrizo.gamegpuapp.models.DaoSession;
import com.belrizo.gamegpuapp.presenters.UpdateFragmentPresenterImpl_MembersInjector;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 4: the update screen, opened from the drawer's update item, run against a local test
 * server one stage at a time (the app's AsyncTasks wait in a queue until the test runs them).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** Each row's blank, dot and checked images, in the Loaders order the stages run in. */
    private static final int[][] ROWS = {
            {R.id.checkbox_blank_game_list, R.id.checkbox_dot_game_list, R.id.checkbox_game_list},
            {R.id.checkbox_blank_resolution_list, R.id.checkbox_dot_resolution_list, R.id.checkbox_resolution_list},
            {R.id.checkbox_blank_quality_list, R.id.checkbox_dot_quality_list, R.id.checkbox_quality_list},
            {R.id.checkbox_blank_gpu_list, R.id.checkbox_dot_gpu_list, R.id.checkbox_gpu_list},
            {R.id.checkbox_blank_cpu_list, R.id.checkbox_dot_cpu_list, R.id.checkbox_cpu_list},
            {R.id.checkbox_blank_test_list, R.id.checkbox_dot_test_list, R.id.checkbox_test_list}};

    /**
     * Filled by the executor override in openUpdate and consumed from the front, so tasks run in
     * the order the app executed them.
     */
    private final List<Runnable> tasks = new ArrayList<>();
    /**
     * Keys are request paths including any query string, such as "/tests?page=1&limit=10000".
     */
    private final Map<String, MockResponse> replies = new HashMap<>();
    private final MockWebServer server = new MockWebServer();
    /**
     * Kept so the first test can pause and resume MainActivity after the update.
     */
    private ActivityController<MainActivity> main;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private void serve() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path without a reply gets a 404.
                MockResponse reply = replies.get(request.getPath());
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
    }

    private void reply(String path, String json) {
        // A MockResponse defaults to status 200, so this serves the JSON as a success.
        replies.put(path, new MockResponse().setBody(json));
    }

    /** Runs the queued tasks, and those they start, to the end. */
    private void runAll() {
        // The emptiness check repeats because a running task can queue another. Idling after each
        // task delivers what it posted to the main thread.
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
            Screens.idle();
        }
    }

    /** Runs the next stage and returns the highest value the progress bar showed meanwhile. */
    private int runStage(UpdateActivity update) {
        ProgressBar bar = update.findViewById(R.id.progress_bar_hor);
        int highest = 0;
        // This throws IndexOutOfBoundsException if no stage is queued. A stage that starts the
        // next one leaves it in tasks for the next call.
        tasks.remove(0).run();
        // Stepping one main-thread task at a time samples the bar between updates, whereas a full
        // idle would show only the state at the end.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Readings are taken only while the bar is visible.
            if (bar.getVisibility() == View.VISIBLE) highest = Math.max(highest, bar.getProgress());
        }
        return highest;
    }

    /**
     * Starts the app, taps the drawer's update item and starts the screen it asks for, with the
     * update's presenter talking to base; the first stage waits in the queue.
     */
    private ActivityController<UpdateActivity> openUpdate(HttpUrl base) {
        // Installed before the splash so every task from the splash, MainActivity and the update
        // screen lands in the queue.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Intent start = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, start).setup();
        // Drains MainActivity's startup work so only the update screen's tasks remain afterwards.
        runAll();
        ((NavigationView) main.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_update, 0);
        // The drawer item's recorded intent builds the update screen.
        ActivityController<UpdateActivity> update =
                Robolectric.buildActivity(UpdateActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        UpdateFragment fragment = (UpdateFragment) update.get().getSupportFragmentManager().findFragmentByTag("UpdateFragment");
        NetworkModule module = new NetworkModule();
        // A Retrofit from the app's own module, with only its base URL replaced.
        NetworkService service = module.provideNetworkService(module.provideRetrofit().newBuilder().baseUrl(base).build());
        // The generated members injector overwrites the presenter's service. This works after
        // setup because the first stage still waits in tasks and has not used the old service.
        UpdateFragmentPresenterImpl_MembersInjector.injectService(fragment.presenter, () -> service);
        return update;
    }

    /** The rows' states in Loaders order: 0 blank, 1 dot, 2 checked. */
    private static List<Integer> checkboxes(UpdateActivity update) {
        List<Integer> states = new ArrayList<>();
        for (int[] row : ROWS) {
            // The state is -1 when no image of the row is visible, the index of the visible image
            // when there is one, and 9 when more than one is visible; for example, blank and dot
            // together give 9.
            int state = -1;
            for (int i = 0; i < 3; i++) {
                if (update.findViewById(row[i]).getVisibility() == View.VISIBLE) state = state == -1 ? i : 9;
            }
            states.add(state);
        }
        return states;
    }

    private static String error(UpdateActivity update) {
        TextView text = update.findViewById(R.id.text_error);
        // null while the error text is hidden.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }

    private static String md5(String s) throws Exception {
        // BigInteger with signum 1 reads the digest as positive, and %032x pads to 32 hex digits,
        // so a digest starting with byte 0x0f still begins with "0f".
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test
    public void drawerUpdateRunsSixStagesInOrderAndTheListShowsTheServersGames() throws Exception {
        // The dispatcher must be set before the server starts.
        serve();
        // Games: id 5 is added with a poster on the test server, id 2 is renamed and id 3 is
        // deleted.
        reply("/games", "{\"added\":[{\"_id\":5,\"name\":\"Ember Outpost\",\"added\":\"2018-06-14\",\"image\":\""
                + server.url("/images/ember_outpost.png") + "\"}],"
                + "\"updated\":[{\"_id\":2,\"name\":\"Iron Horizon Remastered\",\"added\":\"2017-10-27\",\"image\":\"iron_horizon.png\"}],"
                + "\"deleted\":[3]}");
        replies.put("/images/ember_outpost.png", new MockResponse().setBody("poster"));
        reply("/resolutions", "{\"added\":[{\"_id\":3,\"name\":\"3840x2160\"}]}");
        reply("/qualities", "{\"updated\":[{\"_id\":2,\"name\":\"Very High\"}]}");
        reply("/gpus", "{\"added\":[{\"_id\":6,\"name\":\"GeForce RTX 2080\",\"ram\":8,\"vendor_id\":3}],"
                + "\"updated\":[{\"_id\":4,\"name\":\"Radeon RX 580 8GB\",\"ram\":8,\"vendor_id\":2}]}");
        reply("/cpus", "{\"added\":[{\"_id\":5,\"name\":\"Core i9-9900K\",\"cores\":8,\"threads\":16,\"vendor_id\":1}]}");
        // Three test rows with ids 1, 262 and 263 are split over two pages of the same limit: two
        // items on page 1 and one on page 2, with pages set to 2.
        String test = "{\"id\":%d,\"game_id\":5,\"cpu_id\":2,\"gpu_id\":6,\"res_id\":1,\"quality_id\":1,\"min_fps\":90,\"avg_fps\":%d,\"type\":1}";
        reply("/tests?page=1&limit=10000", "{\"page\":1,\"limit\":10000,\"count\":2,\"total\":3,\"pages\":2,\"items\":["
                + String.format(test, 1, 62) + "," + String.format(test, 262, 120) + "]}");
        reply("/tests?page=2&limit=10000", "{\"page\":2,\"limit\":10000,\"count\":1,\"total\":3,\"pages\":2,\"items\":["
                + String.format(test, 263, 130) + "]}");

        // Nothing has run yet, so every row is blank.
        UpdateActivity update = openUpdate(server.url("/")).get();
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0), checkboxes(update));
        for (int stage = 1; stage <= 6; stage++) {
            int progress = runStage(update);
            // Only the games stage is required to move the bar above zero.
            if (stage == 1) assertTrue("games progress " + progress, progress > 0);
            List<Integer> expected = new ArrayList<>();
            // After stage s, rows before index s are checked, row s has the dot and later rows are
            // blank. After stage 2 that is [2, 2, 1, 0, 0, 0], and after stage 6 all six rows are
            // checked.
            for (int row = 0; row < 6; row++) expected.add(row < stage ? 2 : row == stage ? 1 : 0);
            assertEquals("after stage " + stage, expected, checkboxes(update));
        }
        // The last stage queues nothing further.
        assertTrue(tasks.isEmpty());
        assertEquals(View.VISIBLE, update.findViewById(R.id.text_update_finish_successfull).getVisibility());
        assertNull(error(update));

        List<String> paths = new ArrayList<>();
        String hashes = null;
        // takeRequest blocks when nothing is recorded, so the loop stops at the server's request
        // count.
        while (server.getRequestCount() > paths.size()) {
            RecordedRequest request = server.takeRequest();
            paths.add(request.getPath());
            // The games call is a POST whose form body starts with hashes=; the rest, once
            // URL-decoded, is the JSON array checked below.
            if (request.getPath().equals("/games")) hashes = URLDecoder.decode(request.getBody().readUtf8().substring("hashes=".length()), "UTF-8");
        }
        // containsAll checks the set of paths, not their order.
        assertTrue(paths.toString(), paths.containsAll(Arrays.asList("/games", "/images/ember_outpost.png",
                "/resolutions", "/qualities", "/gpus", "/cpus", "/tests?page=1&limit=10000", "/tests?page=2&limit=10000")));
        // Page 2 said pages was 2, so no third page is requested.
        assertFalse(paths.toString(), paths.contains("/tests?page=3&limit=10000"));
        // The sent hash is the MD5 of id|name|url|description|added|poster file name (the stand-in's rule).
        JSONArray sent = new JSONArray(hashes);
        // One hash per game stored before the update, meaning the four the app ships with, the
        // first being id 1.
        assertEquals(4, sent.length());
        assertEquals(1, sent.getJSONObject(0).getLong("id"));
        // Starfall Legends has an empty URL and description, so three bars meet between its name
        // and its date.
        assertEquals(md5("1|Starfall Legends|||2018-03-27|starfall_legends.png"), sent.getJSONObject(0).getString("hash"));

        DaoSession db = BelriZoApp.get(update).getDaoSession();
        // Id 3 came in as deleted, so it no longer loads.
        assertNull(db.getGameDao().load(3L));
        assertEquals("Iron Horizon Remastered", db.getGameDao().load(2L).getName());
        // A game that arrives as added is flagged new.
        assertTrue(db.getGameDao().load(5L).getIsNew());
        // The poster was fetched and saved under the last part of its URL.
        assertTrue(ImageFileHelper.checkImageFile(update, "ember_outpost.png"));
        assertEquals("3840x2160", db.getResolutionDao().load(3L).getName());
        assertEquals("Very High", db.getQualityDao().load(2L).getName());
        assertEquals("Radeon RX 580 8GB", db.getGpuDao().load(4L).getName());
        assertEquals("Core i9-9900K", db.getCpuDao().load(5L).getName());
        assertEquals(62, db.getTestDao().load(1L).getAvgFps());
        // Rows from both pages were stored: id 1 from page 1 and id 263 from page 2.
        assertEquals(130, db.getTestDao().load(263L).getAvgFps());

        // Pausing and resuming MainActivity makes the list load again, and runAll runs the tasks
        // that this queues.
        main.pause().resume();
        runAll();
        String list = Screens.texts(main.get().getWindow().getDecorView());
        assertTrue(list, list.contains("Iron Horizon Remastered") && list.contains("Ember Outpost"));
        // Frozen Depths is the game deleted as id 3.
        assertFalse(list, list.contains("Frozen Depths"));
    }

    @Test
    public void failuresShowTheirCodeAndStopTheChainAndARestartShowsEachStagesOwnRow() throws Exception {
        // Starting a server and then shutting it down yields a URL where nothing listens, so the
        // first call fails to connect.
        MockWebServer stopped = new MockWebServer();
        stopped.start();
        HttpUrl nobody = stopped.url("/");
        stopped.shutdown();
        UpdateActivity update = openUpdate(nobody).get();
        // Only the first stage runs.
        runStage(update);
        // A connection failure shows code EIO00 in the error text.
        assertEquals("Ошибка обновления: EIO00", error(update));
        assertEquals(View.VISIBLE, update.findViewById(R.id.icon_alert).getVisibility());
        // The failed stage queues no next stage.
        assertTrue(tasks.isEmpty());

        serve();
        // Empty objects let the first two stages succeed with no changes.
        reply("/games", "{}");
        reply("/resolutions", "{}");
        // The third stage, qualities, gets HTTP 500.
        replies.put("/qualities", new MockResponse().setResponseCode(500));
        // A second full start from the splash, now aimed at the running server; the shared tasks
        // queue is empty after the first failure.
        ActivityController<UpdateActivity> controller = openUpdate(server.url("/"));
        update = controller.get();
        int stages = 0;
        while (!tasks.isEmpty()) {
            runStage(update);
            stages++;
        }
        // Games, resolutions and qualities run, and the failure at qualities stops the chain
        // before gpus.
        assertEquals(3, stages);
        // Three requests, because the empty games reply names no posters and so no image is
        // fetched.
        assertEquals(3, server.getRequestCount());
        // An HTTP error shows its status after EREST, here 500.
        assertEquals("Ошибка обновления: EREST500", error(update));
        // The success text is GONE after a failure.
        assertEquals(View.GONE, update.findViewById(R.id.text_update_finish_successfull).getVisibility());

        // onStart calls init again: each row shows its own stage, and no new chain starts.
        controller.pause().stop().restart().start().resume();
        // The first three rows read checked and the rest read blank.
        assertEquals(Arrays.asList(2, 2, 2, 0, 0, 0), checkboxes(update));
        assertTrue(tasks.isEmpty());
        // The fragment reports no stage in progress after the restart.
        assertFalse(((UpdateFragment) update.getSupportFragmentManager().findFragmentByTag("UpdateFragment")).isBuzy());
    }
}
