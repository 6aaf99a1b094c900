/*
 * Whether a quick practice session is idle or in progress.
 */
package com.elsania.clefs.features.statistics.clef.page;

public enum QuickPracticeState {
    IDLE,
    IN_PROGRESS
}
