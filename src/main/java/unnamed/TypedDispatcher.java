/*
 * Implements many unrelated single-method interfaces in one class. The kind byte changes only what
 * resolve and toString do, and every other method ignores it. Shared instances exist for kinds 1
 * to 6 and 26 to 29. Static helpers compute a tab indicator's bounds from a tab view, and
 * updateIndicatorBounds moves a drawable between two tabs. The other methods parse report
 * settings, copy byte ranges, look up message info and executors, summarize text preferences and
 * log profile install results.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.elsania.clefs.R;
import com.google.android.gms.internal.measurement.q0;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class TypedDispatcher implements ByteRangeCopier, Mapper, MessageInfoSource, SettingsParser, PreferenceSummaryProvider, ProfileDiagnostics, TextPredicate, IndicatorMover, ConfigValueSupplier {
  public final byte kind;

  public TypedDispatcher(byte kind) {
    this.kind = kind;
  }

  public static final TypedDispatcher kindOne = new TypedDispatcher((byte) 1);
  public static final TypedDispatcher kindTwo = new TypedDispatcher((byte) 2);
  public static final TypedDispatcher kindThree = new TypedDispatcher((byte) 3);
  public static final TypedDispatcher kindFour = new TypedDispatcher((byte) 4);
  public static final TypedDispatcher kindFive = new TypedDispatcher((byte) 5);
  public static final TypedDispatcher kindSix = new TypedDispatcher((byte) 6);
  public static final TypedDispatcher kindTwentySix = new TypedDispatcher((byte) 26);
  public static final TypedDispatcher kindTwentySeven = new TypedDispatcher((byte) 27);
  public static final TypedDispatcher kindTwentyEight = new TypedDispatcher((byte) 28);
  public static final TypedDispatcher kindTwentyNine = new TypedDispatcher((byte) 29);
  public static TypedDispatcher sharedInstance;

  /**
   * A null tab gives an empty rectangle. When tabLayout.N is false and the tab is a
   * TabContentView, the box is centred on the tab and sized to its content, with the width raised
   * to at least DimensionUtils.dpToPx of 24. Otherwise it is the tab's own edges.
   */
  public static RectF computeIndicatorBounds(TabLayout tabLayout, View tabView) {
    if (tabView == null) {
      return new RectF();
    }
    if (!tabLayout.N && (tabView instanceof TabContentView)) {
      TabContentView bindingTabView = (TabContentView) tabView;
      int tabViewContentWidth = bindingTabView.getContentWidth();
      int tabViewContentHeight = bindingTabView.getContentHeight();
      int minIndicatorWidth = (int) DimensionUtils.dpToPx(bindingTabView.getContext(), 24);
      int tabViewContentWidthMinWidth =
          tabViewContentWidth < minIndicatorWidth ? minIndicatorWidth : tabViewContentWidth;
      int tabViewLeft = bindingTabView.getLeft();
      int tabViewRight = bindingTabView.getRight();
      int tabViewCenter = (tabViewLeft + tabViewRight) / 2;
      int tabViewTop = bindingTabView.getTop();
      int tabViewBottom = bindingTabView.getBottom();
      int tabViewMiddle = (tabViewTop + tabViewBottom) / 2;
      // Halves use integer division: a tab from 100 to 300 centres at 200, and a content width of
      // 49 gives a half of 24, so the box runs from 176 to 224 and loses a pixel.
      int left = tabViewCenter - tabViewContentWidthMinWidth / 2;
      int top = tabViewMiddle - tabViewContentHeight / 2;
      int right = tabViewCenter + tabViewContentWidthMinWidth / 2;
      int bottom = tabViewMiddle + tabViewContentHeight / 2;
      return new RectF(left, top, right, bottom);
    }
    return new RectF(
        tabView.getLeft(),
        tabView.getTop(),
        tabView.getRight(),
        tabView.getBottom());
  }

  public static ClefNodeMatch createRegistryEntry(EntryRegistry registry, ClefNode node, Bundle props, Lifecycle.State cycle, ClefStatisticsComponent stats) {
    // Each call makes a fresh random UUID string for the entry's id.
    String id = UUID.randomUUID().toString();

    return new ClefNodeMatch(registry, node, props, cycle, stats, id, null);
  }

  @Override
  public Object resolve() {
    // Each flag's provider is touched before the flag value is read.
    switch (kind) {
      case 27: {
        List keys = FlagRegistry.registeredFlags;
        SecondaryFlagProvider.INSTANCE.get();
        Boolean flag = (Boolean) SecondaryFlags.secondaryFlag.getValue();
        return flag;
      }
      case 26: {
        PrimaryFlagProvider.INSTANCE.delegate.get();
        Boolean flag = (Boolean) PrimaryFlags.primaryFlag.getValue();
        // booleanValue unboxes the flag and the return reboxes it, so a null flag throws
        // NullPointerException here, unlike in the other cases.
        return flag.booleanValue();
      }
      case 28: {
        List keys = FlagRegistry.registeredFlags;
        BundleFlagProvider.INSTANCE.delegate.get();
        Boolean flag = (Boolean) MeasurementFlags.overlappingBundlesFlag.getValue();
        return flag;
      }
      // Every kind other than 26, 27 and 28 lands here, including 1 to 6 and 29.
      default: {
        List keys = FlagRegistry.registeredFlags;
        LimitFlagProvider.INSTANCE.get();
        // The flag value must be a Long. It is narrowed to int by keeping the low 32 bits, so
        // 4294967301 comes back as 5.
        return (int) ((long) LimitFlags.limitFlag.getValue());
      }
    }
  }

  @Override
  public byte[] copyRange(int offset, byte[] data, int length) {
    // System.arraycopy throws IndexOutOfBoundsException when offset plus length passes the end of
    // data; a negative length fails earlier, at the allocation.
    byte[] result = new byte[length];
    System.arraycopy(data, offset, result, 0, length);
    return result;
  }

  @Override
  public ReportSettings parseSettings(NoteKind noteKind, JSONObject json) throws JSONException {
    json.optInt("settings_version", 0);
    // Missing keys fall back to these defaults: one hour of caching, 10 uploads per minute, a
    // backoff base of 1.2 and 60-second steps.
    int cacheDuration = json.optInt("cache_duration", 3600);
    double onDemandUploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
    double onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2);
    int onDemandBackoffStepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);

    // Without a session object the limit is read from an empty JSONObject, which always yields the
    // default of 8.
    SessionLimits session = !json.has("session") ? new SessionLimits(new JSONObject().optInt("max_custom_exception_events", 8))
        : new SessionLimits(json.getJSONObject("session").optInt("max_custom_exception_events", 8));

    // features is required, because getJSONObject throws JSONException when it is absent.
    JSONObject features = json.getJSONObject("features");
    boolean collectReports = features.optBoolean("collect_reports", true);
    boolean collectAnrs = features.optBoolean("collect_anrs", false);
    boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
    Flags flags = new Flags(collectReports, collectAnrs, collectBuildIds);

    // An explicit expires_at wins. Otherwise expiry is now plus cache_duration seconds in
    // milliseconds, so the default adds 3,600,000. Widening to long before multiplying keeps large
    // durations from overflowing int.
    long expiresAt = json.has("expires_at") ? json.optLong("expires_at") :
        (long) cacheDuration * 1000L + System.currentTimeMillis();
    return new ReportSettings(
        expiresAt, session, flags, onDemandUploadRate, onDemandBackoffBase, onDemandBackoffStepDurationSeconds);
  }

  public boolean isEmptyText(CharSequence charSequence) {
    // Always returns false, whatever the text.
    return false;
  }

  @Override
  public boolean isLiteType(Class cls) {
    return q0.class.isAssignableFrom(cls);
  }

  @Override
  public CharSequence getSummary(Preference preference) {
    EditTextPreference editTextPreference = (EditTextPreference) preference;
    // Shows d0 when it has text; a null or empty d0 gives the not_set string fetched through a.
    return TextUtils.isEmpty(editTextPreference.d0)
        ? editTextPreference.a.getString(R.string.not_set)
        : editTextPreference.d0;
  }

  @Override
  public Object map(Component component) {
    // Looks up the Executor registered under ExecutorQualifier and returns it wrapped by
    // CoroutineSupport.wrapExecutor.
    Object executor = component.get(new QualifiedType(ExecutorQualifier.class, Executor.class));
    return CoroutineSupport.wrapExecutor((Executor) executor);
  }

  @Override
  public void logDiagnostic() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
  }

  @Override
  public void onResultCode(int resultCode, Object data) {
    String message;
    // Code 9 and any unknown code log an empty message.
    switch (resultCode) {
      case 1:
        message = "RESULT_INSTALL_SUCCESS";
        break;
      case 2:
        message = "RESULT_ALREADY_INSTALLED";
        break;
      case 3:
        message = "RESULT_UNSUPPORTED_ART_VERSION";
        break;
      case 4:
        message = "RESULT_NOT_WRITABLE";
        break;
      case 5:
        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        break;
      case 6:
        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        break;
      case 7:
        message = "RESULT_IO_EXCEPTION";
        break;
      case 8:
        message = "RESULT_PARSE_EXCEPTION";
        break;
      case 10:
        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        break;
      case 11:
        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        break;
      default:
        message = "";
        break;
    }
    switch (resultCode) {
      // Only these failure codes log at error level with data as the Throwable, so data must be a
      // Throwable or null for them; all other codes log at debug level.
      case 6:
      case 7:
      case 8:
        Log.e("ProfileInstaller", message, (Throwable) data);
        break;
      default:
        Log.d("ProfileInstaller", message);
        break;
    }
  }

  @Override
  public RawMessageInfo getMessageInfo(Class cls) {
    // Only q0 and its subclasses are handled here; an exception from the lookup is reported and
    // yields null.
    if (q0.class.isAssignableFrom(cls)) {
      try {
        return (RawMessageInfo)
            q0.j(cls.asSubclass(q0.class)).m(3);
      } catch (Exception exception) {
        ErrorLog.report("Unable to get message info for ".concat(cls.getName()), exception);
        return null;
      }
    }
    String message = cls.getName();
    // Other classes go to IllegalStateHelper.fail with the class name, and null is returned only
    // if that call returns.
    IllegalStateHelper.fail("Unsupported message type: ".concat(message));
    return null;
  }

  @SuppressWarnings("deprecation")
  public Signature[] getSignatures(PackageManager packageManager, String packageName)
      throws PackageManager.NameNotFoundException {
    // Throws PackageManager.NameNotFoundException when no package has that name.
    return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
  }

  public void updateIndicatorBounds(TabLayout tabLayout, View startTab, View endTab, float t, Drawable indicator) {
    RectF start = computeIndicatorBounds(tabLayout, startTab);

    RectF end = computeIndicatorBounds(tabLayout, endTab);

    // Only the horizontal edges move, by t through AnimationMath.lerp, between the two tabs'
    // bounds; top and bottom stay as the indicator already had them.
    int left = AnimationMath.lerp(t, (int) start.left, (int) end.left);
    Rect originalBounds = indicator.getBounds();
    int right = AnimationMath.lerp(t, (int) start.right, (int) end.right);
    indicator.setBounds(left, originalBounds.top, right, indicator.getBounds().bottom);
  }

  @Override
  public String toString() {
    switch (kind) {
      case 19: {
        // Kind 19 prints a CreationExtras key label with the hash code in hex, so 255 gives ff,
        // and a negative hash keeps its minus sign, so -1 gives -1.
        int index = hashCode();
        IntervalParser.checkRadix(16);
        String hash = Integer.toString(index, 16);
        return "CreationExtras.Key@" + hash + "<" + ReflectionFactory.getKotlinClass(KeyedValue.class).getName() + ">";
      }
      default: {
        return super.toString();
      }
    }
  }
}
