/*
 * A plain data holder that pairs a category id with its list of HomeItem entries. It has getters
 * and setters only, with no copying and no validation.
 */
package com.nornerix.nordarel.home;

import java.util.List;

public class HomeCategory {

    private int categoryId;
    private List<HomeItem> homeItem;


    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public List<HomeItem> getHomeItem() {
        return homeItem;
    }

    public void setHomeItem(List<HomeItem> homeItem) {
        this.homeItem = homeItem;
    }
}
