/*
 * Shows per-CPU results of one game's type-4 tests for a chosen resolution and quality. init
 * stores the view and the game id, takes the DaoSession from the application, shows progress and
 * starts two background loads for the resolution and quality lists. Each selection stores its id
 * and calls updateTestList, which starts the test query only once both ids are non-zero and
 * otherwise shows the not-enough message. The test task merges rows per CPU into CoreTestModel
 * objects, sorts them by a stored preference and hands them to the view on the UI thread.
 */
package com.belrizo.gamegpuapp.presenters;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.models.CoreTestModel;
import com.belrizo.gamegpuapp.models.DaoSession;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.QualityDao;
import com.belrizo.gamegpuapp.models.Resolution;
import com.belrizo.gamegpuapp.models.ResolutionDao;
import com.belrizo.gamegpuapp.models.Test;
import com.belrizo.gamegpuapp.models.TestDao;
import com.belrizo.gamegpuapp.views.IGameDetailCoreFragmentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class GameDetailCoreFragmentPresenterImpl implements IGameDetailCoreFragmentPresenter {
    final String LOG_TAG = "GameDetailCoreFragPres";

    private IGameDetailCoreFragmentView view;

    private DaoSession daoSession;

    private long gameId;
    /**
     * Both selection ids start at 0, which updateTestList treats as nothing selected yet.
     */
    private long selectedResolutionId;
    private long selectedQualityId;

    @Inject
    public GameDetailCoreFragmentPresenterImpl() {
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

    private void updateTestList(){
        // No task starts on this branch, so the dialog is hidden here rather than in an
        // onPostExecute.
        if (selectedResolutionId == 0 || selectedQualityId == 0){
            view.hideProgressDialog();
            view.showMessageNotEnough();
        }
        else
            new GetTestListAsync().execute(gameId);
    }

    @Override
    public void onSelectResolution(long resId) {
        Log.d(LOG_TAG, "onSelectResolution, id = " + resId);
        selectedResolutionId = resId;
        updateTestList();
    }

    @Override
    public void onSelectQuality(long qualityId) {
        Log.d(LOG_TAG, "onSelectQuality, id = " + qualityId);
        selectedQualityId = qualityId;
        updateTestList();
    }

    @Override
    public void init(IGameDetailCoreFragmentView view, long gameId) {
        Log.d(LOG_TAG, "init, gameId = " + gameId);
        this.view = view;
        this.gameId = gameId;

        // The session must be set before the tasks below start, because their doInBackground reads
        // it.
        daoSession = ((BelriZoApp) view.getApplication()).getDaoSession();
        view.showProgressDialog();
        // The two loads run as separate AsyncTasks with no ordering between them.
        new GetResolutionListAsync().execute(gameId);
        new GetQualityListAsync().execute(gameId);

    }

    private class GetTestListAsync extends AsyncTask<Long, Void, List<CoreTestModel>> {
        @Override
        protected List<CoreTestModel> doInBackground(Long... game_id) {
            // doInBackground runs off the UI thread, so publishProgress routes the
            // showProgressDialog call through onProgressUpdate.
            publishProgress();

            QueryBuilder<Test> qb = daoSession.getTestDao().queryBuilder();
            // Ordering by CpuId, then MinFps, then Extra keeps each CPU's rows together and fixes
            // which duplicate extra key is written last.
            List<Test> tests = qb.where(TestDao.Properties.GameId.eq(game_id[0]))
                    .where(TestDao.Properties.TestType.eq(4))
                    .where(TestDao.Properties.QualityId.eq(selectedQualityId))
                    .where(TestDao.Properties.ResolutionId.eq(selectedResolutionId))
                    .orderAsc(TestDao.Properties.CpuId, TestDao.Properties.MinFps, TestDao.Properties.Extra).list();

            List<CoreTestModel> coreTestModel = new ArrayList<>();
            for (int i = 0; i < tests.size(); i++)
            {
                // loadDeep loads the test together with its related rows, so getCpu() and
                // getCpu().getVendor() below are filled in.
                Test cur_test = daoSession.getTestDao().loadDeep(tests.get(i).getId());

                // merge tests of the same CPU into one model, keyed by the test's extra value
                boolean flag_found = false;
                // Two tests share a model when vendor id and CPU name match. For example, rows
                // (CPU A, extra "4", avg 60, min 0) and (CPU A, extra "8", avg 75, min 12) give
                // one model with values {"4": 60.0, "8": -75.0}.
                for(int j = 0; j < coreTestModel.size(); j++)
                {
                    if (cur_test.getCpu() != null
                            && (coreTestModel.get(j).getVendorId() == cur_test.getCpu().getVendorId()
                            && TextUtils.equals(coreTestModel.get(j).getName(), cur_test.getCpu().getName())))
                    {
                        // The sign of the stored value records whether MinFps was set. A repeated
                        // extra key overwrites the earlier value.
                        coreTestModel.get(j).getValues().put(cur_test.getExtra(), cur_test.getMinFps() == 0 ? (float) cur_test.getAvgFps() : (float) cur_test.getAvgFps() * -1);
                        flag_found = true;
                        break;
                    }
                }
                // Tests with no CPU are dropped. A new model keeps the first matching test's id,
                // CPU id and resolution id.
                if (!flag_found && cur_test.getCpu() != null) {
                    // LinkedHashMap keeps the extra keys in arrival order, which is the query
                    // order.
                    LinkedHashMap<String, Float> values = new LinkedHashMap<>();
                    values.put(cur_test.getExtra(), cur_test.getMinFps() == 0 ? (float) cur_test.getAvgFps() : (float) cur_test.getAvgFps() * -1);
                    coreTestModel.add(new CoreTestModel(cur_test.getId(), cur_test.getCpu().getName(), cur_test.getCpu().getVendorId(),cur_test.getCpu().getVendor().getName(), cur_test.getCpuId(), cur_test.getResolutionId(), values, false));
                }
            }

            Collections.sort(coreTestModel, CoreTestModel.Comparators.NAME);

            // The preference is read on the background thread. The default false sorts by the
            // CORES comparator.
            boolean isSortedByName = view.getApplication()
                    .getSharedPreferences(((BelriZoApp) view.getApplication()).getPrefsName(), Context.MODE_PRIVATE)
                    .getBoolean("TestOrderByName", false);

            if (isSortedByName)
                Collections.sort(coreTestModel, CoreTestModel.Comparators.NAME);
            else
                Collections.sort(coreTestModel, CoreTestModel.Comparators.CORES);

            return coreTestModel;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            view.showProgressDialog();
        }

        @Override
        protected void onPostExecute(List<CoreTestModel> tests) {

            view.setTestListAdapter(tests);

            if (tests == null || tests.size()==0)
                view.showMessageNotEnough();
            else
                view.hideMessageNotEnough();

            view.hideProgressDialog();
        }
    }

    private class GetQualityListAsync extends AsyncTask<Long, Void, List<Quality>> {
        @Override
        protected List<Quality> doInBackground(Long... game_id) {
            QueryBuilder<Quality> qb = daoSession.getQualityDao().queryBuilder();
            // Lists qualities that have at least one type-4 test for this game. The GROUP BY sits
            // inside the raw where text, so the joined rows collapse to one per quality name.
            qb.join(Test.class, TestDao.Properties.QualityId)
                    .where(new WhereCondition.StringCondition(
                            TestDao.Properties.GameId.columnName + " = " + game_id[0] + " AND "
                                    +TestDao.Properties.TestType.columnName +" = 4"
                                    + " GROUP by " + QualityDao.Properties.Name.columnName));
            qb.orderAsc(QualityDao.Properties.Name);
            return qb.list();
        }

        @Override
        protected void onPostExecute(List<Quality> qualities) {
            view.setQualityListAdapter(qualities);
            if (qualities == null || qualities.size()==0) {
                view.showMessageNotEnough();
                view.hideProgressDialog();
            }
        }
    }

    private class GetResolutionListAsync extends AsyncTask<Long, Void, List<Resolution>> {
        @Override
        protected List<Resolution> doInBackground(Long... game_id) {
            QueryBuilder<Resolution> qb = daoSession.getResolutionDao().queryBuilder();
            // Uses the same query shape as the quality list, joining resolutions on
            // Test.ResolutionId.
            qb.join(Test.class, TestDao.Properties.ResolutionId)
                    .where(new WhereCondition.StringCondition(
                            TestDao.Properties.GameId.columnName + " = " + game_id[0] + " AND "
                            +TestDao.Properties.TestType.columnName +" = 4"
                            + " GROUP by " + ResolutionDao.Properties.Name.columnName));
            qb.orderAsc(ResolutionDao.Properties.Name);
            return qb.list();
        }

        @Override
        protected void onPostExecute(List<Resolution> resolutions) {
            view.setResolutionListAdapter(resolutions);
            if (resolutions == null || resolutions.size()==0) {
                view.showMessageNotEnough();
                view.hideProgressDialog();
            }
        }
    }
}
