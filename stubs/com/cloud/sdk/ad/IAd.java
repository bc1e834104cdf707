// Stand-in for the cloud game SDK host's ad plug-in interface (the host program loads plug-ins
// through it); declares exactly the methods the plug-ins implement.
package com.cloud.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cloud.sdk.listeners.IAdListeners;
import com.cloud.sdk.listeners.IExitListeners;
import com.cloud.sdk.listeners.IInviteListener;
import com.cloud.sdk.listeners.ILoginListeners;
import com.cloud.sdk.listeners.IShareListeners;

public interface IAd {
    void init(Context app, IAdListeners iAdListeners, IExitListeners iExitListeners, IInviteListener iInviteListener,
              ILoginListeners iLoginListeners, IShareListeners iShareListeners);
    void doApplication(Context application);
    boolean showAd(String adType, String textureName);
    boolean showAd(String adType, String textureName, String position);
    void hideAd(String adType, String position);
    void doResume(Context context);
    void doPause(Context context);
    void doStart(Context context);
    void doStop(Context context);
    void doDestroy(Context context);
    void doAttachBaseContext(Context context);
    void doRestart(Context context);
    void doOnTerminate();
    void doOnConfigurationChanged(Configuration configuration);
    void doOnTrimMemory();
    void doOnLowMemory();
    void doNewIntent(Intent intent);
    void doActivityResult(int requestCode, int resultCode, Intent intent);
    void doExit();
    void doRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void doBackPressed();
    void login(String s);
    void loginOut(String s);
    void share(String s);
    void invitationFriend(String s);
}
