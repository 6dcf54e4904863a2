/*
 * Builds Intents that stay inside this app and name a task class, with string extras taken from a
 * map. getInstance creates one shared instance on first use and keeps only the application
 * context. Later calls ignore the context they pass in.
 */
package co.ronash.pushe.task;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class TaskManager {
    public static final String EXTRA_TASK_CLASS = "task_class";

    private static TaskManager instance;
    private final Context context;

    private TaskManager(Context context) {
        this.context = context;
    }

    public static synchronized TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The Intent that runs a task in this app: it names the task class and carries the params as
     * extras.
     */
    public Intent createTaskIntent(Class<?> taskClass, Map<String, String> params) {
        Intent intent = new Intent();
        // Limits the Intent to components of this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TASK_CLASS, taskClass.getName());
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Written after the class name, so a param keyed "task_class" replaces it.
            intent.putExtra(param.getKey(), param.getValue());
        }
        return intent;
    }
}
