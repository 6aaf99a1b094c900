package unnamed;

import com.elsania.clefs.features.reading.StaveReadingViewModel;
import com.elsania.clefs.properties.enums.MidiEventType;

import java.util.LinkedHashMap;

public final class ValueSupplier3 implements Supplier {
    public final byte kind;
    public final Object source;

    public ValueSupplier3(Object obj, byte kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override // unnamed.Supplier
    public final Object get() {
        byte kind = this.kind;
        Object obj = this.source;
        switch (kind) {
            case 0: {
                AppPreferences appPreferences = ((StaveReadingViewModel) obj).preferences;
                // The index must match prefMidiEvent's slot in delegatedProperties.
                return (MidiEventType) appPreferences.prefMidiEvent.getValue(appPreferences, AppPreferences.delegatedProperties[14]);
            }
            default: {
                RatingBannerHolder ratingBannerHolder = (RatingBannerHolder) obj;
                ModelStore modelStore = (ModelStore) ratingBannerHolder.store;
                ViewModelBase viewModelBase;
                // With a store, one instance per key is created lazily and reused; without a
                // store, every call returns a new one.
                if (modelStore != null) {
                    String key = (String) ratingBannerHolder.key;
                    LinkedHashMap linkedHashMap = modelStore.models;
                    Object existing = linkedHashMap.get(key);
                    if (existing == null) {
                        existing = new ViewModelBase();
                        linkedHashMap.put(key, existing);
                    }
                    viewModelBase = (ViewModelBase) (StoredViewModel) existing;
                } else {
                    viewModelBase = new ViewModelBase();
                }
                return viewModelBase;
            }
        }
    }
}
