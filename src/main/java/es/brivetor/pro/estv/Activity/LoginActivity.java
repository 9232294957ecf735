/*
 * Activation screen that shows the device identifier from Utils.getIdentifiant, reads an
 * activation code and registers the pair with a web service through Retrofit. onCreate binds the
 * views, opens the "eiptv" database and sets "theme1" to "th1" in the per-device theme
 * preferences. On the valider button, one of five fixed codes opens UploadActivity. Any other
 * non-empty code is saved under "code" and sent to the server, whose success value picks a dialog.
 * When the identifier is null, or spelled "null" in one of three ways, or something throws,
 * tryAgain offers to restart at SplashActivity or to open Wi-Fi settings.
 */
package es.brivetor.pro.estv.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.ServerResponse;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity  {

    @BindView(R.id.iden)
    EditText identifiantEditText;

    private SharedPreferences prefs;
    SQLiteDatabase db;
    private String TAG_DATABASE = "eiptv";
    @BindView(R.id.valider)
    Button abnButton;

    @BindView(R.id.actviveCode)
    EditText activeCode;
    private View mContentView;
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {

            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    /**
     * Created by showDialog just before each request and dismissed by dissmissDialog from both
     * Retrofit callbacks.
     */
    ProgressDialog bufferingDialog;




    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        enterFullScreen();

        ButterKnife.bind(this);
        prefs = getSharedPreferences("prefrences", MODE_PRIVATE);
        // Shows the identifier in lower case after the label from R.string.mac.
        identifiantEditText.setText(getResources().getString(R.string.mac) + " : " + Utils.getIdentifiant(getApplicationContext()).toLowerCase());

        db = openOrCreateDatabase(TAG_DATABASE, MODE_PRIVATE, null);
        String key = Utils.getIdentifiant(getApplicationContext());
       // Both preference handles here point to the same file, named "Theme" plus the device
       // identifier.
       preferpass1 = getSharedPreferences("Theme"+key, MODE_PRIVATE);
        // th is read before the write below, so it holds the previous value, or "" on first
        // launch.
        th = preferpass1.getString("theme1", "");

        // This local prefs shadows the field of the same name; "theme1" is reset to "th1" on every
        // launch.
        SharedPreferences prefs = getSharedPreferences("Theme"+key, MODE_PRIVATE);
        SharedPreferences.Editor editor1 = prefs.edit();
        editor1.putString("theme1", "th1");

        editor1.apply();
        editor1.commit();

    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void enterFullScreen(){

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Fullscreen in landscape mode only.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Keep screen on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

    }
    SharedPreferences preferpass1;

    String th = "";





    /**
     * Triggered when you click login acceder
     */

    @OnClick(R.id.valider)
    void onTestClicked() {
        try {
            // The identifier is fetched again for each check. Null and the spellings "Null",
            // "NULL" and "null" count as missing and lead to tryAgain.
            if (Utils.getIdentifiant(getApplication()) != null && !Utils.getIdentifiant(getApplication()).equals("Null")
                    && !Utils.getIdentifiant(getApplication()).equals("NULL") && !Utils.getIdentifiant(getApplication()).equals("null")) {



                // A match starts UploadActivity and finishes, but there is no return, so execution
                // carries on below and the code is also saved and sent to the server.
                if (activeCode.getText().toString().equals("12548455496")|| activeCode.getText().toString().equals("978845484584")||activeCode.getText().toString().equals("987848567465")|| activeCode.getText().toString().equals("4986465748946")||activeCode.getText().toString().equals("960057875558")){
                    Intent uploadIntent = new Intent(this, UploadActivity.class);
                    startActivity(uploadIntent);
                    finish();

                }




                // An empty field only shows a toast; no request is made.
                if (activeCode.getText().toString().equals("")) {

                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.requi) + "/n", Toast.LENGTH_SHORT).show();

                } else {

                    editActiveCode = activeCode.getText().toString();

                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putString("code", editActiveCode);

                    // commit writes synchronously, so the code is stored before the request goes
                    // out.
                    editor.commit();

                    // The non-cancelable spinner blocks further input until one of the callbacks
                    // dismisses it.
                    showDialog();

                    // Runs asynchronously; Retrofit on Android delivers onResponse and onFailure
                    // on the main thread, so the dialogs can be shown directly.
                    prepareNewUser().enqueue(new Callback<ServerResponse>() {
                        @Override
                        public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                            dissmissDialog();

                            try {
                                Log.e(">>>>>response", response.body().toString());

                            } catch (Exception e) {
                                response.body().setSuccess(0);
                            }

                            // Success values map to dialogs: 0 is a generic error, 1 is an invalid
                            // code, 3 is a waiting message and 2 is a code already in use. Closing
                            // the 3 dialog or pressing Reset on the 2 dialog goes to
                            // SplashActivity. Any other value shows nothing.
                            if (response.body().getSuccess() == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.myDialog));
                                builder.setMessage(getString(R.string.error));

                                builder.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                builder.create().show();
                            } else if (response.body().getSuccess() == 1) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.myDialog));
                                builder.setMessage("Invalid Active Code");

                                builder.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                builder.create().show();
                            }     else if (response.body().getSuccess() == 3) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.myDialog));
                                builder.setMessage(getString(R.string.waiting));

                                builder.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {


                                        Intent mainIntent = new Intent(LoginActivity.this, SplashActivity.class);
                                        startActivity(mainIntent);
                                        finish();

                                    }
                                });

                                builder.create().show();
                            } else if (response.body().getSuccess() == 2) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.myDialog));
                                builder.setMessage("code already used plz click reset or contact your reseller ");

                                builder.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {



                                        Intent mainIntent = new Intent(LoginActivity.this, SplashActivity.class);
                                        startActivity(mainIntent);
                                        finish();

                                    }
                                });

                                builder.create().show();
                            }

                        }

                        @Override
                        public void onFailure(Call<ServerResponse> call, Throwable t) {
                            // A network failure only removes the spinner; no message is shown, and
                            // the user can press valider again.
                            dissmissDialog();
                        }
                    });

                }


            } else{
                tryAgain();
            }

        } catch(Exception e){
            // Any exception thrown in the handler itself, not in the asynchronous callbacks, ends
            // in the retry dialog.
            tryAgain();
        }

    }







    private String code;
    private String editActiveCode;
    private void showDialog() {
        bufferingDialog = new ProgressDialog(this);
        bufferingDialog.setMessage(getString(R.string.loading));
        bufferingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        bufferingDialog.setIndeterminate(true);
        bufferingDialog.setCancelable(false);
        bufferingDialog.show();
    }

    private void dissmissDialog() {
        bufferingDialog.dismiss();
    }

    /**
     * Builds a fresh OkHttp client and Retrofit instance on each call, with 60-second read, write
     * and connect timeouts. editActiveCode must be set before calling, as onTestClicked does.
     */
    private Call<ServerResponse> prepareNewUser() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // The request carries the activation code, so it is not logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient okClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build();


        // The Gson converter maps the JSON reply onto ServerResponse. The base URL ends in "/", as
        // Retrofit requires.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient)
                .build();

        ClientApi api = retrofit.create(ClientApi.class);

        // Sends the fixed action "inscription", the device identifier and the typed code.
        return api.newUser("inscription", Utils.getIdentifiant(getApplicationContext()), editActiveCode);
    }



    /**
     * Shows a non-cancelable problem dialog. The positive button checks the identifier again: if
     * it is usable, SplashActivity starts again; otherwise Wi-Fi settings open.
     */
    void tryAgain() {
        final AlertDialog.Builder clear = new AlertDialog.Builder(LoginActivity.this, R.style.AppCompatAlertDialogStyle);
        clear.setTitle("Problème");
        clear.setCancelable(false);
        clear.setMessage("wifi ouvert requis ou contactez votre revendeur");
        clear.setPositiveButton("œuvre wifi", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (Utils.getIdentifiant(getApplication()) != null && !Utils.getIdentifiant(getApplication()).equals("Null")
                        && !Utils.getIdentifiant(getApplication()).equals("NULL") && !Utils.getIdentifiant(getApplication()).equals("null")) {
                    activeCode.setEnabled(true);
                    Intent mainIntent2 = new Intent(LoginActivity.this, SplashActivity.class);
                    finish();
                    startActivity(mainIntent2);
                    finish();
                } else {

                    try {

                        // Tries the Wi-Fi network picker first and falls back to the general Wi-Fi
                        // settings screen if no activity handles it.
                        startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));

                        finish();
                    } catch (Exception e) {
                        try {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            finish();
                        } catch (Exception e2) {
                            // Reached only when neither settings screen can be started; it shows
                            // this dialog again.
                            tryAgain();
                        }

                    }
                }

            }
        });
        // Cancel closes the login screen without retrying.
        clear.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                finish();
            }
        });
        clear.show();

    }

}
