/*
 * Skips any on-screen list and goes straight to the channel player. onCreateView inflates the
 * layout and reads the stored code; onViewCreated, which the framework calls after it, sends the
 * channel request with that code and starts ChannelActivity on the first channel. The full list is
 * kept in the static Constants.oldDataChaine. A non-200 or empty response and a network failure
 * both show a toast.
 */
package es.brivetor.pro.estv.oldtheme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.brivetor.pro.estv.Activity.ChannelActivity;
import es.brivetor.pro.estv.Adapter.CoverAdapter;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class IptvFragmentK extends Fragment {


    @BindView(R.id.gridView1)
    GridView grid;
    CoverAdapter adapter;
    String code;
    SharedPreferences prefs;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public IptvFragmentK() {
    }

    /**
     * Adds no arguments; everything comes from shared preferences and the network.
     */
    public static IptvFragmentK newInstance() {
        return new IptvFragmentK();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.coverflow_layout, container, false);
        // Goes through IptvFragmentK_ViewBinding, which looks up gridView1 in this view.
        ButterKnife.bind(this,view);
        Log.e("IptvFragment", "oki ");

        // The adult read discards its result. code is the stored activation code that the channel
        // request sends.
        prefs = getActivity().getSharedPreferences("adult", Context.MODE_PRIVATE);
        prefs.getString("adult",null);
        code = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE).getString("code", "code");

        return view;
    }

    // Opens the channel player on the first channel as soon as the view exists.
    @Override
    public void onViewCreated(@NonNull  View view,  @Nullable  Bundle savedInstanceState) {

        Retrofit retrofit = Utils.prepareClient();
        ClientApi clientApi = retrofit.create(ClientApi.class);
        // Uses the fixed id 35 on the "iptv" endpoint, the same request CatFragment's Channels
        // branch sends.
        Call<ArrayList<Chaine>> call = clientApi.getAllCategoryChannels("iptv", 35,code);
        call.enqueue(new Callback<ArrayList<Chaine>>() {
            @Override
            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                // Stops if the fragment has left its activity before the response arrived, so
                // getActivity() is not used while detached.
                if (!isAdded()) return;

                // Only HTTP 200 with a non-null, non-empty body opens the player; anything else
                // shows the toast.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    Bundle b = new Bundle();

                    Intent intent = new Intent(getActivity(), ChannelActivity.class);
                    // Only the first channel's url and id travel in the intent; unlike
                    // CatFragment, no position extra is added.
                    intent.putExtra("url", response.body().get(0).getUrlChaine());
                    Log.e("idchaine1", response.body().get(0).getIdChaine() + "  :");
                    intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                    // Overwrites the same static field that CatFragment's Channels branch writes,
                    // so the most recent list is the one that remains.
                    Constants.oldDataChaine = response.body();


                    Log.e("chaine", "url" + response.body().get(0).getUrlChaine());
                    intent.putExtras(b);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

            }
        });

    }

}
