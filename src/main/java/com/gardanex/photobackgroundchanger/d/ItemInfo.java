package com.gardanex.photobackgroundchanger.d;

public class ItemInfo {
    private String key;
    private String value;

    public String getKey() {
        return this.key;
    }

    public void setKey(String p_key) {
        this.key = p_key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String p_value) {
        this.value = p_value;
    }
}
