/*
 * Wraps an InputConnection so that content committed by an input method is routed as clip data to
 * a listener's target before the wrapped connection sees it. commitContent optionally requests URI
 * read permission and puts the content info into extras. It then builds ClipData from the content
 * URI with a builder that depends on the API level. A result from performReceiveContent decides
 * whether the wrapped connection also handles the commit.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final CommitListener listener;

    public ContentCommitConnection(InputConnection inputConnection, CommitListener listener) {
        // false makes this wrapper non-mutable, so the target connection cannot be swapped later.
        super(inputConnection, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        ContentHolder metaState = (inputContentInfo == null) ? null : new ContentHolder(new ContentHolder(inputContentInfo, (byte) 20), (byte) 21);
        InputTarget inputTarget = (InputTarget) this.listener.target;
        Bundle extras = bundle;
        // Flag bit 1 is InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION; permission is
        // requested first and the info goes into a copy of the caller's extras, leaving the
        // original bundle untouched.
        if ((i & 1) != 0) {
            try {
                ((InputContentInfo) ((ContentHolder) metaState.value).value).requestPermission();
                InputContentInfo obj = (InputContentInfo) ((ContentHolder) metaState.value).value;
                if (bundle == null) {
                    extras = new Bundle();
                } else {
                    extras = new Bundle(bundle);
                }
                extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", obj);
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // When the permission request throws, the content bypasses the listener and goes
                // straight to the wrapped connection with the original arguments.
                return super.commitContent(inputContentInfo, i, bundle);
            }
        }
        InputContentInfo obj2 = (InputContentInfo) ((ContentHolder) metaState.value).value;
        ClipData clipData = new ClipData(obj2.getDescription(), new ClipData.Item(obj2.getContentUri()));
        ClipBuilder apiClipBuilder;
        // From API 31 ApiClipBuilder is used; earlier levels fill LegacyClipBuilder's fields
        // directly with the same clip and source.
        if (Build.VERSION.SDK_INT >= 31) {
            apiClipBuilder = new ApiClipBuilder(clipData, 2);
        } else {
            LegacyClipBuilder legacyClipBuilder = new LegacyClipBuilder();
            apiClipBuilder = legacyClipBuilder;
            legacyClipBuilder.clip = clipData;
            legacyClipBuilder.source = 2;
        }
        apiClipBuilder.setLinkUri(obj2.getLinkUri());
        apiClipBuilder.setExtras(extras);
        // A null result returns true without calling the wrapped connection; a non-null result
        // hands the commit to super.commitContent.
        return InputCommitter.performReceiveContent(inputTarget, apiClipBuilder.build()) == null || super.commitContent(inputContentInfo, i, bundle);
    }
}
