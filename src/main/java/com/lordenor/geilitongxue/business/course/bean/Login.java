package com.lordenor.geilitongxue.business.course.bean;

/**
 * Like LordeNorToken, but the user bean adds mobileArea and has no counters or timestamps.
 */
public class Login {
    public String token;
    public LordenorUserBean lordenorUser;

    public static class LordenorUserBean {
        public int userId;
        public String nickName;
        public String mobile;
        public String userPic;
        public String laiaiNumber;
        public String mobileArea;
    }
}
