/*
 * Brings the local game, resolution, quality, GPU, CPU and test tables in line with a remote
 * service, one stage at a time, and reports progress to an update screen. init binds the view,
 * takes the DaoSession from the application and starts the Games stage on an AsyncTask. Each
 * DoUpdate runs one stage's loader on a background thread, and its onPostExecute calls
 * onTaskCompleted, which starts the stage with the next enum ordinal only when the result is 1.
 * Five loaders send the ids and hashes of local rows and apply the deleted, updated and added
 * lists the server returns; the test loader instead pages through all server records and compares
 * them field by field. Loaders reach the UI only through publishProgress, whose strings
 * onProgressUpdate reads as an error code, a stage end or a percentage, while the finished array
 * carries stage state across stages and repeated init calls.
 */
package com.belrizo.gamegpuapp.presenters;

import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.api.NetworkService;
import com.belrizo.gamegpuapp.api.models.ApiCommonModel;
import com.belrizo.gamegpuapp.api.models.ApiCpuModel;
import com.belrizo.gamegpuapp.api.models.ApiGamesModel;
import com.belrizo.gamegpuapp.api.models.ApiGpuModel;
import com.belrizo.gamegpuapp.api.models.ApiTestModel;
import com.belrizo.gamegpuapp.api.models.HashModel;
import com.belrizo.gamegpuapp.api.models.UpdateCommonListModel;
import com.belrizo.gamegpuapp.api.models.UpdateCpuListModel;
import com.belrizo.gamegpuapp.api.models.UpdateGamesModel;
import com.belrizo.gamegpuapp.api.models.UpdateGpuListModel;
import com.belrizo.gamegpuapp.api.models.UpdateTestPartListModel;
import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.common.ImageFileHelper;
import com.belrizo.gamegpuapp.common.OnTaskCompleted;
import com.belrizo.gamegpuapp.models.Cpu;
import com.belrizo.gamegpuapp.models.DaoSession;
import com.belrizo.gamegpuapp.models.Game;
import com.belrizo.gamegpuapp.models.GameDao;
import com.belrizo.gamegpuapp.models.Gpu;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.Resolution;
import com.belrizo.gamegpuapp.models.Test;
import com.belrizo.gamegpuapp.views.IUpdateFragmentView;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Serves both as the presenter the view calls (init and the lifecycle hooks) and as the
 * OnTaskCompleted listener every DoUpdate reports to, so the chain of stages is driven from inside
 * this object.
 */
public class UpdateFragmentPresenterImpl implements IUpdateFragmentPresenter, OnTaskCompleted {

    /**
     * Null until init runs, and used both on the main thread and by the loaders on the worker
     * thread, so init must come before any stage starts.
     */
    private IUpdateFragmentView view;
    /**
     * Assigned in init before the first DoUpdate is executed; every loader reads and writes the
     * local tables through it on the background thread.
     */
    private DaoSession daoSession;

    /**
     * Filled by field injection; each loader calls it with execute(), which blocks the worker
     * thread until a response arrives or an IOException is thrown.
     */
    @Inject
    NetworkService service;

    /**
     * Declaration order is the run order: a stage's ordinal is its task code and its index in
     * finished, and onTaskCompleted starts ordinal + 1, so reordering the constants reorders the
     * chain.
     */
    private enum Loaders{Games, Resolutions, Qualities, Gpus, Cpus, Tests};

    final String LOG_TAG = "UpdateFragmentPresenter";

    /**
     * Per-stage state indexed by ordinal: 0 never started, 1 set by doInBackground when the stage
     * begins, 2 set by onTaskCompleted when its result comes back. init tests only for 2 and for
     * all zeros.
     */
    private int[] finished = new int[Loaders.values().length];
    /**
     * The task of the stage now running or last run; init reads its status and onDestroy cancels
     * it.
     */
    AsyncTask<Integer, String, Integer> updateTask = null;

    public UpdateFragmentPresenterImpl() {
        // Puts every stage in state 0, which init reads as never started, so a new presenter
        // launches the chain on its first init.
        for (int i = 0; i < finished.length; i++){
            finished[i] = 0;
        }
    }


    /**
     * Runs on the main thread from onPostExecute. Result 1 advances the chain or, after the last
     * stage, reports success and clears the busy state; any other result stops the chain, its
     * error having already been shown through onProgressUpdate.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onTaskCompleted(int taskCode, int taskResult){
        // taskCode must be a valid ordinal, or values() throws before anything else happens.
        Log.d(LOG_TAG, "Task " + Loaders.values()[taskCode].toString() + " finished with result " + taskResult);
        // When the view returns no context the chain stops here, before the stage is marked, so
        // that stage keeps state 1; a later init neither restarts it nor shows it as done.
        if (view.getContext() == null) return;
        // Marked before the result is checked, so a stage that returned -1 also counts as ended
        // when init repaints the checkboxes.
        finished[taskCode] = 2;
        if (taskResult == 1) {
            // Example: Qualities has ordinal 2 and 6 > 3, so Gpus starts; Tests has ordinal 5 and
            // 6 > 6 is false, so the else branch reports success.
            if (Loaders.values().length > taskCode + 1)
            {
                // Если еще не все загрузки завершили - запускаем следующую
                Log.d(LOG_TAG, "Starting next Task " + Loaders.values()[taskCode + 1].toString());
                view.setBuzy(true);
                // Replaces updateTask so init and onDestroy act on the stage that is now running.
                updateTask = new DoUpdate(this).execute(taskCode + 1);
            }
            else
            {
                // Иначе - завершаем
                view.setResult(1,
                        view.getContext().getString(R.string.message_update_success));
                view.setBuzy(false);
            }
        }
    }


    /**
     * Runs one stage: doInBackground picks the loader by the ordinal passed to execute,
     * onProgressUpdate turns published strings into view calls on the main thread, and
     * onPostExecute hands the loader's result to the listener. As an inner class it uses the
     * presenter's view, daoSession, service and finished directly.
     */
    class DoUpdate extends AsyncTask<Integer, String, Integer> {

        private OnTaskCompleted listener;
        /**
         * Written on the worker thread in doInBackground and read afterwards on the main thread by
         * onProgressUpdate and onPostExecute to know which stage they belong to.
         */
        private int currentTask;


        /**
         * Both places in this class that create a DoUpdate pass the presenter itself as the
         * listener.
         */
        public DoUpdate(OnTaskCompleted listener) {
            this.listener = listener;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // params[0] is the stage ordinal; no other value is read.
            currentTask = params[0];
            finished[currentTask] = 1;
            Log.d(LOG_TAG, "onCreateLoader, id = " + currentTask);
            // Stays -1 if a loader throws SQLiteException, because the assignment from the loader
            // never completes; other exception types are not caught here.
            int res = -1;
            Loaders el = Loaders.values()[currentTask];
            try {
                switch (el) {
                    case Games:
                        res = updateGameList();
                        break;
                    case Cpus:
                        res = updateCpuList();
                        break;
                    case Gpus:
                        res = updateGpuList();
                        break;
                    case Tests:
                        res = updateTestList();
                        break;
                    case Resolutions:
                        res = updateResolutionList();
                        break;
                    case Qualities:
                        res = updateQualityList();
                        break;
                }
            }
            catch (SQLiteException ex)
            {
                // A non-empty first argument is treated by onProgressUpdate as an error code and
                // shown with the failed-update result.
                publishProgress("ESQL_00");
                Log.e(LOG_TAG, ex.getMessage());
            }

            // 1 means the stage completed, -1 a failure already published, 0 a cancellation
            // noticed by a loader; after cancel AsyncTask calls onCancelled instead of
            // onPostExecute, so 0 does not reach onTaskCompleted.
            return  res;
        }

        /**
         * Decodes the loaders' protocol on the main thread: publishProgress("") ends a stage, a
         * single non-empty string is an error code, and ("", number) sets the progress bar.
         */
        @SuppressWarnings("deprecation")
        @Override
        protected void onProgressUpdate(String... progress) {
            // One argument, or an empty second one, means this is not a percentage, so the bar is
            // reset to 0 for both a stage end and an error.
            if ((progress.length <= 1) || (progress[1] == "")) {
                view.setProgress(0);
                if (progress[0] == "") {
                    // Marks the stage that just ended with 2 and the stage onTaskCompleted will
                    // start next with 1, following the enum order Games, Resolutions, Qualities,
                    // Gpus, Cpus, Tests; Tests has no successor to mark.
                    Loaders el = Loaders.values()[currentTask];
                    switch (el) {
                        case Games:
                            view.setGameListCheckbox(2);
                            view.setResolutionListCheckbox(1);
                            break;
                        case Cpus:
                            view.setCpuListCheckbox(2);
                            view.setTestListCheckbox(1);
                            break;
                        case Gpus:
                            view.setGpuListCheckbox(2);
                            view.setCpuListCheckbox(1);
                            break;
                        case Tests:
                            view.setTestListCheckbox(2);
                            break;
                        case Resolutions:
                            view.setResolutionListCheckbox(2);
                            view.setQualityListCheckbox(1);
                            break;
                        case Qualities:
                            view.setQualityListCheckbox(2);
                            view.setGpuListCheckbox(1);
                            break;
                        default:
                            view.setGameListCheckbox(1);
                            break;
                    }
                }
                else {
                    // Shows the code after the fixed prefix and clears the busy state; the loader
                    // then returns -1, so onTaskCompleted starts nothing further.
                    view.setResult(-1,
                            "Ошибка обновления: " + progress[0]);
                    view.setBuzy(false);
                }
            }
            else
            {
                // A second argument that is not an integer is only printed, leaving the bar where
                // it was.
                try {
                    view.setProgress(Integer.parseInt(progress[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected void onPostExecute(Integer result) {
            // Hands the result to the presenter, which marks the stage ended and may start the
            // next DoUpdate.
            listener.onTaskCompleted(currentTask, result);
        }

        /**
         * Sends the id and hash of every local game, applies the server's deleted, updated and
         * added lists, then downloads missing poster images. Returns 1 on success, -1 after
         * publishing an error, and 0 when cancelled inside a loop.
         */
        private int updateGameList() {
            Log.d(LOG_TAG, "Retrieving games...");
            List<Game> games = daoSession.getGameDao().loadAll();
            Log.d(LOG_TAG, "Retrieved " + games.size() + " games.");
            Gson jsonSer = new Gson();
            List<HashModel> hashes = new ArrayList<>();
            for (int idx = 0; idx < games.size(); idx++) {
                // With no local games the list is empty and Gson serializes it as an empty JSON
                // array.
                hashes.add(new HashModel(games.get(idx).getId(), games.get(idx).getHash()));
            }
            String json_str = jsonSer.toJson(hashes);
            Response<UpdateGamesModel> response;
            try {
                // SocketTimeoutException is a subclass of IOException, so its catch must come
                // first for a timeout to get its own error code.
                response = service.checkGameUpdates(json_str).execute();
            }
            catch (SocketTimeoutException te){
                Log.e(LOG_TAG, "updateGameList failure: " + te.getMessage());
                Crashlytics.logException(te);
                publishProgress(view.getContext().getString(R.string.error_code_soc_00));
                return -1;
            }
            catch (IOException e){
                Log.e(LOG_TAG, "updateGameList failure: " + e.getMessage());
                Crashlytics.logException(e);
                publishProgress(view.getContext().getString(R.string.error_code_io_00));
                return -1;
            }
            Log.d(LOG_TAG, "updateGameList retrieved response.");
            // isSuccessful is false for status codes outside 200-299, which go to the else branch
            // publishing "EREST" plus the code.
            if (response.isSuccessful()) {
                // Taken once, so every game row built below receives the same time value.
                Date csd = new Date();
                List<Long> deletedGames = response.body().deleted;
                // Удаляем удаленное
                Log.d(LOG_TAG, "updateGameList delete games: " + (deletedGames != null ? deletedGames.size() : 0));
                // Deletion runs first, as one transaction; a null or empty list skips it.
                if ((deletedGames != null) && (deletedGames.size() > 0))
                    daoSession.getGameDao().deleteByKeyInTx(deletedGames);
                // Changed games go through update() here and new ones through insert() below, so
                // each list must carry the ids suited to that call.
                List<ApiGamesModel> updatedGames = response.body().updated;
                // Added dates are parsed as year-month-day; a value that fails to parse, or a null
                // one, throws and falls back to the current time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                if ((updatedGames != null) && (updatedGames.size() > 0)) {
                    // Апдейтим полученное
                    Log.d(LOG_TAG, "updateGameList update games: " + updatedGames.size());
                    for (int i = 0; i < updatedGames.size(); i++) {
                        // Cancellation returns 0 between rows; rows already written are kept.
                        if (isCancelled()) return 0;
                        Date added_date;
                        try {
                            added_date = sdf.parse(updatedGames.get(i).getAdded());
                        } catch (Exception e) {
                            e.printStackTrace();
                            added_date = new Date();
                        }

                        Game localGame = new Game(updatedGames.get(i).getId(),
                                updatedGames.get(i).getName(), updatedGames.get(i).getUrl(),
                                updatedGames.get(i).getDescription(), added_date.getTime(),
                                csd.getTime(), updatedGames.get(i).getImage(), true);
                        // update() writes by primary key, which is the server id passed first to
                        // the constructor.
                        daoSession.getGameDao().update(localGame);
                        // The updated loop and the added loop each fill 0..49 percent, so the bar
                        // starts over when inserts begin.
                        publishProgress("", Integer.toString(i * 50 / updatedGames.size()));

                    }
                }

                List<ApiGamesModel> addedGames = response.body().added;
                if ((addedGames  != null) && (addedGames.size() > 0)) {
                    // Добавляем новое
                    Log.d(LOG_TAG, "updateGameList insert games: " + addedGames.size());
                    for (int i = 0; i < addedGames.size(); i++) {
                        if (isCancelled()) return 0;

                        Date added_date;
                        try {
                            added_date = sdf.parse(addedGames.get(i).getAdded());
                        } catch (Exception e) {
                            e.printStackTrace();
                            added_date = new Date();
                        }
                        Game localGame = new Game(addedGames.get(i).getId(),
                                addedGames.get(i).getName(), addedGames.get(i).getUrl(),
                                addedGames.get(i).getDescription(), added_date.getTime(),
                                csd.getTime(), addedGames.get(i).getImage(), true);
                        daoSession.getGameDao().insert(localGame);
                        // Example: 4 added games publish 0*50/4, 1*50/4, 2*50/4, 3*50/4 = 0, 12,
                        // 25, 37.
                        publishProgress("", Integer.toString(i * 50 / addedGames.size()));
                    }
                }

                // Качаем скрины игр

                // По количеству скачиваемых файлов будем считать процент загрузки.
                // Поскольку проверка на необходимость у нас проходит уже здесь во время запроса -
                // видимо проще считать их до цикла запросов.
                //TODO можно передавать в onProgressUpdate массив, хотя я не придумал как это там использовать
                List<Game> gamesWithImages = daoSession.getGameDao().queryBuilder()
                        .where(GameDao.Properties.PosterName.isNotNull())
                        .list();
                // Counts only posters that still need downloading, while the divisor is every game
                // with a poster name, so the bar can stop short of 100.
                int i = 0;
                // Example: 10 games have poster names and 4 files are missing; those four publish
                // 1*50/10+50 = 55, then 60, 65 and 70.
                for (Game curGame : gamesWithImages) {
                    if (isCancelled()) return 0;
                    // Files already on disk are skipped before the counter moves, so only
                    // downloads advance the bar.
                    if (ImageFileHelper.checkImageFile(view.getContext(), curGame.getPosterName()))
                        continue;
                    i++;
                    publishProgress("", Integer.toString(i*50 / gamesWithImages.size() + 50));
                    // A null path is only skipped; a failed download does not fail the stage.
                    String path = ImageFileHelper.downloadFile(view.getContext(), curGame.getPosterName());
                    if (path != null)
                        Log.d(LOG_TAG, "updateGameList downloaded image: " + path);
                    else
                        continue;
                }
            }
            else {
                // Any non-successful HTTP response ends the stage with -1 after publishing "EREST"
                // with the status code as the error.
                Log.e(LOG_TAG, "Error: " + response.code() + " " + response.message());
                Crashlytics.log("EREST" + response.code());
                publishProgress("EREST" + response.code());
                return -1;
            }
            Log.d(LOG_TAG, "updateGameList update ended.");
            // The lone empty string tells onProgressUpdate the stage ended normally, which moves
            // the checkboxes on to the next stage.
            publishProgress("");
            return 1;
        }

        /**
         * Same hash exchange as for games, applied to resolutions; rows are just an id and a name,
         * no percentages are published and there are no images.
         */
        private int updateResolutionList() {
            Log.d(LOG_TAG, "Retrieving resolution list...");
            List<Resolution> ress = daoSession.getResolutionDao().loadAll();
            Log.d(LOG_TAG, "Retrieved " + ress.size() + " resolutions.");
            Gson jsonSer = new Gson();
            List<HashModel> hashes = new ArrayList<>();
            for (int idx = 0; idx < ress.size(); idx++) {
                hashes.add(new HashModel(ress.get(idx).getId(), ress.get(idx).getHash()));
            }
            String json_str = jsonSer.toJson(hashes);
            Response<UpdateCommonListModel> response;
            try {
                response = service.checkResolutionUpdates(json_str).execute();
            }
            catch (SocketTimeoutException te){
                Log.e(LOG_TAG, "updateResolutionList failure: " + te.getMessage());
                Crashlytics.logException(te);
                publishProgress(view.getContext().getString(R.string.error_code_soc_00));
                return -1;
            }
            catch (IOException e){
                Log.e(LOG_TAG, "updateResolutionList failure: " + e.getMessage());
                Crashlytics.logException(e);
                publishProgress(view.getContext().getString(R.string.error_code_io_00));
                return -1;
            }
            Log.d(LOG_TAG, "updateResolutionList retrieved response.");
            if (response.isSuccessful()) {
                List<Long> deleted = response.body().deleted;
                // Удаляем удаленное
                Log.d(LOG_TAG, "updateResolutionList delete resolutions: " + (deleted != null ? deleted.size() : 0));
                if (deleted != null && deleted.size() > 0)
                    daoSession.getResolutionDao().deleteByKeyInTx(deleted);
                List<ApiCommonModel> updated = response.body().updated;
                if (updated != null && updated.size() > 0) {
                    // Апдейтим полученное
                    Log.d(LOG_TAG, "updateResolutionList update resolutions: " + updated.size());
                    for (int i = 0; i < updated.size(); i++) {
                        Resolution localRes = new Resolution(updated.get(i).id, updated.get(i).name);
                        daoSession.getResolutionDao().update(localRes);
                    }
                }

                List<ApiCommonModel> added = response.body().added;
                if (added  != null && added.size() > 0) {
                    // Добавляем новое
                    Log.d(LOG_TAG, "updateResolutionList insert resolutions: " + added.size());
                    for (int i = 0; i < added.size(); i++) {
                        Resolution localRes = new Resolution(added.get(i).id,
                                added.get(i).name);
                        daoSession.getResolutionDao().insert(localRes);
                    }
                }
            }
            else {
                Log.e(LOG_TAG, "Error: " + response.code() + " " + response.message());
                Crashlytics.log("EREST" + response.code());
                publishProgress("EREST" + response.code());
                return -1;
            }
            Log.d(LOG_TAG, "updateResolutionList update ended.");
            // Cancellation is checked only here, after every write of this stage, and turns the
            // result into 0.
            if (isCancelled()) return 0;
            publishProgress("");
            return 1;

        }

        /**
         * Same exchange for qualities; this loader has no isCancelled check, so a cancelled task
         * still writes everything and returns 1, which AsyncTask then does not pass to
         * onPostExecute.
         */
        private int updateQualityList() {
            Log.d(LOG_TAG, "Retrieving quality list...");
            List<Quality> qualities = daoSession.getQualityDao().loadAll();
            Log.d(LOG_TAG, "Retrieved " + qualities.size() + " qualitys.");
            Gson jsonSer = new Gson();
            List<HashModel> hashes = new ArrayList<>();
            for (int idx = 0; idx < qualities.size(); idx++) {
                hashes.add(new HashModel(qualities.get(idx).getId(), qualities.get(idx).getHash()));
            }
            String json_str = jsonSer.toJson(hashes);
            Response<UpdateCommonListModel> response;
            try {
                response = service.checkQualityUpdates(json_str).execute();
            }
            catch (SocketTimeoutException te){
                Log.e(LOG_TAG, "updateQualityList failure: " + te.getMessage());
                Crashlytics.logException(te);
                publishProgress(view.getContext().getString(R.string.error_code_soc_00));
                return -1;
            }
            catch (IOException e){
                Log.e(LOG_TAG, "updateQualityList failure: " + e.getMessage());
                Crashlytics.logException(e);
                publishProgress(view.getContext().getString(R.string.error_code_io_00));
                return -1;
            }
            Log.d(LOG_TAG, "updateQualityList retrieved response.");
            if (response.isSuccessful()) {
                List<Long> deleted = response.body().deleted;
                // Удаляем удаленное
                Log.d(LOG_TAG, "updateQualityList delete qualities: " + (deleted != null ? deleted.size() : 0));
                if (deleted != null && deleted.size() > 0)
                    daoSession.getQualityDao().deleteByKeyInTx(deleted);
                List<ApiCommonModel> updated = response.body().updated;
                if (updated != null && updated.size() > 0) {
                    // Апдейтим полученное
                    Log.d(LOG_TAG, "updateQualityList update qualities: " + updated.size());
                    for (int i = 0; i < updated.size(); i++) {
                        Quality local = new Quality(updated.get(i).id, updated.get(i).name);
                        daoSession.getQualityDao().update(local);
                    }
                }

                List<ApiCommonModel> added = response.body().added;
                if (added  != null && added.size() > 0) {
                    // Добавляем новое
                    Log.d(LOG_TAG, "updateQualityList insert qualities: " + added.size());
                    for (int i = 0; i < added.size(); i++) {
                        Quality local = new Quality(added.get(i).id, added.get(i).name);
                        daoSession.getQualityDao().insert(local);
                    }
                }
            }
            else {
                Log.e(LOG_TAG, "Error: " + response.code() + " " + response.message());
                Crashlytics.log("EREST" + response.code());
                publishProgress("EREST" + response.code());
                return -1;
            }
            Log.d(LOG_TAG, "updateQualityList update ended.");
            publishProgress("");
            return 1;

        }

        /**
         * Same exchange for CPUs, whose rows also carry url, cores, threads and vendorId;
         * cancellation is checked once, after the writes.
         */
        private int updateCpuList() {
            Log.d(LOG_TAG, "Retrieving cpu list...");
            List<Cpu> cpus = daoSession.getCpuDao().loadAll();
            Log.d(LOG_TAG, "Retrieved " + cpus.size() + " cpus.");
            Gson jsonSer = new Gson();
            List<HashModel> hashes = new ArrayList<>();
            for (int idx = 0; idx < cpus.size(); idx++) {
                hashes.add(new HashModel(cpus.get(idx).getId(), cpus.get(idx).getHash()));
            }
            String json_str = jsonSer.toJson(hashes);
            Response<UpdateCpuListModel> response;
            try {
                response = service.checkCpuUpdates(json_str).execute();
            }
            catch (SocketTimeoutException te){
                Log.e(LOG_TAG, "updateCpuList failure: " + te.getMessage());
                Crashlytics.logException(te);
                publishProgress(view.getContext().getString(R.string.error_code_soc_00));
                return -1;
            }
            catch (IOException e){
                Log.e(LOG_TAG, "updateCpuList failure: " + e.getMessage());
                Crashlytics.logException(e);
                publishProgress(view.getContext().getString(R.string.error_code_io_00));
                return -1;
            }
            Log.d(LOG_TAG, "updateCpuList retrieved response.");
            if (response.isSuccessful()) {
                List<Long> deleted = response.body().deleted;
                // Удаляем удаленное
                Log.d(LOG_TAG, "updateCpuList delete cpus: " + (deleted != null ? deleted.size() : 0));
                if ((deleted != null) && (deleted.size() > 0))
                    daoSession.getCpuDao().deleteByKeyInTx(deleted);
                List<ApiCpuModel> updated = response.body().updated;
                if ((updated != null) && (updated.size() > 0)) {
                    // Апдейтим полученное
                    Log.d(LOG_TAG, "updateCpuList update cpus: " + updated.size());
                    for (int i = 0; i < updated.size(); i++) {
                        Cpu local = new Cpu(updated.get(i).id, updated.get(i).name,
                                updated.get(i).url, updated.get(i).cores, updated.get(i).threads,
                                updated.get(i).vendorId);
                        daoSession.getCpuDao().update(local);
                    }
                }

                List<ApiCpuModel> added = response.body().added;
                if ((added  != null) && (added.size() > 0)) {
                    // Добавляем новое
                    Log.d(LOG_TAG, "updateCpuList insert cpus: " + added.size());
                    for (int i = 0; i < added.size(); i++) {
                        Cpu local = new Cpu(added.get(i).id, added.get(i).name,
                                added.get(i).url, added.get(i).cores, added.get(i).threads,
                                added.get(i).vendorId);
                        daoSession.getCpuDao().insert(local);
                    }
                }
            }
            else {
                Log.e(LOG_TAG, "Error: " + response.code() + " " + response.message());
                Crashlytics.log("EREST" + response.code());
                publishProgress("EREST" + response.code());
                return -1;
            }
            Log.d(LOG_TAG, "updateCpuList update ended.");
            if (isCancelled()) return 0;
            publishProgress("");
            return 1;
        }

        /**
         * Same exchange for GPUs, whose rows also carry url, ram and vendorId; cancellation is
         * checked once, after the writes.
         */
        private int updateGpuList() {
            Log.d(LOG_TAG, "Retrieving gpu list...");
            List<Gpu> gpus = daoSession.getGpuDao().loadAll();
            Log.d(LOG_TAG, "Retrieved " + gpus.size() + " gpus.");
            Gson jsonSer = new Gson();
            List<HashModel> hashes = new ArrayList<>();
            for (int idx = 0; idx < gpus.size(); idx++) {
                hashes.add(new HashModel(gpus.get(idx).getId(), gpus.get(idx).getHash()));
            }
            String json_str = jsonSer.toJson(hashes);
            Response<UpdateGpuListModel> response;
            try {
                response = service.checkGpuUpdates(json_str).execute();
            }
            catch (SocketTimeoutException te){
                Log.e(LOG_TAG, "updateGpuList failure: " + te.getMessage());
                Crashlytics.logException(te);
                publishProgress(view.getContext().getString(R.string.error_code_soc_00));
                return -1;
            }
            catch (IOException e){
                Log.e(LOG_TAG, "updateGpuList failure: " + e.getMessage());
                Crashlytics.logException(e);
                publishProgress(view.getContext().getString(R.string.error_code_io_00));
                return -1;
            }
            Log.d(LOG_TAG, "updateGpuList retrieved response.");
            if (response.isSuccessful()) {
                List<Long> deleted = response.body().deleted;
                // Удаляем удаленное
                Log.d(LOG_TAG, "updateGpuList delete gpus: " + (deleted != null ? deleted.size() : 0));
                if ((deleted != null) && (deleted.size() > 0))
                    daoSession.getGpuDao().deleteByKeyInTx(deleted);
                List<ApiGpuModel> updated = response.body().updated;
                if ((updated != null) && (updated.size() > 0)) {
                    // Апдейтим полученное
                    Log.d(LOG_TAG, "updateGpuList update gpus: " + updated.size());
                    for (int i = 0; i < updated.size(); i++) {
                        Gpu local = new Gpu(updated.get(i).id, updated.get(i).name,
                                updated.get(i).url, updated.get(i).ram, updated.get(i).vendorId);
                        daoSession.getGpuDao().update(local);
                    }
                }

                List<ApiGpuModel> added = response.body().added;
                if ((added  != null) && (added.size() > 0)) {
                    // Добавляем новое
                    Log.d(LOG_TAG, "updateGpuList insert gpus: " + added.size());
                    for (int i = 0; i < added.size(); i++) {
                        Gpu local = new Gpu(added.get(i).id, added.get(i).name,
                                added.get(i).url, added.get(i).ram, added.get(i).vendorId);
                        daoSession.getGpuDao().insert(local);
                    }
                }
            }
            else {
                Log.e(LOG_TAG, "Error: " + response.code() + " " + response.message());
                Crashlytics.log("EREST" + response.code());
                publishProgress("EREST" + response.code());
                return -1;
            }
            Log.d(LOG_TAG, "updateGpuList update ended.");
            if (isCancelled()) return 0;
            publishProgress("");
            return 1;
        }

        //TODO спорный момент, надо ли проверять в тестах все разрешения
        private int updateTestList() {
            // Sends no hashes: it requests every page of tests in turn and diffs each record
            // against the local row with the same id, inserting or updating it; no local test is
            // deleted.
            Log.d(LOG_TAG, "Retrieving test list...");
            // Тесты забираются постранично по 10000 записей и сравниваются с локальными.
            int pIdx = 1;
            // PartCount counts records since the last progress publish, while test_idx counts
            // every record seen and is measured against the server's total.
            int PartCount = 0;
            int test_idx = 0;
            Response<UpdateTestPartListModel> response;
            while (true)
            {
                if (isCancelled()) return 0;
                try {
                    // Pages start at 1 and ask for 10000 records each.
                    response = service.getTestUpdates(pIdx, 10000).execute();
                }
                catch (SocketTimeoutException te){
                    Log.e(LOG_TAG, "updateTestList failure: " + te.getMessage());
                    Crashlytics.logException(te);
                    publishProgress(view.getContext().getString(R.string.error_code_soc_00));
                    return -1;
                }
                catch (IOException e){
                    Log.e(LOG_TAG, "updateTestList failure: " + e.getMessage());
                    Crashlytics.logException(e);
                    publishProgress(view.getContext().getString(R.string.error_code_io_00));
                    return -1;
                }
                catch (Exception e){
                    Log.e(LOG_TAG, "updateTestList failure: " + e.getMessage());
                    Crashlytics.logException(e);
                    publishProgress(view.getContext().getString(R.string.error_code_common_00));
                    return -1;
                }

                Log.d(LOG_TAG, "updateTestList retrieved response.");
                if (response.isSuccessful()) {
                    // Taken per page, so tests inserted from different pages can carry different
                    // times.
                    Date csd = new Date();
                    List<ApiTestModel> updated = response.body().items;
                    if ((updated != null) && (updated.size() > 0)) {
                        // Апдейтим полученное
                        Log.d(LOG_TAG, String.format("updateTestList retrieved tests: %d of %d, page %d of %d",
                                updated.size(),
                                response.body().total,
                                response.body().page,
                                response.body().pages));
                        for (ApiTestModel tmodel : updated) {
                            if (isCancelled()) return 0;
                            //TODO пока по одной записи
                            Test trecord = daoSession.getTestDao().load(tmodel.id);
                            // One primary-key load per record; null means the test is not stored
                            // yet.
                            if (trecord == null) {
                                Log.d(LOG_TAG, "updateTestList Insert test Id = " + tmodel.id);
                                trecord = new Test(tmodel.id, tmodel.game_id, tmodel.cpu_id,
                                        tmodel.gpu_id, tmodel.quality_id, tmodel.res_id,
                                        tmodel.min_fps, tmodel.avg_fps,
                                        tmodel.extra, tmodel.test_type, csd.getTime());
                                // A new row takes every field from the server, including quality,
                                // resolution and test type, plus this page's time.
                                daoSession.getTestDao().insert(trecord);
                            }
                            else {
                                // Only game, CPU, GPU, both fps values and extra are compared and
                                // copied; an existing row keeps its quality, resolution, test type
                                // and time.
                                if ((trecord.getGameId() != tmodel.game_id) ||
                                    (trecord.getCpuId() != tmodel.cpu_id) ||
                                    (trecord.getGpuId() != tmodel.gpu_id) ||
                                    (trecord.getAvgFps() != tmodel.avg_fps) ||
                                    (trecord.getMinFps() != tmodel.min_fps) ||
                                    (!compare(trecord.getExtra(), tmodel.extra)))
                                {
                                    Log.d(LOG_TAG, "updateTestList Update test Id = " + tmodel.id);
                                    trecord.setCpuId(tmodel.cpu_id);
                                    trecord.setGpuId(tmodel.gpu_id);
                                    trecord.setGameId(tmodel.game_id);
                                    trecord.setExtra(tmodel.extra);
                                    trecord.setMinFps(tmodel.min_fps);
                                    trecord.setAvgFps(tmodel.avg_fps);
                                    daoSession.getTestDao().update(trecord);
                                }
                            }
                            test_idx++;
                            PartCount++;
                            // Publishes every 101 records, because PartCount goes back to 0 and
                            // must pass 100 again. test_idx runs across all pages.
                            if (PartCount > 100) {
                                // Example with a total of 25000: the publish at test_idx 12625,
                                // after 125 batches of 101, sends 12625*100/25000 = 50.
                                publishProgress("", Integer.toString(test_idx*100/response.body().total));
                                PartCount = 0;
                            }
                        }
                    }
                }
                else {
                    Log.e(LOG_TAG, "Error: " + response.code() + " " + response.message());
                    Crashlytics.log("EREST" + response.code());
                    publishProgress("EREST" + response.code());
                    return -1;
                }

                pIdx += 1;
                // Uses the page count of the last successful response; with 3 pages the loop
                // fetches 1, 2 and 3, then pIdx 4 ends it. A page with no items still advances.
                if (pIdx > response.body().pages) break;

            }
            Log.d(LOG_TAG, "updateTestList update ended.");
            // Reached only after the last page, so the stage ends and the Tests checkbox turns to
            // 2.
            publishProgress("");
            return 1;
        }


    }

    public boolean compare(String obj1, String obj2){
        // Null-safe string equality: two nulls are equal, a single null is not, otherwise equals
        // decides.
        return (obj1 == null ? obj2 == null : obj1.equals(obj2));
    }

    /**
     * Entry point from the view, safe to call again on the same presenter: it rebinds the view,
     * repaints the checkboxes and shows only stages in state 2 as done, every other stage as 0.
     */
    @Override
    public void init(IUpdateFragmentView updateView, long gameId) {
        Log.d(LOG_TAG, "init");
        view = updateView;

        // Маппим состояние вьюхи на финальные (зеленые) состояния загрузок.
        view.setGameListCheckbox(finished[Loaders.Games.ordinal()] == 2 ? 2 : 0);
        view.setGpuListCheckbox(finished[Loaders.Gpus.ordinal()] == 2 ? 2 : 0);
        view.setCpuListCheckbox(finished[Loaders.Cpus.ordinal()] == 2 ? 2 : 0);
        view.setResolutionListCheckbox(finished[Loaders.Resolutions.ordinal()] == 2 ? 2 : 0);
        view.setQualityListCheckbox(finished[Loaders.Qualities.ordinal()] == 2 ? 2 : 0);
        view.setTestListCheckbox(finished[Loaders.Tests.ordinal()] == 2 ? 2 : 0);

        // Must be assigned before the execute below, since the first loader reads daoSession on
        // the worker thread; the cast requires the view's application to be a BelriZoApp.
        daoSession = ((BelriZoApp) view.getApplication()).getDaoSession();
        // Busy is set first; the branches below either keep it while the new chain runs or correct
        // it from updateTask's status.
        view.setBuzy(true);

        // Запускаем загрузку
        boolean empty = true;
        // A chain starts only when no stage has ever started. Calling init again on the same
        // presenter, even after every stage has ended, only rebinds the view and repaints the
        // checkboxes, and the view stays busy only while a stage still runs.
        for (int i = 0; i < finished.length; i++){
            if (finished[i] != 0) {empty = false; break;}
        }
        // Games has ordinal 0, so a fresh chain begins with the game list.
        if (empty) updateTask = new DoUpdate(this).execute(Loaders.Games.ordinal());
        else view.setBuzy(updateTask != null && updateTask.getStatus() != AsyncTask.Status.FINISHED);
    }

    /**
     * Only logs; a running stage keeps going while the view is paused.
     */
    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
    }

    /**
     * Only logs; updateTask is not touched, so loading continues.
     */
    @Override
    public void onPause() {
        Log.d(LOG_TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        // cancel(true) may interrupt the worker thread; loaders return 0 at their next isCancelled
        // check, and since AsyncTask skips onPostExecute for a cancelled task, onTaskCompleted is
        // not called and no later stage starts. finished keeps its values.
        if (updateTask != null)
            updateTask.cancel(true);
    }
}
