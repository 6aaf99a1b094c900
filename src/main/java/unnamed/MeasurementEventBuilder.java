/*
 * Gives named setters and readers over a measurement message held by the base adapter, each of
 * which casts that message to e0 and forwards to one of its methods. Every writing method runs
 * ensureMutable first, before the forward; the three readers, getEventCount, getEvents and getId,
 * skip that step. Because of the casts, the message given to the constructor must be an e0 at run
 * time even though the parameter is typed q0, or each call throws ClassCastException.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MeasurementEventBuilder extends BaseMeasurementAdapter {
    /**
     * ensureMutable comes before the cast and write, so the forward runs on whatever state that
     * step leaves; every setter and clear method below follows the same two-step order.
     */
    public final void setStart(long value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).T0(value);
    }

    /**
     * Takes no argument; what l0 resets is decided inside e0.
     */
    public final void clearAll() {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).l0();
    }

    public final void clearAppId() {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).H1();
    }

    public final void clearCount() {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).M1();
    }

    public final void clearEvents() {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).e0();
    }

    public final void clearOrigin() {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).F1();
    }

    public final void clearSessionId() {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).k0();
    }

    public final void clearSessionTimeout() {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).U();
    }

    public final void clearTime() {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).v1();
    }

    /**
     * Read-only, so it skips ensureMutable and returns the count straight from Q1.
     */
    public final int getEventCount() {
        return ((com.google.android.gms.internal.measurement.e0) this.message).Q1();
    }

    /**
     * The list from N1 is wrapped in an unmodifiable view, so add or remove on the result throws
     * UnsupportedOperationException; changes must go through addEvent, setEventAt or removeEvent.
     */
    public final List getEvents() {
        List events = Collections.unmodifiableList(((com.google.android.gms.internal.measurement.e0) this.message).N1());
        return events;
    }

    /**
     * Read-only, with no ensureMutable call.
     */
    public final String getId() {
        return ((com.google.android.gms.internal.measurement.e0) this.message).n();
    }

    public final void setAppCode(int value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).q1(value);
    }

    public final void setAppId(String value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).G1(value);
    }

    public final void setAppVersion(String value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).p1(value);
    }

    /**
     * The u value goes to g1 as is, unlike the wrapper-taking methods, which unwrap through g()
     * first.
     */
    public final void setBundle(com.google.android.gms.internal.measurement.u value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).g1(value);
    }

    public final void setCategory(String value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).V0(value);
    }

    public final void setCount(int value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).L1(value);
    }

    public final void setDuration(long value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).C1(value);
    }

    public final void setEnabled(boolean value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).b1(value);
    }

    public final void setEnd(long value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).U0(value);
    }

    /**
     * The wrapper's g() result is cast to z before forwarding, so event must wrap a z message or
     * the cast throws; index reaches V with no range check here.
     */
    public final void setEventAt(int index, EventWrapper event) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message)
                .V(index, (com.google.android.gms.internal.measurement.z) event.g());
    }

    public final void setEventFilter(com.google.android.gms.internal.measurement.i0 value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).j1(value);
    }

    public final void setInstallerId(String value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).s1(value);
    }

    public final void setLabel(String value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).W0(value);
    }

    public final void setLocale(String value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).w1(value);
    }

    public final void setName(String value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).K1(value);
    }

    public final void setOptOut(boolean value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).y1(value);
    }

    public final void setOrigin(String value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).E1(value);
    }

    /**
     * Takes an ArrayList rather than a List and hands it to S0 unchanged.
     */
    public final void setParams(ArrayList value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).S0(value);
    }

    public final void setTag(String value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).A1(value);
    }

    public final void setTime(long value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).u1(value);
    }

    public final void setTimeout(long value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).h0(value);
    }

    public final void setTimestamp(long value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).k1(value);
    }

    public final void setTrackingLevel(int value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).f1(value);
    }

    /**
     * Same unwrap-and-cast step as setEventAt, with j0 as the required type.
     */
    public final void setUserEvent(UserEventWrapper event) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).b0((com.google.android.gms.internal.measurement.j0) event.g());
    }

    public final void setUserId(String value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).t1(value);
    }

    public final void setUserProperties(ArrayList value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).I1(value);
    }

    /**
     * Passes the message to the base constructor; no cast happens until one of the methods runs.
     */
    public MeasurementEventBuilder(com.google.android.gms.internal.measurement.q0 message) {
        super(message);
    }

    public final void resetSession() {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).l1();
    }

    /**
     * Takes no argument; after ensureMutable it calls n1 on the message.
     */
    public final void setDeviceInfo() {
        String model = Build.MODEL;
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).n1();
    }

    /**
     * Unlike setEventAt, no index is given; the z unwrapped from event.g() goes to W.
     */
    public final void addEvent(EventWrapper event) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).W((com.google.android.gms.internal.measurement.z) event.g());
    }

    public final void setPackageName(String value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).r1(value);
    }

    public final void resetTimeout() {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).i0();
    }

    public final void setValue(long value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).a1(value);
    }

    /**
     * record must wrap an x message for the cast on g() to succeed.
     */
    public final void setRecord(MessageWrapper record) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).m1((com.google.android.gms.internal.measurement.x) record.g());
    }

    public final void setSessionId(long value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).j0(value);
    }

    public final void setSessionTimeout(int value) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).D1(value);
    }

    /**
     * index goes to Z unchecked here; any range handling belongs to e0.
     */
    public final void removeEvent(int index) {
        this.ensureMutable();
        ((com.google.android.gms.internal.measurement.e0) this.message).Z(index);
    }
}
