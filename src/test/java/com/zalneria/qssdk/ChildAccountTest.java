/*
 * Robolectric tests that drive the SDK's login screen and the child-account list it leads to,
 * clicking real views found by resource name. openLogin initialises the SDK and lets the adapter
 * start the login screen. logIn types a name and password and clicks login. openChildList opens
 * the screen the login starts and checks that the login screen finishes. Server answers arrive
 * later, so the tests poll with waitFor, and the stub records what the server received, such as
 * child logins.
 */
package com.zalneria.qssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneria.android.framework.common.util.ResourceIdUtil;
import com.zalneria.qssdk.constants.QSFunType;
import com.zalneria.qssdk.http.BaseParamsBuilder;
import com.zalneria.qssdk.http.response.bean.RespLoginBean;
import com.zalneria.qssdk.manager.ModuleManager;
import com.zalneria.qssdk.page.activity.ContainerActivity;
import com.zalneria.qssdk.platform.bean.QsAccountInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ChildAccountTest extends SdkTestBase {

    /**
     * Looks views up by resource name through ResourceIdUtil, which init has set up.
     */
    private static View find(View root, String id) {
        return root.findViewById(ResourceIdUtil.getId(id));
    }

    /** The login screen as PlatformAdapter.login() opens it. */
    private ContainerActivity openLogin() {
        initSdk();
        adapter.login();
        return open(nextStarted(game));
    }

    /**
     * Only the click is synchronous here; callers wait for any server-driven result.
     */
    private static void logIn(ContainerActivity login, String username, String password) {
        View root = login.getWindow().getDecorView();
        ((EditText) find(root, "qs_defaultlogin_et_user")).setText(username);
        ((EditText) find(root, "qs_defaultlogin_et_pwd")).setText(password);
        find(root, "qs_defaultlogin_bt_login").performClick();
    }

    /** Logs the user in and opens the child-account list that the login screen starts. */
    private ContainerActivity openChildList(String username) {
        ContainerActivity login = openLogin();
        logIn(login, username, "secret");
        Intent intent = nextStarted(login);
        // A successful login hands over to the child list by finishing the login screen.
        assertTrue(login.isFinishing());
        return open(intent);
    }

    private static ListView list(Activity child) {
        ListView listView = (ListView) find(child.getWindow().getDecorView(), "qs_child_lv");
        // The adapter is set once the list has loaded, so callers block until it exists.
        waitFor(() -> listView.getAdapter() != null);
        return listView;
    }

    private static View row(ListView listView, int position) {
        // Builds a fresh row from the adapter with no view to recycle, so position 0 is the
        // adapter's first item.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static void addChild(ContainerActivity child, String nickname) {
        // Clearing toasts lets the final wait see only a toast raised by this add.
        ShadowToast.reset();
        find(child.getWindow().getDecorView(), "qs_add_child").performClick();
        // Running the main looper commits the dialog fragment, so the tag lookup finds it.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) child.getFragmentManager().findFragmentByTag("QSAddChildAccountFragment");
        ((EditText) find(dialog.getView(), "qs_et_child_account_nickname")).setText(nickname);
        find(dialog.getView(), "qs_child_dilaog_bt_sure").performClick();
        // An add ends either with the dialog closed, on success, or with a toast, as for an empty
        // nickname.
        waitFor(() -> !dialog.isAdded() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void childAccountsAreListedAddedAndPicked() {
        ContainerActivity child = openChildList("alice");
        RespLoginBean parent = ModuleManager.getInstance().getLoginBean();
        assertEquals("alice", ((TextView) find(child.getWindow().getDecorView(), "qs_chlid_current_account")).getText().toString());
        // A fresh parent account starts with no children.
        assertEquals(0, list(child).getCount());

        addChild(child, "");
        assertEquals("nickname is required", ShadowToast.getTextOfLatestToast());
        addChild(child, "Knight");
        addChild(child, "Mage");
        assertEquals(2, list(child).getCount());
        // Newest first: Mage, added after Knight, is row 0.
        assertEquals("Mage", ((TextView) find(row(list(child), 0), "qs_chlid_nickname")).getText().toString());

        // Opened again, the list comes from the server.
        ContainerActivity again = open(child.getIntent());
        // Reopening with the same intent loads the two children back from the server.
        waitFor(() -> list(again).getCount() == 2);
        TextView username = (TextView) find(row(list(again), 1), "qs_chlid_username");
        String childName = username.getText().toString();

        // With the server out of reach the pick is not a login.
        String url = BaseParamsBuilder.getURL();
        // Nothing listens on localhost port 1, so the child login request fails.
        BaseParamsBuilder.setURL("http://localhost:1");
        ShadowToast.reset();
        find(row(list(again), 1), "qs_rl_item").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The URL is restored before the next click so that request reaches the stub.
        BaseParamsBuilder.setURL(url);
        assertFalse(funTypes.contains(QSFunType.FUN_LOGIN_TYPE));
        assertFalse(again.isFinishing());

        find(row(list(again), 1), "qs_rl_item").performClick();
        waitFor(() -> funTypes.contains(QSFunType.FUN_LOGIN_TYPE));
        QsAccountInfo info = (QsAccountInfo) reply(QSFunType.FUN_LOGIN_TYPE).getData();
        assertEquals(childName, info.getUsername());
        assertNotNull(info.getToken());
        assertNotEquals(parent.getToken(), info.getToken());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
        // The login's user id is the child id the stub received in the child login request.
        assertEquals(info.getUser_id(), stub.childLogins.get(0).get("user_child_id"));
    }

    @Test
    public void switchAccountInfoAndBackKey() {
        ContainerActivity child = openChildList("bob");
        View root = child.getWindow().getDecorView();

        find(root, "qs_chlid_iv_info").performClick();
        // The info icon opens function 13.
        assertEquals(13, shadowOf(child).getNextStartedActivity().getIntExtra("FUNCTION_CODE", 0));

        child.onBackPressed();
        // Back is taken by the screen: both the back press and the back key leave it open.
        assertTrue(child.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(child.isFinishing());

        // login_status 1 in the server's config: the login screen opens as 4.
        find(root, "qs_iv_switch_account").performClick();
        assertEquals(4, shadowOf(child).getNextStartedActivity().getIntExtra("FUNCTION_CODE", 0));
        assertTrue(child.isFinishing());
    }

    @Test
    public void refusedLoginShowsAToastAndStays() {
        ContainerActivity login = openLogin();
        logIn(login, "carol", "");
        // Asserted without waiting, so the empty password is refused at the click itself.
        assertEquals(login.getString(ResourceIdUtil.getString("qs_no_account")), ShadowToast.getTextOfLatestToast());

        logIn(login, "carol", "secret");
        // Drops the screen the good login started, so the last check sees only what the refused
        // login starts.
        nextStarted(login);
        login = openLogin();
        logIn(login, "carol", "wrong");
        waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
