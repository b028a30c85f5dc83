package com.syralia.cca.module.biz.manager;

import com.syralia.cca.module.base.manager.BaseManager;

/**
 * describe：通知用的code
 */
public class ScheduleMessageCode extends BaseManager {
    /***
     * 展示 日程提醒
     */
    public static final int scheduleShowCode = 210001;

    /***
     * 查看详情
     */
    public static final int scheduleCheckDetailCode = 210002;

    /***
     * 好的
     */
    public static final int scheduleGotItCode = 210003;

    /***
     * 消失
     */
    public static final int scheduleDismissCode = 210004;

    /***
     * 更新代办
     */
    public static final int scheduleUpdateCode = 210005;

}
