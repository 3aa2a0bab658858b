/*
 * Base activity that fixes a setup order for screens. onCreate applies screenshot blocking and
 * optional immersive or coloured status-bar setup from overridable boolean hooks. It then inflates
 * getContentView, creates the handler, and calls intView, initData, initListener and
 * setImmersiveAndFullScreen in that order. Subclasses change behaviour by overriding hooks such as
 * isAddImmersive, isCompensateHeight, compensateView and the bar style getters. Messages arrive
 * through a static handler that holds only a weak reference, and pending messages are cleared on
 * destroy.
 */
package com.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.utils.DensityUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public String TAG;
    public MyHandler mHandler;

    /**
     * Defaults to true, so every subclass gets FLAG_SECURE unless it overrides this to return
     * false.
     */
    public boolean isForbidCaptureScreen() {
        return true;
    }

    /**
     * LIGHT style gives LAYOUT_STABLE alone; any other style adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
     * which draws dark status icons, on API 23 and up. Below 23 that flag does not exist, so only
     * LAYOUT_STABLE is returned. The P and M branches return the same values.
     */
    private int getStatusBarFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getStatusBarStyle() == STATUS_BAR_LIGHT) {
                return View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getStatusBarStyle() == STATUS_BAR_LIGHT) {
                return View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else {
            return View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
    }

    /**
     * Same scheme for the navigation bar: NAVIGATION_BAR_LIGHT yields LAYOUT_STABLE alone on any
     * version, and other styles add SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR on API 26 and up.
     */
    private int getNavigationBarFlag() {
        if (getNavigationBarStyle() == NAVIGATION_BAR_LIGHT) {
            return View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            return View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
    }

    /**
     * getNavigationBarColor is resolved through getResources().getColor, so it must return a color
     * resource id; a subclass that turns on isChangeNavigationBarColor must also override it,
     * since the base returns -1.
     */
    public void setNavigationBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(activity.getResources().getColor(getNavigationBarColor()));
        }

    }

    public boolean isAddImmersive() {

        return false;
    }

    /**
     * supportRequestWindowFeature must run before setContentView, which is why onCreate calls this
     * first. On API 21 and up content is laid out under transparent status and navigation bars
     * using the style flags. On 19 and 20 translucent window flags are used instead, and below 19
     * only the title is removed.
     */
    private void addImmersiveScreen(AppCompatActivity activity) {
        // 去除标题栏
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //5.0以上版本修改状态栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // LAYOUT_FULLSCREEN lets content draw under the status bar; both bars stay visible
                // because FULLSCREEN and HIDE_NAVIGATION are not set here.
                decorView.setSystemUiVisibility(getNavigationBarFlag() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | getStatusBarFlag());
                //需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                //设置透明
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
                window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
            } else {//4.4到5.0
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                //透明导航栏
                localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                //设置透明
                window.setAttributes(localLayoutParams);
            }
        }
    }

    public boolean isAddStatusBarColor() {
        return false;
    }

    public int addStatusBarColor() {
        return -1;
    }

    /**
     * Pads the content view by the status bar height so the layout starts below the bar, then
     * colours that strip. API 21 and up use setStatusBarColor; older versions add a plain View of
     * that height to the decor view.
     */
    public void addStatusViewWithColor(int color) {
        ViewGroup mContentView = getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        mContentView.setPadding(0, getStatusBarHeight(this), 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        } else {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            View statusView = new View(this);
            ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(this));
            statusView.setBackgroundColor(color);
            decorView.addView(statusView, lParams);
        }
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * 是否改变导航栏颜色
     */
    public boolean isChangeNavigationBarColor() {
        return false;
    }

    /**
     * 初始化沉浸式
     * Init immersive bar.
     */
    public void setImmersiveAndFullScreen() {

        // Runs last in onCreate, after intView, so compensateView can return a view found there.
        // That view's height becomes the status bar height in pixels plus compensateViewHeight
        // passed through DensityUtil.dip2px.
        if (isCompensateHeight()) {
            View top = compensateView();
            if (top != null) {
                ViewGroup.LayoutParams lp = compensateView().getLayoutParams();
                lp.height = getStatusBarHeight(this) + DensityUtil.dip2px(this, compensateViewHeight());
                top.setLayoutParams(lp);
            }
        }

        if (isChangeNavigationBarColor()) {
            setNavigationBarColor(this);
        }
    }

    /**
     * 补偿距离
     */
    public boolean isCompensateHeight() {
        return false;
    }

    /**
     * 补偿高度，例如标题栏高度
     */
    public int compensateViewHeight() {
        return 0;
    }

    /**
     * 补偿view
     */
    public View compensateView() {
        return null;
    }

    /**
     * 全屏 是否隐藏navigation bar
     *
     * @param isStatus
     */
    public void setFullscreen(boolean isStatus, boolean isNavigation) {

        // Arguments are true to keep a bar visible and false to hide it; onResume passes false,
        // false, which adds both FULLSCREEN and HIDE_NAVIGATION. IMMERSIVE_STICKY on API 19 and up
        // lets a swipe show the bars only briefly before they hide again.
        int options;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4以上隐藏底部虚拟键 + 全屏
            options = getNavigationBarFlag() | getStatusBarFlag() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            options = getNavigationBarFlag() | getStatusBarFlag() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        //隐藏状态栏
        if (!isStatus) {
            options |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        //是否隐藏底部
        if (!isNavigation) {
            options |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(options);
    }

    /**
     * 获取StatusBar高度
     * Get status bar height.
     *
     * @param context the context
     * @return the status bar height
     */
    public static int getStatusBarHeight(Context context) {

        // Stays 0 when the platform has no status_bar_height dimen, so padding and heights built
        // from this value then add nothing.
        int statusBarHeight = 0;
        Resources res = context.getResources();
        //获取status_bar_height资源的ID
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 底部PhoneNavBarHeight高度
     */
    public int getBackButtonHeight() {

        // Returns the navigation_bar_height dimen in pixels only when hasNavBar reports a bar;
        // otherwise, or when the dimen is missing, the result is 0.
        if (hasNavBar(this)) {
            Resources res = getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {

                return res.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * Has nav bar.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean hasNavBar(Context context) {

        // The platform's config_showNavigationBar flag can be overridden by the qemu.hw.mainkeys
        // system property: "1" means no bar, "0" forces a bar, and any other value, including
        // null, keeps the config value. Without that config resource, a bar is assumed whenever
        // the device lacks a permanent menu key.
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }


    /**
     * SystemProperties is a hidden platform class reached by reflection; any failure is swallowed
     * and yields null, which hasNavBar treats as no override.
     */
    private static String getNavBarOverride() {

        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * 跳转
     *
     * @param target 目标
     * @param close  是否关闭本身
     */
    public void goActivity(Class<?> target, boolean close, boolean overridePendingTransition) {
        // Passing false for overridePendingTransition calls overridePendingTransition(0, 0) so the
        // switch has no animation, while true keeps the default one; close finishes this activity
        // after the target is started.
        Intent intent = new Intent(BaseActivity.this, target);
        startActivity(intent);
        if (!overridePendingTransition) {
            overridePendingTransition(0, 0);
        }

        if (close) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isForbidCaptureScreen()) {
            //FLAG_SECURE防止应用自身出现截屏和录屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        //沉浸式图封 隐藏虚拟键
        if (isAddImmersive()) {
            addImmersiveScreen(this);
        }
        // Repeats the immersive setup, then adds a status-bar strip in addStatusBarColor's colour;
        // the default -1 is the ARGB int 0xFFFFFFFF, opaque white.
        if (isAddStatusBarColor()) {
            addImmersiveScreen(this);
            addStatusViewWithColor(addStatusBarColor());
        }


        // The content view must exist before intView looks up views, and setImmersiveAndFullScreen
        // runs last so compensateView can return a view that intView found.
        setContentView(getContentView());
        mHandler = new MyHandler(this);
        TAG = getTag();
        intView();
        initData();
        initListener();
        setImmersiveAndFullScreen();
    }

    public String getTag() {
        return "CF";
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isFullScreen()) {
            setFullscreen(false, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages and callbacks so none reach myHandleMessage after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    public int getNavigationBarColor() {
        return -1;
    }

    public int getNavigationBarStyle() {
        return NAVIGATION_BAR_LIGHT;
    }

    public int getStatusBarStyle() {
        return STATUS_BAR_LIGHT;
    }

    public abstract int getContentView();

    public abstract void intView();

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Handler msg.
     *
     * @param msg the msg
     */
    public void myHandleMessage(Message msg) {

    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep it alive;
     * once the activity has been collected, incoming messages are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<BaseActivity> weakReference;

        public MyHandler(BaseActivity baseActivity) {
            weakReference = new WeakReference<BaseActivity>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity baseActivity = weakReference.get();
            if (baseActivity != null) {
                baseActivity.myHandleMessage(msg);
            }
        }
    }

    /**
     * The default getters return the LIGHT styles, which give LAYOUT_STABLE alone, so a subclass
     * overrides getStatusBarStyle or getNavigationBarStyle with a DARK value to get dark icons.
     */
    public static final int STATUS_BAR_LIGHT = 3;
    public static final int STATUS_BAR_DARK = 4;

    public static final int NAVIGATION_BAR_LIGHT = 1;
    public static final int NAVIGATION_BAR_DARK = 2;

    private static final String NAVIGATION = "navigationBarBackground";
}
