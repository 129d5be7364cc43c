/*
 * One shared instance reads and writes ints and lists in the private "ldqq_shell" preferences
 * file.
 */
package com.dravino.android.ldqq.shell.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravino.android.ldqq.shell.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's preferences, read through MainActivity.appContext. Lists are kept as JSON.
 */
public class SPUtils {

    private static final SPUtils instance = new SPUtils();
    private final Gson gson = new Gson();

    public static SPUtils getInstance() {
        return instance;
    }

    /**
     * Looked up on each call, so MainActivity.appContext must be set before any read or write.
     */
    private SharedPreferences preferences() {
        return MainActivity.appContext.getSharedPreferences("ldqq_shell", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void save(String key, int value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value through the same SharedPreferences.
        preferences().edit().putInt(key, value).apply();
    }

    /**
     * The saved list, or an empty list when nothing is saved under the key.
     */
    public <T> List<T> getDataList(Class<T> cls, String key) {
        String json = preferences().getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The parameterized type makes Gson build elements of cls; a plain List type would give
        // Gson's own maps instead.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public <T> void setDataList(String key, List<T> list) {
        preferences().edit().putString(key, gson.toJson(list)).apply();
    }
}
