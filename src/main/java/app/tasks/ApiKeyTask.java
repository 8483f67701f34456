/*
 * Pairs an ApiKey with a new TaskCompletionSource of Boolean so that the task tied to that key can
 * be completed later.
 */
package app.tasks;

import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ApiKeyTask {
    public final ApiKey<?> apiKey;
    public final TaskCompletionSource<Boolean> completion = new TaskCompletionSource<>();

    public ApiKeyTask(ApiKey<?> apiKey){
        this.apiKey = apiKey;
    }
}
