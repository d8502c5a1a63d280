// Stand-in for com.lzy.okgo.model.HttpParams (OkGo 3, not served by any registry).
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Request parameters: text values and files, each key may hold several.
 */
public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /** Adds a file under key (a key may hold several files). */
    public void put(String key, File file) {
        List<File> files = fileParamsMap.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParamsMap.put(key, files);
        }
        files.add(file);
    }

    /**
     * Adds a text value under key; with isReplace the key's earlier values are dropped. A null
     * key or value is skipped.
     */
    public void put(String key, String value, boolean isReplace) {
        if (key == null || value == null) {
            return;
        }
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    /** Adds all of other's values and files. */
    public void put(HttpParams other) {
        for (String key : other.urlParamsMap.keySet()) {
            for (String value : other.urlParamsMap.get(key)) {
                put(key, value, false);
            }
        }
        for (String key : other.fileParamsMap.keySet()) {
            for (File file : other.fileParamsMap.get(key)) {
                put(key, file);
            }
        }
    }
}
