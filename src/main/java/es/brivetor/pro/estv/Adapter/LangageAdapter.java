/*
 * Displays Langage entries as image cells. Each image loads through Picasso from
 * Constants.IMAGEBASE plus the entry's path, with imgcover as placeholder. The constructor's list
 * is read directly, so the host changes that list and calls notifyDataSetChanged to refresh.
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

import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;

import java.util.List;

public class LangageAdapter extends BaseAdapter {

    private Context mContext;
    private List<Langage> langages;


    public LangageAdapter(Context c, List<Langage> langages) {
        mContext = c;
        this.langages = langages;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // Recycled views are reused; only new ones are inflated from item_categorie.
            convertView = layoutInflater.inflate(R.layout.item_categorie, null);
        }
        final Langage langage = langages.get(i);
        Log.d("tester.....", langage.getNom());

        if (langage != null) {

            final ImageView imageView = (ImageView)convertView.findViewById(R.id.imgCat1);

            Picasso.with(mContext).load(Constants.IMAGEBASE + langages.get(i).getImage()).placeholder(R.drawable.imgcover).into(imageView);

        }

        return convertView;
    }

    @Override
    public int getCount() {
        return langages.size();
    }

    @Override
    public Langage getItem(int i) {
        return langages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is returned as the id, so ids follow list order.
        return i;
    }
}
