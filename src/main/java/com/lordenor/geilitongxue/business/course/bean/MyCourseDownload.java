/*
 * Summarises one downloaded course with its URLs. Entries with the same courseId are equal, so
 * collections match entries by course.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class MyCourseDownload {

    /**
     * total : 0
     * downCount : 0
     * courseId : 0
     * isChecked : true
     * courseType : 0
     * courseName :
     * coursePic :
     * lecturerName :
     * urls : []
     */

    public int total;
    public int downCount;
    public int courseId;
    public boolean isChecked;
    public int courseType;
    public String courseName;
    public String coursePic;
    public String lecturerName;
    public List<String> urls;

    /**
     * Any two instances with the same courseId are equal regardless of their other fields;
     * otherwise object identity decides.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof MyCourseDownload) {
            MyCourseDownload courseInfo = (MyCourseDownload) obj;
            if (courseId == courseInfo.courseId) {
                return true;
            }
        }

        return super.equals(obj);
    }

    /**
     * Returns courseId itself, which keeps hashing consistent with equals.
     */
    @Override
    public int hashCode() {
        return courseId;
    }
}
