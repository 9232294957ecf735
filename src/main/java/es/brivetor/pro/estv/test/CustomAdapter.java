package es.brivetor.pro.estv.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.brivetor.pro.estv.NSeries.ModelListEpisode;
import es.brivetor.pro.estv.R;

import java.util.ArrayList;

/**
 * Adapter over episodes; every row shows only the episode name.
 */
public class CustomAdapter extends ArrayAdapter<ModelListEpisode> {

    private ArrayList<ModelListEpisode> dataSet;

    Context mContext;
    // View lookup cache
    private static class ViewHolder {
        TextView txtName;
        TextView txtType;
        TextView txtVersion;
        ImageView info;
    }

    /**
     * The base adapter and dataSet hold the same list, so edits to it appear after
     * notifyDataSetChanged.
     */
    public CustomAdapter(ArrayList<ModelListEpisode> data, Context context) {
        super(context, R.layout.row_item, data);
        this.dataSet = data;
        this.mContext=context;

    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
         ModelListEpisode dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag
        // A new row view stores its holder in the tag; a recycled row reuses it, so findViewById
        // runs once per view.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item23, parent, false);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            // Recycled views only come from this adapter, so the tag is always a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        lastPosition = position;

        // The name is set on every bind, so a recycled row never keeps the previous episode's
        // text.
        viewHolder.txtName.setText(dataModel.getNom());
        // Return the completed view to render on screen
        return convertView;
    }
}
