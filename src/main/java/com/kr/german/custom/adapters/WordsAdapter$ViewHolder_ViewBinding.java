/*
 * Connects a word row holder to its six views. The constructor looks each one up by id in the row
 * and stores it in the holder's field: the word, its phonetic text, its meaning, and the copy,
 * sound and favourite buttons. unbind sets every field back to null and drops the holder, so it
 * can be called only once.
 */
package com.kr.german.custom.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kr.german.R;

public class WordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WordsAdapter.ViewHolder target;

  public WordsAdapter$ViewHolder_ViewBinding(WordsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the row or is not a TextView, so none
    // of the fields below can end up null after the constructor.
    target.word = Utils.findRequiredViewAsType(source, R.id.wordsTvWord, "field 'word'", TextView.class);
    target.phonetic = Utils.findRequiredViewAsType(source, R.id.wordsTvPhonetic, "field 'phonetic'", TextView.class);
    target.meaning = Utils.findRequiredViewAsType(source, R.id.wordsTvMeaning, "field 'meaning'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.wordsTvCopy, "field 'copy'", TextView.class);
    target.sound = Utils.findRequiredViewAsType(source, R.id.wordsTvSound, "field 'sound'", TextView.class);
    target.fav = Utils.findRequiredViewAsType(source, R.id.wordsTvFav, "field 'fav'", TextView.class);
  }

  @Override
  public void unbind() {
    WordsAdapter.ViewHolder target = this.target;
    // A second unbind call throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.word = null;
    target.phonetic = null;
    target.meaning = null;
    target.copy = null;
    target.sound = null;
    target.fav = null;
  }
}
