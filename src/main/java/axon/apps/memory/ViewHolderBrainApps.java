/*
 * Groups two text views, an icon view and a position for one item.
 */
package axon.apps.memory;

import android.widget.ImageView;
import android.widget.TextView;

//Cachen tanımlamalarını burda yapıyoruz.
public class ViewHolderBrainApps {

    TextView itemString;
    TextView itemDescription;
    /**
     * A boxed Integer, so it is null until assigned, unlike an int's zero.
     */
    Integer itemPosition;
    ImageView itemIcon;

}
