package model;

/**
 * One row of the input language list: display name, language code, whether the keyboard uses it,
 * and the row's group (0..9, in list order).
 */
public class LanguageItem {

    private String name;
    private String code;
    private boolean selected;
    private int group;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
