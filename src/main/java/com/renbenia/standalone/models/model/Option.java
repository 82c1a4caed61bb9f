/*
 * One answer option with its id and count. It is Serializable, which also needs its String and int
 * fields to be serializable.
 */
package com.renbenia.standalone.models.model;

import java.io.Serializable;

public class Option implements Serializable {
    public String answer;
    public String id;
    public int answerCount;

    public Option(){}

    public Option(String answer, String id, int answerCount){
        this.answer = answer;
        this.id = id;
        this.answerCount = answerCount;
    }
}
