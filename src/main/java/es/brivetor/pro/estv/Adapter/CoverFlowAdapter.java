/*
 * Feeds a cover-flow style view with language tiles, each an image and a name. The adapter always
 * reports three items. Positions with data show the language's image and name, and positions past
 * the end of the data get blank text. setData swaps in a new list but does not notify the view, so
 * the host must refresh it.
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

import java.util.ArrayList;
import java.util.List;

public class CoverFlowAdapter extends BaseAdapter {
    private Context mContext;

    private ArrayList<Langage> mData = new ArrayList<Langage>(0);

    public CoverFlowAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<Langage>(0);
    }

    public void setData(List<Langage> data) {
        // The list is cast, so the caller must pass an ArrayList or this throws
        // ClassCastException; the list is kept by reference, not copied.
        mData = (ArrayList<Langage>) data;
    }

    @Override
    public int getCount() {
        // Fixed at three whatever the size of mData; getView checks each position against the data
        // size.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getView this has no bounds check, so a position past the end of the data throws.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.item_coverflow, null);

            // The holder is created once per inflated view and stored as its tag, so later binds
            // skip the findViewById lookups.
            ViewHolder holder = new ViewHolder();
            holder.text = (TextView) v.findViewById(R.id.label);
            holder.image = (ImageView) v.findViewById(R.id.image);
            v.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) v.getTag();
        // Any exception while binding is caught and ignored, and the view is returned as far as it
        // was bound.
        try {
            // Example: with two languages, positions 0 and 1 bind data, and position 2 gets spaces
            // as text and leaves its image untouched.
            if(position < mData.size()) {
                Log.d("68965  ", mData.size() + "  " + position);
                Picasso.with(mContext).load(Constants.IMAGEBASE + mData.get(position).getImage()).fit().placeholder(R.drawable.image_1).fit().into(holder.image);
                holder.text.setText(mData.get(position).getNom());
            }else{

                    holder.text.setText("   ");

            }


        }catch (Exception e){
        }

        return v;
    }

    /**
     * The ViewHolder design pattern is used to save references to specific elements of each row
     * in order to speed up View lookups.
     */
    static class ViewHolder {
        public TextView text;
        public ImageView image;
    }
}
