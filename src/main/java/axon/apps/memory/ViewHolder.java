package axon.apps.memory;

import android.widget.TextView;

//Cachen tanımlamalarını burda yapıyoruz.
public class ViewHolder {

    TextView itemString;
    TextView itemDescription;
    Integer itemPosition;


}
