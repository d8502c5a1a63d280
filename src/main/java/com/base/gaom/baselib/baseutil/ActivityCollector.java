package com.base.gaom.baselib.baseutil;

import android.app.Activity;

import com.base.gaom.baselib.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps the open base activities, in the order they were created, so that several of them can be
 * finished at once.
 */
public class ActivityCollector {

    public static Stack<BaseActivity> activityStack = new Stack<>();

    public static void addActivity(BaseActivity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack; it does not finish it (BaseActivity calls this from
     * onDestroy).
     */
    public static void finishActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every open activity of the class cls.
     */
    public static void finishActivity(Class<?> cls) {
        for (BaseActivity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public static void finishAll() {
        for (BaseActivity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Finishes every open activity except those whose class name is mainClassName.
     */
    public static void finishOtherButMain(String mainClassName) {
        List<BaseActivity> others = new ArrayList<>();
        for (BaseActivity activity : activityStack) {
            if (!activity.getClass().getName().equals(mainClassName)) {
                others.add(activity);
            }
        }
        for (BaseActivity activity : others) {
            activity.finish();
        }
    }

    public static int getStackSize() {
        return activityStack.size();
    }
}
