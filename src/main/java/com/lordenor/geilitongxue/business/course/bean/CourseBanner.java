/*
 * A list of banners, each with a name, path, link, course type, and the product type and id it
 * points to.
 */
package com.lordenor.geilitongxue.business.course.bean;

import java.util.List;

public class CourseBanner {

    public List<BannerListBean> bannerList;

    public static class BannerListBean {
        public String bannerName;
        public String bannerPath;
        public int courseType;
        public String bannerLink;
        public int productType;
        public int productId;

    }


}
