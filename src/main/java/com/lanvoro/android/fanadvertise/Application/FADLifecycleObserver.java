/*
 * Lifecycle observer with no overrides, so every callback keeps its default behavior.
 */
package com.lanvoro.android.fanadvertise.Application;

import androidx.lifecycle.DefaultLifecycleObserver;

public class FADLifecycleObserver implements DefaultLifecycleObserver {
}
