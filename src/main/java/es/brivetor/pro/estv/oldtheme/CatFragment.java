/*
 * Shows a grid of kids categories fetched from the server and, on a tap, fetches the content
 * behind that category and opens the matching screen. onCreateView reads the stored code and
 * starts the category request. Only a non-empty response installs the adapter and click listener,
 * so taps have no effect until data arrives. Each tap compares the category label with Movies,
 * SERIES or Channels, sends a second request with that label's fixed id, stores the returned list
 * in a static Constants field, and starts NListMovies, NListSeries or ChannelActivity. Every
 * callback first checks isAdded(), and failures end in a toast.
 */
package es.brivetor.pro.estv.oldtheme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.brivetor.pro.estv.Activity.ChannelActivity;
import es.brivetor.pro.estv.Activity.SplashActivity;
import es.brivetor.pro.estv.Adapter.CatAdapter;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.KidsShow.OLOverlapFragmentSeriekids;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.NListMovies;
import es.brivetor.pro.estv.NSeries.ModelListSeries;
import es.brivetor.pro.estv.NSeries.NListSeries;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.kids.CatKids;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CatFragment extends Fragment {

    /**
     * ButterKnife fills this in onCreateView through bind, so it is null before then.
     */
    @BindView(R.id.gridView)
    GridView grid;
    CatAdapter adapter;
    /**
     * Value stored under key "code" in the "prefrences" file, or the literal "code" when nothing
     * is stored; every request below sends it.
     */
    String code;
    /**
     * Holds the category of the most recent tap. The nested callbacks read this field when their
     * response arrives rather than a copy taken at tap time, so a later tap changes what they use.
     */
    CatKids cat = new CatKids();

    /**
     * Takes no arguments; the fragment gets everything it needs from shared preferences and the
     * network.
     */
    public static CatFragment newInstance() {
        return new CatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_vodkids, container, false);
        // Must follow the inflate and come before grid is touched below, since it is what assigns
        // grid.
        ButterKnife.bind(this, view);

        SharedPreferences preferences = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code = preferences.getString("code", "code");

        // setFocusableInTouchMode(true) makes the view focusable again, so after these two calls
        // the grid is focusable in touch mode and requestFocus can give it focus.
        grid.setFocusable(false);
        grid.setFocusableInTouchMode(true);
        grid.requestFocus();

        Retrofit retrofit = Utils.prepareClient();
        ClientApi clientApi = retrofit.create(ClientApi.class);
        // The request runs asynchronously and onCreateView returns the view before any data
        // arrives. Retrofit on Android delivers the callbacks on the main thread, so they can
        // touch views directly.
        Call<List<CatKids>> call = clientApi.getAllCatKids("cat_kids");
        call.enqueue(new Callback<List<CatKids>>() {
            @Override
            public void onResponse(Call<List<CatKids>> call, Response<List<CatKids>> response) {
                // The response can arrive after the fragment has left its activity. Returning here
                // keeps getActivity() and the grid from being used by a detached fragment.
                if (!isAdded()) return;

                // Only HTTP 200 with a non-null, non-empty body counts as success. Any other
                // status, a null body or an empty list falls through to the toast, and the grid
                // keeps no adapter or listener.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    adapter = new CatAdapter(getActivity(), response.body());

                    grid.setAdapter(adapter);

                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Stores the tapped item in the shared field so the branch chosen
                            // below and its callback can read it.
                            cat = adapter.getItem(position);

                            // Labels are compared exactly and case-sensitively. A tile whose label
                            // is not one of the three matches does nothing when tapped.
                            if (cat.getLibelle().equals("Movies")) {


                                Retrofit retrofit = Utils.prepareClient();
                                ClientApi clientApi = retrofit.create(ClientApi.class);
                                // The id 9 is fixed here, so every tile labelled Movies loads the
                                // same movie list. Only the stored code varies.
                                Call<List<ModelListMovies>> mData = clientApi.getAllCategoryLangueVOD("movies", 9, code);

                                mData.enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (!isAdded()) return;

                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            Intent intent = new Intent(getContext(), NListMovies.class);
                                            Log.d("vodtrace ", response.body().get(0).getUrl());
                                            Log.d("vodtrace ", code);

                                            // The list reaches NListMovies through this static
                                            // field rather than the intent. The cast throws
                                            // ClassCastException if the body is a List that is not
                                            // an ArrayList.
                                            Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();

                                            OLOverlapFragmentSeriekids.newInstance(cat.getImage(), String.valueOf(cat.getIdKids()));

                                            // Only the launch is guarded; any exception it throws
                                            // is shown as a long toast with its message.
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                                        if (!isAdded()) return;
                                        Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                    }
                                });


                            } else if (cat.getLibelle().equals("SERIES")) {

                                Retrofit retrofit = Utils.prepareClient();
                                ClientApi clientApi = retrofit.create(ClientApi.class);
                                // Series come from the "nseries" endpoint with the fixed id 7 plus
                                // the stored code.
                                Call<List<ModelListSeries>> mData = clientApi.getAllCategoryLangueSerie2("nseries", 7, code);

                                mData.enqueue(new Callback<List<ModelListSeries>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                                        if (!isAdded()) return;
                                        // Logs the body size before the status check, using 0 when
                                        // the body is null.
                                        Log.e("serie ", (response.body() != null ? response.body().size() : 0) + ": 1 " + "\n");
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            Log.e("serie ", response.body().size() + ":" + "\n");
                                            Intent intent = new Intent(getContext(), NListSeries.class);
                                            // catid carries getIdKids() of cat as it is when the
                                            // response arrives.
                                            intent.putExtra("catid", cat.getIdKids());
                                            Bundle b = new Bundle();
                                            Log.d("vodtrace ", code);

                                            // The series list travels in this static field, not in
                                            // the intent; the same ArrayList cast rule applies.
                                            Constants.NDataSeries = (ArrayList<ModelListSeries>) response.body();

                                            intent.putExtras(b);
                                            Log.e("ConstantmDataCatMovies ", Constants.mDataMovies.size() + ": 1 " + "\n");

                                            OLOverlapFragmentSeriekids.newInstance(cat.getImage(), String.valueOf(cat.getIdKids()));

                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                                        if (!isAdded()) return;
                                        Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                    }
                                });


                            } else if (cat.getLibelle().equals("Channels")) {

                                Retrofit retrofit = Utils.prepareClient();
                                ClientApi clientApi = retrofit.create(ClientApi.class);
                                // Channels use the fixed id 35 on the "iptv" endpoint, the same
                                // request IptvFragmentK sends.
                                Call<ArrayList<Chaine>> call = clientApi.getAllCategoryChannels("iptv", 35,code);
                                call.enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        if (!isAdded()) return;

                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            Bundle b = new Bundle();

                                            Intent intent = new Intent(getContext(), ChannelActivity.class);
                                            // The intent carries only the first channel's url and
                                            // id, so the player opens on that channel.
                                            intent.putExtra("url", response.body().get(0).getUrlChaine());
                                            intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                            // position is the tapped tile's index captured by
                                            // onItemClick, reduced modulo the size of
                                            // Constants.CONSTCATEGORIES. For example, index 5 with
                                            // 3 categories sends 2. An empty CONSTCATEGORIES makes
                                            // the modulo throw ArithmeticException.
                                            intent.putExtra("position", position % Constants.CONSTCATEGORIES.size());
                                            // The whole channel list goes into this static field,
                                            // which IptvFragmentK also writes, so the most recent
                                            // writer's list is the one that remains.
                                            Constants.oldDataChaine = response.body();
                                            intent.putExtras(b);
                                            OLOverlapFragmentSeriekids.newInstance(cat.getImage(), String.valueOf(cat.getIdKids()));
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(getContext(), "Please Verify your internet connxion and retry2", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                                        if (!isAdded()) return;
                                        Toast.makeText(getContext(), "Please Verify your internet connxion and retry3", Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }

                        }
                    });

                } else {
                    // The numbered suffixes on these toasts tell the category-response case apart
                    // from the failure case below.
                    Toast.makeText(getActivity(), "Please Verify your internet connexion1", Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onFailure(Call<List<CatKids>> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Please Verify your internet connexion2", Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }

    /**
     * This is not a Fragment callback, so it runs only when some caller invokes it. It first
     * passes the back press to the host activity and then shows the quit dialog.
     */
    public void onBackPressed() {

        super.getActivity().onBackPressed();
        displayClosingDialog();


    }

    /**
     * Builds a cancelable dialog with the AppCompatAlertDialogStyle theme, asking whether to quit
     * with Oui and Non buttons.
     */
    void displayClosingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(true);
        builder.setMessage("Voulez-vous quitter ?");
        builder.setPositiveButton("Oui",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the whole process at once with status 0.
                        System.exit(0);
                        getActivity().finishAffinity();
                        Intent intent = new Intent(getContext(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("EXIT", true);

                        getActivity().finish();

                    }
                });
        builder.setNegativeButton("Non",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Non only closes the dialog and leaves the current screen as it was.
                        dialog.dismiss();

                    }
                });
        builder.show();
    }

}
