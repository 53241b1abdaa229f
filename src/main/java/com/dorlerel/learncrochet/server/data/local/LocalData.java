/*
 * Keeps the current app, its video and image item lists, and several flags and counters in the
 * default SharedPreferences. The three objects are stored as Gson JSON strings and also cached in
 * static fields. Their getters return the cache first and parse the stored JSON only while the
 * cache is null, so after a process restart the first read restores them from disk. Flags and
 * counters go straight to preferences on every call. Every write uses apply, which updates the
 * in-memory preferences at once and saves to disk in the background.
 */
package com.dorlerel.learncrochet.server.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorlerel.learncrochet.server.data.model.app.App;
import com.dorlerel.learncrochet.server.data.model.items.ImageItem;
import com.dorlerel.learncrochet.server.data.model.items.VideoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocalData {

    private final SharedPreferences sharedPreferences;

    /**
     * Static caches are shared by every LocalData instance and last until the process ends; each
     * setter updates its cache before it persists the value.
     */
    private static App currentApp;
    private static ArrayList<VideoItem> currentItems;
    private static ArrayList<ImageItem> alternativeItems;

    private static LocalData instance;
    private LocalData(Context context) {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Synchronized with a second null check, so two threads that both pass the unsynchronized
     * check in getInstance still create only one instance.
     */
    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new LocalData(context);
        }
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static LocalData getInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    public void setCurrentApp(App app) {
        currentApp = app;
        String json = new Gson().toJson(app);
        sharedPreferences.edit()
                .putString("current_app", json)
                .apply();
    }

    public App getCurrentApp() {
        // A cached app skips parsing; once parsed, the stored JSON is not read again in this
        // process.
        if (currentApp == null) {
            String json = sharedPreferences.getString("current_app", "");
            // An empty default means nothing has been stored, so the method returns null.
            if (json != null && !json.equals("")) {
                try {
                    currentApp = new Gson().fromJson(json, App.class);
                } catch(Exception e) {
                    // unreadable stored app is ignored; currentApp stays null
                }
            }
        }
        return currentApp;
    }

    public void setCurrentItems(ArrayList<VideoItem> items) {
        currentItems = items;
        // The TypeToken carries the VideoItem element type; a plain List type would lose it, and
        // Gson would read elements back as generic maps.
        Type itemListType = new TypeToken<List<VideoItem>>(){}.getType();
        String json = new Gson().toJson(items, itemListType);
        sharedPreferences.edit()
                .putString("current_items", json)
                .apply();
    }

    public ArrayList<VideoItem> getCurrentItems() {
        if (currentItems == null) {
            String json = sharedPreferences.getString("current_items", "");
            if (json != null && !json.equals("")) {
                try {
                    Type itemListType = new TypeToken<List<VideoItem>>(){}.getType();
                    // Gson builds an ArrayList for a List type, which matches the type of the
                    // field it is assigned to.
                    currentItems = new Gson().fromJson(json, itemListType);
                } catch(Exception e) {
                    // On a parse failure the cache stays null, so every later call tries to parse
                    // the same stored JSON again.
                    return null;
                }
            }
        }
        return currentItems;
    }

    public void setAlternativeItems(ArrayList<ImageItem> items) {
        alternativeItems = items;
        Type itemListType = new TypeToken<List<ImageItem>>(){}.getType();
        String json = new Gson().toJson(items, itemListType);
        sharedPreferences.edit()
                .putString("alternative_items", json)
                .apply();
    }

    public ArrayList<ImageItem> getAlternativeItems() {
        if (alternativeItems == null) {
            String json = sharedPreferences.getString("alternative_items", "");
            if (json != null && !json.equals("")) {
                try {
                    Type itemListType = new TypeToken<List<ImageItem>>(){}.getType();
                    alternativeItems = new Gson().fromJson(json, itemListType);
                } catch(Exception e) {
                    // Same rule as the video list: null is returned and the cache is left empty
                    // for the next attempt.
                    return null;
                }
            }
        }
        return alternativeItems;
    }

    public void setIsAlternativeEnabled(boolean isAlternativeEnabled) {
        sharedPreferences.edit()
                .putBoolean("alternative_status", isAlternativeEnabled)
                .apply();
    }

    public boolean getIsAlternativeEnabled() {
        // Returns false until the flag has been written once.
        return sharedPreferences.getBoolean("alternative_status", false);
    }

    public int getNavigations() {
        return sharedPreferences.getInt("current_navigations", 0);
    }

    public void setNavigations(int navigations) {
        sharedPreferences.edit()
                .putInt("current_navigations", navigations)
                .apply();
    }

    public void incrementNavigations() {
        // Read, add one, write back: a stored 4 becomes 5, and a missing key counts as 0, so it
        // becomes 1.
        int navigations = getNavigations() + 1;
        sharedPreferences.edit()
                .putInt("current_navigations", navigations)
                .apply();
    }

    public int getOpens() {
        return sharedPreferences.getInt("current_opens", 0);
    }

    public void incrementOpens() {
        // Works the same way as incrementNavigations, on its own counter that starts at 0.
        int opens = getOpens() + 1;
        sharedPreferences.edit()
                .putInt("current_opens", opens)
                .apply();
    }

    public boolean getIsRated() {
        return sharedPreferences.getBoolean("rate_status", false);
    }

    public void setIsRated(boolean isRated) {
        sharedPreferences.edit()
                .putBoolean("rate_status", isRated)
                .apply();
    }

    public boolean getIsPolicyAccepted() {
        return sharedPreferences.getBoolean("privacy_policy_status", false);
    }

    public void setIsPolicyAccepted(boolean isPolicyAccepted) {
        sharedPreferences.edit()
                .putBoolean("privacy_policy_status", isPolicyAccepted)
                .apply();
    }
}
