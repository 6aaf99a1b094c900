/*
 * One listener class serves several banner buttons, with the byte type chosen at construction
 * deciding the action on each click. Types 0 and 1 reveal the like or dislike page and register a
 * RatingPreDrawListener carrying the other byte; types 2 to 4 and any other value act through the
 * banner's stateStore holder, which supplies the prompt store, the context and the banner view.
 * Those paths update the prompt store, may launch a store page or an email, and end by hiding the
 * banner.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elsania.clefs.R;
import com.elsania.clefs.features.scores.ratingbanner.RatingBannerView;

public final class RatingBannerClickListener implements View.OnClickListener {
    public final byte type;
    public final RatingBannerView ratingBanner;

    public RatingBannerClickListener(RatingBannerView view, byte type) {
        this.type = type;
        this.ratingBanner = view;
    }

    @Override
    public final void onClick(View clicked) {
        switch (this.type) {
            case 0:
                RatingBannerView banner = this.ratingBanner;
                int defaultState = RatingBannerView.DEFAULT_STATE;
                banner.likePage.setVisibility(View.VISIBLE);
                // The pre-draw listener is registered after likePage is made visible, so it sees
                // the new page before the next draw; it is given 1, while the dislike path gives
                // 0.
                banner.getViewTreeObserver().addOnPreDrawListener(new RatingPreDrawListener(banner, (byte) 1));
                break;
            case 1:
                RatingBannerView banner2 = this.ratingBanner;
                int defaultState2 = RatingBannerView.DEFAULT_STATE;
                banner2.dislikePage.setVisibility(View.VISIBLE);
                banner2.getViewTreeObserver().addOnPreDrawListener(new RatingPreDrawListener(banner2, (byte) 0));
                break;
            case 2:
                // The holder's promptStore, context and bannerView are each cast before use in
                // this and the later branches.
                RatingBannerHolder holder = this.ratingBanner.stateStore;
                RatingPromptStore store = (RatingPromptStore) holder.promptStore;
                // Stores the delegated "never show" property as true.
                store.setNeverShow(true);
                Context context = (Context) holder.context;
                String packageName = context.getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);

                // The market scheme is tried first. If no app handles it, the same intent is
                // resent with the https page. A failure of that second launch is ignored.
                Uri uri = Uri.parse("market://details?id=" + packageName);
                intent.setData(uri);
                // Opens the store page as a separate document task.
                intent.addFlags(524288);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                    intent.setData(uri);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                // The banner is hidden whether or not a launch succeeded.
                RatingBannerView bannerView = (RatingBannerView) holder.bannerView;
                bannerView.setVisibility(View.GONE);
                break;
            case 3:
                RatingBannerHolder holder2 = this.ratingBanner.stateStore;
                RatingPromptStore store2 = (RatingPromptStore) holder2.promptStore;
                byte postponeDays = 14;
                // postpone gets 14 here, against 30 after the feedback email in type 4.
                store2.postpone(postponeDays);
                RatingBannerView bannerView2 = (RatingBannerView) holder2.bannerView;
                bannerView2.setVisibility(View.GONE);
                break;
            case 4:
                RatingBannerHolder holder3 = this.ratingBanner.stateStore;
                RatingPromptStore store3 = (RatingPromptStore) holder3.promptStore;
                byte postponeDays2 = 30;
                store3.postpone(postponeDays2);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // Same 524288 flag as the store intent, so the mail app opens as its own document
                // task.
                emailIntent.addFlags(524288);
                // The message/rfc822 type limits matching to apps that handle email messages.
                emailIntent.setType("message/rfc822");
                String[] destination = new String[1];
                // EXTRA_EMAIL takes a String array, hence the one-element array.
                destination[0] = "feedback@app.example";
                emailIntent.putExtra("android.intent.extra.EMAIL", destination);
                Context context2 = (Context) holder3.context;
                // The subject is the app_name string resource, read through the holder's context.
                String subject = context2.getString(R.string.app_name);
                emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
                // With no app to take this launch, the failure is ignored and the banner is
                // still hidden.
                try {
                    context2.startActivity(emailIntent);
                } catch (ActivityNotFoundException ignored) {
                }
                RatingBannerView bannerView3 = (RatingBannerView) holder3.bannerView;
                bannerView3.setVisibility(View.GONE);
                break;
            // Any type outside 0 to 4 behaves like type 3: postpone with 14, then hide the banner.
            default:
                RatingBannerHolder holder4 = this.ratingBanner.stateStore;
                RatingPromptStore store4 = (RatingPromptStore) holder4.promptStore;
                byte postponeDays3 = 14;
                store4.postpone(postponeDays3);
                RatingBannerView bannerView4 = (RatingBannerView) holder4.bannerView;
                bannerView4.setVisibility(View.GONE);
        }
    }
}
