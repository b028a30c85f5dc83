/*
 * Holds one page of own-timeline entries together with the offset returned with it.
 */
package com.syralia.cca.module.moment.bean.momentline;

import java.util.List;

public class MineMomentLineList {
    public long offset;
    public List<MineMomentLine> moments;
}
