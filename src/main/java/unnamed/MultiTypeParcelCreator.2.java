// The library parcel kinds cut from MultiTypeParcelCreator (Activity Result, Play services, Material
// badge, Firebase Performance), verbatim from the first commit; out of the build.

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.versionedparcelable.ParcelImpl;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;
import com.google.android.material.badge.BadgeState$State;
import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.util.Timer;
import java.util.Locale;
 * kind outside 0 to 28 falls through to MethodInvocation.
            case 1:
                // The result code comes before the intent in the parcel even though the
                // constructor takes them the other way round.
                int readInt = parcel.readInt();
                /**
                 * A presence int comes before the intent. A value of 0 gives a null intent and
                 * reads nothing more; any other value means an Intent follows, built by
                 * Intent.CREATOR from the same parcel.
                 */
                Intent intent = parcel.readInt() == 0 ? null : (Intent) Intent.CREATOR.createFromParcel(parcel);
                return new ActivityResult(intent, readInt);
                /**
                 * d is zeroed first and then overwritten by an int read after a and b, so the
                 * reads run a, b, d, while c takes the byte array already held in bArr.
                 */
                audioItem.d = 0;
                audioItem.a = parcel.readInt();
                audioItem.b = parcel.readInt();
                audioItem.c = bArr;
                audioItem.d = parcel.readInt();
            case 3:
                // Defaults are set before reading, and every one of these fields is read again
                // below.
                BadgeState$State state = new BadgeState$State(0);
                state.i = 255;
                state.u = -2;
                state.v = -2;
                state.w = -2;
                state.D = Boolean.TRUE;
                /**
                 * a is the first plain int; i, u, v, w and A are the other plain ints, and
                 * everything else of boxed type comes through readSerializable.
                 */
                state.a = parcel.readInt();
                // readSerializable restores a written null as null, so these boxed fields may be
                // null.
                state.b = (Integer) parcel.readSerializable();
                state.c = (Integer) parcel.readSerializable();
                state.d = (Integer) parcel.readSerializable();
                state.e = (Integer) parcel.readSerializable();
                state.f = (Integer) parcel.readSerializable();
                state.g = (Integer) parcel.readSerializable();
                state.h = (Integer) parcel.readSerializable();
                state.i = parcel.readInt();
                /**
                 * readString gives null for a string written as null, so t, y and z may be null as
                 * well.
                 */
                state.t = parcel.readString();
                state.u = parcel.readInt();
                state.v = parcel.readInt();
                state.w = parcel.readInt();
                state.y = parcel.readString();
                state.z = parcel.readString();
                state.A = parcel.readInt();
                state.C = (Integer) parcel.readSerializable();
                state.E = (Integer) parcel.readSerializable();
                state.F = (Integer) parcel.readSerializable();
                state.G = (Integer) parcel.readSerializable();
                state.H = (Integer) parcel.readSerializable();
                state.I = (Integer) parcel.readSerializable();
                state.J = (Integer) parcel.readSerializable();
                // M is read before K and L; this order must match the writer.
                state.M = (Integer) parcel.readSerializable();
                state.K = (Integer) parcel.readSerializable();
                state.L = (Integer) parcel.readSerializable();
                /**
                 * D is read through readSerializable too, so its TRUE default does not survive: a
                 * null written for it leaves D null, and N behaves the same.
                 */
                state.D = (Boolean) parcel.readSerializable();
                state.x = (Locale) parcel.readSerializable();
                state.N = (Boolean) parcel.readSerializable();
                return state;
            case 6:
                /**
                 * The Counter constructor reads its own fields from the parcel, so this case
                 * consumes nothing itself; ParcelImpl, PerfSession and Trace below work the same
                 * way.
                 */
                return new Counter(parcel);
            case 13:
                /**
                 * Dereferences the parcel, so a null parcel throws NullPointerException here
                 * before any read.
                 */
                parcel.getClass();
                /**
                 * IntentSender's class loader is passed so the IntentSender class can be resolved
                 * while unparcelling.
                 */
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                // Throws NullPointerException when the IntentSender was written as null; the
                // fill-in intent after it may stay null.
                readParcelable.getClass();
                // Java evaluates arguments left to right, so the two trailing ints are read in
                // argument order.
                return new IntentSenderRequest((IntentSender) readParcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
                // Exactly three single bytes, read in the order a, b, c.
                note.a = parcel.readByte();
                note.b = parcel.readByte();
                note.c = parcel.readByte();
            case 15:
                return new ParcelImpl(parcel);
            case 16:
                return new PerfSession(parcel);
            case 20:
                /**
                 * The first long read becomes the first constructor argument because Java
                 * evaluates arguments left to right, so swapping the writes would swap the two
                 * values.
                 */
                return new Timer(parcel.readLong(), parcel.readLong());
            case 22:
                /**
                 * The false flag goes straight to Trace, whose constructor does the reading.
                 */
                return new Trace(parcel, false);
            case 23:
                // From here on each case reads a length-framed record: the header yields the end
                // position, and fields are tagged records that may come in any order.
                int end = ParcelFieldReader.readHeader(parcel);
                ArrayList arrayList4 = null;
                int i5 = 0;
                /**
                 * Each pass consumes one tag and then its field, so the position advances until it
                 * reaches end.
                 */
                while (parcel.dataPosition() < end) {
                    int readInt5 = parcel.readInt();
                    // The field id is the low 16 bits of the tag; the whole tag is still passed on
                    // so the reader can find the field size.
                    char c = (char) readInt5;
                    // Example: a tag whose low 16 bits are 0x0001 casts to char 1 and is read as
                    // the int field, whatever its high bits hold.
                    if (c == 1) {
                        i5 = ParcelFieldReader.readIntField(parcel, readInt5);
                    } else if (c != 2) {
                        // Unknown field ids are skipped by their size, so a record carrying extra
                        // fields still parses.
                        ParcelFieldReader.skipField(parcel, readInt5);
                    } else {
                        // List elements are built with MethodInvocation.CREATOR, so each element
                        // must be in that type's parcel format.
                        arrayList4 = ParcelFieldReader.readTypedList(parcel, readInt5, MethodInvocation.CREATOR);
                    }
                }
                // Checks that reading stopped exactly at the end position from the header.
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // A field that never appears keeps its initial value here, 0 or null.
                return new TelemetryData(i5, arrayList4);
            case 24:
                /**
                 * Same framing as case 23: ids 1 and 2 are ints and id 3 is an Intent.
                 */
                int end2 = ParcelFieldReader.readHeader(parcel);
                Intent intent2 = null;
                int i6 = 0;
                while (parcel.dataPosition() < end2) {
                    int readInt6 = parcel.readInt();
                    char c2 = (char) readInt6;
                    if (c2 == 1) {
                        // Reuses the shared counter as the first int field, so it defaults to 0
                        // when absent.
                        i4 = ParcelFieldReader.readIntField(parcel, readInt6);
                    } else if (c2 == 2) {
                        i6 = ParcelFieldReader.readIntField(parcel, readInt6);
                    } else if (c2 != 3) {
                        ParcelFieldReader.skipField(parcel, readInt6);
                    } else {
                        // readParcelableField builds the Intent with Intent.CREATOR from inside
                        // the framed field.
                        intent2 = (Intent) ParcelFieldReader.readParcelableField(parcel, readInt6, Intent.CREATOR);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end2);
                /**
                 * Arguments follow field-id order: id 1, id 2, id 3.
                 */
                return new zaa(i4, i6, intent2);
            case 25:
                /**
                 * A twelve-field record in which ids 1 to 12 each map to one local and unknown ids
                 * are skipped.
                 */
                int end3 = ParcelFieldReader.readHeader(parcel);
                ArrayList arrayList5 = null;
                String str = null;
                String str2 = null;
                String str3 = null;
                String str4 = null;
                Uri uri = null;
                String str5 = null;
                String str9 = null;
                String str10 = null;
                String str11 = null;
                /**
                 * Absent fields keep these defaults: 0 for the int at id 1 and the long at id 8,
                 * and null for every string, the Uri and the Scope list.
                 */
                long j = 0;
                int i7 = 0;
                // If an id repeats, the later value overwrites the earlier one.
                while (parcel.dataPosition() < end3) {
                    int readInt7 = parcel.readInt();
                    // As in the earlier records, only the low 16 bits of the tag select the case.
                    switch ((char) readInt7) {
                        case 1:
                            i7 = ParcelFieldReader.readIntField(parcel, readInt7);
                            break;
                        case 2:
                            str = ParcelFieldReader.readStringField(parcel, readInt7);
                            break;
                        case 3:
                            str2 = ParcelFieldReader.readStringField(parcel, readInt7);
                            break;
                        case 4:
                            str3 = ParcelFieldReader.readStringField(parcel, readInt7);
                            break;
                        case 5:
                            str4 = ParcelFieldReader.readStringField(parcel, readInt7);
                            break;
                        case 6:
                            uri = (Uri) ParcelFieldReader.readParcelableField(parcel, readInt7, Uri.CREATOR);
                            break;
                        case 7:
                            str5 = ParcelFieldReader.readStringField(parcel, readInt7);
                            break;
                        // Character literals stand for ids 8, 9, 10 and 12.
                        case '\b':
                            // Id 8 is the only long in this record.
                            j = ParcelFieldReader.readLongField(parcel, readInt7);
                            break;
                        case '\t':
                            str9 = ParcelFieldReader.readStringField(parcel, readInt7);
                            break;
                        case '\n':
                            // Id 10 is a list of Scope built with Scope.CREATOR.
                            arrayList5 = ParcelFieldReader.readTypedList(parcel, readInt7, Scope.CREATOR);
                            break;
                        // Id 11 is written as a number because Java has no character escape for
                        // it.
                        case 11:
                            str10 = ParcelFieldReader.readStringField(parcel, readInt7);
                            break;
                        case '\f':
                            str11 = ParcelFieldReader.readStringField(parcel, readInt7);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, readInt7);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end3);
                /**
                 * Constructor arguments follow field ids 1 to 12 in order, with the long in
                 * position 8 and the Scope list in position 10.
                 */
                return new GoogleSignInAccount(i7, str, str2, str3, str4, uri, str5, j, str9, arrayList5, str10, str11);
            case 26:
                int end4 = ParcelFieldReader.readHeader(parcel);
                ArrayList arrayList7 = null;
                String str6 = null;
                while (parcel.dataPosition() < end4) {
                    int readInt8 = parcel.readInt();
                    char c3 = (char) readInt8;
                    if (c3 == 1) {
                        // A zero-size field is taken as a null list.
                        int fieldSize = ParcelFieldReader.readFieldSize(parcel, readInt8);
                        int dataPosition = parcel.dataPosition();
                        if (fieldSize == 0) {
                            // With a zero size nothing is read, and the position is already at the
                            // field's end.
                            arrayList7 = null;
                        } else {
                            // createStringArrayList reads its own count and strings, while the
                            // size frame decides where reading resumes.
                            arrayList7 = parcel.createStringArrayList();
                            // Jumps to the end of the field as framed, so bytes left after the
                            // string list are skipped.
                            parcel.setDataPosition(dataPosition + fieldSize);
                        }
                    } else if (c3 != 2) {
                        ParcelFieldReader.skipField(parcel, readInt8);
                    } else {
                        str6 = ParcelFieldReader.readStringField(parcel, readInt8);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end4);
                /**
                 * Arguments run in reverse of id order: the id 2 string comes first and the id 1
                 * list second.
                 */
                return new zag(str6, arrayList7);
            case 27:
                /**
                 * Two fields: id 1 is an int stored in the shared i4, and id 2 is a zat built with
                 * zat.CREATOR.
                 */
                int end5 = ParcelFieldReader.readHeader(parcel);
                zat zatVar = null;
                while (parcel.dataPosition() < end5) {
                    int readInt9 = parcel.readInt();
                    char c4 = (char) readInt9;
                    if (c4 == 1) {
                        i4 = ParcelFieldReader.readIntField(parcel, readInt9);
                    } else if (c4 != 2) {
                        ParcelFieldReader.skipField(parcel, readInt9);
                    } else {
                        zatVar = (zat) ParcelFieldReader.readParcelableField(parcel, readInt9, zat.CREATOR);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end5);
                /**
                 * i4 here follows the same rule as in case 24.
                 */
                return new zai(i4, zatVar);
            case 28:
                /**
                 * Three fields: id 1 is an int into i4, id 2 a ConnectionResult and id 3 a zav;
                 * both objects stay null when absent.
                 */
                int end6 = ParcelFieldReader.readHeader(parcel);
                ConnectionResult connectionResult = null;
                zav zavVar = null;
                while (parcel.dataPosition() < end6) {
                    int readInt10 = parcel.readInt();
                    char c5 = (char) readInt10;
                    if (c5 == 1) {
                        i4 = ParcelFieldReader.readIntField(parcel, readInt10);
                    } else if (c5 == 2) {
                        connectionResult = (ConnectionResult) ParcelFieldReader.readParcelableField(parcel, readInt10, ConnectionResult.CREATOR);
                    } else if (c5 != 3) {
                        ParcelFieldReader.skipField(parcel, readInt10);
                    } else {
                        zavVar = (zav) ParcelFieldReader.readParcelableField(parcel, readInt10, zav.CREATOR);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end6);
                return new zak(i4, connectionResult, zavVar);
                /**
                 * Reached for every kind not handled above, so an unknown kind is still parsed as
                 * a MethodInvocation record.
                 */
                int end7 = ParcelFieldReader.readHeader(parcel);
                String str7 = null;
                String str8 = null;
                long j2 = 0;
                long j3 = 0;
                int i8 = 0;
                int i9 = 0;
                // This field defaults to -1, not 0, when the record lacks it.
                int i10 = -1;
                int i11 = 0;
                int i12 = 0;
                /**
                 * Nine fields: ids 1, 2, 3, 8 and 9 are ints, ids 4 and 5 longs, and ids 6 and 7
                 * strings.
                 */
                while (parcel.dataPosition() < end7) {
                    int readInt11 = parcel.readInt();
                    switch ((char) readInt11) {
                        case 1:
                            i11 = ParcelFieldReader.readIntField(parcel, readInt11);
                            break;
                        case 2:
                            i8 = ParcelFieldReader.readIntField(parcel, readInt11);
                            break;
                        case 3:
                            i9 = ParcelFieldReader.readIntField(parcel, readInt11);
                            break;
                        case 4:
                            j2 = ParcelFieldReader.readLongField(parcel, readInt11);
                            break;
                        case 5:
                            j3 = ParcelFieldReader.readLongField(parcel, readInt11);
                            break;
                        case 6:
                            str7 = ParcelFieldReader.readStringField(parcel, readInt11);
                            break;
                        case 7:
                            str8 = ParcelFieldReader.readStringField(parcel, readInt11);
                            break;
                        case '\b':
                            i12 = ParcelFieldReader.readIntField(parcel, readInt11);
                            break;
                        case '\t':
                            // Only a present id 9 replaces the -1; for example, a record holding
                            // ids 1 to 8 alone yields -1 as the last argument.
                            i10 = ParcelFieldReader.readIntField(parcel, readInt11);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, readInt11);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end7);
                /**
                 * Arguments follow field ids 1 to 9 in order, so i12 (id 8) comes before i10 (id
                 * 9).
                 */
                return new MethodInvocation(i11, i8, i9, j2, j3, str7, str8, i12, i10);
        // Must map each kind to the same type as createFromParcel, including the MethodInvocation
        // default.
            case 1:
                /**
                 * Each branch returns an array of length i with every slot null; a negative i
                 * throws NegativeArraySizeException.
                 */
                return new ActivityResult[i];
            case 3:
                return new BadgeState$State[i];
            case 6:
                return new Counter[i];
            case 13:
                return new IntentSenderRequest[i];
            case 15:
                return new ParcelImpl[i];
            case 16:
                return new PerfSession[i];
            case 20:
                return new Timer[i];
            case 22:
                return new Trace[i];
            case 23:
                return new TelemetryData[i];
            case 24:
                return new zaa[i];
            case 25:
                return new GoogleSignInAccount[i];
            case 26:
                return new zag[i];
            case 27:
                return new zai[i];
            case 28:
                return new zak[i];
                /**
                 * The default branch, paired with the MethodInvocation fallback in
                 * createFromParcel.
                 */
                return new MethodInvocation[i];
