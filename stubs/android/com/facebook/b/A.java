/*
 * Stand-in for the library class com.facebook.b.A, because that library build is not served.
 * Only the fields that z.java uses: z stores the computed value in a, then counts b down so
 * waiters can read it.
 */
package com.facebook.b;

import java.util.concurrent.CountDownLatch;

class A {

    /** The computed value, set by z. */
    Object a;

    /** Released once the value is set (or computing it failed). */
    final CountDownLatch b = new CountDownLatch(1);
}
