/*
 * Lists VOD channels as cells and narrows them by a name search. listeDesChaine is the caller's
 * list; getView reads it and filter rewrites it in place. arraylist is a copy taken in the
 * constructor, and every filter draws from it. The constructor sets isSerie to false, so getView
 * takes the item_categorie2 path, which shows a title and attaches a focus listener that resizes
 * it.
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

import es.brivetor.pro.estv.Model.ChaineVOD;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VodAdapterDetails extends BaseAdapter {

    /**
     * Holds the title view of the most recently bound cell, so each getView call replaces it.
     */
    public TextView item_text;
    private Context mContext;

    private ArrayList<ChaineVOD> arraylist;
    private List<ChaineVOD> listeDesChaine ;
    private boolean isSerie;

    public VodAdapterDetails(Context c, List<ChaineVOD> listeDesChaine) {
        // False selects the item_categorie2 layout and its view ids in getView.
        isSerie = false;
        mContext = c;
        this.listeDesChaine = listeDesChaine;

        arraylist = new ArrayList<ChaineVOD>();
        // Snapshot used by filter; channels added to the caller's list later are not in it.
        arraylist.addAll(this.listeDesChaine);

    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final ChaineVOD chaine;

        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            if(!isSerie)
                convertView = layoutInflater.inflate(R.layout.item_categorie2, null);
            else
                convertView = layoutInflater.inflate(R.layout.item_categorie, null);
        }
        chaine = listeDesChaine.get(i);

        final ImageView imageView ;
        if(!isSerie) {
            // The two layouts use different image ids, so the id looked up must match the layout
            // inflated above.
            imageView = (ImageView) convertView.findViewById(R.id.imgCat111);
            item_text = (TextView) convertView.findViewById(R.id.item_text);
            item_text.setText(chaine.getNomChaine());

            // The listener goes on the item's view and replaces any listener set when this view was
            // bound before.
            convertView.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                // Sizes are in scaled pixels: 90 with focus and 10 without. The text view is found
                // through v, the focused cell, not through the item_text field, which may point at
                // another cell.
                @Override
                public void onFocusChange (View v, boolean hasFocus){
                    // enlarge the title text while the item has focus
                    if (hasFocus) {
                        ((TextView) v.findViewById(R.id.item_text)).setTextSize(90);
                    } else {
                        ((TextView) v.findViewById(R.id.item_text)).setTextSize(10);
                    }
                }
            });
        }
        else
         imageView = (ImageView)convertView.findViewById(R.id.imgCat1);
        // The image comes from Constants.IMAGEBASE plus the channel's image path, with image_1 as
        // placeholder; this runs for both layouts.
        Picasso.with(mContext).load(Constants.IMAGEBASE + chaine.getImgUrl()).placeholder(R.drawable.image_1).into(imageView);
        return convertView;
    }

    @Override
    public int getCount() {
        return listeDesChaine.size();
    }

    @Override
    public ChaineVOD getItem(int i) {
        return listeDesChaine.get(i);
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing also empties the caller's list, since it is the same object.
        listeDesChaine.clear();
        if (charText.length() == 0) {
            listeDesChaine.addAll(arraylist);

        } else {
            for (ChaineVOD wp : arraylist) {
                // Matching ignores case under the default locale: "ne" finds "News".
                if (wp.getNomChaine().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    listeDesChaine.add(wp);

                }

            }

        }
        // Makes the view rebind after the in-place change.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids shift whenever a filter changes the list.
        return i;
    }

}
