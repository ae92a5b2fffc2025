/*
 * Attaches the four views of `WriteComments`. The back icon and the send view get debouncing click
 * listeners that call `setBackPres` and `add`. The preview and the editor are stored as fields
 * only. Every lookup is required and names the field in its error when the view is missing.
 */
package com.galvatia.android;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WriteComments$$ViewBinder<T extends com.galvatia.android.WriteComments> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_backPress, "field 'backPres' and method 'setBackPres'");
    target.backPres = finder.castView(view, R.id.iv_backPress, "field 'backPres'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setBackPres();
      }
    });
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap does not run `add` twice.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'send' and method 'add'");
    target.send = finder.castView(view, R.id.tv_send, "field 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finalMsg, "field 'finalMessage'");
    target.finalMessage = finder.castView(view, R.id.tv_finalMsg, "field 'finalMessage'");
    // `WriteComments.onCreate` attaches its `TextWatcher` to `msg` right after binding, so this
    // field must be set by the time `bind` returns.
    view = finder.findRequiredView(source, R.id.et_msg, "field 'msg'");
    target.msg = finder.castView(view, R.id.et_msg, "field 'msg'");
  }

  /**
   * Only the fields are nulled. The click listeners on the back icon and the send view stay in
   * place.
   */
  @Override public void unbind(T target) {
    target.backPres = null;
    target.send = null;
    target.finalMessage = null;
    target.msg = null;
  }
}
