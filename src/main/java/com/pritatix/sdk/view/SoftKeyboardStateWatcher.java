/*
 * Detects the on-screen keyboard after every global layout by comparing the root view's full
 * height with the visible window frame, and tells registered listeners when the difference crosses
 * 100 density-independent pixels. The constructor registers the watcher on the view tree at once,
 * so layouts are observed from construction on. Listeners added later only hear the transitions
 * that follow.
 */
package com.pritatix.sdk.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听根布局的变化，通知软键盘的弹出（及高度）和收起
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}

	private final List<SoftKeyboardStateListener> listeners = new ArrayList<SoftKeyboardStateListener>();
	private final View activityRootView;
	private final int minKeyboardHeight;
	/**
	 * The last reported state, kept so listeners hear only transitions and not every layout pass.
	 */
	private boolean isSoftKeyboardOpened;

	public SoftKeyboardStateWatcher(View activityRootView, Activity activity) {
		this.activityRootView = activityRootView;
		// This is 100 dp expressed in pixels; at density 2.0 it comes to 200 px.
		this.minKeyboardHeight = (int) (100 * activity.getResources().getDisplayMetrics().density);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		activityRootView.getWindowVisibleDisplayFrame(r);
		// Example: a root 1920 px tall with a visible frame 1200 px tall gives a diff of 720,
		// which is above 200, so listeners get onSoftKeyboardOpened(720). Both comparisons are
		// strict, so a diff exactly equal to the threshold changes nothing.
		int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
		if (!isSoftKeyboardOpened && heightDiff > minKeyboardHeight) {
			isSoftKeyboardOpened = true;
			for (SoftKeyboardStateListener listener : listeners) {
				listener.onSoftKeyboardOpened(heightDiff);
			}
		} else if (isSoftKeyboardOpened && heightDiff < minKeyboardHeight) {
			isSoftKeyboardOpened = false;
			for (SoftKeyboardStateListener listener : listeners) {
				listener.onSoftKeyboardClosed();
			}
		}
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}
}
