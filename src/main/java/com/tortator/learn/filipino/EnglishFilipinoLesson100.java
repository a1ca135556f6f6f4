/*
 * Shows one English–Filipino lesson screen: a vertical RecyclerView of twelve phrase cards, each
 * read aloud by a TextToSpeech engine set to Filipino (Philippines) when tapped, plus a banner ad
 * and a native banner ad. onCreate wires everything in a fixed order: ad SDK init and banner load,
 * the native ad request, list data and then its adapter, navigation listeners, the TTS engine, and
 * the header and footer texts. The native ad arrives asynchronously, and its listener inflates the
 * ad layout only when the loaded ad is the one held in nativeBannerAd. Card taps come back from
 * the adapter to selectedUser, which speaks the phrase and uses counter to alternate the speech
 * rate. onDestroy stops and releases the TTS engine and both ads.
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

/**
 * The activity serves as both the adapter's tap callback and the single click handler for three
 * navigation views, so onClick has to tell them apart by view id.
 */
public class EnglishFilipinoLesson100 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    /**
     * Built once in preAdapter over allLessonsModelList and kept for the life of the activity.
     */
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Created in onCreate, used by selectedUser and released in onDestroy, which calls it without
     * a null check and so depends on onCreate having run.
     */
    private TextToSpeech textToSpeech;
    /**
     * Holds the current native ad request; onAdLoaded compares the delivered ad against this
     * reference, and onDestroy destroys it when set.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Assigned only in inflateAd, so it stays null until a native ad has loaded.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Created and loaded in onCreate, destroyed in onDestroy.
     */
    private AdView adView;
    RecyclerView myRecyclerView;
    /**
     * Filled once by setData with twelve entries before the adapter is attached; the adapter is
     * given this same list.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Flips between 1 and 2 on each tap to choose the rate selectedUser sets; starting at 1 means
     * the first tap sets normal speed.
     */
    private int counter = 1;
    private final String TAG = "EnglishFilipinoLesson100";

    /**
     * Order matters here: the layout must be inflated before any findViewById, and setData must
     * run before prepareRecyclerView because the adapter is built over the list as it stands at
     * that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        //Initialize Facebook Audience Network SDK
        AudienceNetworkAds.initialize(this);
        //Banner Ad
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout bannerAdContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        bannerAdContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        //Native Ad
        loadNativeBanner();

        // lookup the recyclerview in activity layout
        myRecyclerView = findViewById(R.id.myRecyclerView);

        //Prepare the data for recycler view
        setData();
        //Prepare the recycler view
        prepareRecyclerView();

        // All three views share this activity as their listener; onClick dispatches on their ids.
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        //Text to Speech initialization
        // Initialize TextToSpeech instance
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            // Runs once the engine has bound; on success it asks for the fil-PH locale, and a
            // failed language request is only logged, so later speak calls still go ahead with
            // whatever language the engine has.
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // TTS initialization was successful
                    // Set the language locale for Filipino
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // setLanguage returns a status code; only the missing-data and not-supported
                    // results are treated as failures here.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language data is missing or language is not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // TTS initialization failed
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the resource message followed by a literal second line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The header shows lesson 100 and the footer card previews lesson 101, which is the
        // activity nextLessonCard opens.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_100));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_100));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_101));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_101));
    } //oncreate

    //START---Facebook (META) Native Banner Size implementation code
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        // One listener handles every callback for this request; only onAdLoaded changes the
        // screen, and the others just log.
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad that belongs to the current request
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // A callback for an ad other than the current field, or one that arrives after
                    // the field is cleared, is ignored so that a stale ad is never shown.
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        };
        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * The parameter shadows the field of the same name; the only caller is onAdLoaded, which
     * passes that same field.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Any views registered for an earlier ad are released first, before new ones are
        // registered at the end of this method.
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The view is inflated with attachToRoot false so that it takes the container's layout
        // params, and it is then added here, once per call.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options icon needs both the ad and its layout; the container is cleared first so
        // that only one icon sits at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the ad row doesn't reflow when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable; the icon is passed
        // separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }
    //STOP---Facebook (META) Native Banner Size implementation code


    //Phone's Back button implementation
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //Set Text To Recycler View
    public void setData() {
        //Add One
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_100_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_100_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        //Add Two
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_100_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_100_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        //Add Three
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_100_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_100_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        //Add Four
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_100_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_100_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        //Add Five
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_100_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_100_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        //Add Six
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_100_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_100_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        //Add Seven
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_100_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_100_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        //Add Eight
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_100_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_100_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        //Add Nine
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_100_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_100_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        //Add Ten
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_100_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_100_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        //Add Eleven
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_100_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_100_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        //Add Twelve
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_100_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_100_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
    }

    //Set Card Layout to Recycler View
    public void prepareRecyclerView() {
        // set a vertical LinearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Vertical and not reversed, so the cards appear top to bottom in the order setData added
        // them.
        myRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is attached only after the layout manager has been set.
        preAdapter();
    }

    //Adapter Class
    public void preAdapter() {
        // set AllLessonsAdapter
        // this is data for recycler view
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        // The adapter receives the shared list, this activity as context and selectedUser as its
        // tap callback.
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the tapped card's text through the shared engine; it assumes onCreate has already
     * created the engine.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Use the TextToSpeech instance to play the Filipino text
        String text = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH cuts off any phrase still playing, so quick taps don't pile up in the queue.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech rate
        if (counter == 1) {
            // The rate is set after speak, so it applies to the next tap: the first tap speaks at
            // the engine's current rate and then sets 1.0, the second speaks at 1.0 and then sets
            // 0.5, and the third speaks at 0.5 and then sets 1.0 again.
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(.5f);
            counter = 1;
        }
    }

    //OnClick Listener
    @Override
    public void onClick(View v) {
        // Clicks from any view whose id isn't listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.nextLessonCard:
                // Opens the next lesson without finishing this one, so this screen stays on the
                // back stack.
                startActivity(new Intent(this, EnglishFilipinoLesson101.class));
                break;
            case R.id.backIcon:
                // Opens the lesson list as a new activity rather than going back through the stack
                // as the system back button does.
                startActivity(new Intent(this, EnglishFilipinoLessonsP5.class));
                break;
            case R.id.shareIcon:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                String shareWithText = getResources().getString(R.string.txt_share_with);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String sharesubText = getResources().getString(R.string.txt_share_sub);
                String shareLinkText = getResources().getString(R.string.txt_share_link);
                sharingIntent.setType("text/plain");
                // The body and the link are each followed by " \n "; for example, a body of "A"
                // and a link of "B" give "A \n B \n ".
                shareBody = shareBody + " \n " + shareLinkText + " \n ";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, sharesubText);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick the target app and is titled with the share-with
                // text.
                startActivity(Intent.createChooser(sharingIntent, shareWithText));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Speech is stopped only if it is still playing, and then shutdown releases the engine's
        // binding.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ad objects are null-checked before being destroyed.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // super.onDestroy runs last, after the engine and the ads have been released.
        super.onDestroy();
    }
}
