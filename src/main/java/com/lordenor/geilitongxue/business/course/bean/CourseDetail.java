/*
 * Models a course's detail: product and lecturer info, pricing, sharing, top users' works, the
 * last listen record and a two-level chapter catalogue. getCourseList turns the parent chapters
 * into level-0 expandable items carrying their children, for a BaseQuickAdapter multi-type list
 * where parents have item type 0 and children type 1. Children are Parcelable, each with a nested
 * Parcelable list of video variants, and two children compare equal by courseCatalogueId alone.
 */
package com.lordenor.geilitongxue.business.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CourseDetail {

    /**
     * Root object; all course data sits inside this bean.
     */
    public CourseDetailBean courseDetail;

    public static class CourseDetailBean {
        public String lecturerIntroduction;
        public String updateCatalogue;
        public String lecturerName;
        public String productName;
        public int productId;
        public String productPic;
        public int learnCardStatus;
        public int courseStatus;
        public int courseId;
        public double price;
        public int isFree;
        public String shareCoursePic;
        public String shareDescription;
        public double costPrice;
        public String courseIntroduction;
        public int productType;
        public TopExcellentUserTaskVo topExcellentUserTaskVo;
        public String courseName;
        public String coursePic;
        public String headPortrait;
        public String geiLiProductShareUrl;
        public boolean isPayProduct;
        public int totalCatalogue;
        public boolean isShowExcellent;

        /**
         * Raw parent chapters, each holding its children list; getCourseList links them for
         * display.
         */
        public List<CourseCatalogueParentListBean> courseCatalogueParentList;
        public CourseLastListenRecordVo courseLastListenRecordVo;

        /**
         * Builds a new list on each call but reuses and mutates the parent beans: each gets its
         * position in index and its children set as sub-items. A null catalogue yields an empty
         * list. With two parents, the result holds both, with index 0 and 1, and their children
         * are reached only through the sub-items.
         */
        public List<MultiItemEntity> getCourseList() {
            List<MultiItemEntity> res = new ArrayList<>();
            if (courseCatalogueParentList != null) {
                for (int i = 0; i < courseCatalogueParentList.size(); i++) {
                    CourseCatalogueParentListBean lv0 = courseCatalogueParentList.get(i);
                    List<CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> courseCatalogueChildrenList = lv0.courseCatalogueChildrenList;
                    // Index is the parent's position in courseCatalogueParentList, not in any
                    // flattened adapter list.
                    lv0.index = i;
                    lv0.setSubItems(courseCatalogueChildrenList);
                    res.add(lv0);
                }
            }
            return res;
        }

        /**
         * Top users' works for the course: one answer with its author's nickname, picture, class
         * name and creation time, plus per-user entries and a plain list of user pictures.
         */
        public static class TopExcellentUserTaskVo {
            public String answer;
            public String nickName;
            public String gmtCreate;
            public String classesName;
            public String userPic;
            public List<ExcellentUserDataVoListBean> excellentUserDataVoList;
            public List<String> userPicList;

            /**
             * One entry per user, giving the course id and user task id that
             * VoiceCourseDetailChoicessAdapter passes on when the row is tapped.
             */
            public static class ExcellentUserDataVoListBean {
                public String nickName;
                public int courseId;
                public int userTaskId;
                public String userPic;
            }
        }

        /**
         * Parent chapter at level 0 of the expandable list, whose sub-items are its child
         * chapters.
         */
        public static class CourseCatalogueParentListBean
                extends AbstractExpandableItem<CourseCatalogueParentListBean.CourseCatalogueChildrenListBean>
                implements MultiItemEntity {
            public int parentCatalogueId;
            public String parentCatalogueName;
            public boolean isExpandable;
            /**
             * Set by getCourseList to the parent's position in courseCatalogueParentList.
             */
            public int index;

            public List<CourseCatalogueChildrenListBean> courseCatalogueChildrenList;

            /**
             * Level 0 here, and item type 0 below, mark parents; children return item type 1.
             */
            @Override
            public int getLevel() {
                return 0;
            }

            @Override
            public int getItemType() {
                return 0;
            }

            /**
             * Child chapter: a playable entry with its URLs, progress and status flags, plus
             * course fields that VideoCourseCacheAdapter fills in before saving downloads. It is a
             * MultiItemEntity of type 1 and is Parcelable.
             */
            public static class CourseCatalogueChildrenListBean implements MultiItemEntity, Parcelable {
                public int catalogueStatus;
                public int isTry;
                public int lecturerId;
                public int listId;
                public String score;
                public int courseCatalogueId;
                public int isFree;
                public String lecturerName;
                public String playAddress;
                public String tryAddress;
                public String catalogueListenProgress;
                public String catalogueName;
                public int playTime;
                public int courseId;
                public int lastListenTime;
                public boolean isChecked;
                public double size;
                public int courseType;
                public int productType;
                public String coursePic;
                public String courseName;
                public int productId;
                public boolean isDraft;
                public int taskStatus;
                public int isHearOut;
                public boolean isEvaluate;
                public String productName;
                public int total;
                /**
                 * Per-variant video URLs; VideoCourseCacheAdapter scans these for courseType 2
                 * items.
                 */
                public List<PlayAddressVoListBean> playAddressVoList;

                /**
                 * Starts the variant list empty so a freshly built bean can be iterated at once;
                 * unparcelling bypasses this and takes the list from the Parcel instead.
                 */
                public CourseCatalogueChildrenListBean() {
                    playAddressVoList = new ArrayList<>();
                }

                @Override
                public int getItemType() {
                    return 1;
                }

                /**
                 * Two children are equal when their courseCatalogueId matches, whatever their
                 * other fields. For example, the same chapter loaded twice with different progress
                 * compares equal, so list contains and remove find it by id. Any other non-null
                 * type falls back to Object identity.
                 */
                @Override
                public boolean equals(Object obj) {
                    if (obj != null) {
                        if (obj instanceof CourseCatalogueChildrenListBean) {
                            CourseCatalogueChildrenListBean tmp = (CourseCatalogueChildrenListBean) obj;
                            return this.courseCatalogueId == tmp.courseCatalogueId;
                        }
                        return super.equals(obj);
                    }
                    return false;
                }

                @Override
                public int hashCode() {
                    // Returns the id itself, consistent with equals, so children can serve as keys
                    // in hash-based collections by chapter.
                    return courseCatalogueId;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Write order must match the Parcel constructor's read order field by field;
                 * tryAddress comes after catalogueName here even though it is declared earlier.
                 * isDraft, productName and total are not written, so an unparcelled copy has them
                 * at their defaults.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.catalogueStatus);
                    dest.writeInt(this.isTry);
                    dest.writeInt(this.lecturerId);
                    dest.writeInt(this.listId);
                    dest.writeString(this.score);
                    dest.writeInt(this.courseCatalogueId);
                    dest.writeInt(this.isFree);
                    dest.writeString(this.lecturerName);
                    dest.writeString(this.playAddress);
                    dest.writeString(this.catalogueListenProgress);
                    dest.writeString(this.catalogueName);
                    dest.writeString(this.tryAddress);
                    dest.writeInt(this.playTime);
                    dest.writeInt(this.courseId);
                    dest.writeInt(this.taskStatus);
                    dest.writeInt(this.isHearOut);
                    // Booleans travel as one byte, 1 for true and 0 for false, and are read back
                    // as true when non-zero.
                    dest.writeByte(this.isEvaluate ? (byte) 1 : (byte) 0);
                    dest.writeInt(this.lastListenTime);
                    dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
                    dest.writeDouble(this.size);
                    dest.writeInt(this.courseType);
                    dest.writeInt(this.productType);
                    dest.writeString(this.courseName);
                    dest.writeString(this.coursePic);
                    dest.writeInt(this.productId);
                    // A null list written here comes back as null from createTypedArrayList, not
                    // as an empty list.
                    dest.writeTypedList(this.playAddressVoList);
                }

                /**
                 * Reads in exactly the order writeToParcel writes; a mismatch shifts every later
                 * field.
                 */
                protected CourseCatalogueChildrenListBean(Parcel in) {
                    this.catalogueStatus = in.readInt();
                    this.isTry = in.readInt();
                    this.lecturerId = in.readInt();
                    this.listId = in.readInt();
                    this.score = in.readString();
                    this.courseCatalogueId = in.readInt();
                    this.isFree = in.readInt();
                    this.lecturerName = in.readString();
                    this.playAddress = in.readString();
                    this.catalogueListenProgress = in.readString();
                    this.catalogueName = in.readString();
                    this.tryAddress = in.readString();
                    this.playTime = in.readInt();
                    this.courseId = in.readInt();
                    this.taskStatus = in.readInt();
                    this.isHearOut = in.readInt();
                    this.isEvaluate = in.readByte() != 0;
                    this.lastListenTime = in.readInt();
                    this.isChecked = in.readByte() != 0;
                    this.size = in.readDouble();
                    this.courseType = in.readInt();
                    this.productType = in.readInt();
                    this.courseName = in.readString();
                    this.coursePic = in.readString();
                    this.productId = in.readInt();
                    this.playAddressVoList = in.createTypedArrayList(PlayAddressVoListBean.CREATOR);
                }

                /**
                 * Lets Android rebuild children and arrays of them from a Parcel, for example when
                 * passed in an Intent.
                 */
                public static final Creator<CourseCatalogueChildrenListBean> CREATOR = new Creator<CourseCatalogueChildrenListBean>() {
                    @Override
                    public CourseCatalogueChildrenListBean createFromParcel(Parcel source) {
                        return new CourseCatalogueChildrenListBean(source);
                    }

                    @Override
                    public CourseCatalogueChildrenListBean[] newArray(int size) {
                        return new CourseCatalogueChildrenListBean[size];
                    }
                };

                /**
                 * One video variant of a chapter: its URL, a type name and a size.
                 */
                public static class PlayAddressVoListBean implements Parcelable {
                    public String videoUrl;
                    public String typeName;
                    public double videoSize;

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Three fields, read back in the same order by the Parcel constructor
                        // below.
                        dest.writeString(this.videoUrl);
                        dest.writeString(this.typeName);
                        dest.writeDouble(this.videoSize);
                    }

                    public PlayAddressVoListBean() {
                    }

                    protected PlayAddressVoListBean(Parcel in) {
                        this.videoUrl = in.readString();
                        this.typeName = in.readString();
                        this.videoSize = in.readDouble();
                    }

                    /**
                     * Used through createTypedArrayList in the child's Parcel constructor to
                     * rebuild the variant list.
                     */
                    public static final Creator<PlayAddressVoListBean> CREATOR = new Creator<PlayAddressVoListBean>() {
                        @Override
                        public PlayAddressVoListBean createFromParcel(Parcel source) {
                            return new PlayAddressVoListBean(source);
                        }

                        @Override
                        public PlayAddressVoListBean[] newArray(int size) {
                            return new PlayAddressVoListBean[size];
                        }
                    };
                }
            }
        }

        /**
         * courseLastListenRecordVo: courseId(课程Id), catalogueName(课程章节名称),
         * courseCatalogueId(课程章节id), playTime(章节播放到那个时间点), playAddress(章节链接)
         */
        public static class CourseLastListenRecordVo {
            public int courseId;
            public String catalogueName;
            public int courseCatalogueId;
            public int playTime;
            public String playAddress;
            public int lastListenTime;
            public int userId;
            public boolean isTryListen;
            public boolean isListen;
        }
    }
}
