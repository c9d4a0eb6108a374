/*
 * Starts the app: it builds the Dagger application and network components, starts Crashlytics
 * through Fabric, refreshes the local database, opens it and seeds the vendor table. A prebuilt
 * database and its images are copied from assets only when the database file is missing or the
 * installed version code differs from the one saved in default shared preferences after the last
 * copy. The copy runs before DatabaseUpgradeHelper opens the file, so the single DaoSession kept
 * here reads the copied data. Other classes reach the components and the session through
 * get(context) and the getters.
 */
package com.belrizo.gamegpuapp.app;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.belrizo.gamegpuapp.common.ImageFileHelper;
import com.belrizo.gamegpuapp.di.components.DaggerIBelriZoAppComponent;
import com.belrizo.gamegpuapp.di.components.DaggerINetworkComponent;
import com.belrizo.gamegpuapp.di.components.IBelriZoAppComponent;
import com.belrizo.gamegpuapp.di.components.INetworkComponent;
import com.belrizo.gamegpuapp.di.modules.BelriZoAppModule;
import com.belrizo.gamegpuapp.di.modules.NetworkModule;
import com.belrizo.gamegpuapp.helpers.DatabaseUpgradeHelper;
import com.belrizo.gamegpuapp.models.DaoMaster;
import com.belrizo.gamegpuapp.models.DaoSession;
import com.belrizo.gamegpuapp.models.Vendor;
import com.belrizo.gamegpuapp.models.VendorDao;

import dagger.android.AndroidInjector;
import dagger.android.HasServiceInjector;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.greendao.database.Database;

public class BelriZoApp extends Application implements HasServiceInjector {

    /**
     * Throws ClassCastException if the application object is not a BelriZoApp.
     */
    public static BelriZoApp get(Context context) {
        // Going through getApplicationContext lets any Activity, Service or Fragment context reach
        // the one application instance.
        return (BelriZoApp)context.getApplicationContext();
    }

    private static final String LOG_TAG = "BelriZo_APP";
    public static final boolean ENCRYPTED = false;
    private static final String PREFS_NAME = "BelriZoPrefs";
    /**
     * Preference key holding the version code for which the asset database was last copied; a
     * missing key reads as -1.
     */
    private static final String DB_VERSION = "dbVersion";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so appComponent is set before any activity asks for it; BaseActivity reads it
        // in its own onCreate.
        buildGraphAndInject();
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        networkComponent = DaggerINetworkComponent.builder()
                .networkModule(new NetworkModule())
                .build();

        // Stays 0 when the package lookup fails, and in that case the asset copy is skipped
        // entirely.
        int version = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(),0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Example: installed versionCode 12 and a saved value of 11 gives a copy; a saved value of
        // 12 with the file present gives no copy.
        if (version != 0) {
            try {
                copyDataBase("belrizo-db", version);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Opened only after the copy, so the session wraps the freshly copied file and not the one
        // it replaced.
        DatabaseUpgradeHelper helper = new DatabaseUpgradeHelper(this, "belrizo-db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        VendorDao vendorDao = daoSession.getVendorDao();
        // Each id from 1 to 3 is inserted only if that id is absent. Example: two rows with ids 1
        // and 5 give count 2, so ids 2 and 3 are added. Any three or more rows skip seeding.
        if (vendorDao.count() < 3) {
            Log.d(LOG_TAG, "Init the vendors ...");
            Vendor intel = new Vendor(1L, "Intel", "");
            Vendor amd = new Vendor(2L, "AMD", "");
            Vendor nvidia = new Vendor(3L, "NVIDIA", "");
            if (vendorDao.load(1L) == null) {
                vendorDao.insert(intel);
            }
            if (vendorDao.load(2L) == null) {
                vendorDao.insert(amd);
            }
            if (vendorDao.load(3L) == null) {
                vendorDao.insert(nvidia);
            }
            Log.d(LOG_TAG, "Vendors initialized.");
        }
    }

    /**
     * Overwrites the database file from assets when the file is missing or its stored version
     * differs from currentVersion.
     */
    private void copyDataBase(String databaseName, int currentVersion) throws IOException {
        Log.d(LOG_TAG, "copyDataBase: check db version");
        File dbFile = getDatabasePath(databaseName);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key gives -1, so a fresh install copies as soon as there is a nonzero version
        // code.
        int version = preferences.getInt(DB_VERSION, -1);
        if (!dbFile.exists() || version != currentVersion) {
            Log.d(LOG_TAG, "copyDataBase: need copy new db");
            // The asset is looked up under the same name as the database.
            InputStream mInput = getAssets().open(databaseName);
            // Creates the databases directory, which may not exist yet on a fresh install.
            dbFile.getParentFile().mkdirs();
            OutputStream mOutput = new FileOutputStream(dbFile);
            byte[] mBuffer = new byte[1024];
            int mLength;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
            mOutput.close();
            mInput.close();
            // Images are refreshed only together with the database.
            copyAssetsImages();
            // Saved last, so an exception earlier in the copy leaves the old value in place and
            // the copy is retried on the next start; apply writes asynchronously.
            preferences.edit().putInt(DB_VERSION, currentVersion).apply();
        }
    }

    /**
     * Copies every asset under "images" to the path from ImageFileHelper.getFilePath, skipping
     * files for which checkImageFile returns true. A failure on one file is logged and sent to
     * Crashlytics, and the loop goes on with the next file.
     */
    private void copyAssetsImages() throws IOException {
        // An IOException from list is not caught here; it propagates out of copyDataBase before
        // the version is saved.
        String[] files = getAssets().list("images");
        for (String file : files) {
            try {
                if (!ImageFileHelper.checkImageFile(this, file)) {
                    ImageFileHelper.createPath(ImageFileHelper.getFilePath(this, file));
                    File f = new File(ImageFileHelper.getFilePath(this, file));
                    InputStream inputStream = getAssets().open("images/"+file);
                    OutputStream output = new FileOutputStream(f);
                    byte[] mBuffer = new byte[1024];
                    int mLength;
                    while ((mLength = inputStream.read(mBuffer)) > 0) {
                        output.write(mBuffer, 0, mLength);
                    }
                    output.flush();
                    output.close();
                    inputStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Crashlytics.logException(ex);
            }
        }
    }

    /**
     * These three are set in onCreate and are null before it runs.
     */
    private IBelriZoAppComponent appComponent;
    private DaoSession daoSession;
    private INetworkComponent networkComponent;

    public IBelriZoAppComponent getAppComponent() {
        return appComponent;
    }
    public INetworkComponent getNetworkComponent() {
        return networkComponent;
    }
    public DaoSession getDaoSession() { return daoSession; }

    /**
     * Replaces appComponent each time it is called, then injects this application through it.
     */
    public void buildGraphAndInject() {

        appComponent = DaggerIBelriZoAppComponent.builder()
                .belriZoAppModule(new BelriZoAppModule(this))
                .build();

        appComponent.inject(this);
    }

    public String getPrefsName() { return PREFS_NAME; }
    @Override
    public AndroidInjector<Service> serviceInjector() {
        return null;
    }
}
