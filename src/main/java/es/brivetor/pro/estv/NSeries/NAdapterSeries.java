/*
 * Fills a grid with series cells, each showing an image loaded with Picasso, the title, the
 * release text and a five-star rating. It also offers filters by name and by release and sorts of
 * a given list by release or name. Two lists work together: listeDesChaine is the caller's own
 * list, which the grid displays and which the filters clear and refill in place, while arraylist
 * is a copy taken at construction that the filters search. The static Constants.fview,
 * Constants.sview and Constants.verifscreen are shared state that decides which cell shows its
 * linearlistseries overlay as the grid's selection moves.
 */
package es.brivetor.pro.estv.NSeries;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class NAdapterSeries extends BaseAdapter {


    /**
     * These fields point at the views of whichever row was bound last, since every getView call
     * reassigns them.
     */
    public TextView titre;
    public TextView annee;
    public RatingBar riting;
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so filtering here changes that list too.
     */
    private List<ModelListSeries> listeDesChaine = new ArrayList<>();

    /**
     * Full copy made in the constructor. Every filter searches it, so clearing the shown list
     * loses nothing.
     */
    private ArrayList <ModelListSeries> arraylist=new ArrayList();

    public NAdapterSeries(Context context,List<ModelListSeries> listeDesChaine)
    {
        this.mContext = context;
        this.listeDesChaine = listeDesChaine;

        arraylist = new ArrayList();
        arraylist.addAll(this.listeDesChaine);

    }


    public NAdapterSeries( List<ModelListSeries> listeDesChaine)
    {
        this.listeDesChaine = listeDesChaine;

        arraylist = new ArrayList();
        arraylist.addAll(this.listeDesChaine);

    }

    public int getCount() {
        return listeDesChaine.size();
    }

    public ModelListSeries getItem(int arg0) {
        return listeDesChaine.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        View row = view;
        // The one-argument constructor has no context: the grid's is used.
        if (mContext == null) mContext = viewGroup.getContext();
        if(row == null)
        {
            LayoutInflater layoutInflater = LayoutInflater.from (mContext);
            row = layoutInflater.inflate(R.layout.adapterlistseries, null);
        }
        ModelListSeries chaine = listeDesChaine.get(position);


        titre =(TextView) row.findViewById(R.id.titrelistseries);
        titre.setText(chaine.getNom());

        annee =(TextView) row.findViewById(R.id.yearslistseries);
        annee.setText(chaine.getSortie());


        riting = (RatingBar)row.findViewById(R.id.ratinglistseries);
        if (chaine.getRiting().equals("")|| chaine.getRiting().equals(" ")){
            riting.setNumStars(5);
            riting.setRating(1.00f);

        }else{

            Float test = 1.00f;
            try {
                test  = Float.parseFloat(chaine.getRiting()) / 2;

                test = (float) Math.round(test);

                riting.setNumStars(5);
                // The 0–10 text rating is halved onto five stars, so "7.6" gives 3.8.
                riting.setRating(Float.parseFloat(chaine.getRiting()) / 2);
            }catch (Exception e){
                // A non-numeric rating shows one star, as a blank one does.
                riting.setNumStars(5);
                riting.setRating(test);
            }

        }

        // The first row shows its overlay only when no fview is stored yet and verifscreen is
        // true. After that, fview holds the grid itself, not the row.
        if (position==0){
            if (Constants.fview==null) {
                if (Constants.verifscreen) {
                    row.findViewById(R.id.linearlistseries).setVisibility(View.VISIBLE);
                    Constants.fview = viewGroup;
                    Log.d("coin2", "ok");
                }
            }
        }

        ImageView imageView=(ImageView)row.findViewById(R.id.affichelistseries);

        GridView gridView = (GridView)viewGroup;
        // Each bind replaces the grid's single selection listener with an equivalent one.
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("coin3",i+"");

                // With verifscreen on, a selection other than position 0 hides the overlay found
                // through fview, which, being the grid, is its first descendant with that id.
                // sview remembers the last selected cell, so its overlay is hidden before the new
                // cell's overlay is shown. With verifscreen off, the selected cell's overlay is
                // hidden.
                if (Constants.verifscreen) {	if (i != 0) {
                    if (Constants.fview != view) {
                        Constants.fview.findViewById(R.id.linearlistseries).setVisibility(View.INVISIBLE);
                    }
                }
                    if (Constants.sview == null) {
                        Constants.sview = view;
                    } else {
                        Constants.sview.findViewById(R.id.linearlistseries).setVisibility(View.INVISIBLE);
                        Constants.sview = view;
                    }
                    view.findViewById(R.id.linearlistseries).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.linearlistseries).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The image name is appended to Constants.IMAGEBASE. fit scales the image to the
        // ImageView's measured size, and image_1 shows until it loads.
        Picasso.with(mContext)
                .load(Constants.IMAGEBASE+chaine.getImage())
                .fit()
                .placeholder(R.drawable.image_1)
                .fit()
                .into(imageView);
        return row;
    }

    // Filtre par nom
    public void filter(String charText) {
        // Both the query and each name are lowercased with the default locale, so "dar" matches a
        // title "Dark". An empty query restores the whole copy.
        charText = charText.toLowerCase(Locale.getDefault());
        listeDesChaine.clear();
        if (charText.length() == 0) {
            listeDesChaine.addAll(arraylist);
        }
        else
        {
            for (ModelListSeries wp : arraylist)
            {
                if (wp.getNom().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    listeDesChaine.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    // Filtre par annee de sortie
    public void filter2(String charText) {
        // Same lowercase substring match as filter, but on the release text, so "201" keeps "2015"
        // and "2019".
        charText = charText.toLowerCase(Locale.getDefault());
        listeDesChaine.clear();
        if (charText.length() == 0) {
            listeDesChaine.addAll(arraylist);
        }
        else
        {
            for (ModelListSeries wp : arraylist)
            {
                if (wp.getSortie().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    listeDesChaine.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void triAnne(List<ModelListSeries> results) {

        // Sorts the given list in place by release text, ascending. The grid changes only if that
        // list is the one it displays.
        Collections.sort(results, new Comparator<ModelListSeries>() {
            @Override
            public int compare(ModelListSeries lhs, ModelListSeries rhs) {
                return lhs.getSortie().compareTo(rhs.getSortie());
            }
        });

        notifyDataSetChanged();
    }


    public void aucun(List<ModelListSeries> results) {

        Collections.sort(results, new Comparator<ModelListSeries>() {
            @Override
            public int compare(ModelListSeries lhs, ModelListSeries rhs) {
                return lhs.getSortie().compareTo(rhs.getSortie());
            }
        });

        // Sorting ascending and then reversing puts the latest release text first, for example
        // "2020" before "2015".
        Collections.reverse(results);

        notifyDataSetChanged();
    }

    public void triNom(List<ModelListSeries> results) {
        // Orders by name with case-sensitive String.compareTo, so every uppercase initial sorts
        // before any lowercase one, for example "Zorro" before "alpha".
        Collections.sort(results, new Comparator<ModelListSeries>() {
            @Override
            public int compare(ModelListSeries lhs, ModelListSeries rhs) {
                return lhs.getNom().compareTo( rhs.getNom());
            }
        });
    }
}
