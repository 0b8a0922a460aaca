/*
 * Connects a quiz row holder to its views. The constructor looks up the question view and the four
 * choice views by id in the row and stores them in the holder's fields. unbind sets those fields
 * back to null.
 */
package com.kr.german.custom.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kr.german.R;

public class QuizAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuizAdapter.ViewHolder target;

  public QuizAdapter$ViewHolder_ViewBinding(QuizAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the row or is not a
    // TextView, so the holder never gets a null field here.
    target.question = Utils.findRequiredViewAsType(source, R.id.quizTvQ, "field 'question'", TextView.class);
    target.ans1 = Utils.findRequiredViewAsType(source, R.id.quizTvAns1, "field 'ans1'", TextView.class);
    target.ans2 = Utils.findRequiredViewAsType(source, R.id.quizTvAns2, "field 'ans2'", TextView.class);
    target.ans3 = Utils.findRequiredViewAsType(source, R.id.quizTvAns3, "field 'ans3'", TextView.class);
    target.ans4 = Utils.findRequiredViewAsType(source, R.id.quizTvAns4, "field 'ans4'", TextView.class);
  }

  @Override
  public void unbind() {
    QuizAdapter.ViewHolder target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.ans1 = null;
    target.ans2 = null;
    target.ans3 = null;
    target.ans4 = null;
  }
}
