/*
 * Links TodayWordActivity's six TextView fields and its adView to their layout views by id, and
 * sets them all back to null on unbind.
 */
package com.kr.german;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class TodayWordActivity_ViewBinding implements Unbinder {
  private TodayWordActivity target;

  public TodayWordActivity_ViewBinding(TodayWordActivity target) {
    // The one-argument form looks up the views in the activity's whole window, its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TodayWordActivity_ViewBinding(TodayWordActivity target, View source) {
    this.target = target;

    // Each lookup is required and type-checked: findRequiredViewAsType throws if an id is missing
    // from the layout or is not a TextView. All six ids must therefore exist in
    // activity_today_word.
    target.word = Utils.findRequiredViewAsType(source, R.id.todayTvWord, "field 'word'", TextView.class);
    target.phonetic = Utils.findRequiredViewAsType(source, R.id.todayTvPhonetic, "field 'phonetic'", TextView.class);
    target.meaning = Utils.findRequiredViewAsType(source, R.id.todayTvMeaning, "field 'meaning'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.todayTvCopy, "field 'copy'", TextView.class);
    target.sound = Utils.findRequiredViewAsType(source, R.id.todayTvSound, "field 'sound'", TextView.class);
    target.fav = Utils.findRequiredViewAsType(source, R.id.todayTvFav, "field 'fav'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    TodayWordActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means any later use of these views in the activity would hit null.
    target.word = null;
    target.phonetic = null;
    target.meaning = null;
    target.copy = null;
    target.sound = null;
    target.fav = null;
    target.adView = null;
  }
}
