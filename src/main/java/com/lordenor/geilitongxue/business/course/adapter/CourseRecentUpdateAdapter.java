/*
 * Declares an empty class with no fields or methods.
 */
package com.lordenor.geilitongxue.business.course.adapter;

public class CourseRecentUpdateAdapter {
}
