/*
 * Stores the privacy-consent flag in the private preferences file "CommonData", which is opened
 * once when the class loads.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.application.MyApplication;

import java.util.Set;

public class MySharedPreference {
    private static SharedPreferences mShareSp;
    
    static {
        // MyApplication's instance must exist before this class is first used, or class
        // initialization fails.
        mShareSp = MyApplication.getInstance().getSharedPreferences("CommonData", Context.MODE_PRIVATE);
    }
    
    /**
     * Picks the typed setter from the runtime type; null or an unlisted type writes nothing,
     * though apply still runs. apply updates memory at once and writes to disk in the background.
     */
    private static <T> void put(String key, @Nullable T object) {
        SharedPreferences.Editor editor = mShareSp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, ((Integer) object));
        } else if (object instanceof Float) {
            editor.putFloat(key, ((Float) object));
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set) object);
        }
        editor.apply();
        
    }
    
    /**
     * With no value stored yet, this reports false: no consent until the user agrees.
     */
    public static boolean isIsAgree() {
        return mShareSp.getBoolean("Is_Agree", false);
    }
    
    public static void setIsAgree(boolean isAgree) {
        put("Is_Agree", isAgree);
    }
}
