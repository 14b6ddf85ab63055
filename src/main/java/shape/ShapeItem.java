package shape;

/**
 * One row of the key shape list or the theme list. The theme screen fills index, title and
 * custom; the key shape screen fills id and name. Both use the selected flag.
 */
public class ShapeItem {

    private int id;
    private int index;
    private String name;
    private String title;
    private boolean custom;
    private boolean selected;
    private boolean highlighted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The theme index is the one set by setIndex.
     */
    public int getThemeIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
