/*
 * Works like AxListAdapter, recycling rows through a tagged holder, but for AxListItemsBrainApps
 * rows that also carry an icon. getView sets the title and description at once. It then gives the
 * icon's resource id and the parent's context to a new asyncImageLoader on every call, so the
 * image appears after the row is already on screen.
 */
package axon.apps.memory;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AxListAdapterBrainApps extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<AxListItemsBrainApps> AxItemsList;

    public AxListAdapterBrainApps(Activity activity, List<AxListItemsBrainApps> AxItems) {
        mInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        AxItemsList = AxItems;
    }

    @Override
    public int getCount() {
        return AxItemsList.size();
    }

    @Override
    public AxListItemsBrainApps getItem(int position) {
        return AxItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item is looked up before the holder branch because both the icon load and the text
        // binding below need it.
        AxListItemsBrainApps items = AxItemsList.get(position);

        ViewHolderBrainApps holder = null;

        // if convertView is null
        if (convertView == null) {

            holder = new ViewHolderBrainApps();
            convertView = mInflater.inflate(R.layout.ax_list_brainapps_layout, parent, false);

            holder.itemString = convertView.findViewById(R.id.app_title);
            holder.itemDescription = convertView.findViewById(R.id.itemDescription);
            holder.itemIcon = convertView.findViewById(R.id.app_icon);
            holder.itemPosition = position;
            convertView.setTag(holder);


        } else {
            holder = (ViewHolderBrainApps) convertView.getTag();
        }


        // async image loader
        if (holder.itemIcon != null) {
            // This runs only when the inflated layout has an app_icon view; a new loader starts
            // for every bind, including rebinds of recycled rows.
            asyncImageLoader AsyncImageLoader = new asyncImageLoader(holder.itemIcon);
            AsyncImageLoader.ImageResourceId = items.getItemIcon();
            AsyncImageLoader.context = parent.getContext();
            // ImageResourceId and context must be set before execute starts the task.
            AsyncImageLoader.execute("");
        }
        holder.itemString.setText(items.getItemString());
        holder.itemDescription.setText(items.getItemDescription());

        return convertView;
    }


}
