/*
 * Builds one cover page of an overlapping cover-flow carousel of H.265 categories. It shows a
 * category image, and a click on the image, its card or the frame around it asks the server for
 * that category's channels and opens the H265 player screen with them. newInstance packs the image
 * path into the arguments, onCreate unpacks them, and onCreateView loads the image and wires the
 * listeners. The pager and its container belong to the host activity and are shared by every page,
 * so listeners set on them here replace those set by pages created earlier. A view holds a single
 * focus listener, so the one set last is in force: the image, card and pager toggle the frame,
 * while the container hands focus to the pager.
 */
package es.brivetor.pro.estv.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Activity.H265;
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
 * One page of the carousel, created through newInstance so that its arguments are set before
 * onCreate reads them.
 */
public class OverlapFragmentH265 extends Fragment {
    /**
     * Bundle key for the image path. The second value is stored under the literal key "idd", which
     * onCreate must read back unchanged.
     */
    static final String ARG_RES_ID = "ARG_RES_ID";
    /**
     * Path appended to Constants.IMAGEBASE to form the cover image URL.
     */
    String resourceId;
    String id;
  /**
   * Read from preferences in onCreateView and sent with every channel request. If nothing is
   * stored, the literal "code" is sent instead.
   */
  String code;

    /**
     * Values go into the arguments Bundle rather than constructor fields, because Android
     * re-creates fragments with the no-argument constructor and restores only the arguments.
     */
    public static OverlapFragmentH265 newInstance(String resourceId,String id) {
        OverlapFragmentH265 f = new OverlapFragmentH265();
        Bundle args = new Bundle();
        args.putString(ARG_RES_ID, resourceId);
        args.putString("idd", id);
        f.setArguments(args);

        return f;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the page came from newInstance; a page built any
        // other way throws here.
        this.resourceId = getArguments().getString(ARG_RES_ID);
        this.id=getArguments().getString("idd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);
        ImageView imageCover = (ImageView) view.findViewById(R.id.image_cover);
        // The file name and key must match the ones used wherever the code is saved, or the
        // default is used.
        SharedPreferences sharedPrefer = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code = sharedPrefer.getString("code", "code");

        // Picasso loads in the background and shows the launcher icon until the image arrives;
        // fit() waits for layout and scales the image to the ImageView's size.
        Picasso.with(getContext())
                .load(Constants.IMAGEBASE+resourceId)
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .fit()
                .into(imageCover);


        // Looked up in the activity's layout, not in this page's view, so the container must
        // already be attached when a page is created. Otherwise it is null and the next call
        // throws. Every page receives the same container and pager.
        PagerContainer pagercon = (PagerContainer) getActivity().findViewById(R.id.pager_container);
        pagercon.setOverlapEnabled(true);
        final ViewPager viewPager = pagercon.getViewPager();

        final CardView cardView = (CardView) view.findViewById(R.id.cardview);

        imageCover.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });


        // Each click creates a ClientApi and enqueues an asynchronous request for the category at
        // the pager's current item. The index is read at click time from Constants.mDatah265, so
        // that list must have an entry at that index.
        imageCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ClientApi clientApi = Utils.prepareClient().create(ClientApi.class);
                clientApi.getAllCategoryChannels("h265iptv",Constants.mDatah265.get(viewPager.getCurrentItem()).getIdCategorie(),code)
                        .enqueue(new Callback<ArrayList<Chaine>>() {
                            // Retrofit delivers this on the main thread on Android, so Toast and
                            // startActivity are called directly. It runs after the round trip: if
                            // the page was detached meanwhile, it returns at once.
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                if (!isAdded()) return;
                                // A non-200 status, a null body or an empty list all fall through
                                // to the same toast, so the player never starts without at least
                                // one channel.
                                if (response.code()==200 && response.body() != null && !response.body().isEmpty()){
                                    Bundle bundle=new Bundle();
                                    Intent intent=new Intent(getActivity(), H265.class);
                                    // Playback starts from the first channel's URL. The whole list
                                    // goes into the extras as a Parcelable list, so Chaine must be
                                    // Parcelable.
                                    intent.putExtra("url",response.body().get(0).getUrlChaine());
                                    // The current item is read again when the response arrives, so
                                    // a scroll during the request changes it. It is reduced modulo
                                    // the category count; for example, item 7 with 5 categories
                                    // gives position 2.
                                    intent.putExtra("position",viewPager.getCurrentItem()%Constants.CONSTCATEGORIES.size());
                                    bundle.putParcelableArrayList("allChaines", response.body());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }else {
                                    Toast.makeText(getActivity(),"Please Verify your internet connxion and retry",Toast.LENGTH_SHORT).show();
                                }


                            }

                            @Override
                            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                                if (!isAdded()) return;
                                // Retrofit calls this on a network error or when the body cannot
                                // be converted, and the user sees the same message as for a bad
                                // status.
                                Toast.makeText(getActivity(),"Please Verify your internet connxion and retry",Toast.LENGTH_SHORT).show();

                            }
                        });
            }
        });
        // The frame is a third click target and also serves as the focus highlight that the focus
        // listeners below show and hide.
        FrameLayout frameLayout=view.findViewById(R.id.frame);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ClientApi clientApi = Utils.prepareClient().create(ClientApi.class);
                // Same request and handling as the image click, with the index again taken from
                // the pager at click time.
                clientApi.getAllCategoryChannels("h265iptv",Constants.mDatah265.get(viewPager.getCurrentItem()).getIdCategorie(),code)
                        .enqueue(new Callback<ArrayList<Chaine>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                if (!isAdded()) return;
                                if (response.code()==200 && response.body() != null && !response.body().isEmpty()){
                                    Bundle bundle=new Bundle();
                                    Intent intent=new Intent(getActivity(), H265.class);
                                    intent.putExtra("url",response.body().get(0).getUrlChaine());
                                    intent.putExtra("position",viewPager.getCurrentItem()%Constants.CONSTCATEGORIES.size());
                                    bundle.putParcelableArrayList("allChaines", response.body());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }else {
                                    Toast.makeText(getActivity(),"Please Verify your internet connxion and retry",Toast.LENGTH_SHORT).show();
                                }


                            }

                            @Override
                            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                                if (!isAdded()) return;
                                Toast.makeText(getActivity(),"Please Verify your internet connxion and retry",Toast.LENGTH_SHORT).show();

                            }
                        });
            }
        });

        pagercon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }

                else{
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

       // The container is shared by all pages, so the page created last installs this listener.
       // When the container gains focus, it passes that focus straight to the pager.
       pagercon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View v, boolean hasFocus) {
               if (hasFocus)
               {
                   viewPager.setFocusable(true);
                   viewPager.setFocusableInTouchMode(true);
                   viewPager.requestFocus();
               }
           }
       });
        // Because the pager is shared, only the frame of the most recently created page follows
        // the pager's focus; frames of earlier pages no longer react to it.
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }

                else{
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The frame is visible while the image is focused and hidden when the image loses focus.
        imageCover.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }

                else{
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Clicking the card runs the same channel request as clicking the image or the frame.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ClientApi clientApi = Utils.prepareClient().create(ClientApi.class);
                clientApi.getAllCategoryChannels("h265iptv",Constants.mDatah265.get(viewPager.getCurrentItem()).getIdCategorie(),code)
                        .enqueue(new Callback<ArrayList<Chaine>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                if (!isAdded()) return;
                                if (response.code()==200 && response.body() != null && !response.body().isEmpty()){
                                    Bundle bundle=new Bundle();
                                    Intent intent=new Intent(getActivity(), H265.class);
                                    intent.putExtra("url",response.body().get(0).getUrlChaine());
                                    intent.putExtra("position",viewPager.getCurrentItem()%Constants.CONSTCATEGORIES.size());
                                    bundle.putParcelableArrayList("allChaines", response.body());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }else {
                                    Toast.makeText(getActivity(),"Please Verify your internet connxion and retry",Toast.LENGTH_SHORT).show();
                                }


                            }

                            @Override
                            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                                if (!isAdded()) return;
                                Toast.makeText(getActivity(),"Please Verify your internet connxion and retry",Toast.LENGTH_SHORT).show();

                            }
                        });

            }
        });
        // Card focus toggles the frame in the same way as image focus does.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }

                else{
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
         // Focusing the pager fires its listener above, which shows the frame. If the pager
         // already had focus, no change event fires, so the frame is shown directly on the next
         // line.
         viewPager.setFocusable(true);
         viewPager.setFocusableInTouchMode(true);
         viewPager.requestFocus();
        frameLayout.setVisibility(View.VISIBLE);

        return view;
    }


}
