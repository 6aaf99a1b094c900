/*
 * Per-index filter state that gathers event results and then serializes them into measurement
 * protobuf messages. recordEvent folds each event into two bit sets, a map of the largest seconds
 * value per index and a map of timestamp lists per index. toResult then copies that state,
 * together with the id, the isNew flag and an optional config, into a built message. Timestamp
 * lists are sorted in place when serialized, so the stored lists are changed by toResult.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

public final class FilterState {
  /**
   * Bit per index holding the event's boolValue2, set true or false.
   */
  public final BitSet boolValues;
  /**
   * Bit per index that is set true whenever an event carries a non-null boolValue; it is never
   * cleared here.
   */
  public final BitSet boolPresence;
  /**
   * Integer index mapped to the largest longValue seen for it, divided by 1000.
   */
  public final CollectionBackedMap longValues;
  /**
   * Integer index mapped to a List of Long timestamps divided by 1000.
   */
  public final CollectionBackedMap listValues;
  public final AppMeasurementHost appMeasurement;
  public final String appInstanceId;
  public final boolean isNew;
  public com.google.android.gms.internal.measurement.g0 config;

  /**
   * Fresh state: all collections are empty, there is no config and isNew is true.
   */
  public FilterState(AppMeasurementHost appMeasurement, String appInstanceId) {
    this.appMeasurement = appMeasurement;
    this.appInstanceId = appInstanceId;
    isNew = true;
    boolValues = new BitSet();
    boolPresence = new BitSet();
    longValues = new CollectionBackedMap(0);
    listValues = new CollectionBackedMap(0);
  }

  /**
   * Restored state: the bit sets and the long map are kept as passed, while listValues is read as
   * single Long values per key.
   */
  public FilterState(
      AppMeasurementHost appMeasurement,
      String appInstanceId,
      com.google.android.gms.internal.measurement.g0 config,
      BitSet boolValues,
      BitSet boolPresence,
      CollectionBackedMap longValues,
      CollectionBackedMap listValues) {
    this.appMeasurement = appMeasurement;
    this.appInstanceId = appInstanceId;
    this.boolValues = boolValues;
    this.boolPresence = boolPresence;
    this.longValues = longValues;
    // Each stored Long is wrapped in a new one-element ArrayList so later events can append to it.
    CollectionBackedMap copy = new CollectionBackedMap(0);
    for (Integer key : (Iterable<Integer>) (MapKeySet) listValues.keySet()) {
      ArrayList list = new ArrayList();
      list.add((Long) listValues.get(key));
      copy.put(key, list);
    }
    this.listValues = copy;
    isNew = false;
    this.config = config;
  }

  public final void recordEvent(EventRecord event) {
    byte kind = event.kind;
    // The index comes from the payload's o(), and the payload is cast to type b for kind 0 and to
    // type e for every other kind.
    int index =
        switch (kind) {
          case 0 -> ((com.google.android.gms.internal.measurement.b) event.payload).o();
          default -> ((com.google.android.gms.internal.measurement.e) event.payload).o();
        };

    Boolean boolValue = event.boolValue;
    if (boolValue != null) {
      boolPresence.set(index, true);
    }

    boolValue = event.boolValue2;
    if (boolValue != null) {
      boolean braw = boolValue.booleanValue();
      boolValues.set(index, braw);
    }

    Long longValue = event.longValue;
    if (longValue != null) {
      Integer key = index;
      long value = longValue.longValue();
      Long current = (Long) longValues.get(key);
      // Integer division keeps the larger value: a current 5 and an incoming 7000 give 7, which
      // replaces it, while 4000 gives 4 and 5 stays.
      value /= 1000L;
      if (current == null || value > current.longValue()) {
        longValues.put(key, value);
      }
    }

    longValue = event.longValue2;
    if (longValue != null) {
      Integer key = index;
      // The list for this index is created lazily on first use.
      List list = (List) listValues.get(key);
      if (list == null) {
        list = new ArrayList();
        listValues.put(key, list);
      }

      // Only events of kind 0 keep the earlier timestamps.
      boolean replace =
          switch (event.kind) {
            case 0 -> false;
            default -> true;
          };
      if (replace) {
        list.clear();
      }

      // When the flag is on and a kind-0 payload reports t(), the list is emptied even though kind
      // 0 normally keeps it.
      FlagsRefresher.refresh();
      MeasurementRunnerConfig runnerConfig = (MeasurementRunnerConfig) appMeasurement.service;
      FlagResolver flagResolver = runnerConfig.flags;
      FlagKey flagKey = FlagKeys.TIMESTAMP_LIST_FLAG;
      String appInstanceId = this.appInstanceId;
      boolean unsorted = flagResolver.isEnabled(appInstanceId, flagKey);
      if (unsorted) {
        unsorted =
            switch (event.kind) {
              case 0 -> ((com.google.android.gms.internal.measurement.b) event.payload).t();
              default -> false;
            };
        if (unsorted) {
          list.clear();
        }
      }

      FlagsRefresher.refresh();
      // The same flag then decides de-duplication: when it is on, a seconds value already in the
      // list is not added again, and when it is off every value is appended.
      boolean dedupeEnabled = runnerConfig.flags.isEnabled(appInstanceId, flagKey);
      Long timestampMs = event.longValue2;
      if (dedupeEnabled) {
        // Truncating division, so 1999 becomes 1.
        Long seconds = timestampMs / 1000L;
        if (!list.contains(seconds)) {
          list.add(seconds);
        }
      } else {
        list.add(timestampMs / 1000L);
      }
    }
  }

  /**
   * Builds the result message; every setter is preceded by copyOnWrite on its builder.
   */
  public final com.google.android.gms.internal.measurement.v toResult(int id) {
    ProtoBuilder resultBuilder = com.google.android.gms.internal.measurement.v.u();
    resultBuilder.copyOnWrite();
    ((com.google.android.gms.internal.measurement.v) resultBuilder.instance).v(id);
    resultBuilder.copyOnWrite();
    ((com.google.android.gms.internal.measurement.v) resultBuilder.instance).y(isNew);
    com.google.android.gms.internal.measurement.g0 config = this.config;
    if (config != null) {
      resultBuilder.copyOnWrite();
      ((com.google.android.gms.internal.measurement.v) resultBuilder.instance).x(config);
    }

    ProtoBuilder stateBuilder = com.google.android.gms.internal.measurement.g0.v();
    // Each bit set is converted to a list of longs through MeasurementUtils for the state message.
    ArrayList values = MeasurementUtils.bitSetToLongs(boolValues);
    stateBuilder.copyOnWrite();
    ((com.google.android.gms.internal.measurement.g0) stateBuilder.instance).z(values);
    ArrayList presence = MeasurementUtils.bitSetToLongs(boolPresence);
    stateBuilder.copyOnWrite();
    ((com.google.android.gms.internal.measurement.g0) stateBuilder.instance).x(presence);

    CollectionBackedMap longValues = this.longValues;
    ArrayList longEntries = new ArrayList(longValues.size);
    for (Integer key : (Iterable<Integer>) (MapKeySet) longValues.keySet()) {
      int intValue = key;
      Long value = (Long) longValues.get(key);
      // Indices whose stored value is null produce no entry.
      if (value != null) {
        ProtoBuilder entryBuilder = com.google.android.gms.internal.measurement.y.r();
        entryBuilder.copyOnWrite();
        ((com.google.android.gms.internal.measurement.y) entryBuilder.instance).s(intValue);
        long longValue = value;
        entryBuilder.copyOnWrite();
        ((com.google.android.gms.internal.measurement.y) entryBuilder.instance).t(longValue);
        longEntries.add((com.google.android.gms.internal.measurement.y) entryBuilder.build());
      }
    }
    stateBuilder.copyOnWrite();
    ((com.google.android.gms.internal.measurement.g0) stateBuilder.instance).B(longEntries);

    CollectionBackedMap listValues = this.listValues;
    List listEntries;
    if (listValues == null) {
      listEntries = Collections.EMPTY_LIST;
    } else {
      ArrayList entries = new ArrayList(listValues.size);
      for (Integer key : (Iterable<Integer>) (MapKeySet) listValues.keySet()) {
        ProtoBuilder entryBuilder = com.google.android.gms.internal.measurement.h0.s();
        int intValue = key;
        entryBuilder.copyOnWrite();
        ((com.google.android.gms.internal.measurement.h0) entryBuilder.instance).t(intValue);
        List timestamps = (List) listValues.get(key);
        if (timestamps != null) {
          // The stored list is sorted in place before it is copied, so the state keeps its sorted
          // order afterwards.
          Collections.sort(timestamps);
          entryBuilder.copyOnWrite();
          ((com.google.android.gms.internal.measurement.h0) entryBuilder.instance).u(timestamps);
        }
        entries.add((com.google.android.gms.internal.measurement.h0) entryBuilder.build());
      }
      listEntries = entries;
    }
    stateBuilder.copyOnWrite();
    ((com.google.android.gms.internal.measurement.g0) stateBuilder.instance).D(listEntries);

    resultBuilder.copyOnWrite();
    ((com.google.android.gms.internal.measurement.v) resultBuilder.instance)
        .w((com.google.android.gms.internal.measurement.g0) stateBuilder.build());
    return (com.google.android.gms.internal.measurement.v) resultBuilder.build();
  }
}
