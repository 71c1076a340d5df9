/*
 * Drives a game's whole session through the SDK under Robolectric: init and the agreement dialog,
 * account login, adding and choosing a child account, a role report, a purchase, the user center,
 * logout and exit. After each SDK call that opens a screen, the test builds that screen's
 * ContainerActivity from the intent it started and clicks its views as a player would. Server
 * replies come back on worker threads and are posted to the main looper, so settle has to run
 * after each step that sends a request and before its result is read. The module listener prints
 * each report the SDK sends to the game.
 */
package com.zalneria.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalneria.android.framework.common.util.ResourceIdUtil;
import com.zalneria.qssdk.http.response.RespDTO;
import com.zalneria.qssdk.manager.ModuleManager;
import com.zalneria.qssdk.openapi.adapter.PlatformAdapter;
import com.zalneria.qssdk.page.activity.ContainerActivity;
import com.zalneria.qssdk.platform.bean.QsAccountInfo;
import com.zalneria.qssdk.platform.bean.QsReportUserGameData;
import com.zalneria.qssdk.platform.bean.QsSdkOrderInfo;
import com.zalneria.qssdk.platform.bean.QsSdkRoleDataType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A game's use of the SDK, run under Robolectric against the server stand-in, which must be
 * running (see README). It prints what the game's listener receives and the screen each call opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * The activity handed to sdk.init; open reads the screens the SDK starts from it.
     */
    private Activity game;

    @Test
    public void play() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so it can start screens and
        // show dialogs.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformAdapter sdk = new PlatformAdapter();
        // Set before init so that reports from init onward are printed.
        ModuleManager.getInstance().setModuleListener(new ModuleManager.ModuleListener() {
            @Override
            public void onModule(Class<?> module, int funType, RespDTO respDTO) {
                // Only a QsAccountInfo payload is reduced to its id and name; any other payload,
                // null included, is printed through string concatenation.
                Object data = respDTO.data instanceof QsAccountInfo ? "login of user_id " + ((QsAccountInfo) respDTO.data).getUser_id()
                        + " (" + ((QsAccountInfo) respDTO.data).getUsername() + ")" : respDTO.data;
                System.out.println("listener: " + module.getSimpleName() + " funType " + funType + " code " + respDTO.code
                        + " msg " + respDTO.msg + " data " + data);
            }
        });

        sdk.init(game);
        settle();
        System.out.println("showAgreementAndAgeTip: " + sdk.showAgreementAndAgeTip() + ", dialog showing " + ShadowDialog.getLatestDialog().isShowing());
        // Agreeing here comes before login, the order a new player goes through.
        ShadowDialog.getLatestDialog().findViewById(ResourceIdUtil.getId("qs_additon_bt_agree")).performClick();

        sdk.login();
        // The login screen is started from the game activity, so open finds it there.
        ContainerActivity login = open("login");
        // The player logs in, adds a child account and plays with it.
        ((EditText) find(login, "qs_defaultlogin_et_user")).setText("player1");
        ((EditText) find(login, "qs_defaultlogin_et_pwd")).setText("secret");
        find(login, "qs_defaultlogin_bt_login").performClick();
        // Waits for the /user/login reply; a good one starts the child list from the login screen
        // and finishes it.
        settle();
        // Read from the login activity, not the game, because QSLoginView starts the child list
        // itself.
        Intent childList = shadowOf(login).getNextStartedActivity();
        ContainerActivity children = Robolectric.buildActivity(ContainerActivity.class, childList).setup().get();
        System.out.println("login screen opened FUNCTION_CODE " + childList.getIntExtra("FUNCTION_CODE", 0) + " (child accounts)");
        find(children, "qs_add_child").performClick();
        settle();
        // The dialog is found by its tag after settle, once the fragment transaction that shows it
        // has run.
        View dialog = ((DialogFragment) children.getFragmentManager().findFragmentByTag("QSAddChildAccountFragment")).getView();
        ((EditText) dialog.findViewById(ResourceIdUtil.getId("qs_et_child_account_nickname"))).setText("Knight");
        // Posts the nickname "Knight"; on success the dialog hands the new child to its listener
        // and dismisses itself.
        dialog.findViewById(ResourceIdUtil.getId("qs_child_dilaog_bt_sure")).performClick();
        settle();
        ListView list = (ListView) find(children, "qs_child_lv");
        // Builds the first row through the adapter and clicks its item view, which selects the
        // first child.
        list.getAdapter().getView(0, null, list).findViewById(ResourceIdUtil.getId("qs_rl_item")).performClick();
        settle();

        QsReportUserGameData role = new QsReportUserGameData();
        role.type = QsSdkRoleDataType.RoleLogin.getType();
        role.server_id = "s1";
        role.server_name = "Server 1";
        role.role_id = "r1";
        role.role_name = "Hero";
        role.role_level = "1";
        sdk.doReportRoleInfo(role);
        settle();
        System.out.println("doReportRoleInfo: server " + sdk.getServerId() + ", role " + sdk.getRoleId());

        QsSdkOrderInfo order = new QsSdkOrderInfo();
        // Needs the login above to have succeeded; otherwise getLoginBean is null here.
        order.user_id = ModuleManager.getInstance().getLoginBean().getUser_id();
        order.product_id = "gems_60";
        order.props_name = "60 gems";
        order.price = "6";
        order.cp_order_number = "game-order-1";
        sdk.pay(order);
        settle();
        open("pay");

        sdk.openUserCenter();
        open("openUserCenter");

        // No settle follows these two calls, so anything they post to the main thread does not run
        // before the test ends.
        sdk.logout(1);
        sdk.onExitGame();
    }

    /** Lets the server's answers arrive on the main thread. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 25 ms give replies about 500 ms to arrive; each round runs the
        // main-looper tasks posted so far.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Works only after ResourceIdUtil.init has been given a context.
     */
    private static View find(Activity activity, String id) {
        return activity.findViewById(ResourceIdUtil.getId(id));
    }

    /** Opens the screen the call started, and prints which one it is. */
    private ContainerActivity open(String call) {
        // Takes the next intent the game activity started, so screens must be opened in the order
        // the calls made them.
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The web address is appended only when the intent carries one, as the FUNCTION_CODE 7 web
        // page does.
        System.out.println(call + " opened FUNCTION_CODE " + intent.getIntExtra("FUNCTION_CODE", 0)
                + (intent.getStringExtra("weburl") == null ? "" : " " + intent.getStringExtra("weburl")));
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }
}
