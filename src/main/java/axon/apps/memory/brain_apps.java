/*
 * Shows a fixed list of four store entries in a ListView through a custom adapter; each entry has
 * a title, description, store URL and raw image resource. Tapping a row logs an analytics event
 * named from that row's title, then opens its URL with a view intent. openStoreUrl needs
 * mFirebaseAnalytics, which onCreate sets before any row click can be handled.
 */
package axon.apps.memory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class brain_apps extends Activity {

    public static Boolean isPremium;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_apps);

        //Metinlerin içeriğini liste şeklinde hazırlıyoruz..
        List<AxListItemsBrainApps> axlistitems = new ArrayList<AxListItemsBrainApps>();
        // One variable is reused for each entry's URL, so each value must be assigned just before
        // the add call that uses it.
        String listItemUrl = "https://play.google.com/store/apps/details?id=axon.apps.humanbrain3d";
        axlistitems.add(new AxListItemsBrainApps("3D Human Brain", "3D brain model of the human brain.", listItemUrl, R.raw.apps_humanbrain));
        listItemUrl = "https://play.google.com/store/apps/details?id=axon.apps.smartbrain";
        axlistitems.add(new AxListItemsBrainApps("Smart Brain", "Awesome tips for improve your brain power.", listItemUrl, R.raw.apps_smartbrain));
        listItemUrl = "https://play.google.com/store/apps/details?id=axon.apps.bbfoods";
        axlistitems.add(new AxListItemsBrainApps("Brain Boosting Foods", "Foods for improving your brain.", listItemUrl, R.raw.apps_bbfoods));
        listItemUrl = "https://play.google.com/store/apps/details?id=axon.apps.brainillusions";
        axlistitems.add(new AxListItemsBrainApps("HDBrain Optical Illusions", "A wonderful collection of amazing illusions.", listItemUrl, R.raw.apps_illusions));


        //Oluşturduğumuz listeyi sayfaya dök
        ListView listesi = findViewById(R.id.mainlist);

        //AxListAdapter = Bizim özel listemiz..
        listesi.setAdapter(new AxListAdapterBrainApps(this, axlistitems));
        //Listeden herhangi bir satıra dokunulduğunda...
        listesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // The position indexes axlistitems directly, which works because the adapter gets
                // the same list in the same order. Example: "3D Human Brain" becomes
                // "3d_human_brain", so the logged event is "ba_3d_human_brain".
                openStoreUrl(axlistitems.get(position).getItemStoreUrl(), axlistitems.get(position).getItemString().toLowerCase().replaceAll(" ", "_"));

            }
        });


        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


    }

    public void openStoreUrl(String storeUrl, String storeName) {
        Bundle params = new Bundle();
        // Every event carries the same action_name, so events are told apart only by their names.
        params.putString("action_name", "Our All Apps");
        mFirebaseAnalytics.logEvent("ba_" + storeName, params);


        // If no installed app handles the URL, the exception is caught and a short toast is shown
        // instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There is no app to open the store page on your device.", Toast.LENGTH_SHORT).show();
        }
    }
}
