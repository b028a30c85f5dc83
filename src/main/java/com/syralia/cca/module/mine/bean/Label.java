package com.syralia.cca.module.mine.bean;

/**
 * A personal tag (label) as the server lists it (/v1/user/tag..., /v1/user/tagGroup/setting): an
 * id and a name. selected marks it as picked in a tag group's list; the item with id "-1" is the
 * "add" entry, shown as text when showAddText is set, else as an icon.
 */
public class Label {
    private String id;
    private String name;
    private boolean selected;
    private boolean showAddText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowAddText() {
        return showAddText;
    }
}
