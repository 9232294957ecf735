/*
 * Builds the day, hour and minute lists locally when the view is created, then loads the channel
 * list asynchronously. Until that answer fills channels, the Lire button does nothing. On Lire,
 * the chosen channel and moment go to the time request. A non-null message in its answer is passed
 * to the player as "url", with the channel name as "title". Every failed or empty answer only
 * shows a toast.
 */
package es.brivetor.pro.estv.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.brivetor.pro.estv.Activity.ExoPlayerActivity3;
import es.brivetor.pro.estv.Activity.PlayerActivity;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Fav;
import es.brivetor.pro.estv.Model.TimeshiftModel;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Timeshift tab: pick a channel from "timeshift" (spinner), a day of the last week (spinner2), an
 * hour (spinner3) and a minute (spinner4); Lire asks "time" for that moment's stream url and plays
 * it in the player that "lec" selects.
 */
public class TimeFragment extends Fragment {

    /**
     * Subscription code from "prefrences", defaulting to "code"; it is the key sent with the
     * timeshift request.
     */
    String code;
    /**
     * Starts empty so the Lire click can test it before any answer arrives; it is then replaced by
     * the server list, whose order matches the spinner's items.
     */
    ArrayList<TimeshiftModel> channels = new ArrayList<>();

    /**
     * These views are filled by ButterKnife.bind in onCreateView and are null before that call.
     */
    @BindView(R.id.spinner) Spinner spinner;
    @BindView(R.id.spinner2) Spinner spinner2;
    @BindView(R.id.spinner3) Spinner spinner3;
    @BindView(R.id.spinner4) Spinner spinner4;
    @BindView(R.id.btnlire2) Button btnlire;

    public TimeFragment() {
    }

    public static TimeFragment newInstance() {
        return new TimeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_time, container, false);
        // Must run right after inflating, before any spinner or button below is touched.
        ButterKnife.bind(this, rootView);
        code = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE).getString("code", "code");

        // Days as yyyy-MM-dd, today first, then the six days before it.
        List<String> days = new ArrayList<>();
        // Locale.US keeps ASCII digits whatever the device language is, so the sent moment has a
        // fixed form.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // For a current day D the entries are D, D-1, …, D-6; calendar.add carries across month
        // and year boundaries.
        for (int i = 0; i < 7; i++) {
            days.add(dayFormat.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // %02d pads to two digits, e.g. 7 becomes "07", matching the HH and mm parts of the
            // moment.
            hours.add(String.format(Locale.US, "%02d", i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.US, "%02d", i));
        }
        spinner2.setAdapter(spinnerAdapter(days));
        spinner3.setAdapter(spinnerAdapter(hours));
        spinner4.setAdapter(spinnerAdapter(minutes));

        Utils.prepareClient().create(ClientApi.class).getAlltimeshift("timeshift", code).enqueue(new Callback<ArrayList<TimeshiftModel>>() {
            @Override
            public void onResponse(Call<ArrayList<TimeshiftModel>> call, Response<ArrayList<TimeshiftModel>> response) {
                // An empty list counts as a failure, so channels stays empty and Lire stays inert.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    channels = response.body();
                    List<String> names = new ArrayList<>();
                    // names is built in list order, so spinner position i names channels.get(i).
                    for (TimeshiftModel channel : channels) {
                        names.add(channel.getNom());
                    }
                    spinner.setAdapter(spinnerAdapter(names));
                } else {
                    Toast.makeText(spinner.getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TimeshiftModel>> call, Throwable t) {
                Toast.makeText(spinner.getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
            }
        });

        btnlire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks before the list has loaded or after a failed load.
                if (channels.isEmpty()) {
                    return;
                }
                final TimeshiftModel channel = channels.get(spinner.getSelectedItemPosition());
                // The moment is sent as "<channel id>|<yyyy-MM-dd HH:mm>".
                String time = channel.getId() + "|" + spinner2.getSelectedItem() + " "
                        + spinner3.getSelectedItem() + ":" + spinner4.getSelectedItem();
                // E.g. channel id 12, hour "09" and minute "05" give "12|<day> 09:05".
                Utils.prepareClient().create(ClientApi.class).time("time", time).enqueue(new Callback<Fav>() {
                    @Override
                    public void onResponse(Call<Fav> call, Response<Fav> response) {
                        // A 200 answer without a message is treated like a failure.
                        if (response.code() == 200 && response.body() != null && response.body().getMessage() != null) {
                            String identifiant = Utils.getIdentifiant(getActivity().getApplicationContext());
                            SharedPreferences prefs = getActivity().getSharedPreferences("Theme" + identifiant, Context.MODE_PRIVATE);
                            Intent intent;
                            // An empty or "1" lec selects the Ijk player; any other value ExoPlayerActivity3.
                            if (prefs.getString("lec", "").equals("") || prefs.getString("lec", "").equals("1")) {
                                intent = new Intent(getActivity(), PlayerActivity.class);
                            } else {
                                intent = new Intent(getActivity(), ExoPlayerActivity3.class);
                            }
                            // The message text is the stream address handed to the player.
                            intent.putExtra("url", response.body().getMessage());
                            intent.putExtra("title", channel.getNom());
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Fav> call, Throwable t) {
                        Toast.makeText(getActivity(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        return rootView;
    }

    /** Uses the spinners' context, which stays when the list arrives after the tab has been left. */
    private ArrayAdapter<String> spinnerAdapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item, items);
        // The open list uses the platform's dropdown row layout, while the closed spinner shows
        // simple_spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
