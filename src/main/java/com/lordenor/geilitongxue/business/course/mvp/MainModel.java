/*
 * An empty model for the main screen, which makes no data calls.
 */
package com.lordenor.geilitongxue.business.course.mvp;

public class MainModel implements MainContract.Model {
}
