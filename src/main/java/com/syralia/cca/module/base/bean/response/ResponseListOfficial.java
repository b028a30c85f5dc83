/*
 * Wraps a list of ServiceOfficial items behind one getter and setter; the list is null until set.
 */
package com.syralia.cca.module.base.bean.response;

import com.syralia.cca.module.base.bean.ServiceOfficial;

import java.util.List;

public class ResponseListOfficial {

    private List<ServiceOfficial> list;

    public List<ServiceOfficial> getList() {
        return list;
    }

    public void setList(List<ServiceOfficial> list) {
        this.list = list;
    }
}
