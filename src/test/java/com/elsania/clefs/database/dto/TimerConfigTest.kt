package com.elsania.clefs.database.dto

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimerConfigTest {

    private fun roundTrip(config: TimerConfig): Any {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(config, 0)
        parcel.setDataPosition(0)
        return parcel.readParcelable<TimerConfig>(TimerConfig::class.java.classLoader)!!.also { parcel.recycle() }
    }

    @Test
    fun eachModeSurvivesAParcelAndKeepsItsKind() {
        assertEquals(TimerConfig.Timed(30_000), roundTrip(TimerConfig.Timed(30_000)))
        assertEquals(TimerConfig.Running(5), roundTrip(TimerConfig.Running(5)))
        assertNotEquals(TimerConfig.Timed(5), roundTrip(TimerConfig.Running(5)))
        assertSame(TimerConfig.Untimed.untimedInstance, roundTrip(TimerConfig.Untimed.untimedInstance))
    }
}
