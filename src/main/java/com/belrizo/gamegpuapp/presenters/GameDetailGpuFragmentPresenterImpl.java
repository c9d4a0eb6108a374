/*
 * Loads and filters GPU benchmark results for one game. init keeps the view, the gameId and the
 * application's DaoSession, shows a progress dialog, and starts three background tasks that fill
 * the resolution, quality and CPU pickers. Each onSelect call stores an id and calls
 * updateTestList. That method runs the test query only once all three ids are nonzero; otherwise
 * it hides progress and shows the not-enough message. The test task caps each GPU row by the
 * matching type-0 rows for the chosen CPU, then sorts by name or by value according to a stored
 * preference, and hands the list to the view.
 */
package com.belrizo.gamegpuapp.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.models.Cpu;
import com.belrizo.gamegpuapp.models.CpuDao;
import com.belrizo.gamegpuapp.models.DaoSession;
import com.belrizo.gamegpuapp.models.GpuTestModel;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.QualityDao;
import com.belrizo.gamegpuapp.models.Resolution;
import com.belrizo.gamegpuapp.models.ResolutionDao;
import com.belrizo.gamegpuapp.models.Test;
import com.belrizo.gamegpuapp.models.TestDao;
import com.belrizo.gamegpuapp.views.IGameDetailGpuFragmentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class GameDetailGpuFragmentPresenterImpl implements IGameDetailGpuFragmentPresenter {
    final String LOG_TAG = "GameDetailGpuFragPres";
    private IGameDetailGpuFragmentView view;
    private DaoSession daoSession;
    private long gameId;
    /**
     * Zero means nothing is chosen yet, and updateTestList treats a zero in any of these three ids
     * as not enough data.
     */
    private long selectedResolutionId;
    private long selectedCpuId;
    private long selectedQualityId;

    @Inject
    public GameDetailGpuFragmentPresenterImpl() {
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
        if(selectedCpuId == 0 || selectedResolutionId == 0 || selectedQualityId == 0) {
            view.hideProgressDialog();
            view.showMessageNotEnough();
            return;
        }

        // Each change of selection starts a new task. Earlier tasks are not cancelled, so several
        // can be running at once.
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
    public void onSelectCpu(long cpuId) {
        Log.d(LOG_TAG, "onSelectCpu, id = " + cpuId);
        selectedCpuId = cpuId;
        updateTestList();
    }

    @Override
    public void init(IGameDetailGpuFragmentView view, long gameId) {
        Log.d(LOG_TAG, "init, gameId = " + gameId);
        this.view = view;
        this.gameId = gameId;
        daoSession =  ((BelriZoApp)view.getApplication()).getDaoSession();

        // The dialog is hidden later in one of three ways: by an empty resolution or quality list,
        // by updateTestList returning early, or by the test list task finishing.
        view.showProgressDialog();
        // The three tasks do not depend on each other. Only the CPU task also sets a preselected
        // position.
        new GetResolutionListAsync().execute(gameId);
        new GetQualityListAsync().execute(gameId);
        new GetCpuListAsync().execute(gameId);
    }

    private class GetResolutionListAsync  extends AsyncTask<Long, Void, List<Resolution>> {
        @Override
        protected List<Resolution> doInBackground(Long... gameId) {

            QueryBuilder<Resolution> builder = daoSession.getResolutionDao().queryBuilder();
            // Joining resolutions to their tests means only resolutions with at least one type-1
            // test for this game are listed.
            Join resJoin = builder.join(Test.class, TestDao.Properties.ResolutionId);
            // test type 1 = GPU test
            resJoin.where(new WhereCondition.StringCondition(TestDao.Properties.GameId.columnName +
                    " = " + gameId[0] + " AND " + TestDao.Properties.TestType.columnName +
                            " = 1 GROUP by " + ResolutionDao.Properties.Name.columnName));

            // The join yields one row per matching test. The GROUP by carried inside the condition
            // text collapses that to one row per resolution name, and the ORDER BY added here
            // follows it in the SQL.
            builder.orderAsc(ResolutionDao.Properties.Name);
            return builder.list();
        }

        @Override
        protected void onPostExecute(List<Resolution> value) {
            view.setResolutionListAdapter(value);
            // An empty list means the test query can never run, so the spinner is stopped here. A
            // non-empty list leaves the spinner for the test task to hide.
            if(value == null || value.size() == 0) {
                view.showMessageNotEnough();
                view.hideProgressDialog();
            }
        }
    }

    private class GetQualityListAsync extends AsyncTask<Long, Void, List<Quality>> {
        @Override
        protected List<Quality> doInBackground(Long... gameId) {

            QueryBuilder<Quality> builder = daoSession.getQualityDao().queryBuilder();
            builder.join(Test.class, TestDao.Properties.QualityId)
                    .where(new WhereCondition.StringCondition(TestDao.Properties.GameId.columnName +
                    " = " + gameId[0]  + " AND " + TestDao.Properties.TestType.columnName +
                    " = 1 GROUP by " + QualityDao.Properties.Name.columnName));

            // Same join-and-group pattern as the resolution task: one quality per name that has a
            // type-1 test for this game.
            builder.orderAsc(QualityDao.Properties.Name);
            return builder.list();
        }

        @Override
        protected void onPostExecute(List<Quality> value) {
            view.setQualityListAdapter(value);
            // An empty quality list also makes updateTestList's conditions unreachable, so
            // progress is stopped here.
            if(value == null || value.size() == 0) {
                view.showMessageNotEnough();
                view.hideProgressDialog();
            }
        }
    }

    private class GetCpuListAsync extends AsyncTask<Long, Void, List<Cpu>> {
        /**
         * Index into the sorted CPU list, set on the worker thread and read in onPostExecute. It
         * stays 0 when no CPU matches.
         */
        int selectedCpuPosition = 0;
        @Override
        protected List<Cpu> doInBackground(Long... gameId) {

            QueryBuilder<Test> builder = daoSession.getTestDao().queryBuilder();
            Property gameProperty = TestDao.Properties.GameId;
            Property testTypeProperty = TestDao.Properties.TestType;
            // Takes one type-1 test of the game with no ordering, so which CPU is preselected
            // depends on the row the database returns first.
            builder.where(gameProperty.eq(gameId[0])).where(testTypeProperty.eq(1)).limit(1);
            List<Test> tests = builder.list();

            long lastTestCpu = 0;
            if(tests.size() > 0  ) {
                lastTestCpu = tests.get(0).getCpuId();
            }

            QueryBuilder<Cpu> cpuBuilder = daoSession.getCpuDao().queryBuilder();
            // Unlike the resolution and quality queries, this join filters only by game, so CPUs
            // from tests of any type are listed.
            cpuBuilder.join(Test.class, TestDao.Properties.CpuId)
                    .where(new WhereCondition.StringCondition(TestDao.Properties.GameId.columnName +
                            " = " + gameId[0] + " GROUP by " + CpuDao.Properties.Name.columnName));

            cpuBuilder.orderAsc(CpuDao.Properties.Name);
            List<Cpu> list = cpuBuilder.list();

            // Example: a sorted list [A, B, C] where B's id equals lastTestCpu gives position 1.
            // If no id matches, the position stays 0.
            for (int i=0; i < list.size(); i++){
                if(list.get(i).getId()== lastTestCpu){
                    selectedCpuPosition = i;
                    break;
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<Cpu> value) {
            view.setCpuListAdapter(value);
            view.setCpuSelectedItemPosition(selectedCpuPosition);
        }
    }

    private class GetTestListAsync  extends AsyncTask<Long, Void, List<GpuTestModel>> {
        @Override
        protected List<GpuTestModel> doInBackground(Long... gameId) {
            // Triggers onProgressUpdate on the UI thread, so the dialog shows again on every
            // refresh.
            publishProgress();
            Property gameProperty = TestDao.Properties.GameId;
            Property testTypeProperty = TestDao.Properties.TestType;
            Property orderMinFpsProperty = TestDao.Properties.MinFps;
            Property orderAvgFpsProperty = TestDao.Properties.AvgFps;

            // Type-1 rows for the chosen quality and resolution, across all CPUs, highest average
            // first.
            List<Test> gpuTests = daoSession.getTestDao()
                    .queryBuilder().where(gameProperty.eq(gameId[0]))
                    .where(testTypeProperty.eq(1))
                    .where(TestDao.Properties.QualityId.eq(selectedQualityId))
                    .where(TestDao.Properties.ResolutionId.eq(selectedResolutionId))
                    .orderDesc(orderAvgFpsProperty, orderMinFpsProperty).list();

            // Type-0 rows for the chosen CPU and quality at every resolution. The inner loop
            // matches them to GPU rows by vendor and resolution.
            List<Test> cpuTests = daoSession.getTestDao()
                    .queryBuilder().where(gameProperty.eq(gameId[0]))
                    .where(testTypeProperty.eq(0))
                    .where(TestDao.Properties.CpuId.eq(selectedCpuId))
                    .where(TestDao.Properties.QualityId.eq(selectedQualityId))
                    .orderDesc(orderMinFpsProperty, orderAvgFpsProperty).list();

            List<GpuTestModel> newList = new ArrayList<>();
            for (int i = 0; i < gpuTests.size(); i++) {
                // loadDeep reads the test together with its linked rows, so the GPU and its vendor
                // are available for the model.
                Test gpuTest = daoSession.getTestDao().loadDeep(gpuTests.get(i).getId());
                GpuTestModel model = new GpuTestModel(gpuTest.getId(), gpuTest.getGpuId(),
                        gpuTest.getGpu().getName(),
                        gpuTest.getGpu().getVendorId(),
                        gpuTest.getGpu().getVendor().getName(),
                        gpuTest.getResolutionId(),
                        gpuTest.getMinFps(),
                        gpuTest.getAvgFps(),
                        false
                );
                // cap the GPU result by the CPU test result for the same vendor and resolution
                for(int k=0; k < cpuTests.size(); k++) {
                    // A row without a linked GPU has no vendor to compare, so it is skipped.
                    if(cpuTests.get(k).getGpu() == null)
                        continue;

                    // Example: a GPU row with min 60 and avg 90, plus a matching row with min 45
                    // and avg 100, ends with min 45 and avg 90.
                    if(model.getVendorId() == cpuTests.get(k).getGpu().getVendorId() &&
                            model.getResId() == cpuTests.get(k).getResolutionId())
                    {
                        // When several CPU rows match, the lowest value of each wins.
                        if(model.getMinFps() >= cpuTests.get(k).getMinFps())
                            model.setMinFps(cpuTests.get(k).getMinFps());

                        if(model.getAvgFps() >= cpuTests.get(k).getAvgFps())
                            model.setAvgFps(cpuTests.get(k).getAvgFps());
                    }

                }
                newList.add(model);
            }

            BelriZoApp app = ((BelriZoApp)view.getApplication());
            SharedPreferences settings = app.getSharedPreferences(app.getPrefsName(), Context.MODE_PRIVATE);
            // When the preference is absent it reads as false, so results sort by value. Either
            // way, the query's own order is replaced.
            boolean sortByName = settings.getBoolean("TestOrderByName", false);
            if(sortByName)
                Collections.sort(newList, GpuTestModel.Comparators.NAME);
            else
                Collections.sort(newList, GpuTestModel.Comparators.VALUE);

            return newList;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            view.showProgressDialog();
        }

        @Override
        protected void onPostExecute(List<GpuTestModel> value) {
            // Clears any not-enough message left from an earlier empty result when rows come back.
            view.setTestListAdapter(value);
            if(value == null || value.size() == 0)
                view.showMessageNotEnough();
            else
                view.hideMessageNotEnough();

            view.hideProgressDialog();
        }
    }
}
