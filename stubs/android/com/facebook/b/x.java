/*
 * Stand-in for the library class com.facebook.b.x, because that library build is not served.
 * Only the member that w.java calls: the accessor w's Runnable runs. The library's work behind it
 * is not part of this app, so the stand-in does nothing.
 */
package com.facebook.b;

class x {

    static void access$000(x outer) {
        // No-op: nothing behind the accessor in the stand-in.
    }
}
