/*
 * Mutable data holder for one question, where each accessor reads or writes one field and does no
 * checking. Nothing ties answer to the choices string. The qNumber accessors keep the field's
 * lowercase q in their names.
 */
package com.kr.german.custom.beans;

/**
 * One quiz question: the German word asked, the right answer and the four choices joined by
 * commas.
 */
public class QuizBean {

    private int id;
    private int qNumber;
    private String question;
    private String answer;
    private String choices;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getqNumber() {
        return qNumber;
    }

    public void setqNumber(int qNumber) {
        this.qNumber = qNumber;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getChoices() {
        return choices;
    }

    public void setChoices(String choices) {
        this.choices = choices;
    }
}
