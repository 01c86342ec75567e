/*
 * Carries a position, a terminal id and boxed Integer volume and speed values, all set by the only
 * constructor. Because vol and speed are Integer, either may be null, and unboxing a null one into
 * an int throws NullPointerException.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MessageEventUpdateVolSpeed implements Serializable {

    private int pos ;
    private Integer vol ;
    private Integer speed ;
    private String TerminalId ;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public Integer getVol() {
        return vol;
    }

    public void setVol(Integer vol) {
        this.vol = vol;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public String getTerminalId() {
        return TerminalId;
    }

    /**
     * The parameter name differs from the field TerminalId only by case, so the assignment reaches
     * the field without this.
     */
    public void setTerminalId(String terminalId) {
        TerminalId = terminalId;
    }

    public MessageEventUpdateVolSpeed(int pos, Integer vol,Integer speed,String TerminalId){
        this.pos = pos;
        this.vol = vol ;
        this.speed = speed;
        this.TerminalId = TerminalId;
    }




}
