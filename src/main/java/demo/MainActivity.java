package demo;

import android.content.Context;
import android.os.Vibrator;

import com.ads.Android233AdsManager;
import com.base.BaseActivity;
import com.dialog.PrivacyDialog;
import com.umeng.commonsdk.UMConfigure;
import com.utils.MySharedPreference;
import com.zyy.TakeThemOff.R;

/**
 * The game screen. It joins the bridge to itself and the phone's vibrator, and initialises Umeng
 * only once the privacy consent is stored.
 */
public class MainActivity extends BaseActivity implements PrivacyDialog.OnDialogClickListener {
    public boolean umSdkInit = false;

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void intView() {
        JSBridge.mMainActivity = this;
        Android233AdsManager.getInstance().vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Without stored consent the dialog asks for it, and Umeng waits for the answer.
     */
    @Override
    public void initData() {
        if (MySharedPreference.isIsAgree()) {
            initUmeng();
        } else {
            PrivacyDialog privacyDialog = new PrivacyDialog();
            privacyDialog.setOnDialogClickListener(this);
            privacyDialog.show(getSupportFragmentManager(), "PrivacyDialog");
        }
    }

    private void initUmeng() {
        UMConfigure.init(this, getString(R.string.um_appKey), getString(R.string.um_channel), UMConfigure.DEVICE_TYPE_PHONE, null);
        umSdkInit = true;
    }

    @Override
    public void onClickRefuse() {
        MySharedPreference.setIsAgree(false);
    }

    @Override
    public void onClickAgree() {
        MySharedPreference.setIsAgree(true);
        initUmeng();
    }
}
