/*
 * Shows one category cover in a cover-flow pager and, when the cover is clicked, loads that
 * category's IPTV channels and opens a player activity on the first one. newInstance packs a cover
 * path and an id into the arguments, onCreate reads them back, and onCreateView loads the image,
 * reads preferences and attaches listeners to its own views and to the pager owned by the host
 * activity. Clicks on the image, the frame or the card all act on the pager's current item, which
 * may not be this fragment's own page. Categories named Adult in three exact spellings first ask
 * for the numeric password kept in the kidscode preferences. A successful fetch is stored in
 * Constants.oldDataChaine before the player starts, and the lec value in the Theme preferences
 * picks which player activity opens.
 */
package es.brivetor.pro.estv.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Activity.ChannelActivity;
import es.brivetor.pro.estv.Activity.ExoChannelActivity;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;

import me.crosswall.lib.coverflow.core.PagerContainer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance is one page of the cover flow; it does not own the pager but looks it up through
 * getActivity(), so it must be attached to an activity whose layout contains pager_container.
 */
public class OverlapFragmentiptv extends Fragment {

    /**
     * resourceId is appended to Constants.IMAGEBASE to form the cover URL, id holds the value
     * passed under idd, code is sent with every channel request, and mac is the suffix that names
     * the two preference files.
     */
    String resourceId,id,code,mac;
    /**
     * preferpass is read under key pass for the parental password; preferpass2 is read under key
     * lec to choose the player activity.
     */
    SharedPreferences preferpass,preferpass2;
    /**
     * Argument key for the cover path; the id uses the literal key idd instead, so newInstance and
     * onCreate must change together if either key is renamed.
     */
    static final String ARG_RES_ID = "ARG_RES_ID";

    /**
     * Create pages through this factory: values put into the arguments Bundle are kept when the
     * system recreates the fragment, and onCreate reads both of them back from there.
     */
    public static OverlapFragmentiptv newInstance(String resourceId,String id) {
        OverlapFragmentiptv fragment = new OverlapFragmentiptv();
        Bundle args = new Bundle();
        args.putString(ARG_RES_ID, resourceId);
        args.putString("idd", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments before any view exists, so resourceId is already set when onCreateView
     * builds the image URL.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns a Bundle only when arguments were set, as newInstance does; a
        // fragment built with the bare constructor makes this line throw NullPointerException.
        resourceId = getArguments().getString(ARG_RES_ID);
        id = getArguments().getString("idd");
    }

    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            final ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);


        ImageView imageView = (ImageView) view.findViewById(R.id.image_cover);


        // When nothing is saved under key code, the literal string code is used, so a channel
        // request always carries some value.
        SharedPreferences sharePreference = getActivity().getSharedPreferences("prefrences",Context.MODE_PRIVATE);
        code = sharePreference.getString("code","code");
        // The launcher icon shows until the image at IMAGEBASE plus resourceId has loaded; fit()
        // scales the image to the ImageView's measured size.
        Picasso.with(getContext()).load(Constants.IMAGEBASE+resourceId).fit().placeholder(R.mipmap.ic_launcher).fit().into(imageView);
        // Both preference file names end with this value, so a different value from
        // Utils.getIdentifiant reads different files and sees neither the saved password nor the
        // saved player choice.
        mac = Utils.getIdentifiant(getContext());
        preferpass = getActivity().getSharedPreferences("kidscode"+mac, Context.MODE_PRIVATE);
        preferpass2 = getActivity().getSharedPreferences("Theme"+mac, Context.MODE_PRIVATE);

        // The container comes from the activity, not from view, so every page shares the same
        // container and pager; each listener set on them below is replaced by the page whose
        // onCreateView runs last.
        PagerContainer mContainer = getActivity().findViewById(R.id.pager_container);
        // Any exception from enabling overlap is swallowed so the page still finishes building.
        try {
            mContainer.setOverlapEnabled(true);
        } catch (Exception e) {
        }
        // viewPager is final so the anonymous listeners can read its current item at the moment of
        // a click or reply.
        final ViewPager viewPager = mContainer.getViewPager();

        CardView cardView =  view.findViewById(R.id.cardview);

        // A View keeps a single focus-change listener, so this one is replaced by the imageView
        // listener set further down, and only that later one is active once onCreateView returns.
        imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    // Focusable in touch mode lets requestFocus succeed even while the device is
                    // in touch mode, where a view that is only focusable in non-touch mode cannot
                    // take focus.
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();

                }
            }
        });
        // Replaced later by the cardView listener that toggles frame, the same way the image
        // listener above is replaced.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();

                }
            }
        });
        // Replaced later by the viewPager listener that toggles frame, so this redirect to itself
        // is not active after setup.
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();

                }
            }
        });


        // Reads viewPager.getCurrentItem() instead of this page's own data, so a click resolves to
        // whichever category the pager currently shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adult categories are protected by the parental password
                if (Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("Adult") || Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("adult") || Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("ADULT")) {
                    // Reached only for the exact, case-sensitive names Adult, adult or ADULT; a
                    // name such as AdUlt or Adult TV skips the prompt and goes straight to the
                    // request in the else branch.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("PASSWORD");
                    alertDialogBuilder.setMessage("Enter Password");
                    final EditText input = new EditText(getActivity());
                    // Number-only input brings up a numeric keypad, but the entry is still
                    // compared as a string, so leading zeros count.
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    input.setLayoutParams(lp);
                    alertDialogBuilder.setView(input);
                    alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

                    // On DONE the keyboard is hidden and returning true consumes the action, so
                    // the dialog stays open until YES or NO is pressed; other actions return false
                    // and get default handling.
                    input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                return true;
                            }
                            return false;
                        }
                    });

                    // YES compares the entry with the saved password by exact string equality; a
                    // match sends the channel request, anything else shows Wrong Password, and
                    // either way the dialog closes.
                    alertDialogBuilder.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    String m_Text = input.getText().toString();
                                    // The saved password is read fresh on every YES, so a password
                                    // changed elsewhere applies at the next attempt without
                                    // rebuilding the page.
                                    String m_Textt = preferpass.getString("pass", "");

                                    if (m_Textt.equals(m_Text)) {

                                        // The request is asynchronous: the category id uses the
                                        // current item when the call is built, while the position
                                        // extra below reads it again when the reply arrives, so a
                                        // swipe in between can make the two differ.
                                        Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                                            // Retrofit delivers this callback on the main thread
                                            // on Android, so the toast and startActivity below can
                                            // run directly.
                                            @Override
                                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> res) {
                                                // The reply can arrive after the fragment has left
                                                // its activity; returning early keeps getContext(),
                                                // getActivity() and startActivity from running
                                                // without a host.
                                                if (!isAdded()) return;
                                                // Only HTTP 200 with a non-empty list opens a
                                                // player, because get(0) below needs at least one
                                                // channel; any other status, a null body or an empty
                                                // list shows the connection toast.
                                                if (res.code() == 200 && res.body() != null && !res.body().isEmpty()) {
                                                    Bundle bundle = new Bundle();
                                                    Intent intent;
                                                    // lec selects the player: unset or 1 opens
                                                    // ChannelActivity, any other stored value opens
                                                    // ExoChannelActivity.
                                                    if (!"".equals(preferpass2.getString("lec", "")) && !"1".equals(preferpass2.getString("lec", ""))) {
                                                        intent = new Intent(getContext(), ExoChannelActivity.class);
                                                    } else {
                                                        intent = new Intent(getContext(), ChannelActivity.class);
                                                    }
                                                    // The first channel in the returned list is the one
                                                    // that starts playing.
                                                    intent.putExtra("url", res.body().get(0).getUrlChaine());
                                                    // The pager index is wrapped into the category
                                                    // count, for example current item 7 with 5
                                                    // categories gives position 2; CONSTCATEGORIES must
                                                    // not be empty, or the modulo throws
                                                    // ArithmeticException.
                                                    intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                                    intent.putExtra("idchaine", String.valueOf(res.body().get(0).getIdChaine()));
                                                    // On this password path the list reaches the player
                                                    // only through the static Constants.oldDataChaine,
                                                    // because no allChaines extra is added to the
                                                    // intent.
                                                    Constants.oldDataChaine = res.body();
                                                    startActivity(intent);
                                                } else {
                                                    Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            // Network errors and failures to convert the body end
                                            // up here and show the same toast as an empty reply,
                                            // so the user cannot tell the two cases apart.
                                            @Override
                                            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                                                if (!isAdded()) return;
                                                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                                            }
                                        });

                                    } else {
                                        // A wrong entry sends no request; the user has to click
                                        // again to reopen the prompt.
                                        Toast.makeText(getActivity(), "Wrong Password!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                    // NO cancels the dialog without a request; no cancel listener is set, so
                    // nothing else runs.
                    alertDialogBuilder.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    alertDialogBuilder.show();

                } else {

                    // Categories outside the three Adult spellings skip the prompt and request the
                    // channels directly, with the same iptv type and code as the protected path.
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> res) {
                            if (!isAdded()) return;
                            // Same guard as the protected path: a 200 reply with at least one
                            // channel, otherwise the connection toast.
                            if (res.code() == 200 && res.body() != null && !res.body().isEmpty()) {
                                Bundle bundle = new Bundle();
                                Intent intent;
                                // Same player choice as above, read again from preferpass2 at
                                // reply time, so a change of lec between click and reply applies.
                                if (!"".equals(preferpass2.getString("lec", "")) && !"1".equals(preferpass2.getString("lec", ""))) {
                                    intent = new Intent(getContext(), ExoChannelActivity.class);
                                } else {
                                    intent = new Intent(getContext(), ChannelActivity.class);
                                }
                                intent.putExtra("url", res.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", String.valueOf(res.body().get(0).getIdChaine()));
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                // The static copy is written before startActivity, so the player
                                // can already read Constants.oldDataChaine when it starts.
                                Constants.oldDataChaine = res.body();
                                // The list also travels inside the intent as the parcelable array
                                // list allChaines, so the player can read it from either place on
                                // this path.
                                bundle.putParcelableArrayList("allChaines", res.body());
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


        // frame serves as the focus highlight and as a third click target; its handler repeats the
        // image's flow step for step, so a change to one handler has to be copied to the image,
        // frame and card handlers.
        FrameLayout frame = view.findViewById(R.id.frame);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three exact spellings as the image handler, again read from the pager's
                // current item rather than from this page.
                if (Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("Adult") || Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("adult") || Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("ADULT")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("PASSWORD");
                    alertDialogBuilder.setMessage("Enter Password");
                    final EditText input = new EditText(getActivity());
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    input.setLayoutParams(lp);
                    alertDialogBuilder.setView(input);
                    alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

                    input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                return true;
                            }
                            return false;
                        }
                    });

                    // Same password check as the image handler: exact match against the pass value
                    // read at click time, otherwise the Wrong Password toast.
                    alertDialogBuilder.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    String m_Text = input.getText().toString();
                                    String m_Textt = preferpass.getString("pass", "");

                                    if (m_Textt.equals(m_Text)) {

                                        // The category id is taken from the pager's current item
                                        // when YES is pressed, not when the frame was clicked, so
                                        // a swipe behind the dialog changes which category is
                                        // requested.
                                        Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                                            @Override
                                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> res) {
                                                // Guards against a reply arriving after the fragment
                                                // was detached, as in the image handler.
                                                if (!isAdded()) return;
                                                if (res.code() == 200 && res.body() != null && !res.body().isEmpty()) {
                                                    Bundle bundle = new Bundle();
                                                    Intent intent;
                                                    if (!"".equals(preferpass2.getString("lec", "")) && !"1".equals(preferpass2.getString("lec", ""))) {
                                                        intent = new Intent(getContext(), ExoChannelActivity.class);
                                                    } else {
                                                        intent = new Intent(getContext(), ChannelActivity.class);
                                                    }
                                                    intent.putExtra("url", res.body().get(0).getUrlChaine());
                                                    intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                                    intent.putExtra("idchaine", String.valueOf(res.body().get(0).getIdChaine()));
                                                    // Again only the static field carries the list on
                                                    // the password path; no allChaines extra is added.
                                                    Constants.oldDataChaine = res.body();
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

                    alertDialogBuilder.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    alertDialogBuilder.show();

                } else {

                    // Unprotected path of the frame click, identical to the image's: no prompt,
                    // direct request.
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> res) {
                            if (!isAdded()) return;
                            if (res.code() == 200 && res.body() != null && !res.body().isEmpty()) {
                                Bundle bundle = new Bundle();
                                Intent intent;
                                if (!"".equals(preferpass2.getString("lec", "")) && !"1".equals(preferpass2.getString("lec", ""))) {
                                    intent = new Intent(getContext(), ExoChannelActivity.class);
                                } else {
                                    intent = new Intent(getContext(), ChannelActivity.class);

                                }
                                intent.putExtra("url", res.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", String.valueOf(res.body().get(0).getIdChaine()));
                                // Same wrap of the pager index into the category count;
                                // CONSTCATEGORIES must hold at least one entry.
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                Constants.oldDataChaine = res.body();
                                // Chaine elements are written into the intent as Parcelable
                                // objects under allChaines, next to the static copy.
                                bundle.putParcelableArrayList("allChaines", res.body());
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




        // The next call on mContainer replaces this listener, so the container itself never
        // toggles frame.
        mContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    frame.setVisibility(View.VISIBLE);

                }
                else
                {
                    frame.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The active container listener: whenever the container takes focus it hands focus down to
        // the pager, so D-pad focus ends on the pager, whose listener then shows the frame.
        mContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();

                }
            }
        });
        // Active pager listener: frame shows while the pager holds focus and hides when focus
        // leaves. Because the pager is shared by all pages, it toggles the frame of the page whose
        // onCreateView ran last.
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    frame.setVisibility(View.VISIBLE);

                }
                else
                {
                    frame.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Active image listener, replacing the earlier one that moved focus to the pager: focus on
        // the image now only shows the frame, and losing focus hides it.
        imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    frame.setVisibility(View.VISIBLE);

                }
                else
                {
                    frame.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Card click runs the same flow as the image and frame clicks: password prompt for the
        // Adult spellings, direct request otherwise.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three exact, case-sensitive names; any other spelling is treated as an
                // unprotected category.
                if (Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("Adult") || Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("adult") || Constants.mDataIptv.get(viewPager.getCurrentItem()).getNomCategorie().equals("ADULT")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("PASSWORD");
                    alertDialogBuilder.setMessage("Enter Password");
                    final EditText input = new EditText(getActivity());
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    input.setLayoutParams(lp);
                    alertDialogBuilder.setView(input);
                    alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

                    input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                return true;
                            }
                            return false;
                        }
                    });

                    // Same exact string comparison against the saved password; a mismatch shows
                    // Wrong Password and sends no request.
                    alertDialogBuilder.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    String m_Text = input.getText().toString();
                                    String m_Textt = preferpass.getString("pass", "");

                                    if (m_Textt.equals(m_Text)) {

                                        // The request is built when YES is pressed, using the
                                        // category the pager shows at that moment.
                                        Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                                            @Override
                                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> res) {
                                                if (!isAdded()) return;
                                                if (res.code() == 200 && res.body() != null && !res.body().isEmpty()) {
                                                    Bundle bundle = new Bundle();
                                                    Intent intent;
                                                    if (!"".equals(preferpass2.getString("lec", "")) && !"1".equals(preferpass2.getString("lec", ""))) {
                                                        intent = new Intent(getContext(), ExoChannelActivity.class);
                                                    } else {
                                                        intent = new Intent(getContext(), ChannelActivity.class);
                                                    }
                                                    intent.putExtra("url", res.body().get(0).getUrlChaine());
                                                    intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                                    intent.putExtra("idchaine", String.valueOf(res.body().get(0).getIdChaine()));
                                                    // Static handoff of the list, the only one on this
                                                    // password path.
                                                    Constants.oldDataChaine = res.body();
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

                    alertDialogBuilder.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    alertDialogBuilder.show();

                } else {

                    // Unprotected card path: the same request, player choice and extras as the
                    // image and frame handlers.
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> res) {
                            if (!isAdded()) return;
                            if (res.code() == 200 && res.body() != null && !res.body().isEmpty()) {
                                Bundle bundle = new Bundle();
                                Intent intent;
                                if (!"".equals(preferpass2.getString("lec", "")) && !"1".equals(preferpass2.getString("lec", ""))) {
                                    intent = new Intent(getContext(), ExoChannelActivity.class);
                                } else {
                                    intent = new Intent(getContext(), ChannelActivity.class);

                                }
                                intent.putExtra("url", res.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", String.valueOf(res.body().get(0).getIdChaine()));
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                Constants.oldDataChaine = res.body();
                                // allChaines is added here as well, so all three unprotected paths
                                // hand the player both the intent extra and the static copy.
                                bundle.putParcelableArrayList("allChaines", res.body());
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

        // Active card listener; together with the image and pager listeners, each of these three
        // views shows the frame when it gains focus and hides it when it loses focus.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    frame.setVisibility(View.VISIBLE);

                }
                else
                {
                    frame.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Runs after every listener is in place, so each new page starts with focus on the pager;
        // setting VISIBLE directly does not rely on a focus event, which does not fire when the
        // pager already had focus.
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        frame.setVisibility(View.VISIBLE);

        return view;
    }


}
