/*
 * Stand-in for a platform interface: Fresco 0.8.1 (the version whose API StoreApplication calls) uses
 * the hidden com.android.internal.util.Predicate of the Android releases of its day. Later releases,
 * and so Robolectric's SDK 35 that hosts the app here, no longer have it.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
