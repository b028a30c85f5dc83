/*
 * Holds one page of moment messages together with the offset returned with it.
 */
package com.syralia.cca.module.moment.bean.momentmsg;

import java.util.List;

public class MomentMessages {
    public long offset;
    public List<MomentMessage> messages;
}
