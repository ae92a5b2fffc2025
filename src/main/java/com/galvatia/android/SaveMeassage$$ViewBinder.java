/*
 * Attaches the four views of `SaveMeassage`: back icon, message list, add-message layout and
 * delete icon. Each lookup is required and fails with a message naming the field if its view is
 * missing. Three views get debouncing click listeners that call `back`, `setAddMsg` and `delete`.
 * `unbind` nulls the four fields.
 */
package com.galvatia.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SaveMeassage$$ViewBinder<T extends com.galvatia.android.SaveMeassage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the view is missing. It names
    // both the field and the method bound to it.
    view = finder.findRequiredView(source, R.id.iv_backPress, "field 'backPress' and method 'back'");
    target.backPress = finder.castView(view, R.id.iv_backPress, "field 'backPress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    // The list gets no click binding here. Its item-click listener is set in
    // `SaveMeassage.onCreate` after binding.
    view = finder.findRequiredView(source, R.id.lv_messageList, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv_messageList, "field 'lv'");
    view = finder.findRequiredView(source, R.id.lnr_addmsg, "field 'addMsg' and method 'setAddMsg'");
    target.addMsg = finder.castView(view, R.id.lnr_addmsg, "field 'addMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setAddMsg();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_del' and method 'delete'");
    target.tv_del = finder.castView(view, R.id.tv_delete, "field 'tv_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.delete();
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.backPress = null;
    target.lv = null;
    target.addMsg = null;
    target.tv_del = null;
  }
}
