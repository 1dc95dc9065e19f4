/*
 * Plain holder for one background sub-category: the id that is later sent as the urlTAG extra, its
 * label shown in the chooser dialog, and a default flag.
 */
package com.gardanex.photobackgroundchanger.d;

public class CategoryInfo {
    private String id;
    private String label;
    private String defaultFlag;

    public String getId() {
        return this.id;
    }

    public void setId(String p_id) {
        this.id = p_id;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String p_label) {
        this.label = p_label;
    }

    public void setDefaultFlag(String p_defaultFlag) {
        this.defaultFlag = p_defaultFlag;
    }
}
