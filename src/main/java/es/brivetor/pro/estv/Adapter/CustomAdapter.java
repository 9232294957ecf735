/*
 * Shows DataModel rows as a name beside a checkbox, reading each row's name and checked fields. It
 * passes its list to ArrayAdapter and also keeps the same reference. getCount and getItem are
 * overridden to read that list directly.
 */
package es.brivetor.pro.estv.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import es.brivetor.pro.estv.Model.DataModel;
import es.brivetor.pro.estv.R;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<DataModel> {

    private ArrayList<DataModel> dataSet;
    Context mContext;

    public CustomAdapter(ArrayList<DataModel> data, Context context){
        super(context, R.layout.row_item, data);
        this.dataSet = data;
        this.mContext=context;
    }

    @Override
    public int getCount(){
        return  dataSet.size();
    }

    @Override
    public DataModel getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent){
        // View holder pattern
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent without attaching gives the row the parent's layout
            // params; the list view attaches the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        }
        else {
            // A recycled row already carries its holder in the tag, set when the row was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        final DataModel data = getItem(position);
        holder.txtName.setText(data.name);
        // The box is set on every bind because a recycled row would otherwise show the previous
        // item's checked state.
        holder.checkBox.setChecked(data.checked);
        return convertView;
    }

    /**
     * The ViewHolder design pattern is used to save references to specific elements of each row
     * in order to speed up View lookups.
     */
    private static class ViewHolder {
        TextView txtName;
        CheckBox checkBox;
    }
}
