/*
 * Shows VOD categories as image cells and narrows them by a name search. It keeps two lists.
 * categories is the caller's list, which the view reads and filter rewrites in place. arraylist is
 * a copy taken at construction and is the full set that every filter draws from. Categories added
 * to the caller's list later are not in that copy, so the next filter drops them.
 */
package es.brivetor.pro.estv.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Model.CategorieVOD;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CategorieVodAdapter extends BaseAdapter {

    private Context mContext;
    private List<CategorieVOD> categories;
    /**
     * Snapshot of the categories at construction; filter reads it but never changes it.
     */
    private ArrayList<CategorieVOD> arraylist = new ArrayList<CategorieVOD>();
    private boolean isSerie;
    public CategorieVodAdapter(Context c, List<CategorieVOD> categories) {
        mContext = c;
        this.categories = categories;
        arraylist.addAll(categories);
    }
    /**
     * The Boolean is unboxed into isSerie, so passing null throws a NullPointerException.
     */
    public CategorieVodAdapter(Context c, List<CategorieVOD> categories,Boolean isSerie) {
        mContext = c;
        this.categories = categories;
        arraylist.addAll(categories);
        this.isSerie = isSerie;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final CategorieVOD categorie;

        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            if(!isSerie)
            convertView = layoutInflater.inflate(R.layout.item_categorie, null);
            else
                convertView = layoutInflater.inflate(R.layout.item_categorie, null);
        }
        categorie = categories.get(i);
        final ImageView imageView = (ImageView)convertView.findViewById(R.id.imgCat1);
        // The cell image is the category's second image under Constants.IMAGEBASE, with imgcover
        // shown until it loads.
        Picasso.with(mContext).load(Constants.IMAGEBASE + categories.get(i).getImg2()).placeholder(R.drawable.imgcover).into(imageView);

        return convertView;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CategorieVOD getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // Filters the categories by name
    public void filter(String charText) {
        // Both sides are lowercased with the default locale, so the match ignores case: "AC" finds
        // "Action".
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing this list also empties the caller's list, since both refer to the same object.
        categories.clear();
        if (charText.length() == 0) {
            categories.addAll(arraylist);

        }
        else
        {
            for (CategorieVOD wp : arraylist)
            {
                if (wp.getNomCategorie().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    categories.add(wp);

                }

            }

        }
        // Tells the attached view to rebind, because the list changed in place.
        notifyDataSetChanged();
    }
}
