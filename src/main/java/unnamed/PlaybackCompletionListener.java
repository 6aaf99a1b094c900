/*
 * On media completion, builds an intent with the completion action and looks up receivers for that
 * action in the process-wide NavigationVisitor instance. The instance is created on first use and
 * shared through a static field. Its receivers map is locked while the intent is resolved and
 * matched.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlaybackController owner;

    public PlaybackCompletionListener(PlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        PlaybackController t = this.owner;
        Intent intent = new Intent(".ACTION_EX_PLAYBACK_COMPLETE");

        NavigationVisitor nV;
        final Context context;

        String resolvedType;
        String scheme;
        context = t.context;

        int i;
        // The check and the creation both happen under the shared lock, so only one instance is
        // created. It keeps the application context rather than the controller's context.
        synchronized (NavigationVisitor.lock) {
            nV = NavigationVisitor.instance;
            if (nV == null) {
                Context applicationContext = context.getApplicationContext();
                nV = new NavigationVisitor();
                nV.receivers = new HashMap<>();
                nV.actions = new HashMap<>();
                nV.pendingBroadcasts = new ArrayList<>();
                nV.context = applicationContext;
                Looper mainLooper = applicationContext.getMainLooper();
                new BroadcastHandler(nV, mainLooper, (byte) 0);
                NavigationVisitor.instance = nV;
            }
        }
        // Type resolution, the optional logging and the action lookup all run while the receivers
        // map is locked.
        synchronized ((HashMap) nV.receivers) {
            intent.getAction();
            resolvedType = intent.resolveTypeIfNeeded(((Context) nV.context).getContentResolver());
            intent.getData();
            scheme = intent.getScheme();
            intent.getCategories();
            // i is 1 only when FLAG_DEBUG_LOG_RESOLUTION is set on the intent, and it gates the
            // verbose logging below.
            if ((intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0) {
                i = 1;
            } else {
                i = 0;
            }

            if (i != 0) {
                Log.v("LocalBroadcastManager", "Resolving type " + resolvedType + " scheme " + scheme
                        + " of intent " + intent);
            }

            // Receivers are keyed by action string, and a missing list ends the method with
            // nothing more done.
            ArrayList list = (ArrayList) ((HashMap) nV.actions).get(intent.getAction());
            if (list != null) {
                if (i != 0) {
                    Log.v("LocalBroadcastManager", "Action list: " + list);
                }

                if (list.size() > 0) {
                    if (list.get(0) != null) {
                        throw new ClassCastException();
                    }
                    if (i != 0) {
                        throw null;
                    }
                    throw null;
                }
            }

        }
    }
}
