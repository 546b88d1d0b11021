package com.lannofen.dongfnagjian.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (BaseActivity adds and removes them) so screens can close others.
 */
public class AppManager {
    private static final String MAIN_ACTIVITY = "com.lannofen.dongfnagjian.activity.MainActivity";
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity of the given class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    /** Finishes every activity except the newest one, the screen that asks. */
    public void finishAllOtherActivity() {
        if (activities.isEmpty()) {
            return;
        }
        Activity current = activities.get(activities.size() - 1);
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != current) {
                finish(activity);
            }
        }
    }

    /** Finishes every activity except MainActivity. */
    public void finishMainActivityOtherActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getName().equals(MAIN_ACTIVITY)) {
                finish(activity);
            }
        }
    }

    private void finish(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
