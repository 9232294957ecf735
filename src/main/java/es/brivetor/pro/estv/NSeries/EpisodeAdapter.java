/*
 * Shows a list of episodes, one text row per ModelListEpisode with its name, and starts a video
 * player activity with the episode's URL when a row is clicked. The constructor copies the given
 * list, and getCount, getItem and getView read only that copy. Binding a row also reloads a
 * preferences file and installs the list's click listener. At click time the "lec" value in that
 * file picks the player.
 */
package es.brivetor.pro.estv.NSeries;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import es.brivetor.pro.estv.Activity.ExoPlayerActivity;
import es.brivetor.pro.estv.Activity.PlayerActivity;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class EpisodeAdapter extends BaseAdapter {
    public Context context;
    public List<ModelListEpisode> episode;
    /**
     * Copy taken in the constructor, so later changes to the caller's list are not seen by
     * getCount, getItem or getView.
     */
    public ArrayList<ModelListEpisode> episodelist = new ArrayList<>();
    String mac;
    SharedPreferences preferpass2;
//Konstruktor
    public EpisodeAdapter(Context context,List<ModelListEpisode> episode) {
        this.context = context;
        this.episode = episode;
        episodelist.addAll(episode);
    }

    @Override
    public int getCount() {
        return episodelist.size();
    }

    @Override
    public Object getItem(int position) {
        return episodelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_item_episode,null);

        }

        final ModelListEpisode pl = episodelist.get(position);

        TextView nomView = (TextView)convertView.findViewById(R.id.nomepisode);
        nomView.setText(pl.getNom());
        mac = Utils.getIdentifiant(context);
        // The file name is "Theme" followed by the value Utils.getIdentifiant returns, and it is
        // read again on every bind.
        preferpass2 = context.getSharedPreferences("Theme"+mac, Context.MODE_PRIVATE);

        ListView listView = (ListView)parent;
        // Every bind replaces the list's single click listener. The listener uses the clicked
        // position it receives, not the bound row's, so the episode played matches the tap.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent play;

                // Choix du lecteur selon la preference "lec"
                if(!preferpass2.getString("lec","").equals("") && !preferpass2.getString("lec","").equals("1")){
                   play = new Intent(context, ExoPlayerActivity.class);
                }else{
                    play = new Intent(context, PlayerActivity.class);
                }

                play.putExtra("url",episodelist.get(position).getUrl());
                context.startActivity(play);

            }
        });

        convertView.setFocusable(true);
        convertView.setFocusableInTouchMode(true);
        convertView.requestFocus();

        return convertView;
    }

}
