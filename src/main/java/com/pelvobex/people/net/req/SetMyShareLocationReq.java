/*
 * Request body holding a boxed isShare flag beside the shared BaseReq fields; a null value is left
 * out of the JSON, since Gson skips nulls by default.
 */
package com.pelvobex.people.net.req;

import com.pelvobex.people.net.BaseReq;

public class SetMyShareLocationReq extends BaseReq{


    /**
     * isShare : 是否分享位置
     */

    private Integer isShare;

    public SetMyShareLocationReq(Integer isShare) {
        this.isShare = isShare;
    }

    public Integer getIsShare() {
        return isShare;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }
}
