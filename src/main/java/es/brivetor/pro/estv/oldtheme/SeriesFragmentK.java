/*
 * Once its view exists, this fragment requests a series list with the arguments "nseries" and 1
 * plus the stored access code. If the list is non-empty, it leaves it in Constants.NDataSeries and
 * opens NListSeries. The code is read in onCreateView, which runs before onViewCreated, so the
 * request is always sent with the value read from preferences. Any other outcome, and any network
 * failure, only shows a toast, and replies arriving after detachment are ignored.
 */
package es.brivetor.pro.estv.oldtheme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.brivetor.pro.estv.Adapter.LangageAdapter;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Fragment.SeriesFragment;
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

public class SeriesFragmentK extends Fragment{

    @BindView(R.id.gridView)
    GridView grid;
    LangageAdapter adapter;
    String code;


    public static SeriesFragment newInstance() {
        return new SeriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod, container, false);
        ButterKnife.bind(this, view);

        // Falls back to the literal "code" when no code has been stored under the "prefrences"
        // preferences.
        SharedPreferences preferences = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code = preferences.getString("code", "code");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ClientApi apii = Utils.prepareClient().create(ClientApi.class);
        // enqueue returns at once, and the callbacks run later on the main thread, possibly after
        // this fragment has been removed.
        Call<List<ModelListSeries>> call = apii.getAllCategoryLangueSerie2("nseries",1,code);
        call.enqueue(new Callback<List<ModelListSeries>>() {
            @Override
            public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                // Returning when the fragment is no longer attached keeps startActivity and
                // getContext from running without a host.
                if (!isAdded()) return;
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    // A reply that comes after the fragment was detached returned above, so
                    // getContext() is set here.
                    Intent intent = new Intent(getContext(), NListSeries.class);
                    Bundle bundle = new Bundle();
                    // The list travels through the static field, not the intent, and the bundle
                    // added below is empty.
                    Constants.NDataSeries = (ArrayList<ModelListSeries>) response.body();
                    intent.putExtras(bundle);

                    // If NListSeries cannot be started, the exception message is shown as a toast
                    // instead of being propagated.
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
                // Failures reported after detachment are dropped for the same reason as in
                // onResponse.
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
            }
        });
    }
}
