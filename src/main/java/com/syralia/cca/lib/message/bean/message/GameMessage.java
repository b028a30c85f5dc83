package com.syralia.cca.lib.message.bean.message;


/**
 * A dice (type 1) or rock-paper-scissors (type 2) message; the server draws number.
 */
public class GameMessage {
    private int type;
    private int number;

    public GameMessage() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
