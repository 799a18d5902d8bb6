/*
 * Holds six int values, college, recite, news, topic, issue and institution, each read and written
 * through a plain getter and setter with no checks or side effects.
 */
package com.sysavan.atl.atland.model;

public class CollectMy {


    /**
     * All six fields are primitive ints, so a fresh instance reads 0 for each, and an unset value
     * cannot be told apart from a set zero.
     */
    private int college;
    private int recite;
    private int news;
    private int topic;
    private int issue;
    private int institution;

    public int getCollege() {
        return college;
    }

    public void setCollege(int college) {
        this.college = college;
    }

    public int getRecite() {
        return recite;
    }

    public void setRecite(int recite) {
        this.recite = recite;
    }

    public int getNews() {
        return news;
    }

    public void setNews(int news) {
        this.news = news;
    }

    public int getTopic() {
        return topic;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public int getIssue() {
        return issue;
    }

    public void setIssue(int issue) {
        this.issue = issue;
    }

    public int getInstitution() {
        return institution;
    }

    public void setInstitution(int institution) {
        this.institution = institution;
    }
}
