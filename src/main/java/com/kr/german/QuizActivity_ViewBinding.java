/*
 * Links QuizActivity's recyclerView, finish button and adView to the views R.id.quizRV,
 * R.id.quizBtnFinish and R.id.ad_view, and clears all three on unbind.
 */
package com.kr.german;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class QuizActivity_ViewBinding implements Unbinder {
  private QuizActivity target;

  public QuizActivity_ViewBinding(QuizActivity target) {
    // The one-argument form looks up the views in the activity's whole window, its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QuizActivity_ViewBinding(QuizActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has a different type, so all three ids
    // must be in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.quizRV, "field 'recyclerView'", RecyclerView.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.quizBtnFinish, "field 'finish'", Button.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    QuizActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.finish = null;
    target.adView = null;
  }
}
