/*
 * Loads RAM benchmark results, test type 3, for one game. init keeps the view, the gameId and the
 * application's DaoSession, shows a progress dialog, and starts two background tasks that fill the
 * resolution and quality pickers. Each onSelect call stores an id and calls updateTestList, which
 * runs the test query only when both ids are nonzero; otherwise it hides progress and shows the
 * not-enough message. The test task turns each matching row into a RamTestModel using only its
 * minimum fps, drops rows it cannot build, and sorts by name or by value according to a stored
 * preference.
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
import com.belrizo.gamegpuapp.views.IGameDetailRamFragmentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class GameDetailRamFragmentPresenterImpl implements IGameDetailRamFragmentPresenter {
    final String LOG_TAG = "GameDetailRamFragPres";
    private IGameDetailRamFragmentView view;
    private DaoSession daoSession;
    private long gameId;
    private long selectedResolutionId;
    /**
     * Zero means nothing is chosen yet. Either id at zero makes updateTestList stop with the
     * not-enough message.
     */
    private long selectedQualityId;

    @Inject
    public GameDetailRamFragmentPresenterImpl( ) {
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
        if(selectedResolutionId == 0 || selectedQualityId == 0) {
            view.hideProgressDialog();
            view.showMessageNotEnough();
            return;
        }

        // Each selection change starts a new task, and earlier tasks are not cancelled.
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
    public void init(IGameDetailRamFragmentView view, long gameId) {
        Log.d(LOG_TAG, "init, gameId = " + gameId);
        this.view = view;
        this.gameId = gameId;
        daoSession =  ((BelriZoApp)view.getApplication()).getDaoSession();

        // The dialog is hidden by an empty picker list, by updateTestList returning early, or when
        // the test list task finishes.
        view.showProgressDialog();
        new GetResolutionListAsync().execute(gameId);
        new GetQualityListAsync().execute(gameId);
    }

    private class GetResolutionListAsync extends AsyncTask<Long, Void, List<Resolution>> {
        @Override
        protected List<Resolution> doInBackground(Long... gameId) {

            QueryBuilder<Resolution> builder = daoSession.getResolutionDao().queryBuilder();
            Join resJoin = builder.join(Test.class, TestDao.Properties.ResolutionId);
            // test type 3 = RAM test
            resJoin.where(new WhereCondition.StringCondition(TestDao.Properties.GameId.columnName +
                    " = " + gameId[0]  + " AND " + TestDao.Properties.TestType.columnName +
                            " = 3 GROUP by " + ResolutionDao.Properties.Name.columnName));

            // The join yields one row per type-3 test. The GROUP by inside the condition text
            // reduces that to one row per resolution name, and the ORDER BY added here follows it.
            builder.orderAsc(ResolutionDao.Properties.Name);
            return builder.list();
        }

        @Override
        protected void onPostExecute(List<Resolution> value) {
            view.setResolutionListAdapter(value);
            // With no resolutions the test query can never run, so the spinner stops here.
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
                            " = 3 GROUP by " + QualityDao.Properties.Name.columnName));

            // Same pattern as the resolution task: qualities that have at least one type-3 test
            // for this game, one per name.
            builder.orderAsc(QualityDao.Properties.Name);
            return builder.list();
        }

        @Override
        protected void onPostExecute(List<Quality> value) {
            view.setQualityListAdapter(value);
            // An empty quality list likewise leaves updateTestList unable to proceed, so progress
            // is stopped here.
            if(value == null || value.size() == 0) {
                view.showMessageNotEnough();
                view.hideProgressDialog();
            }
        }
    }

    private class GetTestListAsync  extends AsyncTask<Long, Void, List<RamTestModel>> {
        @Override
        protected List<RamTestModel> doInBackground(Long... gameId) {
            // Shows the progress dialog on the UI thread before the queries run.
            publishProgress();
            Property gameProperty = TestDao.Properties.GameId;
            Property testTypeProperty = TestDao.Properties.TestType;
            Property orderMinFpsProperty = TestDao.Properties.MinFps;
            Property orderAvgFpsProperty = TestDao.Properties.AvgFps;

            // Type-3 rows for the chosen quality and resolution. No CPU filter or capping applies
            // on this screen.
            List<Test>  gpuTests = daoSession.getTestDao()
                    .queryBuilder().where(gameProperty.eq(gameId[0]))
                    .where(testTypeProperty.eq(3))
                    .where(TestDao.Properties.QualityId.eq(selectedQualityId))
                    .where(TestDao.Properties.ResolutionId.eq(selectedResolutionId))
                    .orderDesc(orderAvgFpsProperty, orderMinFpsProperty).list();

            List<RamTestModel> newList = new ArrayList<>();
            for (int i = 0; i < gpuTests.size(); i++) {
                // loadDeep brings the linked GPU and vendor with the test, so the constructor
                // arguments below can be read.
                Test gpuTest = daoSession.getTestDao().loadDeep(gpuTests.get(i).getId());
                // A row whose GPU or vendor is missing throws inside this try. The catch logs the
                // test id and skips that row, so one bad row does not lose the rest of the list.
                try {
                    RamTestModel model = new RamTestModel(
                            gpuTest.getId(),
                            gpuTest.getGpuId(),
                            gpuTest.getGpu().getName(),
                            gpuTest.getGpu().getVendorId(),
                            gpuTest.getGpu().getVendor().getName(),
                            gpuTest.getResolutionId(),
                            gpuTest.getMinFps(),
                            false
                    );

                    newList.add(model);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    Log.e(LOG_TAG, "GetTestListAsync: testId: " + gpuTest.getId() +
                            " Error: " + ex.getMessage());
                }
            }

            BelriZoApp app = ((BelriZoApp)view.getApplication());
            SharedPreferences settings = app.getSharedPreferences(app.getPrefsName(), Context.MODE_PRIVATE);
            // An absent preference reads as false, giving value order. Either comparator replaces
            // the query's ordering.
            boolean sortByName = settings.getBoolean("TestOrderByName", false);
            if(sortByName)
                Collections.sort(newList, RamTestModel.Comparators.NAME);
            else
                Collections.sort(newList, RamTestModel.Comparators.VALUE);

            return newList;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            view.showProgressDialog();
        }

        @Override
        protected void onPostExecute(List<RamTestModel> value) {
            // A non-empty result clears any not-enough message shown by an earlier selection.
            view.setTestListAdapter(value);
            if(value == null || value.size() == 0)
                view.showMessageNotEnough();
            else
                view.hideMessageNotEnough();

            view.hideProgressDialog();
        }
    }
}
