/*
 * Wraps a single comment string, as in the sample.
 */
package com.lordenor.geilitongxue.business.course.bean;

public class CourseWorkResult {

    /**
     * comment :
     */

    public String comment;
}
