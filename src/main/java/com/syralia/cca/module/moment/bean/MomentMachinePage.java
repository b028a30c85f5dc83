package com.syralia.cca.module.moment.bean;

import java.util.List;

/**
 * One page of the moments timeline (GET /v1/moments/timeline/read/{offset}): its entries and the
 * offset of the next page, 0 when there is none.
 */
public class MomentMachinePage {
    private long offset;
    private List<MomentMachine> data;

    public long getOffset() {
        return offset;
    }

    public List<MomentMachine> getData() {
        return data;
    }
}
