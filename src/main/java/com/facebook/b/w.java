/*
 * Runnable that passes its stored x to x.access$000 when run.
 */
package com.facebook.b;

class w implements Runnable {
    final x a;

    w(x outer) {
        this.a = outer;
    }

    @Override
    public void run() {
        x.access$000(this.a);
    }
}
