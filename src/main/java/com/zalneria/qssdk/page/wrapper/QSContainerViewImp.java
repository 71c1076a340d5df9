package com.zalneria.qssdk.page.wrapper;

import android.view.KeyEvent;
import android.widget.ImageView;

import com.zalneria.android.framework.common.util.ResourceIdUtil;

/**
 * A screen that ContainerActivity shows. The back key and key events come here first; true
 * means the screen took them.
 */
public class QSContainerViewImp {

    protected void setTitleLogo(ImageView logo) {
        logo.setImageResource(ResourceIdUtil.getDrawable("qs_game_logo_landscape"));
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
