/*
 * Payload for a homework-submission event: the catalogue entry id, a result type and the returned
 * score.
 */
package com.lordenor.geilitongxue.business.course.event;

public class ChapterWorkEventBus {

    public int courseCatalogueId;

    public int type;//交作业结果

    public int score;//交作业后返回的分数

    public ChapterWorkEventBus(int courseCatalogueId,int type,int score) {
        this.courseCatalogueId = courseCatalogueId;
        this.type = type;
        this.score = score;
    }
}
