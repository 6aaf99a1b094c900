package unnamed;

// The rest of MultiQueryFunction: the stave view's cases (highlight markers, snapping slots and
// slot values), which join MultiQueryFunction.invoke() with AwesomeStaveView
// (import com.elsania.clefs.view.AwesomeStaveView).
/*
                case 2: {
                    HighlightMarker marker = (HighlightMarker) obj;
                    // reading the static field initializes AwesomeStaveView
                    int companion = AwesomeStaveView.Companion;
                    marker.getClass();
                    // Case 2 returns a boxed Boolean that is true while the marker is not hidden.
                    return !marker.hidden;
                }
                case 3: {
                    SlotItem item = (SlotItem) obj;
                    // reading the static field initializes AwesomeStaveView
                    int companion = AwesomeStaveView.Companion;
                    item.getClass();
                    SnapHandler snapHandler = item.snapHandler;
                    // An item with no snap handler counts as enabled, so the result is true.
                    return snapHandler != null ? snapHandler.enabled : true;
                }
                case 21:
                    // Case 21 is true only for a present value at or below zero, e.g. -3.5f or
                    // 0.0f. A null value gives false, and NaN also gives false because every
                    // comparison with NaN is false.
                    Float f = ((Slot) obj).value;
                    return Boolean.valueOf(f != null && f.floatValue() <= 0.0f);*/
