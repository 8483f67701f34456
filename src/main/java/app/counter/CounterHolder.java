/*
 * Holds one shared thread-safe integer counter that starts at zero.
 */
package app.counter;

import java.util.concurrent.atomic.AtomicInteger;

public class CounterHolder {
    public final AtomicInteger counter = new AtomicInteger();
}
