package com.syralia.cca.comp.ringtone.bean;

/**
 * One bundled tone the user can pick: the title shown in the picker (name) and the name of its raw
 * resource (resName), which is what the settings store and the players look up.
 */
public class Ringtone {
    private final String name;
    private final String resName;

    public Ringtone(String name, String resName) {
        this.name = name;
        this.resName = resName;
    }

    public String getName() {
        return name;
    }

    public String getResName() {
        return resName;
    }
}
