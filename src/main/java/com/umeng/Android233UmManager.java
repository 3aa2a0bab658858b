/*
 * Forwards level and custom analytics events, given as a comma-separated string, to the UMeng SDK.
 * event parses "status,id" on JSBridge's handler, then reports level start, fail or finish through
 * UMGameAgent plus a matching lv_-prefixed custom event via SendCustomEvent, or a plain custom
 * event for status 3.
 */
package com.umeng;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.utils.MyLogger;

import demo.JSBridge;
import demo.MainActivity;

import java.util.HashMap;
import java.util.Map;

import layaair.game.browser.ConchJNI;

public class Android233UmManager {
    
    private Android233UmManager() {
    
    }
    
    public static Android233UmManager getInstance() {
        return UmHolder.android233UmManager;
    }
    
    public static void event(String strEventInfo) {
        // Work is deferred to the handler's thread; an event whose task runs before the activity
        // exists or umSdkInit is set is dropped, not queued.
        JSBridge.m_Handler.post(() -> {
            MainActivity mActivity = (MainActivity) JSBridge.mMainActivity;
            if (mActivity == null || !mActivity.umSdkInit) {
                return;
            }
            
            // Expects at least two fields: "2,15" finishes level 15 and sends custom event lv_15
            // with level_status 2. A non-numeric status or a missing id throws inside the posted
            // task, and statuses other than 0 to 3 do nothing.
            String[] infoList = strEventInfo.split(",");
            
            int eventStatus = Integer.parseInt(infoList[0]);
            String eventId = "lv_" + infoList[1];
            
            
            switch (eventStatus) {
                case 0://开始
                    UMGameAgent.startLevel(infoList[1]);
                    MyLogger.e("CF", "统计开始关卡:" + infoList[1]);
                    SendCustomEvent(eventId, 0);
                    break;
                case 1: //失败
                    UMGameAgent.failLevel(infoList[1]);
                    MyLogger.e("CF", "统计失败关卡:" + infoList[1]);
                    SendCustomEvent(eventId, 1);
                    break;
                case 2: //完成
                    UMGameAgent.finishLevel(infoList[1]);
                    MyLogger.e("CF", "统计完成关卡:" + infoList[1]);
                    SendCustomEvent(eventId, 2);
                    break;
                    
                case 3: //自定义
                    UMGameAgent.onEvent(JSBridge.mMainActivity, infoList[1]);
                    MyLogger.e("CF", "自定义事件:" + infoList[1]);
                    break;
            }
        });
    }
    
    /**
     * Each custom event carries the numeric status as a string plus a fixed platform value.
     */
    public static void SendCustomEvent(String EventItemId, int LvStatus) {
        Map<String, String> param = new HashMap<>();
        param.put("level_status", "" + LvStatus);
        param.put("platform", "android_233");
        
        MyLogger.e("CF", "事件Id=" + EventItemId + ",状态:" + LvStatus);
        MobclickAgent.onEvent(JSBridge.mMainActivity, EventItemId, param);
    }
    
    
    /**
     * Builds a call of the form obj.name('param'), for example a.b('c'), and runs it in the JS
     * engine through ConchJNI.
     */
    private static void sendMessageTJS(String jsObjName, String jsName, String jsParam) {

            StringBuilder sb = new StringBuilder();
            sb.append(jsObjName);
            sb.append(".");
            sb.append(jsName);
            sb.append("(");
            sb.append("'");
            sb.append(jsParam);
            sb.append("'");
            sb.append(")");
        ConchJNI.RunJS(sb.toString());
    }
    
    
    /**
     * The instance is created when getInstance first touches UmHolder, and class initialization
     * makes that happen once.
     */
    static class UmHolder {
        public static Android233UmManager android233UmManager = new Android233UmManager();
    }
    
}
