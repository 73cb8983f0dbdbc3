/*
 * Builds an expandable home list in which blocks hold course entries. getMultiItemEntity attaches
 * each block's entries as subitems and copies the block's mark onto them. Blocks report type 100
 * at level 0; entries report 102 when marked "updated", else 101.
 */
package com.lordenor.geilitongxue.business.course.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeCourse {

    public List<IndexBlockVoListBean> indexBlockVoList;

    /**
     * Returns one entity per block, not per entry: two blocks of 3 and 5 entries give a list of 2,
     * with 3 and 5 subitems. indexBlockVoList and every dataMap must be non-null, and the call
     * writes into the blocks and entries themselves.
     */
    public List<MultiItemEntity> getMultiItemEntity() {
        List<MultiItemEntity> entities = new ArrayList<>();
        for (int i = 0; i < indexBlockVoList.size(); i++) {
            IndexBlockVoListBean indexBlockVoListBean = indexBlockVoList.get(i);

            int length = indexBlockVoListBean.dataMap.size();
            for (int j = 0; j < length; j++) {
                IndexBlockVoListBean.DataMapBean dataMapBean = indexBlockVoListBean.dataMap.get(j);
                // Copying the mark is what sets the entry's view type, because getItemType reads
                // the entry's own mark, not its block's.
                dataMapBean.mark = indexBlockVoListBean.mark;
                indexBlockVoListBean.addSubItem(dataMapBean);
            }

            entities.add(indexBlockVoListBean);
        }

        return entities;
    }

    /**
     * View types: one for blocks and two for entries.
     */
    public static final int LIST_TYPE_MARK_PARENT = 100;
    public static final int LIST_TYPE_MARK_NEWIN_PRODUCTLIST = 101;
    public static final int LIST_TYPE_MARK_UPDATED = 102;

    /**
     * Mark values. Only MARK_UPDATED is compared in this file.
     */
    public static final String MARK_NEWIN = "newin";
    public static final String MARK_PRODUCTLIST = "productlist";
    public static final String MARK_UPDATED = "updated";

    public static class IndexBlockVoListBean extends AbstractExpandableItem<IndexBlockVoListBean.DataMapBean> implements MultiItemEntity {
        public int productCategoryId;
        public String name;
        public String mark;
        public int total;
        public List<DataMapBean> dataMap;

        @Override
        public int getItemType() {
            return LIST_TYPE_MARK_PARENT;
        }

        @Override
        public int getLevel() {
            return 0;
        }

        /**
         * An inner, not static, class, so every entry is bound to an enclosing block instance.
         */
        public class DataMapBean implements MultiItemEntity {
            public int courseId;
            public String courseName;
            public int productCategoryId;
            public int productId;
            public int productType;
            public String productPic;
            public String productName;
            public String updateCatalogue;
            public String courseTagName;
            public int courseCatalogueId;
            public String catalogueName;
            public double price;
            public int courseType;
            public int tryStatus;
            public int playStatus;
            public String updateTime;
            public double costPrice;
            public int isFree;
            public int isTry;
            public int paySatus;
            public String lecturerName;
            public String categoryNames;
            public String headPortrait;
            public int courseCount;
            public String mark;
            public int status;

            @Override
            public int getItemType() {
                // TextUtils.equals treats a null mark as not "updated", so an entry never given a
                // mark gets 101.
                return TextUtils.equals(mark, MARK_UPDATED) ? LIST_TYPE_MARK_UPDATED : LIST_TYPE_MARK_NEWIN_PRODUCTLIST;
            }
        }
    }
}
