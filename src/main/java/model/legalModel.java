package model;

/**
 * One row of the legal screen's list; type is the page's title.
 */
public class legalModel {
    private String type;

    public legalModel(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
