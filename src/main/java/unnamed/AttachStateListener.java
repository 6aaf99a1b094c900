/*
 * Cleans up after a TextView once it leaves its window, and the kind chosen at construction picks
 * the cleanup. Kind 0 stops the view's drawable scheduling, while any other kind drops the
 * callback of every ScheduledSpan in the text. Both paths then unregister this listener and clear
 * their view tag.
 */
package unnamed;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elsania.clefs.R;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final byte kind;
    public final TextView textView;

    public AttachStateListener(TextView textView, byte kind) {
        this.kind = kind;
        this.textView = textView;
    }

    private void onAttached(View view) {
    }

    private void onDetached(View view) {
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        switch (kind) {
            case 0:
                DrawableScheduler.unscheduleDrawables(textView);
                // Unregisters itself and drops the tag, so this cleanup runs once per
                // registration.
                view.removeOnAttachStateChangeListener(this);
                view.setTag(R.id.markwon_drawables_scheduler, null);
                break;

            default:
                Object spans = null;
                CharSequence text = textView.getText();

                boolean isEmpty = TextUtils.isEmpty(text);
                // getSpans needs Spanned text; empty or plain text leaves spans null and skips the
                // loop.
                if (!isEmpty && text instanceof Spanned) {
                    spans = ((Spanned) text).getSpans(0, text.length(), ScheduledSpan.class);
                }

                if (spans != null && ((Object[]) spans).length > 0) {
                    for (Object span : (Object[]) spans) {
                        ((ScheduledSpan)span).callback = null;
                    }
                }

                textView.removeOnAttachStateChangeListener(AttachStateListener.this);
                textView.setTag(R.id.markwon_tables_scheduler, null);
        }
    }
}
