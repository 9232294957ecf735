/*
 * Lets the user choose which IPTV categories belong to their bouquet. onCreate fetches every
 * category with "catiptv" and stores them in Constants. It then builds one checkable row per
 * category, taking the starting states from the comma-separated ID list saved under
 * "chainBouquet"; tapping a row flips it. The yes button requires more than one checked row. It
 * then saves the IDs of the unchecked rows as the new "chainBouquet", together with "verifbouquet"
 * set to "true", in the device-specific "Bouquet" preferences. The list, the window size and both
 * button listeners are set up only inside a successful response.
 */
package es.brivetor.pro.estv.Activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.brivetor.pro.estv.Adapter.CustomAdapter;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Model.DataModel;
import es.brivetor.pro.estv.Model.User;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BouquetActivity extends AppCompatActivity {


    private Button by, bn;
    private EditText pass;
    private String code, code1;
    DataModel d;
    SharedPreferences preferpass, prefs;
    private Boolean isAppInstalled;
    ArrayList<DataModel> dataModels;
    ListView listView;
    private CustomAdapter adapter;
    private String listIdCat;
    SharedPreferences preferences, preferbouque;
    User user;
    String message;
    String th = "";
    private String identifiant = "";
    String mac;
    private String catlist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bouquet);
        // Device identifier used as the suffix of the "Bouquet" preference file read below.
        mac = Utils.getIdentifiant(getApplicationContext());
        prefs = getSharedPreferences("adult", MODE_PRIVATE);
        String adult = prefs.getString("adult", null);
        ClientApi apiService = Utils.prepareClient().create(ClientApi.class);
        Call call = apiService.getAllCategories("catiptv");
        call.enqueue(new Callback<List<Categorie>>() {
            @Override
            public void onResponse(Call<List<Categorie>> call, Response<List<Categorie>> response) {

                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                    //cat categories iptv
                    Constants.CONSTCATEGORIES = response.body();


                    //variables de control para recorrer la lista de imagenes
                    int k = 0;
                    int y = response.body().size();

                    ArrayList<Categorie> mDatacat = new ArrayList<>();
                    // Copies the response one-to-one in order; k always equals x. Unlike Adult,
                    // there is no repetition.
                    for (int x = 0; x < y; x++) {

                        mDatacat.add(response.body().get(k));
                        k++;

                    }

                    Constants.mDataIptv = mDatacat;


                    listView = (ListView) findViewById(R.id.listView);

                    dataModels = new ArrayList<>();
                    int i = 0;
                    boolean bool;
                    for (i = 0; i < Constants.mDataIptv.size(); i++) {
                        Log.e("mdataiptv", Constants.mDataIptv.get(i).getNomCategorie() + "\n");
                        // Whatever the branches below assign, the ID loop further down decides the
                        // final state.
                        bool = true;

                        // Reopened on each pass, but it returns the same values for every
                        // category.
                        preferences = getSharedPreferences("Bouquet" + mac, MODE_PRIVATE);
                        listIdCat = preferences.getString("verifbouquet", "verifbouquet");
                        if (listIdCat.equals("true")) {
                            Log.d("", "");
                            bool = true;
                        } else {
                            if (Constants.mDataIptv.get(i).getNomCategorie().equals("QURAN")) {
                                bool = true;
                            } else {
                                if (Constants.mDataIptv.get(i).getNomCategorie().equals("ADULT")) {
                                    bool = true;
                                }
                            }
                        }

                        catlist = preferences.getString("chainBouquet", "chainBouquet");

                        // Rows whose ID is in the saved list start unchecked; all others start
                        // checked. For "3,7", category 7 compares "3" (no match, bool true) and
                        // then "7" (match, bool false), so it starts unchecked. The default
                        // "chainBouquet" and an empty string match no ID, so every row starts
                        // checked.
                        String[] separated = catlist.split(",");
                        Boolean found = false;
                        for (int t = 0; t < separated.length; t++) {
                            if (!found) {
                                // Exact text comparison of the ID with each token, so a token with
                                // spaces around it never matches.
                                if (String.valueOf(Constants.mDataIptv.get(i).getIdCategorie()).equals(separated[t])) {
                                    found = true;
                                    bool = false;
                                } else {
                                    bool = true;
                                }


                            }
                        }
                        // The third argument is the starting checked state worked out above.
                        d = new DataModel(Constants.mDataIptv.get(i).getNomCategorie(), Constants.mDataIptv.get(i).getIdCategorie(), bool);

                        dataModels.add(d);


                    }

                    adapter = new CustomAdapter(dataModels, getApplicationContext());

                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            DataModel dataModel = dataModels.get(position);

                            // Flips the model's flag directly. notifyDataSetChanged then redraws
                            // the rows from the models.
                            dataModel.checked = !dataModel.checked;
                            adapter.notifyDataSetChanged();
                        }
                    });

                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);

                    int width = dm.widthPixels;
                    int height = dm.heightPixels;
                    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    getWindow().setLayout(width, height);
                    by = (Button) findViewById(R.id.btn_yesp);

                    bn = (Button) findViewById(R.id.btn_nop);


                    by.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String identifiant = Utils.getIdentifiant(getApplicationContext());
                            int tot = 0;
                            for (int i = 0; i < adapter.getCount(); i++) {
                                if (adapter.getItem(i).isChecked()) {
                                    tot++;
                                }

                            }

                            // At least two categories must stay checked. With zero or one checked,
                            // a toast appears and nothing is saved.
                            if (tot > 1) {
                                String chainBouquet = "";
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    DataModel item = adapter.getItem(i);
                                    if (!item.isChecked()) {
                                        // Only unchecked rows are written. A comma follows each
                                        // one unless it is the last adapter row. If the last row
                                        // is checked, unchecked rows 1 and 2 give "1,2,".
                                        // String.split drops the trailing empty token when the
                                        // list is read back. With no unchecked rows, an empty
                                        // string is saved.
                                        if (i == adapter.getCount() - 1) {
                                            chainBouquet += item.getId();
                                            Log.e("checked", chainBouquet);

                                        } else {
                                            chainBouquet += item.getId() + ",";
                                            Log.e("checked", chainBouquet);

                                        }
                                    }
                                }

                                SharedPreferences.Editor editor = getSharedPreferences("Bouquet" + identifiant, MODE_PRIVATE).edit();
                                editor.putString("chainBouquet", chainBouquet);
                                // Marks that a bouquet has been saved, which the row-building loop
                                // above reads back.
                                editor.putString("verifbouquet", "true");

                                editor.apply();
                                editor.commit();
                                // Closes only after saving, so the new list is in place for the
                                // next screen that reads it.
                                BouquetActivity.this.finish();
                            } else {


                                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.minbouque), Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    bn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();

                        }
                    });


                } else {
                    // On an error response or failure, only this toast appears. The buttons get no
                    // listeners and the window keeps its default size.
                    Toast.makeText(getApplicationContext(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Categorie>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
            }
        });


    }

}
