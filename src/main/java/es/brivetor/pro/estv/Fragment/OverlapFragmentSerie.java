/*
 * Builds one cover page of an overlapping cover-flow carousel of series categories. A click on the
 * image, its card or its frame fetches the series list for the category at the pager's current
 * item and opens the NListSeries screen. newInstance packs the image path into the arguments,
 * onCreate unpacks them, and onCreateView loads the image and wires the listeners. The fetched
 * list reaches the next screen through the static field Constants.NDataSeries, not through the
 * intent. The pager and its container are shared with the other pages, and each view keeps only
 * the focus listener set last: the image, container and pager pass focus to the pager, while only
 * the card toggles the frame.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.NSeries.ModelListSeries;
import es.brivetor.pro.estv.NSeries.NListSeries;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One carousel page for a series category, created through newInstance so that onCreate finds its
 * arguments.
 */
public class OverlapFragmentSerie extends Fragment{
    /**
     * Bundle key for the image path. The second value uses the literal key "idd", which onCreate
     * reads back.
     */
    static final String ARG_RES_ID = "ARG_RES_ID";
    String resourceId;
    String id;
    /**
     * Taken from preferences when the view is built and sent with each series request; the literal
     * "code" is sent if none is stored.
     */
    String code;



    /**
     * Storing values in the arguments Bundle keeps them across the system's re-creation of the
     * fragment, which goes through the no-argument constructor.
     */
    public static OverlapFragmentSerie newInstance(String resourceId,String id) {
        OverlapFragmentSerie f = new OverlapFragmentSerie();
        Bundle args = new Bundle();
        args.putString(ARG_RES_ID, resourceId);
        args.putString("idd", id);
        f.setArguments(args);

        return f;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the page was built by newInstance, and this line then
        // throws.
        this.resourceId = getArguments().getString(ARG_RES_ID);
        this.id=getArguments().getString("idd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);
        ImageView imageCover = (ImageView) view.findViewById(R.id.image_cover);
        // The file name and key must match those used where the code is written, otherwise the
        // default is read.
        SharedPreferences sharedPrefer = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code = sharedPrefer.getString("code", "code");
        // The image loads asynchronously with the launcher icon as a placeholder, scaled to the
        // ImageView's size once it is laid out.
        Picasso.with(getContext())
                .load(Constants.IMAGEBASE+resourceId)
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .fit()
                .into(imageCover);




        // The container is looked up in the host activity, so it must already be in the activity's
        // layout; otherwise it is null and the next call throws. All pages share this container
        // and its pager.
        PagerContainer pagercon = (PagerContainer) getActivity().findViewById(R.id.pager_container);
        pagercon.setOverlapEnabled(true);

        final ViewPager viewPager = pagercon.getViewPager();

        final CardView cardView = (CardView) view.findViewById(R.id.cardview);
        // The item's id is parsed as a decimal int; a non-numeric id throws NumberFormatException
        // in the click handler before any request is made. The index comes from
        // Constants.mDataMSerie at the pager's current item.
        imageCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ClientApi clientApi = Utils.prepareClient().create(ClientApi.class);
                clientApi.getAllCategoryLangueSerie2("nseries", Integer.parseInt(Constants.mDataMSerie.get(viewPager.getCurrentItem()).getId()),code).enqueue(new Callback<List<ModelListSeries>>() {
                    @Override
                    public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                        if (!isAdded()) return;
                        // Only HTTP 200 with a non-empty list opens the screen. This runs after
                        // the round trip, so a page detached meanwhile returns above.
                        if (response.code()==200 && response.body() != null && !response.body().isEmpty()){
                            // The intent carries nothing of its own: b stays empty, so the list
                            // reaches the next screen only through Constants.NDataSeries.
                            Intent intent=new Intent(getContext(), NListSeries.class);
                            Bundle b=new Bundle();
                            Log.d("devtag88a ","series list loaded");
                            // The static field is set before startActivity, so it holds this
                            // response when the screen opens. A later response from any page
                            // overwrites it.
                            Constants.NDataSeries= (ArrayList<ModelListSeries>) response.body();
                            Log.e("liste constant", ":" + Constants.NDataSeries.size());
                            intent.putExtras(b);
                            // If the launch throws, for example because the activity cannot be
                            // found, the exception message is shown as a toast and the app does
                            // not crash.
                            try{
                                startActivity(intent);
                            }catch (Exception e){
                                Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                        // Retrofit calls this on a network or conversion error, and the user gets
                        // the same toast as for a bad response.
                        if (!isAdded()) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();

                    }
                });
            }
        });
        // The frame is both a click target and the focus highlight that the card's focus listener
        // shows and hides.
        FrameLayout frameLayout=view.findViewById(R.id.frame);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ClientApi clientApi = Utils.prepareClient().create(ClientApi.class);
                // Same request as the image click: the numeric id of the current item and the
                // saved code, sent asynchronously.
                clientApi.getAllCategoryLangueSerie2("nseries", Integer.parseInt(Constants.mDataMSerie.get(viewPager.getCurrentItem()).getId()),code).enqueue(new Callback<List<ModelListSeries>>() {
                    @Override
                    public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                        if (!isAdded()) return;
                        if (response.code()==200 && response.body() != null && !response.body().isEmpty()){
                            Intent intent=new Intent(getContext(), NListSeries.class);
                            Bundle b=new Bundle();
                            Log.d("devtag88a ","series list loaded");
                            // The same static handoff as in the image click, done before the
                            // screen is started.
                            Constants.NDataSeries= (ArrayList<ModelListSeries>) response.body();
                            intent.putExtras(b);
                            try{
                                startActivity(intent);
                            }catch (Exception e){
                                Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();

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

        // When the image gains focus, focus moves on to the shared pager, so the image itself does
        // not keep it.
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
        // The shared container never keeps focus: it passes focus to the pager, and the page
        // created last installs this listener.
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

        // When the pager gains focus it marks itself focusable and asks for focus it already
        // holds, so focus stays on the pager and the frame is not touched.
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

        // Clicking the card sends the same series request as the image and frame clicks.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ClientApi clientApi = Utils.prepareClient().create(ClientApi.class);
                clientApi.getAllCategoryLangueSerie2("nseries", Integer.parseInt(Constants.mDataMSerie.get(viewPager.getCurrentItem()).getId()),code).enqueue(new Callback<List<ModelListSeries>>() {
                    @Override
                    public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                        if (!isAdded()) return;
                        if (response.code()==200 && response.body() != null && !response.body().isEmpty()){
                            Intent intent=new Intent(getContext(), NListSeries.class);
                            Bundle b=new Bundle();
                            Log.d("devtag88a ","series list loaded");
                            Constants.NDataSeries= (ArrayList<ModelListSeries>) response.body();
                            intent.putExtras(b);
                            try{
                                startActivity(intent);
                            }catch (Exception e){
                                Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();

                    }
                });


            }
        });

        // In this page, only card focus changes the frame: it is shown while the card is focused
        // and hidden when the card loses focus.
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
        // The pager's listener does not change the frame, so after focusing the pager the frame is
        // made visible directly. It stays visible until the card gains and then loses focus.
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        frameLayout.setVisibility(View.VISIBLE);

        return view;
    }


}
