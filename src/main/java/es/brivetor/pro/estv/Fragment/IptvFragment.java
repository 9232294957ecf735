/*
 * Shows the channel categories in a grid and opens a player activity for the category the user
 * picks. onCreateView reads stored preferences, then posts "catiptv2" with the bouquet value. A
 * non-empty 200 reply is saved in Constants.CONSTCATEGORIES and bound to the grid through
 * CoverAdapter. A click fetches that category's channels with "iptv". A category named Adult, in
 * one of three casings, first asks for a numeric password. The channel list is stored in
 * Constants.oldDataChaine, and the first channel's URL and id go into the intent. The stored "lec"
 * value chooses ExoChannelActivity or OldChannelActivity.
 */
package es.brivetor.pro.estv.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.brivetor.pro.estv.Activity.ExoChannelActivity;
import es.brivetor.pro.estv.Activity.OldChannelActivity;
import es.brivetor.pro.estv.Adapter.CoverAdapter;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the grid and the adapter. Each network callback in this class checks isAdded() before it
 * touches the activity or the views.
 */
public class IptvFragment extends Fragment {
    /**
     * Set only after categories arrive. The click listener reads items from it, so no click is
     * handled before the first good reply.
     */
    CoverAdapter adapter;
    /**
     * Read from the "prefrences" file. When nothing is stored it holds the literal "code". It is
     * sent as the "user" field of the channel request.
     */
    String code;

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbind, so it is null before
     * binding and after unbinding.
     */
    @BindView(R.id.gridView1) GridView grid;

    /**
     * Opened on the "adult" file. The password check does not use this field, because a local
     * variable with the same name hides it.
     */
    SharedPreferences prefs;
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after a
     * configuration change.
     */
    public IptvFragment() {}

    /**
     * Passes no arguments bundle; everything the fragment needs comes from SharedPreferences and
     * the network.
     */
    public static IptvFragment newInstance() {
        return new IptvFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.coverflow_layout, container, false);

        // Must run before any use of grid, since the generated binding is what assigns it.
        ButterKnife.bind(this,rootView);
        Log.e("IptvFragment", "oki " );
        prefs=getActivity().getSharedPreferences("adult", Context.MODE_PRIVATE);

        prefs.getString("adult",null);
        code = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE).getString("code", "code");
        grid.setFocusable(false);
        // Setting focusable-in-touch-mode to true also makes the view focusable again, so this
        // line undoes the call above it. The order decides the final state.
        grid.setFocusableInTouchMode(true);
        grid.requestFocus();
        // Used as a suffix so each identifier gets its own kidscode, Theme and Bouquet preference
        // files.
        String iden= Utils.getIdentifiant(getActivity().getApplicationContext());
        // Hides the field of the same name. The password dialog below reads "pass" from this
        // per-identifier kidscode file.
        SharedPreferences prefs = getActivity().getSharedPreferences("kidscode"+iden ,Context.MODE_PRIVATE);
        SharedPreferences prefs2 = getActivity().getSharedPreferences("Theme"+iden ,Context.MODE_PRIVATE);
        // With no stored value, the literal "chainBouquet" is sent as "listb".
        SharedPreferences prefs3= getActivity().getSharedPreferences("Bouquet"+iden ,Context.MODE_PRIVATE);
        Call<List<Categorie>> call = Utils.prepareClient().create(ClientApi.class)
                .getAllCategories2("catiptv2",prefs3.getString("chainBouquet","chainBouquet"));
        // The reply arrives later on a callback, so the grid stays empty until then.
        call.enqueue(new Callback<List<Categorie>>() {
            @Override
            public void onResponse(Call<List<Categorie>> call, Response<List<Categorie>> response) {
                // After the fragment is detached, getActivity() returns null, so the callback
                // returns without touching views or showing a toast.
                if (!isAdded()) return;
                // An empty list is treated like a failed request and only shows the toast.
                if(response.code() ==200 && response.body() !=null && !response.body().isEmpty()){
                    // Stored in a static field. The click listener reads category names from it by
                    // grid position, which matches the adapter while nothing else replaces the
                    // list.
                    Constants.CONSTCATEGORIES =response.body();
                    grid.setVisibility(View.VISIBLE);
                    adapter = new CoverAdapter(getActivity(), response.body());
                    grid.setAdapter(adapter);
                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View viewv, final int position, long id) {
                            // Kept final so the nested callbacks and dialog buttons can read its
                            // id.
                            final Categorie cat = adapter.getItem(position);
                            // Only the exact names "Adult", "adult" and "ADULT" open the password
                            // dialog. Any other spelling, such as "Adult " with a trailing space,
                            // goes straight to the channel request.
                            if(!(Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult") || Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT"))) {
                                Call<ArrayList<Chaine>> call = Utils.prepareClient().create(ClientApi.class)
                                        .getAllCategoryChannels("iptv", cat.getIdCategorie(), code);
                                call.enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        // Same detach guard as in the category callback, since the
                                        // channel reply can arrive after the user leaves.
                                        if (!isAdded()) return;
                                        if(response.code() ==200 && response.body() !=null && !response.body().isEmpty()){
                                            // Stored before the activity starts, so the player can
                                            // read the full channel list from Constants.
                                            Constants.oldDataChaine = response.body();
                                            Intent intent;
                                            // A lec value that is empty or "1" selects
                                            // OldChannelActivity. Any other stored value selects
                                            // ExoChannelActivity. The password path uses the
                                            // same rule.
                                            if(!prefs2.getString("lec", "").equals("") && !prefs2.getString("lec", "").equals("1")) {
                                                intent = new Intent(getActivity(), ExoChannelActivity.class);
                                            }else{
                                                intent = new Intent(getActivity(), OldChannelActivity.class);
                                            }
                                            // get(0) is safe here because the check above ruled
                                            // out an empty body.
                                            intent.putExtra("url",response.body().get(0).getUrlChaine());
                                            // Concatenating with an empty string turns the numeric
                                            // id into text, so the player receives it as a String
                                            // extra.
                                            intent.putExtra("idchaine",""+response.body().get(0).getIdChaine());
                                            // This is the position of the category in the grid,
                                            // not of a channel in the list.
                                            intent.putExtra("position",position);
                                            Bundle bundle = new Bundle();
                                            // The body is already an ArrayList of Chaine, which
                                            // putParcelableArrayList needs.
                                            bundle.putParcelableArrayList("allChaines", response.body());
                                            intent.putExtras(bundle);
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
                            else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("PASSWORD");
                                builder.setMessage("Enter Password");
                                // Set up the input
                                final EditText input = new EditText(getActivity());

                                // A numeric input type brings up a digit keyboard for the
                                // password.
                                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                                input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                                builder.setView(input);
                                builder.setIcon(R.mipmap.ic_launcher);

                                // The Done key only hides the soft keyboard. The password is
                                // checked only when the YES button is pressed.
                                input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                            // Returning true consumes the Done action so the
                                            // editor takes no default step.
                                            return true;
                                        }
                                        return false;
                                    }
                                });

                                // Set up the buttons
                                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        String m_Text1 = input.getText().toString();
                                        // The entered text must equal the stored "pass" value
                                        // exactly. If no password is stored, the default empty
                                        // string matches an empty entry.
                                        if (prefs.getString("pass","").equals(m_Text1) ){
                                            Call<ArrayList<Chaine>> call = Utils.prepareClient().create(ClientApi.class)
                                                    .getAllCategoryChannels("iptv", cat.getIdCategorie(),code);
                                            call.enqueue(new Callback<ArrayList<Chaine>>() {
                                                @Override
                                                public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                                    // Same detach guard, needed because the dialog may
                                                    // be closed and the fragment removed before the
                                                    // reply arrives.
                                                    if (!isAdded()) return;
                                                    if(response.code() ==200 && response.body() !=null && !response.body().isEmpty()){
                                                        Bundle b = new Bundle();
                                                        Intent intent;
                                                        // Uses the same "lec" rule as the unprotected path:
                                                        // empty or "1" selects OldChannelActivity.
                                                        if(!prefs2.getString("lec", "").equals("") && !prefs2.getString("lec", "").equals("1")) {
                                                            intent = new Intent(getActivity(), ExoChannelActivity.class);
                                                        }else{
                                                            intent = new Intent(getActivity(), OldChannelActivity.class);
                                                        }
                                                        // As in the unprotected path, only the first
                                                        // channel's URL and id are passed as extras.
                                                        intent.putExtra("url", response.body().get(0).getUrlChaine());
                                                        intent.putExtra("position",position);
                                                        intent.putExtra("idchaine",""+response.body().get(0).getIdChaine());
                                                        // Set before startActivity, as in the unprotected
                                                        // path.
                                                        Constants.oldDataChaine=response.body();
                                                        startActivity(intent);
                                                    }
                                                    else {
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
                                        else {
                                            Toast.makeText(getActivity(),"Wrong Password!" , Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling closes the dialog without any network
                                        // request.
                                        dialog.cancel();
                                    }
                                });

                                // show() creates and displays the dialog in one step. The password
                                // check runs later, from the YES button.
                                builder.show();
                            }
                        }
                    });
                } else {
                    // Also reached on a non-200 status or an empty list, not only when the network
                    // is down.
                    Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Categorie>> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
            }
        });
        // Returned before the category reply arrives, so the view first appears with no adapter
        // set.
        return rootView;
    }

}
