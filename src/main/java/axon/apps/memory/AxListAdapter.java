/*
 * Turns a list of AxListItems into ListView rows, each inflated from ax_list_layout and showing
 * the item's title and description. The list is kept by reference, and getView reads it by
 * position when a row is drawn, so each row shows what the list holds at that moment.
 */
package axon.apps.memory;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AxListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<AxListItems> AxItemsList;

    public AxListAdapter(Activity activity, List<AxListItems> AxItems) {
        mInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        AxItemsList = AxItems;
    }

    @Override
    public int getCount() {
        return AxItemsList.size();
    }

    @Override
    public AxListItems getItem(int position) {
        return AxItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is kept in the row's tag, so a recycled row skips the findViewById lookups.
        ViewHolder holder = null;

        // if convertView is null
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ax_list_layout, parent, false);

            holder.itemString = convertView.findViewById(R.id.item_string);
            holder.itemDescription = convertView.findViewById(R.id.itemDescription);
            // This is set only when the row is first inflated; a recycled row keeps this value,
            // and the position argument gives the current one.
            holder.itemPosition = position;
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        AxListItems items = AxItemsList.get(position);
        holder.itemString.setText(items.getItemString());
        holder.itemDescription.setText(items.getItemDescription());

        return convertView;
    }


}
