/*
 * Mutable data holder for one word row, read and written field by field with no checks. Every
 * field is a String, the id and the favourite mark included, so callers compare and pass them as
 * text. The tests hand getId() straight to the database's addToFav.
 */
package com.kr.german.custom.beans;

/**
 * A word row: the German word, its phonetic form (howto), meaning, raw sound name and favourite
 * mark.
 */
public class WordsBean {

    private String id;
    private String word;
    private String howto;
    private String meaning;
    private String sound;
    private String isfav;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getHowto() {
        return howto;
    }

    public void setHowto(String howto) {
        this.howto = howto;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getIsfav() {
        return isfav;
    }

    public void setIsfav(String isfav) {
        this.isfav = isfav;
    }
}
