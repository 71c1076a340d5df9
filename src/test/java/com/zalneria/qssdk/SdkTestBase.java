/*
 * Shared set-up for SDK tests under Robolectric. A single server stub is started for the class,
 * and before each test there is a fresh game activity with an ANDROID_ID, a QsPlatformImp platform
 * and a module listener that logs every report. funTypes and replies grow in step, so index i in
 * one matches index i in the other, which reply relies on. Asynchronous work is driven by waitFor,
 * which idles the main looper and sleeps between checks.
 */
package com.zalneria.qssdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.zalneria.qssdk.http.response.RespDTO;
import com.zalneria.qssdk.manager.ModuleManager;
import com.zalneria.qssdk.openapi.adapter.PlatformAdapter;
import com.zalneria.qssdk.page.activity.ContainerActivity;
import com.zalneria.qssdk.platform.QsPlatformImp;
import com.zalneria.stubs.QsServerStub;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A game activity with the SDK's listener set, against the server stand-in on the configured port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static QsServerStub stub;
    protected final List<Integer> funTypes = new ArrayList<>();
    protected final List<RespDTO> replies = new ArrayList<>();
    protected final PlatformAdapter adapter = new PlatformAdapter();
    protected Activity game;

    @BeforeClass
    public static void startStub() throws Exception {
        // stub is static and is created only while null, so later test classes in the same JVM
        // reuse the running server rather than binding PORT a second time.
        if (stub == null) {
            stub = new QsServerStub(QsServerStub.PORT, 1, 1);
        }
    }

    @Before
    public void setUpGame() {
        // The stub outlives each test, and tests change these fields (payWay is set to 7 in one),
        // so they are reset to 1 here.
        stub.loginStatus = 1;
        stub.payWay = 1;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // A fixed ANDROID_ID lets the SDK read the same device id in every test.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        ModuleManager.getInstance().setPlatformInstance(new QsPlatformImp());
        ModuleManager.getInstance().setModuleListener(new ModuleManager.ModuleListener() {
            @Override
            public void onModule(Class<?> module, int funType, RespDTO respDTO) {
                funTypes.add(funType);
                replies.add(respDTO);
            }
        });
    }

    /** PlatformAdapter.init, as the game calls it, until the listener hears of it. */
    protected void initSdk() {
        adapter.init(game);
        waitFor(() -> !funTypes.isEmpty());
    }

    /** The reply of the last report of this kind to the game's listener. */
    protected RespDTO reply(int funType) {
        // lastIndexOf gives -1 when no report of that kind arrived, and replies.get(-1) then
        // throws IndexOutOfBoundsException.
        return replies.get(funTypes.lastIndexOf(funType));
    }

    /** Runs the main looper until done holds, for the server's answers to arrive. */
    protected static void waitFor(BooleanSupplier done) {
        // At most 500 rounds with a 10 ms sleep each, about five seconds, before the final assert
        // fails with "timed out".
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            // Checking again after idling skips the sleep once the looper's work has met the
            // condition.
            if (!done.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The next activity that activity started, waited for. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent between rounds;
        // getNextStartedActivity removes it from the shadow's queue, so once it is found it is not
        // fetched again.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static ContainerActivity open(Intent intent) {
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }
}
