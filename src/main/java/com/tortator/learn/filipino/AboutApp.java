/*
 * Shows an about screen whose cards and back icon all send their clicks to one onClick, which
 * switches on the clicked view's id. Depending on the card, it opens the app's store page through
 * a market URI, shares a plain-text message through the system chooser, starts SponsoredApps, or
 * opens a web page. The store and web launches catch ActivityNotFoundException and show a short
 * toast instead. Listeners are attached in onCreate after setContentView, so every id must exist
 * in the about_app layout.
 */
package com.tortator.learn.filipino;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

/**
 * The activity is its own click listener, so one onClick serves every registered view instead of
 * one listener object per card.
 */
public class AboutApp extends AppCompatActivity implements View.OnClickListener {
    ScrollView myScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app);

        // These lookups run after setContentView. An id missing from about_app yields null, and
        // the matching setOnClickListener below would then throw a NullPointerException.
        CardView rateAppCard = findViewById(R.id.rateAppCard);
        CardView shareAppCard = findViewById(R.id.shareAppCard);
        CardView moreAppsCard = findViewById(R.id.moreAppsCard);
        CardView privacyPolicyCard = findViewById(R.id.privacyPolicyCard);
        CardView termsOfServiceCard = findViewById(R.id.termsOfServiceCard);
        ImageView backIcon = findViewById(R.id.backIcon);

        rateAppCard.setOnClickListener(this);
        shareAppCard.setOnClickListener(this);
        moreAppsCard.setOnClickListener(this);
        privacyPolicyCard.setOnClickListener(this);
        termsOfServiceCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Intent sendIntent;
        String shareBody;
        String shareSub;
        String shareWith;
        String shareLink;
        String shareMessage;
        // Only the views registered in onCreate reach this switch. Any other id matches no case,
        // and the click is ignored.
        switch (view.getId()) {
            case R.id.backIcon:
                super.onBackPressed();
                break;
            case R.id.rateAppCard:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // An installed store app handles the market scheme. When none is installed,
                    // startActivity throws ActivityNotFoundException, and the catch turns it into
                    // a toast.
                    intent.setData(Uri.parse("market://details?id=com.tortator.learn.filipino"));
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Google Play Store not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shareAppCard:
                sendIntent = new Intent(android.content.Intent.ACTION_SEND);

                shareWith = getResources().getString(R.string.txt_share_with);
                shareBody = getResources().getString(R.string.txt_share_body);
                shareSub = getResources().getString(R.string.txt_share_sub);
                shareLink = getResources().getString(R.string.txt_share_link);

                sendIntent.setType("text/plain");
                // Body and link are joined by newlines padded with spaces. For example, body Learn
                // and link L become Learn, space, newline, space, L, space, newline, space.
                shareMessage = shareBody + " \n " + shareLink + " \n ";
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                // Wrapping the intent in createChooser shows a picker titled shareWith on every
                // share rather than going straight to a default app.
                startActivity(Intent.createChooser(sendIntent, shareWith));
                break;
            case R.id.moreAppsCard:
                startActivity(new Intent(this, SponsoredApps.class));
                break;
            case R.id.privacyPolicyCard:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // This follows the same pattern as the rating card: a browser handles the
                    // https URI, and if none exists the toast below is shown.
                    intent.setData(Uri.parse("https://studio.example/Privacy-Policy"));
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Browser not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.termsOfServiceCard:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://studio.example/Terms-of-Service"));
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Browser not found!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
