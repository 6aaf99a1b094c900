/*
 * Packs many unrelated roles into one class: a constructor fixes the type code and, in most cases,
 * fills value, and each interface method casts value to what its role needs, so a method must only
 * be called on a holder built for that role. The roles include protobuf message-info registries, a
 * content-info builder and wrapper, menu presenter and cascading-popup callbacks, app bar insets,
 * turning analytics events into crash breadcrumbs, a cached settings file, measurement listener
 * registration and service connection results. value is the only mutable state, and
 * registerBreadcrumbHandler replaces it after construction.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.elsania.clefs.R;
import com.elsania.clefs.midi.ClefsMidiDevice$Type;
import com.elsania.clefs.midi.MidiManager2;
import com.obraria.musiciankit.pearlets.common.statistics.StatisticsGraph;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.protobuf.CodedOutputStream$OutOfSpaceException;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

// Multi-purpose holder; the type code chosen at construction decides what `value` holds.
public class MultiTypeHolder implements MenuPresenterListener, MenuStateCallback, InsetsApplyListener, AnalyticsEventSink,
      ConnectionResultListener, BreadcrumbRegistrar, ScrollCallback, ItemHoverCallback, ClipBuilder, ContentInfoSource {
   /**
    * These fallbacks are initialised before any holder built here runs the reflective lookup
    * below, so a failed lookup never reads a null factory.
    */
   public static final ProtoInfoFactory defaultInfoFactory = new ProtoInfoFactory((byte) 1);
   public static final LiteInfoFactory fallbackInfoFactory = new LiteInfoFactory((byte) 1);
   /**
    * Built with the flag constructor, so it keeps type 2 and a null value.
    */
   public static final MultiTypeHolder unsetInstance = new MultiTypeHolder((byte) 2, false);
   public static final MeasurementInfoFallback dispatchInfo = new MeasurementInfoFallback((byte) 21);

   /**
    * Chosen once per holder; the constructor switch and toString branch on it.
    */
   public final byte type;
   /**
    * Its class depends on type, for example an AtomicInteger for 15 or a File for 19; callers cast
    * it.
    */
   public Object value;

   /**
    * Only the codes listed get a special value; any other code, 2 included, falls to the default
    * branch and builds the full protobuf registry.
    */
   public MultiTypeHolder(byte type) {
      this.type = type;
      switch (type) {
         case 1: {
            LiteSchemaRegistry schemaRegistry = LiteSchemaRegistry.INSTANCE;
            ProviderRegistry descriptorFactory;
            try {
               // The descriptor-based factory is looked up by name so that builds without it still
               // work; any exception, such as a missing class, picks the lite fallback instead.
               descriptorFactory = (ProviderRegistry) Class.forName(
                     "androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                  .getDeclaredMethod("getInstance", (Class<?>[]) null)
                  .invoke(null, (Object[]) null);
            } catch (Exception e) {
               descriptorFactory = fallbackInfoFactory;
            }

            // The default factory comes first, so it is asked before the descriptor-based one.
            ProviderRegistry[] factories = new ProviderRegistry[]{LiteInfoFactory.DEFAULT, descriptorFactory};
            MessageFactoryRegistry registry = new MessageFactoryRegistry();
            registry.factories = factories;
            Charset charset = LiteInternal.CHARSET;
            value = registry;
            break;
         }
         // Same shape as case 1, but the providers are given directly and there is no reflective
         // lookup.
         case 3: {
            MeasurementSchemaRegistry schemaRegistry = MeasurementSchemaRegistry.INSTANCE;
            MeasurementInfoProvider[] providers = new MeasurementInfoProvider[]{TypedDispatcher.FACTORY, dispatchInfo};
            MeasurementFactoryRegistry registry = new MeasurementFactoryRegistry(providers);
            Charset charset = MeasurementInternal.CHARSET;
            value = registry;
            break;
         }
         case 4:
            value = new ClefAccessibilityProvider(this);
            break;
         case 15:
            value = new AtomicInteger(0);
            break;
         case 16:
            value = new AtomicReference(null);
            break;
         case 20:
            value = new NoteSpec((byte) 26);
            break;
         case 22:
            // Ten clef pictures; a caller's index picks one, so reordering this array changes
            // which picture each index shows.
            value = new Integer[]{
               R.drawable.pic_dashboard_clef_treble,
               R.drawable.pic_dashboard_clef_alto,
               R.drawable.pic_dashboard_clef_tenor,
               R.drawable.pic_dashboard_clef_bass,
               R.drawable.pic_dashboard_clef_french_violin,
               R.drawable.pic_dashboard_clef_baritone_f,
               R.drawable.pic_dashboard_clef_sub_bass,
               R.drawable.pic_dashboard_clef_baritone_c,
               R.drawable.pic_dashboard_clef_mezzo,
               R.drawable.pic_dashboard_clef_soprano
            };
            break;
         // Mirrors case 1 for the full protobuf runtime, with defaultInfoFactory as the fallback
         // when the reflective lookup throws.
         default: {
            ProtoProviderRegistry descriptorFactory;
            try {
               descriptorFactory = (ProtoProviderRegistry) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                  .getDeclaredMethod("getInstance", (Class<?>[]) null)
                  .invoke(null, (Object[]) null);
            } catch (Exception e) {
               descriptorFactory = defaultInfoFactory;
            }

            ProtoProviderRegistry[] factories = new ProtoProviderRegistry[]{ProtoInfoFactory.DEFAULT, descriptorFactory};
            ProtoMessageFactoryRegistry registry = new ProtoMessageFactoryRegistry();
            registry.factories = factories;
            Charset charset = ProtoInternal.CHARSET;
            value = registry;
         }
      }
   }

   /**
    * Type 28 wraps a content-info builder; setFlags, setLinkUri, setExtras and build need this
    * type.
    */
   public MultiTypeHolder(ClipData clip, int flags) {
      type = 28;
      value = ContentInfoApi.createBuilder(clip, flags);
   }

   /**
    * Type 29 wraps a built ContentInfo; getClip, getFlags, getSource, getWrapped and the special
    * toString need it.
    */
   public MultiTypeHolder(ContentInfo info) {
      type = 29;
      Objects.requireNonNull(info);
      value = info;
   }

   /**
    * Type 26: writeGroupLite casts value to this owner, and the owner is pointed back at the
    * holder.
    */
   public MultiTypeHolder(androidx.datastore.preferences.protobuf.e owner) {
      type = 26;
      Charset charset = LiteInternal.CHARSET;
      value = owner;
      owner.a = this;
   }

   /**
    * Type 23 keeps only the graph; the card view is not stored.
    */
   public MultiTypeHolder(MaterialCardView view, StatisticsGraph graph) {
      type = 23;
      value = graph;
   }

   /**
    * Type 25: writeGroup and writeMessage cast value to this owner.
    */
   public MultiTypeHolder(com.google.protobuf.b owner) {
      type = 25;
      Charset charset = ProtoInternal.CHARSET;
      value = owner;
      owner.a = this;
   }

   /**
    * Type 19 names the settings cache file inside the store's files directory; readCachedSettings
    * reads it.
    */
   public MultiTypeHolder(CrashlyticsFileStore storageManager) {
      type = 19;
      value = new File((File) storageManager.filesDir, "com.crashlytics.settings.json");
   }

   /**
    * Type 10 keeps only the player provider; the note source is not stored.
    */
   public MultiTypeHolder(PlayerProvider musicPlayerProvider, NoteSpecSource noteSpec) {
      type = 10;
      value = musicPlayerProvider;
   }

   public MultiTypeHolder(Object value, byte type) {
      this.type = type;
      this.value = value;
   }

   public MultiTypeHolder(ServiceClient client) {
      type = 17;
      Objects.requireNonNull(client);
      value = client;
   }

   public MultiTypeHolder(boolean flag) {
      type = 14;
      value = new AtomicBoolean(flag);
   }

   /**
    * The flag only picks this overload; value stays null until something assigns it.
    */
   public MultiTypeHolder(byte type, boolean ignored) {
      this.type = type;
   }

   /**
    * Copies every bundle entry into "parameters"; for example the name "finish" with a bundle
    * holding level=3 gives {"name":"finish","parameters":{"level":3}}, and with an empty bundle
    * "parameters" is {}.
    */
   public static String toEventJson(Bundle bundle, String name) throws JSONException {
      JSONObject event = new JSONObject();
      JSONObject parameters = new JSONObject();

      for (String key : bundle.keySet()) {
         parameters.put(key, bundle.get(key));
      }

      event.put("name", name);
      event.put("parameters", parameters);
      return event.toString();
   }

   /**
    * In protobuf wire format, type 3 opens a group and type 4 closes it, and the group's fields
    * are written between the two.
    */
   public void writeGroup(int fieldNumber, Object value, ProtoSchema schema) throws CodedOutputStream$OutOfSpaceException {
      com.google.protobuf.b output = (com.google.protobuf.b) this.value;
      com.google.protobuf.a message = (com.google.protobuf.a) value;
      output.m(fieldNumber, 3);
      schema.writeTo((Object) message, output.a);
      output.m(fieldNumber, 4);
   }

   public void writeGroupLite(int fieldNumber, Object message, LiteSchema schema)
         throws androidx.datastore.preferences.protobuf.CodedOutputStream$OutOfSpaceException {
      androidx.datastore.preferences.protobuf.e output = (androidx.datastore.preferences.protobuf.e) value;
      androidx.datastore.preferences.protobuf.a liteMessage = (androidx.datastore.preferences.protobuf.a) message;
      output.B(fieldNumber, 3);
      schema.writeTo((Object) liteMessage, output.a);
      output.B(fieldNumber, 4);
   }

   /**
    * Type 2 is protobuf's length-delimited wire type, whose framing needs the body's byte length
    * before the body, so a value computed from the message and schema is written before writeTo.
    */
   public void writeMessage(int fieldNumber, Object message, ProtoSchema schema) throws CodedOutputStream$OutOfSpaceException {
      com.google.protobuf.b output = (com.google.protobuf.b) value;
      com.google.protobuf.a protoMessage = (com.google.protobuf.a) message;
      output.m(fieldNumber, 2);
      output.n(protoMessage.a(schema));
      schema.writeTo((Object) protoMessage, output.a);
   }

   @Override
   public void onConnectionResult(ConnectionResult connectionResult) {
      boolean success;
      // A status of 0 is success; any other status counts as failure.
      if (connectionResult.b == 0) {
         success = true;
      } else {
         success = false;
      }

      ServiceClient client = (ServiceClient) value;
      if (success) {
         // On success the remote service is requested with the client's scopes; a failure reaches
         // the failed-connection listener only if one is set, and is otherwise dropped.
         client.getRemoteService(null, client.getScopes());
      } else if (client.connectionFailedListener != null) {
         client.connectionFailedListener.onConnectionFailed(connectionResult);
      }
   }

   @Override
   public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
      // Closing a submenu also closes its whole root menu before the presenter's callback hears of
      // it.
      if (menu instanceof SubMenuModel) {
         ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
      }

      MenuPresenterListener callback = ((MenuPresenterBase) value).callback;
      if (callback != null) {
         callback.onCloseMenu(menu, allMenusAreClosing);
      }
   }

   @Override
   public ContentPayload build() {
      return new ContentPayload(
         new MultiTypeHolder(ContentInfoApi.buildInfo((ContentInfo.Builder) value))
      );
   }

   @Override
   public ClipData getClip() {
      return ((ContentInfo) value).getClip();
   }

   @Override
   public void onStateChanged(int state) {
   }

   @Override
   public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
      // Without the toolbar's click listener the item is not handled; with it, the toolbar's menu
      // providers are asked in order and the first that handles it ends the search with true.
      MenuItemClickListener clickListener = ((ActionMenuView) value).K;
      if (clickListener != null) {
         Toolbar toolbar = ((ToolbarMenuClickAdapter) clickListener).toolbar;
         handled:
         {
            Iterator iterator = ((CopyOnWriteArrayList) toolbar.Q.providers).iterator();

            while (iterator.hasNext()) {
               if (((MenuProviderEntry) iterator.next()).provider.handleMenuItem(item)) {
                  break handled;
               }
            }

            // Only when no provider handled the item is it passed to the window callback, and its
            // answer becomes the result.
            ToolbarItemListener itemListener = toolbar.S;
            boolean selected = false;
            if (itemListener != null) {
               selected = ((ToolbarItemForwarder) itemListener).owner.windowCallback.onMenuItemSelected(0, item);
            }

            if (!selected) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public void onItemHoverExit(MenuModel menu, MenuItem item) {
      // Pending hover work is posted with the menu as its token, so leaving an item cancels only
      // that menu's delayed action.
      Handler handler = ((CascadingPopup) value).handler;
      handler.removeCallbacksAndMessages(menu);
   }

   @Override
   public void onEvent(Bundle bundle, String name) {
      BreadcrumbHandler handler = (BreadcrumbHandler) value;
      if (handler != null) {
         try {
            // The "$A$:" prefix marks the JSON as an analytics event; the breadcrumb is queued on
            // the common worker with the milliseconds since the core started, and a JSON failure
            // only logs a warning and drops the event.
            String breadcrumb = "$A$:" + toEventJson(bundle, name);
            CrashCore core = handler.core;
            core.getClass();
            long elapsed = System.currentTimeMillis() - core.startTime;
            core.workers.commonWorker.submit(new BreadcrumbTask(core, elapsed, breadcrumb, (byte) 0));
         } catch (JSONException e) {
            Log.w(
               "FirebaseCrashlytics",
               "Unable to serialize Firebase Analytics event to breadcrumb.", null
            );
         }
      }
   }

   @Override
   public WindowInsetsCompatHolder onApplyWindowInsets(View view, WindowInsetsCompatHolder insets) {
      AppBarLayout appBarLayout = (AppBarLayout) value;
      WeakHashMap viewMap = InputCommitter.viewMap;
      WindowInsetsCompatHolder newInsets;
      // Insets are kept only when the bar fits system windows; otherwise the stored value becomes
      // null.
      if (appBarLayout.getFitsSystemWindows()) {
         newInsets = insets;
      } else {
         newInsets = null;
      }

      // Nothing is redrawn or laid out again unless the stored insets actually change.
      if (!Objects.equals(appBarLayout.g, newInsets)) {
         appBarLayout.g = newInsets;
         boolean shouldDraw = false;
         if (appBarLayout.F != null && appBarLayout.getTopInset() > 0) {
            shouldDraw = true;
         }

         // The method takes "will not draw", so the flag is negated: the bar draws only when both
         // conditions above hold.
         appBarLayout.setWillNotDraw(shouldDraw ^ true);
         appBarLayout.requestLayout();
      }

      // The incoming insets are passed on unchanged, whatever was stored.
      return insets;
   }

   @Override
   public void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
      CascadingPopup popup = (CascadingPopup) value;
      Handler handler = popup.handler;
      // Entering any item cancels every pending hover action of the popup, not just this menu's.
      handler.removeCallbacksAndMessages(null);
      ArrayList showingMenus = popup.showingMenus;
      int index = 0;

      int nextIndex;
      // Linear search for the hovered menu among the showing menus; index becomes -1 when it is
      // absent.
      while (true) {
         int size = showingMenus.size();
         nextIndex = -1;
         if (index >= size) {
            index = nextIndex;
            break;
         }

         if (menu == ((ShowingMenu) showingMenus.get(index)).menu) {
            break;
         }

         ++index;
      }

      if (index == -1) {
         return;
      }

      // For showing menus [A, B, C], hovering in B gives index 1 and nextMenu C; hovering in C
      // gives nextMenu null.
      nextIndex = index + 1;
      ShowingMenu nextMenu;
      if (nextIndex < showingMenus.size()) {
         nextMenu = (ShowingMenu) showingMenus.get(nextIndex);
      } else {
         nextMenu = null;
      }

      // The action runs 200 ms after the hover unless it is cancelled first, and it is tokened by
      // the menu so onItemHoverExit can remove it.
      handler.postAtTime(new HoverRunnable(this, nextMenu, item, menu, (byte) 0), menu, SystemClock.uptimeMillis() + 200L);
   }

   @Override
   public int getFlags() {
      return ((ContentInfo) value).getFlags();
   }

   @Override
   public ContentInfo getWrapped() {
      return (ContentInfo) value;
   }

   @Override
   public void onMenuModeChange(MenuModel menu) {
      MenuStateCallback callback = ((ActionMenuView) value).F;
      if (callback != null) {
         callback.onMenuModeChange(menu);
      }
   }

   @Override
   public void onSelected(int position) {
   }

   @Override
   public void setLinkUri(Uri uri) {
      ContentInfoApi.setLinkUri((ContentInfo.Builder) value, uri);
   }

   @Override
   public int getSource() {
      return ((ContentInfo) value).getSource();
   }

   /**
    * Replaces value, so onEvent forwards breadcrumbs only after this call; earlier events are
    * dropped.
    */
   @Override
   public void registerBreadcrumbHandler(BreadcrumbHandler receiver) {
      value = receiver;
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
         Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
      }
   }

   @Override
   public void onScrolled(int position, float offset) {
   }

   @Override
   public boolean onOpenSubMenu(MenuModel menu) {
      MenuPresenterBase presenter = (MenuPresenterBase) value;
      // Opening the presenter's own menu, or a submenu with no callback, returns false.
      if (menu != presenter.menu) {
         MenuItemModel menuItem = ((SubMenuModel) menu).menuItem;
         MenuPresenterListener callback = presenter.callback;
         if (callback != null) {
            return callback.onOpenSubMenu(menu);
         }
      }

      return false;
   }

   @Override
   public void setFlags(int flags) {
      ContentInfoApi.setFlags((ContentInfo.Builder) value, flags);
   }

   public AccessibilityNodeWrapper getChild(int virtualViewId) {
      return null;
   }

   @Override
   public void setExtras(Bundle bundle) {
      ContentInfoApi.setExtras((ContentInfo.Builder) value, bundle);
   }

   @Override
   public String toString() {
      byte currentType = type;
      // Only a type-29 holder prints its ContentInfo; every other type uses Object's default text.
      return (currentType != 29) ? super.toString()
         : "ContentInfoCompat{" + (ContentInfo) value + "}";
   }


   public AccessibilityNodeWrapper getGroup(int focus) {
      return null;
   }

   public boolean onCommand(int virtualViewId, int action, Bundle arguments) {
      return false;
   }

   /**
    * Type 19 only: a missing file gives null, and any read or parse error is logged and also gives
    * null, so callers must handle null; the stream is closed in finally on every path.
    */
   public JSONObject readCachedSettings() {
      boolean debugLoggable = Log.isLoggable("FirebaseCrashlytics", 3);
      FileInputStream stream = null;
      if (debugLoggable) {
         Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
      }

      try {
         File settingsFile = (File) value;
         if (!settingsFile.exists()) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
               Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }

            return null;
         }

         stream = new FileInputStream(settingsFile);
         String contents = LongUtils.readToString(stream);
         return new JSONObject(contents);
      } catch (Exception e) {
         Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
         return null;
      } finally {
         LongUtils.closeQuietly(stream, "Error while closing settings cache file.");
      }
   }

   /**
    * The duplicate check and the addition happen under the listeners lock, so two threads cannot
    * both add the same listener.
    */
   public void registerEventListener(MeasurementEventListener listener) {
      MeasurementService measurementService = (MeasurementService) value;
      EventListenerProxy proxy;
      synchronized (measurementService.listeners) {
         boolean isNew = true;

         for (int i = 0; i < measurementService.listeners.size(); ++i) {
            if (listener.equals(((Pair) measurementService.listeners.get(i)).first)) {
               isNew = false;
               break;
            }
         }

         // A listener equal to one already registered is rejected with a warning, and no second
         // proxy is made.
         if (!isNew) {
            Log.w("FA", "OnEventListener already registered.");
            return;
         }

         proxy = new EventListenerProxy(listener);
         measurementService.listeners.add(new Pair(listener, proxy));
      }

      // With a connected service, registration is tried on the calling thread first and returns on
      // success.
      if (measurementService.service != null) {
         try {
            if (false) {
               throw (RemoteException) null;
            }
            measurementService.service.registerOnMeasurementEventListener(proxy);
            return;
         } catch (RemoteException | BadParcelableException | IllegalArgumentException |
                  IllegalStateException | NetworkOnMainThreadException | NullPointerException |
                  SecurityException | UnsupportedOperationException e) {
            Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
         }
      }

      // Reached when no service is connected or the direct call threw one of the listed
      // exceptions; registration is then queued as a task instead.
      measurementService.enqueue(new SetConditionalTask(measurementService, proxy, (byte) 4));
   }
}
