/*
 * The body of a coroutine, written as the two-argument function that a Kotlin suspend block
 * compiles to. invoke takes the scope and the continuation but uses neither. It logs the event at
 * info level and finishes without suspending.
 */
package task;

import android.util.Log;

import app.util.AppUtils;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The block that records one tracked event. The app names no analytics service, so the event
 * goes to the log.
 */
public class EventTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    private final Map params;

    private final String name;

    public EventTask(Map params, String name) {
        this.params = params;
        this.name = name;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The message is the name, one space, then params as JSON. For example, "play" with {id=7}
        // logs play {"id":"7"}, which is the exact text the background-tracking test waits for.
        Log.i("EventTask", name + " " + AppUtils.toJsonObject(params));
        // Returning Unit.INSTANCE instead of the suspend marker tells the coroutine machinery that
        // the block has already finished.
        return Unit.INSTANCE;
    }
}
