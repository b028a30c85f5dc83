package com.syralia.cca.lib.message.bean.message;

import com.syralia.cca.lib.message.bean.InfoData;
import java.util.List;

/**
 * A message of info links (chat type 12).
 */
public class InfoUrlMessage {
    private List<InfoData> infoDataList;

    public InfoUrlMessage() {
    }

    public List<InfoData> getInfoDataList() {
        return infoDataList;
    }

    public void setInfoDataList(List<InfoData> infoDataList) {
        this.infoDataList = infoDataList;
    }

}
