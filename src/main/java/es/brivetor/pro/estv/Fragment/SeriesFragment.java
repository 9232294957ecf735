/*
 * Builds a grid of series languages from the server, then turns a tap on one into a second request
 * for that language's series. onCreateView reads the saved code, starts the language request and
 * returns the view at once, while both requests finish later in Retrofit callbacks. The series
 * list reaches NListSeries through the static Constants.NDataSeries, which is assigned just before
 * the activity starts.
 */
package es.brivetor.pro.estv.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.brivetor.pro.estv.Adapter.LangageAdapter;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.NSeries.ModelListSeries;
import es.brivetor.pro.estv.NSeries.NListSeries;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the series languages from "langue_series" in a grid. Tapping one fetches that language's
 * series and opens NListSeries.
 */
public class SeriesFragment extends Fragment {

    /**
     * Access code read from preferences in onCreateView and sent with every series request.
     */
    String code ;

    public SeriesFragment() {
    }

    /**
     * Takes no arguments, so the fragment gets no argument bundle.
     */
    public static SeriesFragment newInstance() {
        return new SeriesFragment();
    }

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that call.
     */
    @BindView(R.id.gridView) GridView grid;
    /**
     * Created only after a non-empty language response, and the click listener reads items from
     * it.
     */
    LangageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_vod, container, false);
        ButterKnife.bind(this, rootView);
        SharedPreferences prefs = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        // If no code was saved, the literal "code" is used and sent as-is with series requests.
        code = prefs.getString("code", "code");
        grid.setFocusable(false);
        grid.setFocusableInTouchMode(true);
        // Asks for focus so the grid holds it once the view is shown.
        grid.requestFocus();
        ClientApi utilsApi = Utils.prepareClient().create(ClientApi.class);
        Call<List<Langage>> call = utilsApi.getAllLangages("langue_series");
        call.enqueue(new Callback<List<Langage>>() {
            @Override
            public void onResponse(Call<List<Langage>> call, Response<List<Langage>> response) {
                // The reply can arrive after the fragment is detached, and returning early keeps
                // getActivity() and the toasts from being used on it.
                if (!isAdded()) return;
                // Only a 200 with a non-empty body builds the grid. An error code or empty list
                // shows the toast and leaves the grid with no adapter or click listener.
                if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){
                    adapter = new LangageAdapter(getActivity(),response.body());
                    grid.setAdapter(adapter);
                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Langage langageModel = adapter.getItem(position);
                            ClientApi utilsApi = Utils.prepareClient().create(ClientApi.class);
                            // The id is stored as text and must be numeric, or parseInt throws
                            // NumberFormatException.
                            int idLangue = Integer.parseInt(langageModel.getId());
                            // Sends the endpoint name "nseries", the language id and the saved
                            // code.
                            Call<List<ModelListSeries>> call = utilsApi.getAllCategoryLangueSerie2("nseries",idLangue,code);
                            call.enqueue(new Callback<List<ModelListSeries>>() {
                                @Override
                                public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                                    if (!isAdded()) return;
                                    if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){
                                        Intent intent = new Intent(getContext(), NListSeries.class);
                                        // The intent carries no extras, so the list is handed over
                                        // only through this static field, and each later tap
                                        // overwrites it.
                                        Constants.NDataSeries = (ArrayList<ModelListSeries>) response.body();
                                        // If the activity cannot be started, its exception message
                                        // is shown instead of crashing.
                                        try {
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            Toast.makeText(getContext(), e.getMessage(),Toast.LENGTH_LONG).show();
                                        }
                                    }else Toast.makeText(getContext(),"Please Verify your internet connexion" , Toast.LENGTH_LONG).show();
                                }
                                @Override
                                public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                                    if (!isAdded()) return;
                                    // A network failure shows the same toast as a bad response, so
                                    // the two cases look alike to the user.
                                    Toast.makeText(getContext(),"Please Verify your internet connexion" , Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }else{
                    Toast.makeText(getActivity(),"Please Verify your internet connexion" , Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<Langage>> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(),"Please Verify your internet connexion" , Toast.LENGTH_LONG).show();
            }
        });

        return rootView;

    }
}
