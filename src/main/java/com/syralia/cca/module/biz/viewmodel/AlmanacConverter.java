/*
 * Copies an almanac DTO into a view object field by field. The suit and avoid strings are split on
 * literal dots into fixed-size lists.
 */
package com.syralia.cca.module.biz.viewmodel;

import com.syralia.cca.module.biz.bean.AlmanacDTO;
import com.syralia.cca.module.biz.bean.AlmanacVO;

import java.util.Arrays;

class AlmanacConverter {

    static AlmanacVO convert(AlmanacDTO dto) {
        AlmanacVO vo = new AlmanacVO();
        vo.setGzYear(dto.getGzYear());
        vo.setGzMonth(dto.getGzMonth());
        vo.setGzDate(dto.getGzDate());
        vo.setAnimal(dto.getAnimal());
        vo.setDesc(dto.getDesc());
        // "a.b" becomes [a, b], and trailing empty pieces are dropped by split. A null string or
        // dto throws.
        vo.setSuit(Arrays.asList(dto.getSuit().split("\\.")));
        vo.setAvoid(Arrays.asList(dto.getAvoid().split("\\.")));
        vo.setLDate(dto.getLDate());
        vo.setLMonth(dto.getLMonth());
        return vo;
    }
}
