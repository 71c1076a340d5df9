package com.zalneria.qssdk.manager;

import android.app.Activity;

import com.zalneria.qssdk.base.QSBaseModule;
import com.zalneria.qssdk.http.response.RespDTO;
import com.zalneria.qssdk.http.response.bean.RespLoginBean;
import com.zalneria.qssdk.platform.QsPlatformImp;

/**
 * Holds the platform module, the game's activity and listener, and the kept login.
 */
public class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();
    private QSBaseModule platformInstance = new QsPlatformImp();
    private Activity activity;
    private ModuleListener moduleListener;
    private RespLoginBean loginBean;

    /**
     * The game's listener: which module answers, which call (QSFunType) and the reply.
     */
    public interface ModuleListener {
        void onModule(Class<?> module, int funType, RespDTO respDTO);
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public QSBaseModule getPlatformInstance() {
        return platformInstance;
    }

    /**
     * A channel build sets its own module here; QsPlatformImp otherwise.
     */
    public void setPlatformInstance(QSBaseModule platformInstance) {
        this.platformInstance = platformInstance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ModuleListener getModuleListener() {
        return moduleListener;
    }

    public void setModuleListener(ModuleListener moduleListener) {
        this.moduleListener = moduleListener;
    }

    public RespLoginBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(RespLoginBean loginBean) {
        this.loginBean = loginBean;
    }
}
