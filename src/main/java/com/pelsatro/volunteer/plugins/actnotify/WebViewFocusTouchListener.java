/*
 * Gives the invite web view focus on any touch. It returns false, so the touch is not consumed and
 * the web view still handles it.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.view.MotionEvent;
import android.view.View;

class WebViewFocusTouchListener implements View.OnTouchListener {
  final RequestJoinActActivity activity;

  WebViewFocusTouchListener(RequestJoinActActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    activity.webView.requestFocus();
    return false;
  }
}
