/*
 * Key signature layouts from seven signs in one direction to seven in the other. F entries have
 * direction -1, so F3 is (-1, 3) and S3 is (1, 3). NO has direction 1 and zero signs.
 */
package com.elsania.clefs.clefs;

public enum ClefSignatureSignsConfiguration {
    F7(-1, 7),
    F6(-1, 6),
    F5(-1, 5),
    F4(-1, 4),
    F3(-1, 3),
    F2(-1, 2),
    F1(-1, 1),
    NO(1, 0),
    S1(1, 1),
    S2(1, 2),
    S3(1, 3),
    S4(1, 4),
    S5(1, 5),
    S6(1, 6),
    S7(1, 7);

    public final int direction;
    public final int signCount;

    ClefSignatureSignsConfiguration(int direction, int signCount) {
        this.direction = direction;
        this.signCount = signCount;
    }
}
