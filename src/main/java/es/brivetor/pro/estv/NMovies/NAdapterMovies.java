/*
 * Backs a movie grid: each row shows a title, a release value, a rating halved onto five stars and
 * a poster loaded with Picasso. The adapter keeps two lists: the displayed list, which is the very
 * list passed to the constructor and is changed in place, and a snapshot copy taken at
 * construction. filter and filter2 rebuild the displayed list from that snapshot and redraw.
 * getView also uses the shared fields fview, sview and verifscreen in Constants to show a details
 * overlay on the first item and on the selected item.
 */
package es.brivetor.pro.estv.NMovies;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class NAdapterMovies extends BaseAdapter {
    private Context mContext; 
     /**
      * Same object the caller passed in, so filter clears and refills the caller's list too.
      */
     private List<ModelListMovies> listeDesChaine;
    /**
     * These fields are overwritten on every getView call and end up holding the views of the last
     * row bound.
     */
    public TextView titre,annee;
    public RatingBar riting;
    /**
     * Snapshot copy made once in the constructor; filters read only from it, so items added to the
     * displayed list later are lost on the next filter.
     */
    private ArrayList<ModelListMovies> arraylist;


    public NAdapterMovies(List<ModelListMovies> listechaine) {
        this.listeDesChaine = listechaine;
        this.arraylist = new ArrayList<ModelListMovies>();
        this.arraylist.addAll(listeDesChaine);
    }


    public NAdapterMovies(Context mContext,List<ModelListMovies> listechaine) {
        this.mContext = mContext ;
        this.listeDesChaine = listechaine;
        this.arraylist = new ArrayList<ModelListMovies>();
        this.arraylist.addAll(listeDesChaine);
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent)
    {
        View v = view;
        // The one-argument constructor has no context: the grid's is used.
        if (mContext == null) mContext = parent.getContext();

        // A recycled row is reused as is; only a new row is inflated, with no parent root.
        if (view == null)
        {
            LayoutInflater vi = LayoutInflater.from(mContext);
            v = vi.inflate(R.layout.adapterlistmovies, null);
        }

        final ModelListMovies item = listeDesChaine.get(position);
        {

            titre=v.findViewById(R.id.titrelistmovies);
            titre.setText(item.getNom());
            annee=v.findViewById(R.id.yearslistmovies);
            annee.setText(item.getSortie());
            riting=v.findViewById(R.id.ratinglistmovies);
            // A blank or single-space rating shows 1 of 5 stars; otherwise the ten-point value is
            // halved, e.g. "7.4" gives 3.7 stars. A value that fails to parse is ignored, and the
            // bar keeps whatever a recycled row had.
            if (!item.getRiting().equals("") && !item.getRiting().equals(" "))
            {
                try
                {
                    Math.round(Float.parseFloat(item.getRiting()) / 2);
                    riting.setNumStars(5);
                    riting.setRating(Float.parseFloat(item.getRiting())/2);
                }
                catch (Exception e){ }
            }else
            {
                riting.setNumStars(5);
                riting.setRating(1);
            }
                // The overlay is forced visible only when position 0 is bound while fview is still
                // null and verifscreen is set. fview then holds the grid itself, so later binds
                // skip this block.
                if (position == 0 && Constants.fview == null && Constants.verifscreen) {
                    ((RelativeLayout) v.findViewById(R.id.linearlistmovies)).setVisibility(View.VISIBLE);
                    Constants.fview = parent;
                    Log.d("coin2","ok");
                }
            ImageView vid = (ImageView) v.findViewById(R.id.affichelistmovies);
            // Shows the details overlay only on the currently selected item
            ((GridView) parent).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    Log.d("coin3",""+i);
                        if (Constants.verifscreen) {
                            if (i != 0 && Constants.fview != view) {
                                Constants.fview.findViewById(R.id.linearlistmovies).setVisibility(View.INVISIBLE);
                            }
                            // sview remembers the previously selected row, and its overlay is
                            // hidden before the new one is shown, so at most one selected overlay
                            // is visible at a time.
                            if (Constants.sview == null) {
                                Constants.sview = view;
                            } else {
                                Constants.sview.findViewById(R.id.linearlistmovies).setVisibility(View.INVISIBLE);
                                Constants.sview = view;

                            }
                            view.findViewById(R.id.linearlistmovies).setVisibility(View.VISIBLE);
                        } else  view.findViewById(R.id.linearlistmovies).setVisibility(View.INVISIBLE);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


                // The poster URL is IMAGEBASE followed by the item's image value; the placeholder
                // shows while it loads.
                Picasso.with(mContext)
                        .load(Constants.IMAGEBASE+item.getImage())
                        .fit()
                        .placeholder(R.drawable.image_1)
                        .fit()
                        .into(vid);


        }

        return v;
    }


    @Override
    public int getCount() {
        return listeDesChaine.size();
    }

    @Override
    public ModelListMovies getItem(int position) {

        return listeDesChaine.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Case-insensitive substring match on the name, using the default locale; e.g. "mat" keeps
     * "The Matrix". Empty text restores the whole snapshot.
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        this.listeDesChaine.clear();
        if (text.length() == 0) {
            this.listeDesChaine.addAll(arraylist);
        } else {
            for (ModelListMovies wp : arraylist) {
                if (wp.getNom().toLowerCase(Locale.getDefault()).contains(text)) {
                    this.listeDesChaine.add(wp);
                }

            }
        }
        notifyDataSetChanged();
    }




    /**
     * Same as filter, but matches against the release value.
     */
    public void filter2(String text) {
        text = text.toLowerCase(Locale.getDefault());
        this.listeDesChaine.clear();
        if (text.length() == 0) {
            this.listeDesChaine.addAll(arraylist);
        } else {
            for (ModelListMovies wp : arraylist) {
                if (wp.getSortie().toLowerCase(Locale.getDefault()).contains(text)) {
                    this.listeDesChaine.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Sorts the given list ascending by release string. The comparison is lexicographic, so "2019"
     * comes before "2020". The grid only changes if this is the displayed list.
     */
    public void triAnne(List<ModelListMovies> triPays) {
        Collections.sort(triPays, new Comparator<ModelListMovies>() {
            @Override
            public int compare(ModelListMovies s1, ModelListMovies s2) {
                return s1.getSortie().compareTo(s2.getSortie());
            }
        });
        notifyDataSetChanged();
    }
    /**
     * Same as triAnne, but in descending order.
     */
    public void aucun(List<ModelListMovies> triPays) {
        Collections.sort(triPays, new Comparator<ModelListMovies>() {
            @Override
            public int compare(ModelListMovies s1, ModelListMovies s2) {
                return s2.getSortie().compareTo(s1.getSortie());
            }
        });
        notifyDataSetChanged();
    }
    /**
     * Sorts by name with case-sensitive compareTo, so "Zorro" comes before "alien". There is no
     * notifyDataSetChanged call here, so the grid is not redrawn by this method.
     */
    public void triNom(List<ModelListMovies> triNom) {
        Collections.sort(triNom, new Comparator<ModelListMovies>() {
            @Override
            public int compare(ModelListMovies s1, ModelListMovies s2) {
                return s1.getNom().compareTo(s2.getNom());
            }
        });
    }

}
