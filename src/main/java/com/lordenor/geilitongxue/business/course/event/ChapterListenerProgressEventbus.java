/*
 * Carries one catalogue entry's listening progress as an event payload with public mutable fields.
 * VideoCatalogueFragment matches it by courseCatalogueId and hands the whole object to the
 * adapter. The three-argument constructor leaves lastTime at 0.
 */
package com.lordenor.geilitongxue.business.course.event;

public class ChapterListenerProgressEventbus {

	public int courseCatalogueId;

	public int percent;//播放完成百分比

	public int lastListenTime;//最后一次观看视频的时间

	public int lastTime;

	public ChapterListenerProgressEventbus(int courseCatalogueId, int percent, int lastListenTime, int lastTime) {
		this.courseCatalogueId = courseCatalogueId;
		this.percent = percent;
		this.lastListenTime = lastListenTime;
		this.lastTime = lastTime;
	}

	public ChapterListenerProgressEventbus(int courseCatalogueId, int percent, int lastListenTime) {
		this.courseCatalogueId = courseCatalogueId;
		this.percent = percent;
		this.lastListenTime = lastListenTime;
	}

}
