package com.gardanex.photobackgroundchanger.d;

public class CategoryInfo {
    private String name;
    private String label;
    private String path;

    public String getName() {
        return this.name;
    }

    public void setName(String p_name) {
        this.name = p_name;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String p_label) {
        this.label = p_label;
    }

    public void setPath(String p_path) {
        this.path = p_path;
    }
}
