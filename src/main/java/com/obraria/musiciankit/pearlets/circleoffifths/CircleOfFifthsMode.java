/*
 * Lists fifteen modes, each pairing a direction (−1 or 1) with a step count of 1 to 7 kept as a
 * byte; KeySignatureView draws that many flats for −1 and sharps otherwise, and draws none for NO.
 */
package com.obraria.musiciankit.pearlets.circleoffifths;

public enum CircleOfFifthsMode {
    F7(-1, 7),
    F6(-1, 6),
    F5(-1, 5),
    F4(-1, 4),
    F3(-1, 3),
    F2(-1, 2),
    F1(-1, 1),
    NO(-1, 7),
    S1(1, 1),
    S2(1, 2),
    S3(1, 3),
    S4(1, 4),
    S5(1, 5),
    S6(1, 6),
    S7(1, 7);

    public final int direction;
    public final byte steps;

    CircleOfFifthsMode(int direction, int steps) {
        this.direction = direction;
        this.steps = (byte)steps;
    }
}
