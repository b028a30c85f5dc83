package com.syralia.cca.lib.message.bean;


/**
 * A schedule shown as a card. status: 0 hidden, 1 created, 2 cancelled, 3 changed.
 */
public class ScheduleCardVo {
    private String id;
    private String title;
    private String content;
    private long startTime;
    private long endTime;
    private int status;

    public ScheduleCardVo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
