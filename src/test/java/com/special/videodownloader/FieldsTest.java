package com.special.videodownloader;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.holder.HolderSlot;
import app.holder.Slot;
import c.z.b_2;

/** c.z.b_2's field blocks in a Parcel and HolderSlot's field from Java. */
@RunWith(RobolectricTestRunner.class)
public class FieldsTest {
    static b_2 reader(Parcel parcel) {
        parcel.setDataPosition(0);
        return new b_2(parcel);
    }

    @Test
    public void parcelFieldsWrittenAsBlocksAreReadBackById() {
        Parcel parcel = Parcel.obtain();
        b_2 out = new b_2(parcel);
        out.p(1); out.t(42);
        out.p(2); out.q(true);
        out.p(3); out.v("text");
        out.p(4); out.s("chars");
        out.p(5); out.r(new byte[] {1, 2, 3});
        out.p(6); out.u(new Rect(1, 2, 3, 4));
        out.a();
        b_2 in = reader(parcel);
        assertTrue(in.i(1)); assertEquals(42, in.j());
        assertTrue(in.i(2)); assertTrue(in.f());
        assertTrue(in.i(3)); assertEquals("text", in.n());
        assertTrue(in.i(4)); assertEquals("chars", in.h().toString());
        assertTrue(in.i(5)); assertArrayEquals(new byte[] {1, 2, 3}, in.g());
        assertTrue(in.i(6)); assertEquals(new Rect(1, 2, 3, 4), in.l());
    }

    @Test
    public void readingSkipsUnreadBlocksMissingIdsAndKeepsNullByteArrays() {
        Parcel parcel = Parcel.obtain();
        b_2 out = new b_2(parcel);
        out.p(1); out.v("a long first value that is skipped");
        out.p(2); out.r(null);
        out.p(5); out.t(7);
        out.p(7); out.r(new byte[0]);
        out.a();
        b_2 in = reader(parcel);
        assertTrue(in.i(2));
        assertNull(in.g());
        assertFalse(in.i(3));
        assertTrue(in.i(5));
        assertEquals(7, in.j());
        assertTrue(in.i(7));
        assertEquals(0, in.g().length);
        assertFalse(in.i(8));
    }

    @Test
    public void idsOfDifferentLengthsCompareAsNumbers() {
        Parcel parcel = Parcel.obtain();
        b_2 out = new b_2(parcel);
        out.p(3); out.t(30);
        out.p(10); out.t(100);
        out.p(11); out.t(110);
        out.p(14); out.t(140);
        out.a();
        b_2 in = reader(parcel);
        assertTrue(in.i(10));
        assertEquals(100, in.j());
        assertFalse(in.i(12));
        assertTrue(in.i(14));
        assertEquals(140, in.j());
    }

    @Test
    public void holderSlotIsAPlainFieldFromJava() {
        Slot slot = new HolderSlot().slot;
        assertNotNull(slot);
    }
}
