/*
 * Binds a list of CatKids entries to cells. Each cell shows the entry's second image, loaded by
 * Picasso from Constants.IMAGEBASE joined with the entry's image path. The adapter reads the
 * caller's list directly, so changes to that list appear once the host calls notifyDataSetChanged.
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

import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.kids.CatKids;

import java.util.List;

public class CatAdapter extends BaseAdapter {

    private Context mContext;
    private List<CatKids> langages;


    public CatAdapter(Context c, List<CatKids> langages) {
        mContext = c;
        this.langages = langages;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // A recycled cell is reused as it is; only a null convertView is inflated, so every
            // cell uses the item_categorie3 layout.
            convertView = layoutInflater.inflate(R.layout.item_categorie3, null);
        }
        final CatKids langage = langages.get(i);
        Log.d("tester.....", langage.getLibelle());

        if (langage != null) {

            final ImageView imageView = (ImageView)convertView.findViewById(R.id.imgCat1);

            // Picasso shows the launcher icon until the download finishes.
            Picasso.with(mContext).load(Constants.IMAGEBASE + langages.get(i).getImage2()).placeholder(R.mipmap.ic_launcher).into(imageView);

        }

        return convertView;
    }


    @Override
    public int getCount() {
        return langages.size();
    }

    @Override
    public CatKids getItem(int i) {
        return langages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list changes order.
        return i;
    }
}
