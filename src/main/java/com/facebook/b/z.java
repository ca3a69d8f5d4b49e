/*
 * Wraps another Callable so its result is written into field a of the held A, and that A's b is
 * counted down once the call ends.
 */
package com.facebook.b;

import java.util.concurrent.Callable;

class z implements Callable<Void> {
    final Callable a;
    final A b;

    z(A outer, Callable callable) {
        this.b = outer;
        this.a = callable;
    }

    @Override
    public Void call() throws Exception {
        try {
            // If the wrapped call throws, field a is left unchanged and the exception propagates
            // after the finally block runs.
            this.b.a = this.a.call();
            return null;
        } finally {
            // Release anyone waiting for the value, even if computing it failed
            this.b.b.countDown();
        }
    }
}
