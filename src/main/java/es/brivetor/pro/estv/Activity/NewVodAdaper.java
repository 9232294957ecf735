/*
 * Adapts a list of ChaineVOD items to a GridView cell layout that shows each item's name and
 * image, loaded with Picasso from Constants.IMAGEBASE. It keeps two lists: the one displayed and a
 * full copy taken at construction, which filter uses to narrow the displayed list by a
 * case-insensitive name match. Selection highlighting works through the R.id.linear overlay in
 * each cell, with the views involved remembered in the static fields Constants.fview and
 * Constants.sview so the previous highlight can be hidden when the selection moves.
 */
package es.brivetor.pro.estv.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Model.ChaineVOD;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewVodAdaper extends BaseAdapter {
    private Context mContext;
    /**
     * The list that is displayed. It is the same object the constructor receives, so filter's
     * clear and add calls change the caller's list too.
     */
    private List<ChaineVOD> listeDesChaine = new ArrayList<>();
    /**
     * Full copy of the items taken at construction; filter always rebuilds the displayed list from
     * this copy.
     */
    private ArrayList<ChaineVOD> arraylist;
    private boolean isSerie = false;


    public TextView item_text;
    public NewVodAdaper(Context context, List<ChaineVOD> liste, Boolean b) {
        this.mContext = context;
        this.listeDesChaine = liste;
        this.arraylist = new ArrayList<ChaineVOD>();
        this.arraylist.addAll(listeDesChaine);
        this.isSerie = b;
    }

    public NewVodAdaper(List<ChaineVOD> liste) {
        this.mContext = mContext;
        this.listeDesChaine = liste;
        this.arraylist = new ArrayList<ChaineVOD>();
        this.arraylist.addAll(listeDesChaine);
    }

    @Override
    public int getCount() {
        return listeDesChaine.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ChaineVOD getItem(int position) {
        return listeDesChaine.get(position);
    }



    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView ;
        // The one-argument constructor has no context: the grid's is used.
        if (mContext == null) mContext = parent.getContext();
        if(view ==null){
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // Inflates a new cell only when there is no recycled convertView to reuse.
            view = layoutInflater.inflate(R.layout.adapter_vod, null);
        }
        final ChaineVOD vod = listeDesChaine.get(position);
        item_text = (TextView) view.findViewById(R.id.textTvshow);
        item_text.setText(vod.getNomChaine());
        // Only the first cell, and only while Constants.fview is still null, gets its overlay
        // shown here; fview is then set to the grid itself.
        if (position == 0 && Constants.fview == null) {
            RelativeLayout rel = (RelativeLayout)view.findViewById(R.id.linear);
            rel.setVisibility(View.VISIBLE);
            Constants.fview = parent;
        }
        ImageView icon = (ImageView) view.findViewById(R.id.imgTvshow);
        GridView gridView = (GridView) parent;
        // Every getView call installs a new listener on the grid, replacing the previous one; each
        // replacement behaves the same way.
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, final View view, int i, long l) {

                RelativeLayout rel = (RelativeLayout)view.findViewById(R.id.linear);
                rel.setVisibility(View.VISIBLE);

                // With any selection other than the first position, the overlay found by searching
                // from Constants.fview is hidden. Because fview holds the grid, the search returns
                // the first R.id.linear in the grid.
                if (i != 0) {
                    RelativeLayout rel1 = (RelativeLayout)Constants.fview.findViewById(R.id.linear);
                    rel1.setVisibility(View.INVISIBLE);
                }
                // Remembers the selected cell and hides the previous one's overlay. For example,
                // selecting cell 2 and then cell 5 shows 5's overlay, hides 2's and leaves sview
                // pointing at 5.
                if (Constants.sview == null) {
                    Constants.sview = view;
                } else {
                    RelativeLayout rel2 = (RelativeLayout)Constants.sview.findViewById(R.id.linear);
                    rel2.setVisibility(View.INVISIBLE);
                    Constants.sview = view;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });


        Picasso.with(mContext).load(Constants.IMAGEBASE+vod.getImgUrl()).fit().placeholder(R.drawable.image_1).fit().into(icon);
        return view;
    }


    /**
     * Lowercases the query with the default locale and rebuilds the displayed list. An empty query
     * restores every item; otherwise only names containing the query are kept, so "the" matches
     * "The Office". notifyDataSetChanged then redraws the grid.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listeDesChaine.clear();
        if (charText.length() == 0) {
            listeDesChaine.addAll(arraylist);
        } else {
            for (ChaineVOD wp : arraylist) {
                if (wp.getNomChaine().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listeDesChaine.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
