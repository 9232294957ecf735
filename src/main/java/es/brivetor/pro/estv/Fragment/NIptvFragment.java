/*
 * Shows the IPTV categories held in Constants.mDataIptv as a cover-flow pager inside the
 * activity's pager_container, with each page built by OverlapFragmentiptv from a category image
 * and id. A click on the pager or its container reads the category at the current pager position.
 * Categories named "Adult", "adult" or "ADULT" first require a numeric password that is compared
 * with the value stored for this device. After that check, or straight away for other categories,
 * the channels of that category are requested with the stored code. A 200 response with a
 * non-empty list is saved in Constants.oldDataChaine and opens one of two player activities,
 * chosen by the "lec" theme preference, so onCreate must have loaded preferences before any click.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import es.brivetor.pro.estv.Activity.ChannelActivity;
import es.brivetor.pro.estv.Activity.ExoChannelActivity;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NIptvFragment extends Fragment {


    /**
     * Bundle keys used by the two-argument newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments only when the fragment was made with newInstance(String, String);
     * the no-argument factory leaves both null.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Set in onActivityCreated, together with mIntent, which holds the Intent that launched the
     * host activity.
     */
    private FragmentActivity mFrgAct;
    private Intent mIntent;
    /**
     * Per-device theme preferences loaded in onCreate; the response callbacks read its "lec" value
     * to pick the player activity.
     */
    SharedPreferences preferences;
    /**
     * Taken from the PagerContainer in onViewCreated and read by every click handler to know which
     * category is selected.
     */
    public ViewPager viewPager;
    /**
     * mac is the device identifier used to pick the password file; code is sent with every channel
     * request.
     */
    String mac,code;


    public NIptvFragment() {
        // Required empty public constructor
    }


    /**
     * Returns a fragment without arguments, so mParam1 and mParam2 stay null.
     */
    public static NIptvFragment newInstance() {
        return new NIptvFragment();
    }

    /**
     * Packs both strings into the arguments Bundle, where they survive re-creation of the fragment
     * and are read back in onCreate.
     */
    public static NIptvFragment newInstance(String param1, String param2) {
        NIptvFragment fragment = new NIptvFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The file name joins "Theme" with the device identifier, so each device identifier gets
        // its own preferences file.
        preferences = this.getActivity().getSharedPreferences("Theme"+Utils.getIdentifiant(getContext()), Context.MODE_PRIVATE);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout is returned as the fragment's root view; the pager and its container
        // used below are looked up in the activity instead.
        View view = inflater.inflate(R.layout.fragment_nmovies, null);


        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The container is searched in the activity's layout, not in the inflated view, so the
        // host activity must provide pager_container or the next line throws.
        PagerContainer container = (PagerContainer) getActivity().findViewById(R.id.pager_container);
        container.setOverlapEnabled(true);
        viewPager = container.getViewPager();
        // Shared "prefrences" file that supplies the request code.
        SharedPreferences pref = this.getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        mac = Utils.getIdentifiant(getContext());
        // The password is read per device, from a preferences file keyed by the device identifier.
        final SharedPreferences preferpass = this.getActivity().getSharedPreferences("kidscode"+mac, Context.MODE_PRIVATE);
        // Falls back to the literal "code" when nothing has been stored under that key.
        code=pref.getString("code","code");
        // The adapter is built on Constants.mDataIptv itself. Pager positions and mDataIptv indexes
        // are therefore the same, and the click handlers rely on that.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), Constants.mDataIptv);
        // Keeps three pages alive on each side of the current one, so the neighbouring covers stay
        // drawn in the cover flow.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // Applies the cover-flow transform to the pager: side pages are scaled by 0.3 and no extra
        // spacing is added between them.
        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();


        // The try only guards the post call itself; the runnable runs later on the UI thread,
        // outside this try.
        try {
            // Posting defers the initial positioning until the pager has been attached and laid
            // out.
            viewPager.post(new Runnable() {
                @Override
                public void run() {

                    // start a little before the middle of the list
                    final int curItem = ((viewPager.getAdapter().getCount() / 2) -
                            (viewPager.getAdapter().getCount() / 10));

                    // Before any page is chosen, getCount() of 20 gives 20/2 - 20/10 = 10 - 2 = 8,
                    // and a count of 5 gives 2 - 0 = 2. instantiateItem hands back that page's
                    // fragment so its view can be raised.
                    Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, curItem);
                    viewPager.setCurrentItem(curItem);

                    // The page fragment may not have created its view yet, in which case getView()
                    // is null; the empty catch swallows that so the pager still moves to curItem.
                    try {
                        ViewCompat.setElevation(fragment.getView(), 8.0f);
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception ignored) {
        }

        // Tapping the pager opens the selected category; the same steps are repeated in the
        // container's listener below.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only these three exact spellings start the password check; "AdUlt", for example,
                // goes straight to the request.
                if (Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("Adult")
                        || Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("adult")
                        || Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("ADULT")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("PASSWORD");
                    builder.setMessage("Enter Password");

                    // The EditText is the dialog's only content view; it is captured as final so
                    // the YES handler can read what was typed.
                    final EditText input = new EditText(getActivity());

                    // Numeric input, so the soft keyboard offers digits for the password.
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);

                    input.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                    builder.setView(input);
                    builder.setIcon(R.mipmap.ic_launcher);

                    // Pressing Done only hides the keyboard and consumes the action by returning
                    // true; the password is checked only when YES is pressed.
                    input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                            //Check enter (IME_ACTION_DONE) button only
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                //Hide Keyboard
                                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);

                                return true;
                            }
                            return false;
                        }
                    });
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The typed text is read when YES is pressed, not on every keystroke.
                            String m_Text = input.getText().toString();
                            // The password comes from the per-device "kidscode" file; when no
                            // "pass" is stored the default is empty, so an empty entry matches.
                            String passconf = preferpass.getString("pass", "");


                            if (passconf.equals(m_Text)) {

                                // The current item is read again here, so the category requested
                                // is the one selected when YES is pressed.
                                Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        // The response can arrive after the fragment has been
                                        // detached; returning early stops getActivity() and
                                        // startActivity from being used without a host.
                                        if (!isAdded()) return;
                                        // Only status 200 with a non-null, non-empty list opens a
                                        // player; any other status, a null body or an empty list
                                        // shows the toast instead.
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                                            Bundle bundle = new Bundle();

                                            Intent intent;
                                            // An empty or "1" value of "lec" opens
                                            // ChannelActivity; any other value, such as "2", opens
                                            // ExoChannelActivity.
                                            if (!"".equals(preferences.getString("lec", "")) && !"1".equals(preferences.getString("lec", ""))) {
                                                intent = new Intent(getActivity(), ExoChannelActivity.class);
                                            } else {
                                                intent = new Intent(getActivity(), ChannelActivity.class);
                                            }


                                            // The first channel of the list is the one that starts
                                            // playing. The position extra is the pager index
                                            // modulo CONSTCATEGORIES.size(), so item 7 with 5
                                            // categories sends 2.
                                            intent.putExtra("url", response.body().get(0).getUrlChaine());
                                            intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                            intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));

                                            // The list is kept in the static
                                            // Constants.oldDataChaine as well as sent in the
                                            // Intent, where it is available from outside this
                                            // fragment too.
                                            Constants.oldDataChaine = response.body();

                                            // The whole channel list travels as a parcelable array
                                            // under "allChaines", next to the url and id of the
                                            // first channel.
                                            bundle.putParcelableArrayList("allChaines", response.body());
                                            intent.putExtras(bundle);
                                            Log.e("oldDataChaine",""+Constants.oldDataChaine);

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

                            } else {
                                Toast.makeText(getActivity(), "Wrong Password!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // NO closes the dialog without sending any request.
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    builder.show();
                } else {
                    // Categories not matched by the adult check skip the dialog and are requested
                    // at once with the stored code.
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;
                            // Same rule as the password path: a 200 response with a non-empty list
                            // is needed to open a player.
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                                Intent intent;

                                Bundle bundle = new Bundle();
                                if (!"".equals(preferences.getString("lec", "")) && !"1".equals(preferences.getString("lec", ""))) {
                                    intent = new Intent(getActivity(), ExoChannelActivity.class);
                                } else {
                                    intent = new Intent(getActivity(), ChannelActivity.class);

                                }
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                // Same position rule as above: pager index modulo the
                                // CONSTCATEGORIES size.
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());

                                Constants.oldDataChaine = response.body();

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
            }
        });
        // Tapping the container goes through the same adult check, password dialog and request as
        // the pager's listener.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int idCategorie;
                // If the lookup throws, idCategorie falls back to 0.
                try {
                    idCategorie = Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie();
                } catch (Exception e) {
                    idCategorie = 0;
                }
                // The same three exact spellings trigger the password dialog here.
                if (Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("Adult")
                        || Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("adult")
                        || Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("ADULT")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("PASSWORD");
                    builder.setMessage("Enter Password");

                    final EditText input = new EditText(getActivity());

                    input.setInputType(InputType.TYPE_CLASS_NUMBER);

                    input.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                    builder.setView(input);
                    builder.setIcon(R.mipmap.ic_launcher);

                    input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                            //Check enter (IME_ACTION_DONE) button only
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                //Hide Keyboard
                                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);

                                return true;
                            }
                            return false;
                        }
                    });
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            final String m_Text = input.getText().toString();
                            // Same check as the pager path: the stored "pass", or empty when none
                            // is stored, must equal the typed digits.
                            String passconf = preferpass.getString("pass", "");


                            if (passconf.equals(m_Text)) {
                                // The category is read from the pager again at the moment YES is
                                // pressed.
                                Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                        // Returns early if the fragment is no longer attached when
                                        // the response arrives.
                                        if (!isAdded()) return;
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                                            Bundle bundle = new Bundle();

                                            Intent intent;
                                            // Player choice follows the same "lec" rule: empty or
                                            // "1" means ChannelActivity, anything else
                                            // ExoChannelActivity.
                                            if (!"".equals(preferences.getString("lec", "")) && !"1".equals(preferences.getString("lec", ""))) {
                                                intent = new Intent(getActivity(), ExoChannelActivity.class);
                                            } else {
                                                intent = new Intent(getActivity(), ChannelActivity.class);
                                            }


                                            intent.putExtra("url", response.body().get(0).getUrlChaine());
                                            intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                            intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));

                                            // Shared static copy of the channel list, written
                                            // before the player starts.
                                            Constants.oldDataChaine = response.body();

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

                            } else {
                                Toast.makeText(getActivity(), "Wrong Password!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Cancelling sends no request, and the pager keeps its current position.
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    builder.show();
                } else {
                    // Direct request for categories outside the adult check, using the same code
                    // and "iptv" type.
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;
                            // Status 200 and a non-empty body are required; anything else falls
                            // through to the toast.
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                                Intent intent;

                                Bundle bundle = new Bundle();
                                if (!"".equals(preferences.getString("lec", "")) && !"1".equals(preferences.getString("lec", ""))) {
                                    intent = new Intent(getActivity(), ExoChannelActivity.class);
                                } else {
                                    intent = new Intent(getActivity(), ChannelActivity.class);
                                      }
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                // The position extra is the pager index folded into the
                                // CONSTCATEGORIES range.
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                Constants.oldDataChaine = response.body();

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
            }

        });


        // Looked up in the activity's layout, so overlap_pager must exist there or the listener
        // call below throws.
        final ViewPager pager = (ViewPager) getActivity().findViewById(R.id.overlap_pager);
        // Both focus listeners act only when focus is gained, making the view focusable in touch
        // mode as well; losing focus does nothing.
        container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    // this code is fired on focus
                    v.requestFocus();
                } else {
                    // this code is fired on blur
                }
            }
        });
        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    // this code is fired on focus
                    v.requestFocus();
                } else {
                    // this code is fired on blur
                }
            }
        });
        // Key events reach this listener only when they are dispatched to the fragment's root
        // view.
        view.setOnKeyListener(new View.OnKeyListener() {
        private Boolean exit = false;
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the back key; every other key returns false and is
                // handled elsewhere.
                if (keyCode == KeyEvent.KEYCODE_BACK) { // back key closes the app
                    System.exit(0);
                    getActivity().finishAffinity();
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Stores the host activity and the Intent that started it once the activity has been created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFrgAct = getActivity();
        mIntent = mFrgAct.getIntent();

    }

    /**
     * Supplies one page per category. Fragments come from the activity's support FragmentManager,
     * not this fragment's child manager.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Replaced in the constructor by the caller's list itself, so the adapter reads
         * Constants.mDataIptv directly.
         */
        ArrayList<Categorie> mData2 = new ArrayList<>(0);

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Categorie> data) {
            super(fm);
            mData2 = data;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the category's image and its id as a String.
            return OverlapFragmentiptv.newInstance(mData2.get(position).getImg(),String.valueOf(mData2.get(position).getIdCategorie()));
        }

        @Override
        public int getCount() {
            // The page count is the list's size at the moment it is asked, which also sets the
            // starting item chosen in onViewCreated.
            return mData2.size();
        }
    }
}
