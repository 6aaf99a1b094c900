/*
 * Builds the about screen and fills it in. onCreateView inflates the layout, checks that each
 * required child view is present, and keeps the views it needs in a binding that exists from
 * onCreateView until onDestroyView. onViewCreated sets up the toolbar with an empty title.
 * onActivityCreated then pads the scroll view for window insets, gives two buttons and two cards
 * their click listeners, and shows the installed package's version name. Both later callbacks read
 * binding, so they depend on onCreateView having returned normally.
 */
package com.elsania.clefs.features.about;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.AboutLayoutBinding;
import unnamed.AndroidCompatHelper;
import unnamed.FragmentClickListener;
import unnamed.ViewBindingUtils;

public final class AboutFragment extends Fragment {

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so it is only non-null while the
     * fragment's view exists.
     */
    public AboutLayoutBinding binding;

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(com.elsania.clefs.R.layout.fragment_about, container, false);
        // Id of the view that is checked last, reported if it is missing
        int missingId = com.elsania.clefs.R.id.app_bar_layout;
        // Each level sets missingId before its lookup, so falling out of the chain reports the
        // first view that is absent. For example, if card_faq is missing, missingId is card_faq
        // when control reaches the throw.
        if (ViewBindingUtils.findChildViewById(view, com.elsania.clefs.R.id.app_bar_layout) != null) {
            missingId = com.elsania.clefs.R.id.btn_feedback_contact_support;
            ImageButton feedbackContactButton = (ImageButton) ViewBindingUtils.findChildViewById(view,
                    com.elsania.clefs.R.id.btn_feedback_contact_support);
            if (feedbackContactButton != null) {
                missingId = com.elsania.clefs.R.id.btn_feedback_rate_on_play;
                FloatingActionButton rateOnPlayButton = (FloatingActionButton) ViewBindingUtils.findChildViewById(view,
                        com.elsania.clefs.R.id.btn_feedback_rate_on_play);
                if (rateOnPlayButton != null) {
                    missingId = com.elsania.clefs.R.id.card_faq;
                    MaterialCardView faqCard = (MaterialCardView) ViewBindingUtils.findChildViewById(view,
                            com.elsania.clefs.R.id.card_faq);
                    if (faqCard != null) {
                        missingId = com.elsania.clefs.R.id.card_perfect_ear;
                        MaterialCardView perfectEarCard = (MaterialCardView) ViewBindingUtils.findChildViewById(view,
                                com.elsania.clefs.R.id.card_perfect_ear);
                        if (perfectEarCard != null) {
                            missingId = com.elsania.clefs.R.id.other_faq;
                            // other_faq and other_perfect_ear only have to exist; they are not
                            // kept in the binding.
                            if (ViewBindingUtils.findChildViewById(view, com.elsania.clefs.R.id.other_faq) != null) {
                                missingId = com.elsania.clefs.R.id.other_perfect_ear;
                                if (ViewBindingUtils.findChildViewById(view,
                                        com.elsania.clefs.R.id.other_perfect_ear) != null) {
                                    missingId = com.elsania.clefs.R.id.scroll_view;
                                    ScrollView scrollView = (ScrollView) ViewBindingUtils.findChildViewById(view,
                                            com.elsania.clefs.R.id.scroll_view);
                                    if (scrollView != null) {
                                        missingId = com.elsania.clefs.R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindingUtils.findChildViewById(view,
                                                com.elsania.clefs.R.id.toolbar);
                                        if (toolbar != null) {
                                            missingId = com.elsania.clefs.R.id.version;
                                            TextView version = (TextView) ViewBindingUtils.findChildViewById(view,
                                                    com.elsania.clefs.R.id.version);
                                            if (version != null) {
                                                // The layout's root must be a ConstraintLayout,
                                                // otherwise this cast throws ClassCastException.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                binding = new AboutLayoutBinding(root, feedbackContactButton,
                                                        rateOnPlayButton, faqCard, perfectEarCard, scrollView,
                                                        toolbar, version);
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment holding destroyed views; any later access
        // through binding would throw NullPointerException.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is set up first and its title is cleared afterwards, so the empty title is
        // what stays shown.
        AndroidCompatHelper.setupToolbar(this, (MaterialToolbar) binding.toolbar);
        ((MaterialToolbar) binding.toolbar).setTitle("");
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ViewGroup scrollView = (ScrollView) binding.scrollView;
        // With clipping off, content can scroll into the added bottom padding instead of being cut
        // off at the padding edge.
        scrollView.setClipToPadding(false);
        // The bottom padding takes the system bars' inset and the sides the display cutout's,
        // each added to the layout's own padding.
        int left = scrollView.getPaddingLeft();
        int right = scrollView.getPaddingRight();
        int bottom = scrollView.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            v.setPadding(left + cutout.left, v.getPaddingTop(), right + cutout.right, bottom + bars.bottom);
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });

        ((FloatingActionButton) binding.rateOnPlayButton).setOnClickListener(new FragmentClickListener(this, (byte) 0));

        ((ImageButton) binding.feedbackContactButton).setOnClickListener(new FragmentClickListener(this, (byte) 1));

        ((MaterialCardView) binding.perfectEarCard).setOnClickListener(new FragmentClickListener(this, (byte) 2));

        ((MaterialCardView) binding.faqCard).setOnClickListener(new FragmentClickListener(this, (byte) 3));

        try {
            Context context = getContext();
            // getContext returns null once the fragment is detached, and then the version text is
            // left as laid out.
            if (context != null) {
                // Flag 0 asks only for basic package information, which already includes
                // versionName.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String sVersion = pInfo.versionName;
                ((TextView) binding.version).setText(sVersion);
            }
        } catch (PackageManager.NameNotFoundException ignored) { }
    }

}
