/*
 * Shows CPU test results for one game, limited by a chosen GPU, resolution and quality. init takes
 * the DaoSession, shows progress and starts three background loads for the resolution, quality and
 * GPU lists, and the GPU load also picks a position for the view to preselect. Each selection
 * stores its id and calls updateTestList, which runs the test query only when all three ids are
 * non-zero. The test task keeps type-0 CPU rows whose GPU shares the selected GPU's vendor and
 * caps their fps by the selected GPU's type-1 results. It then sorts by a stored preference and
 * hands the list to the view.
 */
package com.belrizo.gamegpuapp.presenters;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.models.CpuTestModel;
import com.belrizo.gamegpuapp.models.DaoSession;
import com.belrizo.gamegpuapp.models.Gpu;
import com.belrizo.gamegpuapp.models.GpuDao;
import com.belrizo.gamegpuapp.models.Quality;
import com.belrizo.gamegpuapp.models.QualityDao;
import com.belrizo.gamegpuapp.models.Resolution;
import com.belrizo.gamegpuapp.models.ResolutionDao;
import com.belrizo.gamegpuapp.models.Test;
import com.belrizo.gamegpuapp.models.TestDao;
import com.belrizo.gamegpuapp.views.IGameDetailCpuFragmentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class GameDetailCpuFragmentPresenterImpl implements IGameDetailCpuFragmentPresenter {
    final String LOG_TAG = "GameDetailCpuFragPres";

    private IGameDetailCpuFragmentView view;

    private DaoSession daoSession;

    private long gameId;
    /**
     * All three selection ids start at 0, which updateTestList reads as unset.
     */
    private long selectedResolutionId;
    private long selectedQualityId;
    private long selectedGpuId;

    @Inject
    public GameDetailCpuFragmentPresenterImpl() {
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
        // No task starts on this branch, so the dialog is hidden here directly.
        if (selectedResolutionId == 0 || selectedQualityId == 0 || selectedGpuId == 0){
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
    public void onSelectGpu(long gpuId){
        Log.d(LOG_TAG, "onSelectGpu, id = " + gpuId);
        selectedGpuId = gpuId;
        updateTestList();
    }

    @Override
    public void init(IGameDetailCpuFragmentView view, long gameId) {
        Log.d(LOG_TAG, "init, gameId = " + gameId);
        this.view = view;
        this.gameId = gameId;

        daoSession = ((BelriZoApp) view.getApplication()).getDaoSession();
        view.showProgressDialog();
        new GetResolutionListAsync().execute(gameId);
        new GetQualityListAsync().execute(gameId);
        // This third load also sets the preselected GPU position on the view.
        new GetGpuListAsync().execute(gameId);
    }

    private class GetTestListAsync extends AsyncTask<Long, Void, List<CpuTestModel>> {
        @Override
        protected List<CpuTestModel> doInBackground(Long... game_id) {
            publishProgress();

            // Loaded only to compare its vendor id with the GPU vendor of each CPU test.
            Gpu selectedGpu = daoSession.getGpuDao().load(selectedGpuId);

            QueryBuilder<Test> qb = daoSession.getTestDao().queryBuilder();
            // These are CPU tests on any GPU for the selected quality and resolution, best minimum
            // fps first.
            List<Test> testsCPU = qb.where(TestDao.Properties.GameId.eq(game_id[0]))
                    .where(TestDao.Properties.TestType.eq(0))
                    .where(TestDao.Properties.GpuId.notEq(0))
                    .where(TestDao.Properties.QualityId.eq(selectedQualityId))
                    .where(TestDao.Properties.ResolutionId.eq(selectedResolutionId))
                    .orderDesc(TestDao.Properties.MinFps, TestDao.Properties.AvgFps).list();


            QueryBuilder<Test> qb2 = daoSession.getTestDao().queryBuilder();
            // These are the selected GPU's own type-1 results at the same quality and resolution,
            // and they act as the ceiling for each CPU result.
            List<Test> testsGpu = qb2.where(TestDao.Properties.GameId.eq(game_id[0]))
                    .where(TestDao.Properties.TestType.eq(1))
                    .where(TestDao.Properties.GpuId.eq(selectedGpuId))
                    .where(TestDao.Properties.QualityId.eq(selectedQualityId))
                    .where(TestDao.Properties.ResolutionId.eq(selectedResolutionId))
                    .orderDesc(TestDao.Properties.AvgFps, TestDao.Properties.MinFps).list();


            List<CpuTestModel> cpuTestModel = new ArrayList<>();
            for (int i = 0; i < testsCPU.size(); i++)
            {
                // Rows whose GPU vendor differs from the selected GPU's vendor are skipped.
                // loadDeep runs only for the rows that are kept.
                if (testsCPU.get(i).getGpu().getVendorId() == selectedGpu.getVendorId())
                {
                    Test cur_test = daoSession.getTestDao().loadDeep(testsCPU.get(i).getId());
                    // The model starts with the test's own min and avg fps, which the loop below
                    // can only lower.
                    cpuTestModel.add(new CpuTestModel(cur_test.getId(), cur_test.getCpuId(), cur_test.getCpu().getName(), cur_test.getCpu().getVendor().getName(), cur_test.getResolutionId(), cur_test.getMinFps(), cur_test.getAvgFps(), false));

                    // cap the CPU result by the selected GPU's result at the same resolution
                    for (int j = 0; j < testsGpu.size(); j++){
                        // Only CPU tests whose resolution matches one in testsGpu get
                        // capped.
                        if (cpuTestModel.get(cpuTestModel.size()-1).getResId() == testsGpu.get(j).getResolutionId())
                        {
                            // Min and avg are capped separately. A CPU row with min 50 and avg 80
                            // against a GPU row with min 60 and avg 70 ends as min 50 and avg 70.
                            // When several GPU rows match, each value ends at the smallest among
                            // them.
                            if (cpuTestModel.get(cpuTestModel.size()-1).getMinFps() >= testsGpu.get(j).getMinFps())
                                cpuTestModel.get(cpuTestModel.size()-1).setMinFps(testsGpu.get(j).getMinFps());
                            if (cpuTestModel.get(cpuTestModel.size()-1).getAvgFps() >= testsGpu.get(j).getAvgFps())
                                cpuTestModel.get(cpuTestModel.size()-1).setAvgFps(testsGpu.get(j).getAvgFps());
                        }
                    }
                }
            }

            // The preference is read on the background thread. The default false sorts by the
            // VALUE comparator.
            boolean isSortedByName = view.getApplication()
                    .getSharedPreferences(((BelriZoApp) view.getApplication()).getPrefsName(), Context.MODE_PRIVATE)
                    .getBoolean("TestOrderByName", false);

            if (isSortedByName)
                Collections.sort(cpuTestModel, CpuTestModel.Comparators.NAME);
            else
                Collections.sort(cpuTestModel, CpuTestModel.Comparators.VALUE);

            return cpuTestModel;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            view.showProgressDialog();
        }

        @Override
        protected void onPostExecute(List<CpuTestModel> tests) {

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
            // Lists qualities that have at least one type-0 test for this game, one row per
            // quality name through the GROUP BY inside the raw where text.
            qb.join(Test.class, TestDao.Properties.QualityId)
                    .where(new WhereCondition.StringCondition(
                            TestDao.Properties.GameId.columnName + " = " + game_id[0] + " AND "
                                    +TestDao.Properties.TestType.columnName +" = 0"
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
                                    +TestDao.Properties.TestType.columnName +" = 0"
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

    private class GetGpuListAsync extends AsyncTask<Long, Void, List<Gpu>> {
        /**
         * Written in doInBackground and read in onPostExecute, a hand-off that AsyncTask orders.
         * It stays 0 when no GPU in the list matches.
         */
        int selectedGpuPosition = 0;
        @Override
        protected List<Gpu> doInBackground(Long... game_id) {
            QueryBuilder<Gpu> qb = daoSession.getGpuDao().queryBuilder();
            // Unlike the other list loads, this where text has no test-type filter, so every GPU
            // with any test for the game is listed.
            qb.join(Test.class, TestDao.Properties.GpuId)
                    .where(new WhereCondition.StringCondition(
                            TestDao.Properties.GameId.columnName + " = " + game_id[0]
                            + " GROUP by " + GpuDao.Properties.Name.columnName));
            qb.orderAsc(GpuDao.Properties.Name);

            List<Gpu> lst = qb.list();


            QueryBuilder<Test> qb2 = daoSession.getTestDao()
                    .queryBuilder().where(TestDao.Properties.TestType.eq(0))
                    .where(TestDao.Properties.GameId.eq(game_id[0]));

            // Takes the first type-0 test for the game in database order, with no orderBy. It is
            // null when the game has no such test.
            Test fTest = qb2.limit(1).unique();

            // preselect the GPU of the first CPU test, or the first GPU with RAM info if there is none
            for (int i=0;i<lst.size(); i++){
                if (fTest == null){
                    // With no CPU test, the first GPU with RAM above 0 wins. For example, GPUs [A
                    // with RAM 0, B with RAM 2048] give position 1.
                    if (lst.get(i).getRam() > 0){
                        selectedGpuPosition = i;
                        break;
                    }

                }
                else {
                    // getId returns a boxed Long, so longValue makes this a numeric comparison.
                    if (lst.get(i).getId().longValue() == fTest.getGpuId()) {
                        selectedGpuPosition = i;
                        break;
                    }
                }
            }

            return lst;
        }

        @Override
        protected void onPostExecute(List<Gpu> gpus) {
            view.setGpuListAdapter(gpus);
            // Called after the adapter, so the position refers to the list just passed in.
            view.setSelectedPositionGpuList(selectedGpuPosition);
        }
    }
}
