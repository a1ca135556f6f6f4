/*
 * Builds one lesson screen: eleven phrase pairs taken from string resources fill a vertical list,
 * and tapping a row reads its foreign-language text aloud through a Filipino text-to-speech
 * engine. onCreate starts the ad SDK and loads a banner ad and a native banner ad. It then fills
 * the list model before the adapter is built, wires the back, share and next-lesson controls,
 * starts the speech engine and sets the lesson labels. The model list, the speech engine and the
 * `counter` toggle are shared between onCreate, the row callback and onDestroy. onDestroy stops
 * speech and releases the engine and both ads.
 */
package com.tortator.learn.filipino;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EnglishFilipinoLesson44 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener
{

    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    /**
     * Filled by setData and then passed to the adapter in preAdapter, so rows exist only if
     * setData has run first; each extra setData call appends another eleven entries.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;
    private TextToSpeech textToSpeech;
    /**
     * Toggles between 1 and 2 on every row tap to choose the speech rate that selectedUser sets.
     */
    private int counter = 1;
    private final String TAG = "EnglishFilipinoLesson44";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);


        // The Audience Network SDK is initialized here, before any AdView or NativeBannerAd is
        // created below.
        AudienceNetworkAds.initialize(EnglishFilipinoLesson44.this);
//==========================================================================================================
//Facebook Banner Ad Implementation
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
//==========================================================================================================
//Facebook Native Banner Ad Implementation

        loadNativeBanner();
//==========================================================================================================

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // The list is filled before prepareRecyclerView so the adapter is created over an already
        // populated list and needs no change notification.
        setData();

        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        // All three views share this activity as their listener; onClick tells them apart by view
        // id.
        nextLessonCard.setOnClickListener(EnglishFilipinoLesson44.this);
        backIcon.setOnClickListener(EnglishFilipinoLesson44.this);
        shareIcon.setOnClickListener(EnglishFilipinoLesson44.this);

        // Engine setup is asynchronous: onInit runs later with the result, so taps that arrive
        // earlier reach an engine that may not be ready yet.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener()
        {
            @Override
            public void onInit(int status)
            {
                if (status == TextToSpeech.SUCCESS)
                {
                    // Asks for Filipino as spoken in the Philippines; setLanguage returns a status
                    // code rather than throwing.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // A missing or unsupported language is only logged; the engine stays in use,
                    // and later speak calls still go to it.
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED)
                    {
                        Log.e("TTS", "Language not supported");
                    }
                }
                else
                {
                    Log.e("TTS", "Initialization failed");
                    // Shows the localized failure text followed by a fixed English line on a new
                    // line.
                    Toast.makeText(EnglishFilipinoLesson44.this.getApplicationContext(), EnglishFilipinoLesson44.this.getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Setting Data into Xml Text/Labels
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_44));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_44));

        //Next Lesson Card
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        // The next-lesson card shows lesson 45's number and title, matching the activity that
        // onClick opens for that card.
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_45));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_45));
    }

    private void loadNativeBanner()
    {
        // The new ad is kept in the field, so the listener can check identity against it and
        // onDestroy can release it.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Create a listener for the native ad
        NativeAdListener nativeAdListener = new NativeAdListener()
        {
            @Override
            public void onMediaDownloaded(Ad ad)
            {
                // Log information when the media has finished downloading
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                // Log the reason the ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only the ad currently held in the field is shown, so a callback from any other
                // ad object, or one arriving after the field is cleared, is ignored.
                if (nativeBannerAd == null || nativeBannerAd != ad)
                {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad)
            {
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad)
            {
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        NativeBannerAd.NativeAdLoadConfigBuilder loadAdConfig = nativeBannerAd.buildLoadAdConfig();
        // The listener is attached through the load config, so every callback above fires only for
        // this load request.
        nativeBannerAd.loadAd(loadAdConfig.withAdListener(nativeAdListener).build());
    }


    /**
     * The parameter shadows the field of the same name; onAdLoaded passes the field itself, so
     * both refer to the same ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd)
    {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Inflating with attachToRoot false and then calling addView gives the container's layout
        // params to the inflated row while attaching it only once.
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson44.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson44.this, nativeBannerAd, nativeAdLayout);
        // The choices container is cleared first so that repeated inflation does not stack several
        // AdOptionsView instances.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        //Creating a list of clickable views
        List<View> clickableView = new ArrayList<>();
        clickableView.add(nativeAdTitle);
        // Only the title and the call-to-action button are made clickable; the icon is passed
        // separately as the ad's media view.
        clickableView.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableView);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public void setData()
    {
        // Each model holds the English text, the Tagalog text read aloud by selectedUser, a fixed
        // "Description" string and the play icon; the eleven calls differ only in their resource
        // suffix, 01 to 11.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_44_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_44_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_44_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_44_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_44_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_44_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_44_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_44_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_44_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_44_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_44_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_44_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_44_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_44_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_44_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_44_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_44_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_44_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_44_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_44_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_44_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_44_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
    }

    // Recycler View implementation with Adapter
    public void prepareRecyclerView()
    {
        // Vertical and not reversed, so item 01 appears at the top.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(manager);
        preAdapter();
    }

    public void preAdapter()
    {
        // This activity is passed both as the context and, through the method reference, as the
        // row-click handler, so taps arrive in selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel user)
    {
        String text = user.getTextForeign();
        // QUEUE_FLUSH drops whatever is playing or queued, so a fast second tap cuts off the first
        // phrase instead of waiting for it.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech on each tap
        if (counter == 1)
        {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        }
        else
        {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.backIcon)
        {
            // Opens the lesson list as a new activity; this screen is not finished, so it stays on
            // the back stack.
            startActivity(new Intent(EnglishFilipinoLesson44.this, EnglishFilipinoLessonsP3.class));
        }
        else if (id == R.id.nextLessonCard)
        {
            startActivity(new Intent(EnglishFilipinoLesson44.this, EnglishFilipinoLesson45.class));
        }
        else if (id == R.id.shareIcon)
        {
            // ACTION_SEND with a chooser lets the user pick any app that accepts plain text.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);

            intent.setType("text/plain");
            // With body B and link L the shared text is "B \n L \n ", meaning the body, then the
            // link on its own line, then a trailing line.
            String shareText = shareBody + " " + "\n " + shareLink + " " + "\n ";
            intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(intent, shareWith));
        }
    }

    @Override
    protected void onDestroy()
    {
        // Ensure TTS stops when the activity is destroyed
        if(textToSpeech.isSpeaking())
        {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ads are null-checked and destroyed so their resources are released together with
        // the activity; super.onDestroy runs last.
        if (nativeBannerAd != null)
        {
            nativeBannerAd.destroy();

        }
        if (adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }
}
