/*
 * Hosts every SDK screen in one activity. The FUNCTION_CODE extra picks which view builds the
 * content, and that view then gets the first chance at back and key events. An unknown code
 * finishes the activity at once and leaves no view, so every event falls through to the plain
 * Activity behaviour.
 */
package com.zalneria.qssdk.page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalneria.qssdk.page.view.QSChildAccountInfoView;
import com.zalneria.qssdk.page.view.QSLoginView;
import com.zalneria.qssdk.page.view.QSWebPageView;
import com.zalneria.qssdk.page.view.ZalneRiaChildAccountView;
import com.zalneria.qssdk.page.wrapper.QSContainerViewImp;

/**
 * Shows the SDK's screen that the extra FUNCTION_CODE names.
 */
public class ContainerActivity extends Activity {
    /**
     * FUNCTION_CODE of the child-account list; its extras carry the login as "userinfo".
     */
    public static final int FUNCTION_CHILD_ACCOUNT = 14;
    private QSContainerViewImp mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras, or this call fails; a missing FUNCTION_CODE reads as 0 and
        // goes to the default branch.
        switch (extras.getInt("FUNCTION_CODE")) {
            case 1:
            // Codes 1 and 4 show the same login view.
            case 4:
                mView = new QSLoginView(this);
                break;
            case 7:
                mView = new QSWebPageView(this, extras.getString("weburl"));
                break;
            case 13:
                mView = new QSChildAccountInfoView(this);
                break;
            case FUNCTION_CHILD_ACCOUNT:
                mView = new ZalneRiaChildAccountView(this, extras);
                break;
            // With mView still null, the back and key handlers below defer to Activity.
            default:
                finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The view consumes back by returning true; otherwise the activity handles it as usual.
        if (mView == null || !mView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The view is asked first; the activity's own handling runs only when the view declines.
        return (mView != null && mView.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }
}
