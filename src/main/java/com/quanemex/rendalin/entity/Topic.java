/*
 * Holds one topic as five String fields, each with a getter and setter and no logic.
 * HomeFragment.getList fills all five from JSON keys of the same names, and the objects reach
 * TopicAdapter through topicList.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * A topic (subject) with its picture and H5 page.
 */
public class Topic implements Serializable {

    /**
     * Every field starts null, but getList always sets all five, because a missing key makes it
     * throw before the topic is added.
     */
    private String subjectId;
    private String subjectName;
    private String subjectImg;
    private String subjectContent;
    private String h5Url;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectImg() {
        return subjectImg;
    }

    public void setSubjectImg(String subjectImg) {
        this.subjectImg = subjectImg;
    }

    public String getSubjectContent() {
        return subjectContent;
    }

    public void setSubjectContent(String subjectContent) {
        this.subjectContent = subjectContent;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
