/*
 * Wires a Home activity's views to its fields and click handlers. bind finds each view by resource
 * id through the Finder, casts it to the field's type and stores it on the target. For the eleven
 * views that have a handler, it also attaches a DebouncingOnClickListener that calls the matching
 * Home method. unbind sets the same fourteen fields back to null. bind has to run after the layout
 * holding these ids is in place and before Home reads any of the fields.
 */
package com.galvatia.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on T extends Home, so one binder serves Home and any subclass of it.
 */
public class Home$$ViewBinder<T extends Home> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports an absent id as an error naming the field or method, using the
   * description string. Every id here must therefore exist in the layout that source holds. target
   * is final because each anonymous listener captures it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_serviceState, "field 'tvServiceSte'");
    target.tvServiceSte = finder.castView(view, R.id.tv_serviceState, "field 'tvServiceSte'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tv_setting'");
    target.tv_setting = finder.castView(view, R.id.tv_setting, "field 'tv_setting'");
    // A single lookup serves both the field and the click listener, which is why the description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.lnr_settings, "field 'settings' and method 'settings'");
    target.settings = finder.castView(view, R.id.lnr_settings, "field 'settings'");
    // The debouncing listener ignores further clicks until the re-enable it posts after the first
    // one has run. A quick double tap on the settings row therefore toggles the bottom sheet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settings();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_onOff, "field 'onOff' and method 'onOff'");
    target.onOff = finder.castView(view, R.id.iv_onOff, "field 'onOff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOff();
      }
    });
    // d1 and tvMan both end in Home's manual-mode handling, and d2 and tvAuto in its
    // automatic-mode handling, so the icon and the label act alike.
    view = finder.findRequiredView(source, R.id.d1, "field 'd1' and method 'onClickIconManual'");
    target.d1 = finder.castView(view, R.id.d1, "field 'd1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickIconManual();
      }
    });
    view = finder.findRequiredView(source, R.id.d2, "field 'd2' and method 'onClickIconAuto'");
    target.d2 = finder.castView(view, R.id.d2, "field 'd2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickIconAuto();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'onClickTextManual'");
    target.tvMan = finder.castView(view, R.id.tv_man, "field 'tvMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTextManual();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auto, "field 'tvAuto' and method 'onClickTextAuto'");
    target.tvAuto = finder.castView(view, R.id.tv_auto, "field 'tvAuto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTextAuto();
      }
    });
    // chooseMsg gets no listener and only displays the stored message.
    view = finder.findRequiredView(source, R.id.tv_choose_msg, "field 'chooseMsg'");
    target.chooseMsg = finder.castView(view, R.id.tv_choose_msg, "field 'chooseMsg'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'edit' and method 'edit'");
    target.edit = finder.castView(view, R.id.iv_edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.edit();
      }
    });
    // The click goes to the whole row, not its checkbox. Home finds the checkbox itself and flips
    // it in code.
    view = finder.findRequiredView(source, R.id.lnr_autoResponseMsg, "field 'lnr_autoResponseMsg' and method 'cb1checked'");
    target.lnr_autoResponseMsg = finder.castView(view, R.id.lnr_autoResponseMsg, "field 'lnr_autoResponseMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cb1checked();
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_autoResponseCall, "field 'lnr_autoResponseCall' and method 'cb2checked'");
    target.lnr_autoResponseCall = finder.castView(view, R.id.lnr_autoResponseCall, "field 'lnr_autoResponseCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cb2checked();
      }
    });
    view = finder.findRequiredView(source, R.id.top_arrow, "field 'top_arrow' and method 'onTapUp'");
    target.top_arrow = finder.castView(view, R.id.top_arrow, "field 'top_arrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTapUp();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_arrow, "field 'bottom_arrow' and method 'onTapBottom'");
    target.bottom_arrow = finder.castView(view, R.id.bottom_arrow, "field 'bottom_arrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTapBottom();
      }
    });
  }

  /**
   * Clears only the view references, so the target no longer points at the views. The listeners
   * set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvServiceSte = null;
    target.tv_setting = null;
    target.settings = null;
    target.onOff = null;
    target.d1 = null;
    target.d2 = null;
    target.tvMan = null;
    target.tvAuto = null;
    target.chooseMsg = null;
    target.edit = null;
    target.lnr_autoResponseMsg = null;
    target.lnr_autoResponseCall = null;
    target.top_arrow = null;
    target.bottom_arrow = null;
  }
}
