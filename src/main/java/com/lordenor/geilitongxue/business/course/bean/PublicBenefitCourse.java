/*
 * Builds an expandable category list. getMultiItemEntity makes each category a parent of type 0 at
 * level 0, with its own list as children of type 1.
 */
package com.lordenor.geilitongxue.business.course.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PublicBenefitCourse {
    public List<ProductCategoryVoListBean> productCategoryVoList;

    /**
     * View types: 0 for categories and 1 for their items.
     */
    public static final int TYPE_HOME_COURSE_CATALOGUE = 0;
    public static final int TYPE_HOME_COURSE_LIST = 1;

    /**
     * Returns one entity per category; a category with 5 items adds one entry carrying 5 subitems.
     * productCategoryVoList must be non-null, and each category's subitems are set to its own list
     * field.
     */
    public List<MultiItemEntity> getMultiItemEntity() {
        List<MultiItemEntity> entities = new ArrayList<>();
        for (int i = 0; i < productCategoryVoList.size(); i++) {
            ProductCategoryVoListBean menu = productCategoryVoList.get(i);
            List<ProductCategoryVoListBean.ListBean> list = menu.list;
            menu.setSubItems(list);
            entities.add(menu);
        }

        return entities;
    }

    public static class ProductCategoryVoListBean extends AbstractExpandableItem<ProductCategoryVoListBean.ListBean> implements MultiItemEntity {
        /**
         * total : 0
         * id : 0
         * categoryName :
         */

        public int total;
        public int id;
        public String categoryName;
        public List<ListBean> list;

        @Override
        public int getItemType() {
            return TYPE_HOME_COURSE_CATALOGUE;
        }

        @Override
        public int getLevel() {
            return 0;
        }

        public static class ListBean implements MultiItemEntity {
            public int productId;
            public String productPic;
            public String productName;
            public int productType;
            public String updateCatalogue;
            public int courseType;
            /**
             * price is an int here, unlike the double price in HomeCourse's entries.
             */
            public int price;
            public int isFree;
            public int paySatus;
            public String lecturerName;
            public String categoryNames;
            public int productCategoryId;
            public String courseTagName;

            @Override
            public int getItemType() {
                return TYPE_HOME_COURSE_LIST;
            }
        }
    }
}
