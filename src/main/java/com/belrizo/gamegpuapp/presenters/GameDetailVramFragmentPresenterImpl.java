/*
 * Shows the tests of type 2 for one game, filtered by a chosen resolution and quality. init stores
 * the view and game id, takes the DAO session from the application, shows progress and starts two
 * background queries that fill the resolution and quality pickers. Each selection, and each
 * Refresh, runs a third background query once both ids are nonzero; it builds RamTestModel rows
 * and sorts them by a stored preference. All three tasks read the view, daoSession and selected-id
 * fields, so init must run before any other call.
 */
package com.belrizo.gamegpuapp.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.models.DaoSession;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.QualityDao;
import com.belrizo.gamegpuapp.models.RamTestModel;
import com.belrizo.gamegpuapp.models.Resolution;
import com.belrizo.gamegpuapp.models.ResolutionDao;
import com.belrizo.gamegpuapp.models.Test;
import com.belrizo.gamegpuapp.models.TestDao;
import com.belrizo.gamegpuapp.views.IGameDetailVramFragmentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class GameDetailVramFragmentPresenterImpl implements IGameDetailVramFragmentPresenter {
    final String LOG_TAG = "GameDetailVramFragPres";
    private IGameDetailVramFragmentView view;
    private long gameId;
    /**
     * Zero means no resolution has been chosen yet; together with selectedQualityId it gates
     * whether updateTestList queries anything.
     */
    private long selectedResolutionId;
    private long selectedQualityId;
    private DaoSession daoSession;

    @Inject
    public GameDetailVramFragmentPresenterImpl() {
        Log.d(LOG_TAG, "ctor");
    }


    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
    }

    @Override
    public void onPause() {
        Log.d(LOG_TAG, "onPause");
    }

    @Override
    public void Refresh() {
        updateTestList();
    }

    /**
     * Queries only when both ids are nonzero; otherwise it hides progress and shows the not-enough
     * message, e.g. after onSelectResolution(5) while quality is still 0.
     */
    private void updateTestList() {
        if (selectedResolutionId != 0 && selectedQualityId != 0) {
            // The selected ids are read from the fields on the background thread when the query
            // runs, not captured at this call.
            new GetTestListAsync().execute(gameId);
        } else {
            view.hideProgressDialog();
            view.showMessageNotEnough();
        }
    }


    @Override
    public void onSelectResolution(long selectedResolutionId) {
        Log.d(LOG_TAG, "onSelectResolution, id = " + selectedResolutionId);
        this.selectedResolutionId = selectedResolutionId;
        updateTestList();
    }

    @Override
    public void onSelectQuality(long selectedQualityId) {
        Log.d(LOG_TAG, "onSelectQuality, id = " + selectedQualityId);
        this.selectedQualityId = selectedQualityId;
        updateTestList();
    }

    @Override
    public void init(IGameDetailVramFragmentView view, long gameId) {
        Log.d(LOG_TAG, "init, gameId = " + gameId);
        this.view = view;
        this.gameId = gameId;
        // The view's application must be a BelriZoApp, or this cast throws ClassCastException.
        daoSession = ((BelriZoApp) view.getApplication()).getDaoSession();
        view.showProgressDialog();
        // The two picker queries run independently, and neither hides the progress dialog when its
        // list is non-empty; hiding is then left to GetTestListAsync or the not-enough branch of
        // updateTestList.
        new GetResolutionListAsync().execute(gameId);
        new GetQualityListAsync().execute(gameId);
    }

    // AsyncTasks
    private class GetResolutionListAsync extends AsyncTask<Long, Void, List<Resolution>> {
        @Override
        protected List<Resolution> doInBackground(Long... params) {
            QueryBuilder<Resolution> qb = daoSession.getResolutionDao().queryBuilder();
            // Joins tests on their resolution id and puts a raw condition on the game id (a long,
            // so it concatenates as digits) and test type 2; the GROUP BY text inside the
            // condition makes each resolution name appear once.
            qb.join(Test.class, TestDao.Properties.ResolutionId)
                    .where(new WhereCondition.StringCondition(TestDao.Properties.GameId.columnName + " = " + params[0] + " AND " + TestDao.Properties.TestType.columnName + " = 2 GROUP by " + ResolutionDao.Properties.Name.columnName));
            qb.orderAsc(ResolutionDao.Properties.Name);

            return qb.list();
        }

        @Override
        protected void onPostExecute(List<Resolution> list) {
            view.setResolutionListAdapter(list);

            // The adapter has already received the list, even when it is empty, before the message
            // is shown and progress is hidden.
            if (list == null || list.size() == 0) {
                view.showMessageNotEnough();
                view.hideProgressDialog();
            }
        }
    }

    private class GetQualityListAsync extends AsyncTask<Long, Void, List<Quality>> {
        @Override
        protected List<Quality> doInBackground(Long... params) {
            QueryBuilder<Quality> qb = daoSession.getQualityDao().queryBuilder();
            // Same join and grouping as the resolution query, but on quality id and quality name,
            // so each quality with a matching test is listed once.
            qb.join(Test.class, TestDao.Properties.QualityId)
                    .where(new WhereCondition.StringCondition(TestDao.Properties.GameId.columnName + " = " + params[0]
                            + " AND " + TestDao.Properties.TestType.columnName + " = 2 GROUP by " + QualityDao.Properties.Name.columnName));
            qb.orderAsc(QualityDao.Properties.Name);
            return qb.list();
        }

        @Override
        protected void onPostExecute(List<Quality> list) {
            view.setQualityListAdapter(list);

            if (list == null || list.size() == 0) {
                view.showMessageNotEnough();
                view.hideProgressDialog();
            }
        }
    }

    private class GetTestListAsync extends AsyncTask<Long, Void, List<RamTestModel>> {

        /**
         * Runs on the UI thread, so the publishProgress call in doInBackground can show the dialog
         * without touching the view from the worker thread.
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            view.showProgressDialog();
            super.onProgressUpdate(values);
        }

        @Override
        protected List<RamTestModel> doInBackground(Long... params) {
            publishProgress();
            // All four conditions are combined with AND; the AvgFps-then-MinFps descending order
            // matters only for ties, because Collections.sort is stable and keeps this order for
            // rows the chosen comparator treats as equal.
            List<Test> testList = daoSession.getTestDao().queryBuilder()
                    .where(TestDao.Properties.GameId.eq(params[0]))
                    .where(TestDao.Properties.TestType.eq(2))
                    .where(TestDao.Properties.QualityId.eq(selectedQualityId))
                    .where(TestDao.Properties.ResolutionId.eq(selectedResolutionId))
                    .orderDesc(TestDao.Properties.AvgFps, TestDao.Properties.MinFps)
                    .list();
            List<RamTestModel> ramTestList = new ArrayList<>();
            for (int i = 0; i < testList.size(); i++) {
                Test test = testList.get(i);
                // Reloads the test with its related entities so that getGpu() and
                // getGpu().getVendor() return loaded objects.
                test = daoSession.getTestDao().loadDeep(test.getId());
                // Any exception while building one row, such as a missing GPU or vendor, is logged
                // and that test is skipped; the remaining tests are still added.
                try {
                    ramTestList.add(new RamTestModel(test.getId(), test.getGpuId(), test.getGpu().getName(),
                            test.getGpu().getVendorId(), test.getGpu().getVendor().getName(), test.getResolutionId(), test.getMinFps(), false));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(LOG_TAG, "GetTestListAsync: testId: " + test.getId() + " Error: " + ex.getMessage());
                }
            }
            // The preference is read on every run, so a change to TestOrderByName takes effect on
            // the next Refresh or selection; when it is unset, rows are sorted by value.
            SharedPreferences mSettings = view.getApplication().getSharedPreferences(((BelriZoApp) view.getApplication()).getPrefsName(), Context.MODE_PRIVATE);
            boolean orderByName = mSettings.getBoolean("TestOrderByName", false);
            if (orderByName) Collections.sort(ramTestList, RamTestModel.Comparators.NAME);
            else Collections.sort(ramTestList, RamTestModel.Comparators.VALUE);
            return ramTestList;
        }

        @Override
        protected void onPostExecute(List<RamTestModel> list) {
            // Progress is hidden for every result, empty or not, and the message is toggled to
            // match the list.
            view.setTestListAdapter(list);

            if (list == null || list.size() == 0) view.showMessageNotEnough();
            else view.hideMessageNotEnough();

            view.hideProgressDialog();
        }
    }
}
