/*
 * Immutable row data for the BrainApps list: a title, a description, a store URL and an Integer
 * icon. AxListAdapterBrainApps passes the icon to its image loader as a resource id. All values
 * are stored as passed in.
 */
package axon.apps.memory;

public class AxListItemsBrainApps {

    private String itemString;
    private String itemDescription;
    private String itemStoreUrl;
    private Integer itemIcon;


    public AxListItemsBrainApps(String title, String description, String storeUrl, Integer icon) {
        itemString = title;
        itemDescription = description;
        itemStoreUrl = storeUrl;
        itemIcon = icon;

    }

    public String getItemString(){
        return itemString;
    }

    public String getItemDescription(){
        return itemDescription;
    }

    public String getItemStoreUrl(){
        return itemStoreUrl;
    }

    public Integer getItemIcon() {
        return itemIcon;
    }


}
