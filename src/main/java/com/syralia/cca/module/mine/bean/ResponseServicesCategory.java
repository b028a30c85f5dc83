/*
 * Plain holder for one service category: its id, its name and the list of services in it, read and
 * written only through getters and setters.
 */
package com.syralia.cca.module.mine.bean;

import java.util.List;

public class ResponseServicesCategory {
    private long categoryId;
    private String categoryName;
    private List<ResponseServices> services;

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns the stored list itself, which is null if it was never set.
     */
    public List<ResponseServices> getServices() {
        return services;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setServices(List<ResponseServices> services) {
        this.services = services;
    }
}
