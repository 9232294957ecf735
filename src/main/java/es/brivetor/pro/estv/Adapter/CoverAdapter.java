/*
 * Presents Categorie entries as cover image cells. Each category's second image is loaded through
 * Picasso, with the imgcover drawable shown until it arrives. The list passed to the constructor
 * is read directly on every call, with no copy.
 */
package es.brivetor.pro.estv.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class CoverAdapter extends BaseAdapter {

    private Context mContext;
    private List<Categorie> categories;

    private List<Chaine> listeDesChaine=new ArrayList<>();

    public CoverAdapter(Context c, List<Categorie> categories) {
        mContext = c;
        this.categories = categories;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // A view is inflated only when none is offered for reuse; recycled cells keep
            // item_categorie and just get a new image.
            convertView = layoutInflater.inflate(R.layout.item_categorie, null);
        }
        final Categorie categorie = categories.get(i);
        Log.d("tester.....", categorie.getNomCategorie());

        if (categorie != null) {

            final ImageView imageView = (ImageView)convertView.findViewById(R.id.imgCat1);

            // The URL is Constants.IMAGEBASE followed by the category's image path.
            Picasso.with(mContext).load(Constants.IMAGEBASE + categories.get(i).getImg2()).placeholder(R.drawable.imgcover).into(imageView);

        }

        return convertView;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Categorie getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow list order rather than the category.
        return i;
    }
}
