/*
 * Shows one phrase lesson: fourteen English/Tagalog text pairs in a vertical list, with each row
 * speaking its foreign text through Android text-to-speech set to the fil-PH locale. onCreate sets
 * up a banner ad and a native banner ad, fills the list and binds the adapter, wires the share,
 * back and next-lesson controls, starts the speech engine, and fills the lesson header and
 * next-lesson card. Row taps arrive in selectedUser, which speaks and switches the speech rate
 * through the shared counter field. onClick handles the three header and footer controls by view
 * id. onDestroy stops and shuts down the speech engine and destroys both ads.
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
 * Acts as both the row-click callback given to the adapter and the single click listener for the
 * share icon, back icon and next-lesson card.
 */
public class EnglishFilipinoLesson58 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Created in onCreate, used by selectedUser on every row tap, and shut down in onDestroy.
     */
    private TextToSpeech textToSpeech;
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Starts empty; setData appends to it and the adapter is built over this same list, so each
     * extra call to setData would add fourteen more rows.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Only ever holds 1 or 2; selectedUser flips it on each tap to pick the next speech rate.
     */
    private int counter = 1;
    /**
     * Kept as a field so onAdLoaded can check the loaded ad against it and onDestroy can destroy
     * it.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;
    private AdView adView;
    /**
     * Log tag used by the native ad listener callbacks.
     */
    private final String TAG = "EnglishFilipinoLesson58";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_latin_lesson);

// ///////////////////////// FB Banner Ads //////////////////////////////////////////////////////////////

        //  Initialize AudienceNetworkAds
        AudienceNetworkAds.initialize(EnglishFilipinoLesson58.this);

        // The banner uses the placement id from string resources and a fixed 50dp height; it is
        // added to banner_container and then loaded.
        adView = new AdView(EnglishFilipinoLesson58.this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

// ///////////////////////// FB Native Banner Ads Implementation //////////////////////////////////
        loadNativeBanner();
// ////////////////////////////////////////////////////////////////////////////////////////////////

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData runs before prepareRecyclerView, so the adapter is created over a list that
        // already holds all fourteen rows.
        setData();
        prepareRecyclerView();
/*
-------------------------------- Common Start -----------------------------
 */
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // All three views share this activity's onClick, which tells them apart by view id.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        // Engine start-up is asynchronous, so the language is only set inside onInit once the
        // engine reports its status.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // setLanguage returns a status code; missing data or an unsupported language
                    // is only logged here, with no message shown to the user.
                    int language = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Only total initialization failure shows a toast, built from a resource
                    // string with a fixed English suffix appended.
                    Toast.makeText(EnglishFilipinoLesson58.this.getApplicationContext(), EnglishFilipinoLesson58.this.getApplicationContext().
                            getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The header shows lesson 58, while the footer card previews lesson 59, the screen that
        // nextLessonCard opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_58));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_58));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_59));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_59));

/*
-------------------------------- End of Common-----------------------------
 */
    }
// ///////////////////////// FB Native Banner Ads Implementation ////////////////////////////////////
// ////////////////////////////////////////////////////////////////////////////////////////////////
    // Request an ad
    private void loadNativeBanner() {
        // Creates the native banner with its own placement id from resources; the ad appears only
        // after onAdLoaded calls inflateAd.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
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

            // Inflates only when the loaded ad is the very object still held in nativeBannerAd, so
            // a callback for an ad that has since been replaced or cleared to null is ignored.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only inflate the ad this listener was created for
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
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
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // Native Ads
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Drops any earlier view registration on this ad before a new one is made further down.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson58.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The view is inflated with attachToRoot false so that the layout parameters come from the
        // container, and then it is added explicitly.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The AdChoices view needs the ad and its NativeAdLayout; the container is cleared first
        // so only one options view sits at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson58.this, nativeBannerAd, nativeAdLayout);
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
        // INVISIBLE, not GONE, keeps the button's space in the layout when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately to the registration call.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);

    }

    /**
     * Just defers to the default behaviour, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        // Initiating Back Button
        super.onBackPressed();
    }


    // List Data
    public void setData(){

        // Each row holds English text, Tagalog text from string resources, a fixed "Description"
        // string and the play-icon drawable; selectedUser speaks the foreign text of a row.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_58_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_58_tagalog_text_14), "Description", R.drawable.onclick_play_icon));

    }

    // Recycler View Adapter
    public void prepareRecyclerView(){
        // A vertical layout that is not reversed, so rows appear in the order setData added them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }
    public void preAdapter(){
        // The method reference routes each row click from the adapter to selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Only the foreign text is spoken; the English text is never passed to the engine.
        String textToSpeak =allLessonsModel.getTextForeign();
        // Speak the text, then alternate the speech rate between normal and slow
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is set after speak, so it applies to the next tap: tap one uses the engine's
        // starting rate and sets 1.0, tap two plays at 1.0 and sets 0.5, tap three plays at 0.5
        // and sets 1.0, and so on.
        if(counter==1){
            textToSpeech.setSpeechRate(1f);
            counter=2;
        }
        else{
            textToSpeech.setSpeechRate(0.5f);
            counter=1;
        }
    }
    @Override
    public void onClick(View view) {
        Intent intent;
        // Dispatches on the clicked view's id; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.shareIcon: {
                intent = new Intent(Intent.ACTION_SEND);
                String txt_share_with= getResources().getString(R.string.txt_share_with);
                String txt_share_body= getResources().getString(R.string.txt_share_body);
                String txt_share_sub = getResources().getString(R.string.txt_share_sub);
                String txt_share_link = getResources().getString(R.string.txt_share_link);
                intent.setType("text/plain");
                // The shared text is the body string, then the link string, each followed by a
                // line break.
                String body = txt_share_body + " \n " + txt_share_link+" \n ";
                intent.putExtra(Intent.EXTRA_SUBJECT, txt_share_sub);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                // The chooser lets the user pick the target app, with txt_share_with as its title.
                startActivity(Intent.createChooser(intent, txt_share_with));
                break;
            }
            case R.id.backIcon:
                // Opens the lesson list as a new activity rather than finishing this one, so this
                // screen stays in the back stack.
                intent = new Intent(this, EnglishFilipinoLessonsP3.class);
                startActivity(intent);
                break;
            case R.id.nextLessonCard:
                // Opens lesson 59, which matches the title and number shown on the card.
                intent = new Intent(this, EnglishFilipinoLesson59.class);
                startActivity(intent);
                break;

        }

    }
    @Override
    protected void onDestroy() {
        // Any phrase still being spoken is stopped before the engine is shut down, which releases
        // it.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ads are destroyed when set; the native banner is assigned from onCreate, so it is
        // set whenever onCreate has finished.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The superclass is called last, after the speech engine and the ads are released.
        super.onDestroy();
    }
}
