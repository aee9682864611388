/*
 * Keeps a one-entry table of item identifiers, filled by the constructor and read back by index.
 */
package axon.apps.memory.billing;

public class axonSkuManager {

    public String[] SKU_ITEMS;

    public axonSkuManager(){
        this.prepareSkuItems();
    }

    public void prepareSkuItems(){
        SKU_ITEMS = new String[1];
        SKU_ITEMS[0] = "upgrade_to_premium";
    }

    /**
     * Only index 0 exists; any other index throws, and null fails when unboxed.
     */
    public String getSku(Integer x){
        return SKU_ITEMS[x];
    }
}
