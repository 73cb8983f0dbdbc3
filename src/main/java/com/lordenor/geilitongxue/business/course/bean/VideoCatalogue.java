/*
 * Holds a video course's catalogue: the last listen record, update text, a total count and parent
 * catalogue groups. getMultiItemEntity returns the groups as list entities and numbers each one by
 * position. Groups expand over CourseDetail's catalogue child type and report type 0 at level 0;
 * this file never sets their subitems.
 */
package com.lordenor.geilitongxue.business.course.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class VideoCatalogue {

    public CatalogueItemVoBean catalogueItemVo;

    public static class CatalogueItemVoBean {
        /**
         * courseLastListenRecordVo : {"courseCatalogueId":0,"playTime":0,"tryTime":0,"lastListenTime":0,"tryAddress":"","playAddress":"","highDefinitionUrl":"","isListen":true,"isTryListen":true,"courseId":0,"userId":0,"catalogueName":"","parentId":0}
         * updateCatalogue :
         * totalCatalogue : 0
         */

        public CourseLastListenRecordVoBean courseLastListenRecordVo;
        public String updateCatalogue;
        public int totalCatalogue;
        /**
         * Starts as an empty list, so a freshly built object yields no entities rather than
         * failing.
         */
        public List<CatalogueParentItemVoListBean> catalogueParentItemVoList = new ArrayList<>();

        /**
         * Returns the groups in list order and writes each one's index, so three groups get
         * indexes 0, 1 and 2. A null list gives an empty result.
         */
        public List<MultiItemEntity> getMultiItemEntity() {
            List<MultiItemEntity> entities = new ArrayList<>();

            // Covers the case where the list was replaced by null after construction.
            if (catalogueParentItemVoList != null) {
                for (int i = 0; i < catalogueParentItemVoList.size(); i++) {
                    CatalogueParentItemVoListBean menu = catalogueParentItemVoList.get(i);
                    menu.index = i;
                    entities.add(menu);
                }
            }
            return entities;
        }

        public static class CourseLastListenRecordVoBean {
            /**
             * courseCatalogueId : 0
             * playTime : 0
             * tryTime : 0
             * lastListenTime : 0
             * tryAddress :
             * playAddress :
             * highDefinitionUrl :
             * isListen : true
             * isTryListen : true
             * courseId : 0
             * userId : 0
             * catalogueName :
             * parentId : 0
             */

            public int courseCatalogueId;
            public int playTime;
            public int tryTime;
            public int lastListenTime;
            public String tryAddress;
            public String playAddress;
            public String highDefinitionUrl;
            public boolean isListen;
            public boolean isTryListen;
            public int courseId;
            public int userId;
            public String catalogueName;
            public int parentId;
        }

        public static class CatalogueParentItemVoListBean extends AbstractExpandableItem<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> implements MultiItemEntity {
            /**
             * parentCatalogueId : 0
             * parentCatalogueName :
             */

            public int parentCatalogueId;
            public String parentCatalogueName;
            /**
             * Separate from the expanded state kept by AbstractExpandableItem; nothing here sets
             * it.
             */
            public boolean isExpandable;
            /**
             * Written by getMultiItemEntity with the group's position; it stays 0 until that runs.
             */
            public int index;

            @Override
            public int getItemType() {
                return 0;
            }

            @Override
            public int getLevel() {
                return 0;
            }
        }
    }
}
