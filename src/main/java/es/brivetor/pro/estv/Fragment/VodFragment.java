/*
 * Builds a three-step drill-down out of asynchronous Retrofit calls, and each call is started from
 * the previous one's callback. Languages fill the grid when the view is created, a grid click
 * requests that language's categories, and a lone category triggers a third request for its
 * movies. The user code read from the private preferences file is sent with both the category and
 * the movie requests. Each callback returns at once if the fragment is no longer added, because
 * getActivity and getContext would then be null and startActivity would throw. A non-200, null or
 * empty reply ends in the same connection toast as a network failure.
 */
package es.brivetor.pro.estv.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import es.brivetor.pro.estv.Model.CategorieVOD;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.NListMovies;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.oldtheme.Catekids;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows movie languages in a grid. Picking one loads that language's categories. A single category
 * goes straight to the movie list, and two or more open Catekids so the user can
 * choose.
 */
public class VodFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView and null before that call.
     */
    @BindView(R.id.gridView)
    GridView grid;
    /**
     * Created only after a non-empty language reply; the click listener reads items back from it
     * by grid position.
     */
    LangageAdapter adapter;
    /**
     * User code from preferences, read in onCreateView and captured by the nested category and
     * movie requests.
     */
    String code;

    /**
     * Takes no arguments because all data is fetched when the view is created.
     */
    public static VodFragment newInstance() {
        return new VodFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_vod, container, false);
        // Must run right after inflation so that grid is set before the focus calls below use it.
        ButterKnife.bind(this, rootView);
        grid.setFocusable(false);
        // setFocusableInTouchMode(true) also makes the view focusable again, which undoes the
        // previous line, so requestFocus can give the grid focus in touch mode too.
        grid.setFocusableInTouchMode(true);
        grid.requestFocus();
        SharedPreferences preferences = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        // Falls back to the literal "code" when nothing has been stored under that key.
        code = preferences.getString("code", "code");
        ClientApi api = Utils.prepareClient().create(ClientApi.class);
        // Retrofit on Android delivers these callbacks on the main thread, so views and toasts can
        // be touched directly inside them.
        api.getAllLangages("langue_movies").enqueue(new Callback<List<Langage>>() {
            @Override
            public void onResponse(Call<List<Langage>> call, Response<List<Langage>> response) {
                if (!isAdded()) return;
                // A 200 with an empty list is treated like a network error, and the grid is left
                // without an adapter.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    // Captured as a final local so that the click handler can log it later.
                    final int size = response.body().size();
                    Log.e("size", size + ";");
                    Log.e("size", response.body().get(0).getId() + ";");
                    adapter = new LangageAdapter(getActivity(), response.body());
                    grid.setAdapter(adapter);
                    // The listener is set together with the adapter, so clicks do nothing before
                    // the list has loaded.
                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.e("size onclic", size + ";");
                            Langage cat = adapter.getItem(position);
                            ClientApi api = Utils.prepareClient().create(ClientApi.class);
                            // The language id is a String and is parsed here; a non-numeric id
                            // throws NumberFormatException inside the click handler.
                            api.getAllCategoryLangue("categorie_movies", Integer.parseInt(cat.getId()), code).enqueue(new Callback<List<CategorieVOD>>() {
                                @Override
                                public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response) {
                                    if (!isAdded()) return;
                                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                        // a language with a single category opens its movie list directly
                                        if (response.body().size() < 2) {
                                            ClientApi api = Utils.prepareClient().create(ClientApi.class);
                                            // The one category's id and the stored code select the
                                            // movies to load.
                                            api.getAllCategoryLangueVOD("movies", response.body().get(0).getIdCategorie(), code).enqueue(new Callback<List<ModelListMovies>>() {
                                                @Override
                                                public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                                    if (!isAdded()) return;
                                                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                                        // The movie list reaches NListMovies through this
                                                        // static field, not the intent, so it has to be set
                                                        // before startActivity. The cast holds only if the
                                                        // converter yields an ArrayList.
                                                        Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();
                                                        Intent intent = new Intent(getContext(), NListMovies.class);
                                                        Bundle mBundle = new Bundle();
                                                        Log.d("vodlog ", response.body().get(0).getUrl());
                                                        // An exception from startActivity, such as an
                                                        // activity missing from the manifest, is shown as a
                                                        // toast instead of ending the app.
                                                        try {
                                                            startActivity(intent);
                                                        } catch (Exception e) {
                                                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                                        }
                                                    } else {
                                                        // Reached for a non-200, null or empty movie reply;
                                                        // no activity starts, and Constants.NListMovies
                                                        // keeps whatever value it held before.
                                                        Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                                                    if (!isAdded()) return;
                                                    Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                                }
                                            });

                                        } else {
                                            Intent intent = new Intent(getActivity(), Catekids.class);
                                            // Catekids receives the language id, not a
                                            // category id, as a String extra.
                                            intent.putExtra("id", cat.getId());
                                            startActivity(intent);
                                        }

                                    } else {
                                        Toast.makeText(getActivity(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                        // Only this branch closes the host activity; a failed
                                        // category request below just shows the toast.
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                                    if (!isAdded()) return;
                                    Toast.makeText(getActivity(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();

                                }
                            });



                        }//fin onclick
                    });

                } else
                    Toast.makeText(getActivity(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<List<Langage>> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();

            }

        });

        // Returned before any reply arrives, and the grid fills in later from the callback.
        return rootView;
    }
}
