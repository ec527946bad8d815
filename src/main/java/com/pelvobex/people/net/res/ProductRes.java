/*
 * List of products, each with a string id, a name, a description and a numeric price; a missing
 * price stays 0.0 and a missing list stays null.
 */
package com.pelvobex.people.net.res;

import java.util.List;

public class ProductRes {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String productName;
        private double price;
        private String productDesc;

        public String getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public double getPrice() {
            return price;
        }

        public String getProductDesc() {
            return productDesc;
        }
    }
}
