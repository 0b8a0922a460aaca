/*
 * Fills WordsActivity's three bound fields with views looked up by id under a root view, which by
 * default is the window's decor view, and unbind sets them back to null. A missing view, or one of
 * the wrong type, makes the lookup throw. unbind works only once: a second call throws because the
 * target has already been cleared.
 */
package com.kr.german;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class WordsActivity_ViewBinding implements Unbinder {
  private WordsActivity target;

  @UiThread
  public WordsActivity_ViewBinding(WordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordsActivity_ViewBinding(WordsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wordsRV, "field 'recyclerView'", RecyclerView.class);
    target.btnQuiz = Utils.findRequiredViewAsType(source, R.id.wordsFabQuiz, "field 'btnQuiz'", FloatingActionButton.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordsActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails at the null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnQuiz = null;
    target.adView = null;
  }
}
