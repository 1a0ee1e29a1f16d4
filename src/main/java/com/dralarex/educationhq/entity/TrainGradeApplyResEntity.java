/*
 * Carries the reply to a grade application as plain fields: the start state and message as
 * strings, the day count and audit value as ints.
 */
package com.dralarex.educationhq.entity;

public class TrainGradeApplyResEntity extends BaseEntity {

    private static final long serialVersionUID = 1272335308815254669L;
    private String isStarted;
    private String msg;
    /**
     * Both default to 0 when their setters are never called, so an audited value of 0 cannot be
     * told apart from one never set.
     */
    private int days, audited; // days 班级开始的天数，audited 是否需要班主任审核

    public String getIsStarted() {
        return isStarted;
    }

    public void setIsStarted(String isStarted) {
        this.isStarted = isStarted;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getAudited() {
        return audited;
    }

    public void setAudited(int audited) {
        this.audited = audited;
    }
}
