/*
 * Paged friend requests: pageInfo wraps the list, and each entry carries the request id, the
 * fromUsername, an int status code and the creation time as text.
 */
package com.pelvobex.people.net.res;

import java.util.List;

public class QueryFriendRequestRes {

    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * id : 好友请求id
             * status : 0 待处理 1 已同意 2 已拒绝
             */
            private String id;
            private String fromUsername;
            /**
             * status is an int, so an entry without it reads as 0, pending.
             */
            private int status;
            private String createTime;

            public String getId() {
                return id;
            }

            public String getFromUsername() {
                return fromUsername;
            }

            public int getStatus() {
                return status;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
