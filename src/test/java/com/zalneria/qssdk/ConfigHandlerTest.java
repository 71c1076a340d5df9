/*
 * Robolectric tests of ConfigHandler. Loading the bundled config sets the request URLs and takes
 * the promote ids from the package's meta-data. A context whose assets lack the file is refused
 * with CofigFileNotFoundException. setBcoreData reads real device data only after the first-open
 * flag is cleared.
 */
package com.zalneria.qssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.provider.Settings;

import com.zalneria.android.framework.common.util.ResourceIdUtil;
import com.zalneria.android.framework.common.util.SPUtils;
import com.zalneria.qssdk.constants.QSContant;
import com.zalneria.qssdk.exception.CofigFileNotFoundException;
import com.zalneria.qssdk.http.BaseParamsBuilder;
import com.zalneria.qssdk.manager.ModuleManager;
import com.zalneria.qssdk.manager.config.ConfigHandler;
import com.zalneria.qssdk.manager.config.QsConfigParamsBean;
import com.zalneria.qssdk.platform.QsPlatformImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigHandlerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resource lookups inside ConfigHandler need ResourceIdUtil initialised on this activity.
        ResourceIdUtil.init(activity);
    }

    @Test
    public void configSetsTheRequestUrlAndThePackagesPromoteIds() {
        QsConfigParamsBean config = ConfigHandler.getInstance().initConfigFile(activity);

        assertEquals("http://localhost:18931", BaseParamsBuilder.getURL());
        // The one configured URL also fills the pay entry of SERVER_MAP.
        assertEquals("http://localhost:18931", BaseParamsBuilder.SERVER_MAP.get("qs_url_pay"));
        // The JSON holds 0 for both; the manifest's meta-data wins.
        assertEquals("1001", config.getPromoteId());
        assertEquals("2001", config.getCloudPromoteId());
    }

    @Test(expected = CofigFileNotFoundException.class)
    public void missingConfigFileIsRefused() {
        // The wrapper hands back the system assets, which lack the SDK config file, so loading
        // fails.
        ConfigHandler.getInstance().initConfigFile(new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
    }

    @Test
    public void deviceDataIsReadOnlyAfterTheFirstOpen() {
        // A known ANDROID_ID lets the later checks tell a real read from a random id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        // The platform instance supplies the version that ends the app info version.
        ModuleManager.getInstance().setPlatformInstance(new QsPlatformImp());
        ConfigHandler handler = ConfigHandler.getInstance();
        QsConfigParamsBean config = handler.initConfigFile(activity);

        handler.setBcoreData(activity);
        // While the flag is still unset and so reads as true, device info stays empty and the id
        // is random.
        assertEquals("", config.getDeviceInfo());
        assertNotEquals("android-id-1", config.getDeviceId());
        assertTrue(config.getAppInfoVersion().endsWith("|1.0.2.48"));

        // Does what tapping agree does to the flag, so the next setBcoreData reads the real
        // device.
        SPUtils.getInstance(QSContant.QS_FIRST_OPEN_AGREEMENT).put(QSContant.QS_FIRST_OPEN_AGREEMENT, false);
        handler.setBcoreData(activity);
        assertFalse(config.getDeviceInfo().isEmpty());
        assertEquals("android-id-1", config.getDeviceId());
    }
}
