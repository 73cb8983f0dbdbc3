/*
 * Wraps one nested object holding three int time and ranking figures; listenHomeIn is null until
 * assigned.
 */
package com.lordenor.geilitongxue.business.personal.bean;

public class Study {

    public ListenHomeInBean listenHomeIn;

    public static class ListenHomeInBean {

        public int toDayLongTime;
        public int ranking;
        public int weekLongTime;
    }
}
