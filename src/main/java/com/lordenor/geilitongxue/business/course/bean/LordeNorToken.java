/*
 * Holds a login token and the user profile paired with it, mirroring the sample JSON.
 */
package com.lordenor.geilitongxue.business.course.bean;

public class LordeNorToken {
    /**
     * token :
     * lordenorUser : {"earningsAmount":0,"isClose":0,"totalCredit":0,"thisLoginTime":0,"loginNum":0,"laiaiNumber":"","mobile":"","userPic":"","gmtModified":"","gmtCreate":"","userId":0,"nickName":""}
     */

    public String token;
    public LordenorUserBean lordenorUser;

    public static class LordenorUserBean {
        /**
         * earningsAmount : 0
         * isClose : 0
         * totalCredit : 0
         * thisLoginTime : 0
         * loginNum : 0
         * laiaiNumber :
         * mobile :
         * userPic :
         * gmtModified :
         * gmtCreate :
         * userId : 0
         * nickName :
         */

        public int earningsAmount;
        /**
         * isClose, like the other counters here, is an int rather than a boolean.
         */
        public int isClose;
        public int totalCredit;
        /**
         * Declared as a String, so the sample's numeric value is kept as text rather than as a
         * number.
         */
        public String thisLoginTime;
        public int loginNum;
        public String laiaiNumber;
        public String mobile;
        public String userPic;
        public String gmtModified;
        public String gmtCreate;
        public int userId;
        public String nickName;
    }
}
