/*
 * Shows Langage entries as tiles with a name and an image, both taken from the constructor's list.
 * That list is read directly, with no copy. Images load through Picasso from Constants.IMAGEBASE
 * plus each entry's image path, with the launcher icon as placeholder.
 */
package es.brivetor.pro.estv.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;

import java.util.List;

public class NewMoviesAdapter extends BaseAdapter {

    private Context mContext;
    private List<Langage> langages;


    public NewMoviesAdapter(Context c, List<Langage> langages) {
        mContext = c;
        this.langages = langages;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // Only a null convertView is inflated; a recycled view keeps its item_coverflow layout
            // and gets new text and a new image.
            convertView = layoutInflater.inflate(R.layout.item_coverflow, null);
        }
        final Langage langage = langages.get(i);
        Log.d("tester.....", langage.getNom());

        if (langage != null) {
            TextView nameMovies = (TextView) convertView.findViewById(R.id.nomlangagemovies);

            final ImageView imageView = (ImageView)convertView.findViewById(R.id.imageLanguagemovies);
          // Text and image are both set on every bind, so a recycled tile never keeps the previous
          // entry's content.
          nameMovies.setText(langage.getNom());

            Picasso.with(mContext).load(Constants.IMAGEBASE + langages.get(i).getImage()).placeholder(R.mipmap.ic_launcher).into(imageView);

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
        // The id is the position, so it changes if entries are reordered.
        return i;
    }
}
