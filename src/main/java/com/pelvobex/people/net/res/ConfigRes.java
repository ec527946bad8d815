/*
 * Server configuration returned as a flat map of string keys to string values.
 */
package com.pelvobex.people.net.res;

import java.util.Map;

public class ConfigRes {

    private Map<String, String> resultMap;

    public Map<String, String> getResultMap() {
        return resultMap;
    }
}
