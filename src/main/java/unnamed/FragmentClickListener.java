package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.elsania.clefs.R;
import com.elsania.clefs.database.dto.StaveExerciseDto;
import com.elsania.clefs.features.scores.ScoreScreenFragment;

/**
 * The About screen's buttons: kind 0 rates the app on Google Play, 1 writes to support, 2 shows
 * Perfect Ear on Google Play, 3 opens the FAQ.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final byte kind;

    public FragmentClickListener(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = fragment.requireContext();
        switch (kind) {
            case 0:
                openStore(context, "details?id=" + context.getPackageName());
                break;
            case 1:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                try {
                    context.startActivity(emailIntent);
                } catch (ActivityNotFoundException exception) {
                    // No app on the device can send this mail.
                }
                break;
            case 2:
                openStore(context, "search?q=" + Uri.encode(context.getString(R.string.about_perfect_ear_title)));
                break;
            case 12:
                // The score screen's repeat: the same lesson again.
                StaveExerciseDto exercise = ((ScoreScreenFragment) fragment).getArgs().exercise;
                SafeNavigation.navigate(NavHostFragment.findNavController(fragment), R.id.scoreScreenFragment,
                        new ExerciseListToLessonAction(exercise.title, exercise.id));
                break;
            default:
                SafeNavigation.navigate(NavHostFragment.findNavController(fragment), R.id.aboutFragment,
                        new ActionOnlyNavDirections(R.id.action_aboutFragment_to_FAQFragment));
        }
    }

    /** The Play Store app is tried first; without it the same page opens on the web, if a browser can. */
    private static void openStore(Context context, String page) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/" + page));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // Neither a store app nor a browser can open the page.
            }
        }
    }
}
