/*
 * Stores lists as JSON strings in a private SharedPreferences file chosen by the caller, one list
 * per tag key. Gson writes each list, and reads it back as an ArrayList of the given element
 * class.
 */
package com.lanvevio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 JSON 形式把列表保存在 SharedPreferences 中（如搜索历史）
 */
public class DataSaveUtils {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public DataSaveUtils(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public <T> void setDataList(String tag, List<T> dataList) {
        // apply() writes to disk in the background; an immediate getDataList still sees the new
        // value through the in-memory preferences.
        preferences.edit().putString(tag, gson.toJson(dataList)).apply();
    }

    /**
     * 没有保存过时返回空列表；返回的列表可修改
     */
    public <T> List<T> getDataList(String tag, Class<T> cls) {
        String json = preferences.getString(tag, null);
        List<T> list = null;
        if (json != null) {
            // The element class is needed because generic types are erased; without it Gson would
            // return its own default element objects instead of instances of cls.
            list = gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        }
        return list != null ? list : new ArrayList<>();
    }

    public void delDataList(String tag) {
        preferences.edit().remove(tag).apply();
    }
}
