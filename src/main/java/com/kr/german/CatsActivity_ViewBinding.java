/*
 * Links CatsActivity's gridView and adView fields to the views R.id.catGrdView and R.id.ad_view,
 * and clears both fields again on unbind.
 */
package com.kr.german;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class CatsActivity_ViewBinding implements Unbinder {
  private CatsActivity target;

  public CatsActivity_ViewBinding(CatsActivity target) {
    // The one-argument form looks up the views in the activity's whole window, its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CatsActivity_ViewBinding(CatsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has a different type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.catGrdView, "field 'gridView'", GridView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    CatsActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.adView = null;
  }
}
