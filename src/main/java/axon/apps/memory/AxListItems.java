/*
 * Immutable title-and-description pair that AxListAdapter shows as one row; both values are stored
 * as passed in.
 */
package axon.apps.memory;

public class AxListItems {

    private String itemString;
    private String itemDescription;


    public AxListItems(String title, String description) {
        itemString = title;
        itemDescription = description;
    }

    public String getItemString(){
        return itemString;
    }

    public String getItemDescription(){
        return itemDescription;
    }


}
