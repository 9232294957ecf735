/*
 * Fills a drawer list with channels, each row showing name, subject and logo, and supports
 * narrowing by name. listChaines is the caller's list; getView reads it and filter rewrites it in
 * place. arraylist is a copy made in the constructor, and filter searches that copy. Each
 * non-empty filter also rebuilds Constants.listOriginalIndex, a shared list that maps a row in the
 * filtered list to its index in the full copy.
 */
package es.brivetor.pro.estv.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.Model.RealPosition;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;

import java.util.ArrayList;
import java.util.Locale;

public class NavDrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Chaine> listChaines;

    public NavDrawerListAdapter(Context context, ArrayList<Chaine> listChaines){
        this.context = context;
        this.listChaines = listChaines;
        // Copy of the channels at construction; filter reads it and never changes it.
        arraylist = new ArrayList<>();
        this.arraylist.addAll(listChaines);

    }

    @Override
    public int getCount() {
        return listChaines.size();
    }

    @Override
    public Object getItem(int position) {
        return listChaines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.channel_list_item_drawer, null);
        }

        Chaine chaine = listChaines.get(position);

        TextView name_channel = (TextView) convertView.findViewById(R.id.name_channel);
        TextView name_channel2 = (TextView) convertView.findViewById(R.id.name_channel2);

        ImageView drawerImage = (ImageView) convertView.findViewById(R.id.img_channel);

        name_channel.setText(chaine.getNomChaine());
        name_channel2.setText(chaine.getSujet());

        try {
            // A null image path throws here and lands in the catch, so both null and empty paths
            // give the launcher icon.
            if(!chaine.getImgUrl().equals("")) {

                // The logo is fitted and centered inside the view; the launcher icon shows while
                // it loads and if the download fails.
                Picasso.with(context).load(Constants.IMAGEBASE + chaine.getImgUrl())
                        .fit()
                        .centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(drawerImage);
            }else {
                drawerImage.setImageResource(R.mipmap.ic_launcher);
            }
        }catch (Exception e){
            drawerImage.setImageResource(R.mipmap.ic_launcher);

        }

        return convertView;
    }

    // Filters the channels by name and records each match's original index
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listChaines.clear();
        // Empty text restores every channel but leaves Constants.listOriginalIndex as the last
        // non-empty filter set it.
        if (charText.length() == 0) {
            listChaines.addAll(arraylist);

        } else {
            // counter holds the filtered index of the latest match; it starts at -1 so the first
            // match gets 0.
            int counter = -1;
            Constants.listOriginalIndex = new ArrayList<RealPosition>();
            for (int j = 0; j < arraylist.size(); j++) {
                if (arraylist.get(j).getNomChaine().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    listChaines.add(arraylist.get(j));
                    counter += 1;
                    // Example: with channels [Alpha, Box, Fox] and text "ox", Box records (0, 1)
                    // and Fox records (1, 2).
                    Constants.listOriginalIndex.add(new RealPosition(counter, j));

                }

            }

        }
        notifyDataSetChanged();
    }

    /**
     * Declared here but assigned in the constructor before any method can use it.
     */
    private ArrayList<Chaine> arraylist ;

}
