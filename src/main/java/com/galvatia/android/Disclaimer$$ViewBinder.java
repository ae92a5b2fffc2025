/*
 * Attaches `Disclaimer`'s agree view. It looks the view up as required, so a missing view fails
 * with a message naming `iAgree`. It stores the view in the field and routes clicks through a
 * debouncing listener to `setiAgree`. `unbind` only clears the field.
 */
package com.galvatia.android;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Disclaimer$$ViewBinder<T extends com.galvatia.android.Disclaimer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.agree, "field 'iAgree' and method 'setiAgree'");
    target.iAgree = finder.castView(view, R.id.agree, "field 'iAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setiAgree();
      }
    });
  }

  @Override public void unbind(T target) {
    target.iAgree = null;
  }
}
