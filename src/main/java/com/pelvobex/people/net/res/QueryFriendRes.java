/*
 * Paged friend list: pageInfo wraps entries that pair username with friendUsername and also keep
 * the friend record id and the id of the request that created the friendship.
 */
package com.pelvobex.people.net.res;

import java.util.List;

public class QueryFriendRes {

    private PageInfoBean pageInfo;

    /**
     * pageInfo, and the list inside it, stay null when the server omits them.
     */
    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Plain fields only: it travels as JSON through ARouter's SerializationService.
         * id : 好友记录id, friendRequestId : 成为好友的那次好友请求id (deleteFriend needs both)
         */
        public static class ListBean {
            private String id;
            private String username;
            private String friendUsername;
            private String friendRequestId;

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getFriendUsername() {
                return friendUsername;
            }

            public String getFriendRequestId() {
                return friendRequestId;
            }
        }
    }
}
