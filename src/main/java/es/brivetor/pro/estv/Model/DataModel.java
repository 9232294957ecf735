package es.brivetor.pro.estv.Model;

/**
 * One row of the bouquet list: a live category and whether it is ticked.
 */
public class DataModel {
    public String name;
    public boolean checked;
    private int id;

    public DataModel(String name, int id, boolean checked) {
        this.name = name;
        this.id = id;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getId() {
        return id;
    }
}
