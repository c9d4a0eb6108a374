/*
 * Starts the app under Robolectric on a fresh install and checks what startup leaves behind. It
 * expects the bundled database file, a stored database version of 1, every asset image copied to
 * storage, some games, and three vendors with fixed names.
 */
package com.belrizo.gamegpuapp;

import android.preference.PreferenceManager;

import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.common.ImageFileHelper;
import com.belrizo.gamegpuapp.models.VendorDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallCopiesBundledDatabaseAndImagesAndSeedsVendors() throws Exception {
        BelriZoApp app = (BelriZoApp) RuntimeEnvironment.getApplication();
        assertTrue(app.getDatabasePath("belrizo-db").exists());
        // The -1 default is only a fallback, so this fails when startup never wrote the key.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("dbVersion", -1));
        for (String image : app.getAssets().list("images")) {
            assertTrue(image, ImageFileHelper.checkImageFile(app, image));
        }
        assertTrue(app.getDaoSession().getGameDao().count() > 0);
        VendorDao vendors = app.getDaoSession().getVendorDao();
        // Vendor ids 1, 2 and 3 must each load and carry exactly these names.
        assertEquals("Intel", vendors.load(1L).getName());
        assertEquals("AMD", vendors.load(2L).getName());
        assertEquals("NVIDIA", vendors.load(3L).getName());
    }
}
