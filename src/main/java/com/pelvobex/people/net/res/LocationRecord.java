/*
 * A list of recorded positions; each entry keeps time, coordinates and address as strings, so
 * callers must parse lat and lon themselves.
 */
package com.pelvobex.people.net.res;

import java.util.List;

public class LocationRecord {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * createTime : yyyy-MM-dd HH:mm:ss
         */
        private String createTime;
        private String lat;
        /**
         * Longitude arrives under the key lon, not lng as in the upload request.
         */
        private String lon;
        private String address;

        public String getCreateTime() {
            return createTime;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getAddress() {
            return address;
        }
    }
}
